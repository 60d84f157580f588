/*
 * Definition picker that prepares its radio buttons before each show. It hides the fhd, hd and sd
 * buttons gated by support codes 1, 2 and 4, checks the saved definition from DLPlayerSetting and
 * sets the label to match. isInit stops repeat work, and isNeedRefresh clears it to force the next
 * show to prepare again.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.View;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.util.DLVideoDefinitionUtil;
import com.obdera.dlplayer.base.video.dialog.VideoDefinitionPop;

public class BizVideoDefinitionPop extends VideoDefinitionPop {
    private static final String TAG = "BizVideoDefinitionPop";
    private boolean isInit = false;

    public BizVideoDefinitionPop(Context context) {
        super(context);
    }

    /**
     * 初始化支持的清晰度及默认选中项；调用 isNeedRefresh 后下次会重新初始化
     */
    public void initVideoDefinition() {

        if (!isInit) {
            isInit = true;

            // The saved choice picks the checked button below.
            String definition = DLPlayerSetting.getInstance().getMediaDefinition();

            //filter by support
            if (DLVideoDefinitionUtil.isSupport(1)) {
                fhdRadioBtn.setVisibility(View.VISIBLE);
            } else {
                fhdRadioBtn.setVisibility(View.GONE);
            }
            if (DLVideoDefinitionUtil.isSupport(2)) {
                hdRadioBtn.setVisibility(View.VISIBLE);
            } else {
                hdRadioBtn.setVisibility(View.GONE);
            }
            if (DLVideoDefinitionUtil.isSupport(4)) {
                sdRadioBtn.setVisibility(View.VISIBLE);
            } else {
                sdRadioBtn.setVisibility(View.GONE);
            }

            //set default check
            if (DLVideoDefinitionUtil.isSupport(definition)) {
                // For example, a saved "flash_k" checks the sd button and shows the sd label; any
                // other supported value except "flash_h" falls to hd.
                switch (definition) {
                    case "flash_h":
                        mVideoTxt.setText(R.string.dlplayer_video_fhd);
                        fhdRadioBtn.setChecked(true);
                        break;
                    case "flash_k":
                        mVideoTxt.setText(R.string.dlplayer_video_sd);
                        sdRadioBtn.setChecked(true);
                        break;
                    default:
                        mVideoTxt.setText(R.string.dlplayer_video_hd);
                        hdRadioBtn.setChecked(true);
                        break;
                }
            } else {
                // An unsupported saved value also falls back to hd.
                mVideoTxt.setText(R.string.dlplayer_video_hd);
                hdRadioBtn.setChecked(true);
            }
            // If no definition is supported, isInit ends false and the whole setup runs again on
            // every show.
            isInit = DLVideoDefinitionUtil.isHasSupportDefinition();
        }
    }

    public void isNeedRefresh(){
        isInit = false;
    }

    @Override
    public void show(View v) {
        // Setup runs first so the popup opens with current visibility and selection.
        initVideoDefinition();
        super.show(v);
    }
}
