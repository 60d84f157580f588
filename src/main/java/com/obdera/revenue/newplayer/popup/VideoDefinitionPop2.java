/*
 * Definition popup that uses its own layout in place of BizVideoDefinitionPop's, sized to a third
 * of the screen height, and sends SD, HD and FHD radio clicks to the inherited handler.
 */
package com.obdera.revenue.newplayer.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.video.BizVideoDefinitionPop;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.revenue.display.ScreenMetrics;

public class VideoDefinitionPop2 extends BizVideoDefinitionPop {
    public VideoDefinitionPop2(Context context) {
        super(context);
        setWidth(ScreenMetrics.getScreenHeight(BaseVolleyApplication.appContext) / 3);
    }
    @Override
    public void initView(Context context) {
        // super.initView is not called; this method alone sets the content view and fills the
        // three inherited radio button fields.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dlplayer_video_definition_pop_2, null);
        // 设置弹出窗体的视图
        setContentView(v);
        sdRadioBtn = (RadioButton) v.findViewById(R.id.dlplayer_dialog_video_sd);
        hdRadioBtn = (RadioButton) v.findViewById(R.id.dlplayer_dialog_video_hd);
        fhdRadioBtn = (RadioButton) v.findViewById(R.id.dlplayer_dialog_video_fhd);
        sdRadioBtn.setOnClickListener(this);
        hdRadioBtn.setOnClickListener(this);
        fhdRadioBtn.setOnClickListener(this);
    }
}
