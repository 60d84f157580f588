/*
 * Side popup for picking one of three video definitions from a list supplied by the caller.
 * setDefinitionsData stores the list and checks the three radio buttons from each entry's selected
 * flag, reading entries by the fixed indices in LiveDefinitionConstant. A click marks the matching
 * entry as the only selected one, reports its index and stream to the listener, updates an
 * optional label with the definition's name, and then dismisses. The list is shared by reference
 * with the caller, so the selected flags written here are visible to it.
 */
package com.obdera.liveplus.live.popup.definition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.liveplus.live.entry.DefinitionEntity;
import com.obdera.liveplus.live.popup.BasePop;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

/**
 * 描述：清晰度选择Dialog
 */
public class LiveDefinitionPop extends BasePop implements View.OnClickListener {
    private static final String TAG = LiveDefinitionPop.class.getSimpleName();
    protected TextView mVideoTxt;
    protected RadioButton ldRadioBtn = null;
    protected RadioButton sdRadioBtn = null;
    protected RadioButton hdRadioBtn = null;
    protected LiveDefinitionListener liveDefinitionListener;
    /**
     * Expected to hold entries at indices 0, 1 and 2, for HD, SD and LD, in that order.
     */
    private List<DefinitionEntity> definitionEntities;

    public LiveDefinitionPop(Context context) {
        super(context);
        initView(context);
    }

    /**
     * @param index 切换清晰度流
     */
    private void updateDefinition(int index) {
        // For example, clicking SD passes index 1: entry 1 is set selected, entries 0 and 2 are
        // cleared, and the listener gets 1 with entry 1's stream.
        for (int i = 0; i < definitionEntities.size(); i++) {
            if (i == index) {
                definitionEntities.get(i).setSelected(true);
            } else {
                definitionEntities.get(i).setSelected(false);
            }
        }
        liveDefinitionListener.onDefinitionSwitch(index, definitionEntities.get(index).getDefinitionStream());
    }

    /**
     * Reads all three fixed indices, so the list needs at least three entries; a null entry leaves
     * its button unchanged.
     */
    private void updateView() {
        DefinitionEntity hd = definitionEntities.get(LiveDefinitionConstant.HD_INDEX);
        if (hd != null)
            hdRadioBtn.setChecked(hd.isSelected());
        DefinitionEntity sd = definitionEntities.get(LiveDefinitionConstant.SD_INDEX);
        if (sd != null)
            sdRadioBtn.setChecked(sd.isSelected());
        DefinitionEntity ld = definitionEntities.get(LiveDefinitionConstant.LD_INDEX);
        if (ld != null)
            ldRadioBtn.setChecked(ld.isSelected());
    }

    public void setView(TextView videoTxt) {
        this.mVideoTxt = videoTxt;
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_plus_dialog_definition, null);
        setContentView(view);
        ldRadioBtn = (RadioButton) view.findViewById(R.id.live_dialog_video_ld);
        sdRadioBtn = (RadioButton) view.findViewById(R.id.live_dialog_video_sd);
        hdRadioBtn = (RadioButton) view.findViewById(R.id.live_dialog_video_hd);
        ldRadioBtn.setOnClickListener(this);
        sdRadioBtn.setOnClickListener(this);
        hdRadioBtn.setOnClickListener(this);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_200));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The listener check only gates the data update; the label is still changed when no listener
     * is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_dialog_video_hd) {
            //高清
            if (null != liveDefinitionListener) {
                updateDefinition(LiveDefinitionConstant.HD_INDEX);
            }
            if (null != mVideoTxt) {
                mVideoTxt.setText(mContext.getResources().getString(R.string.liveplus_definition_hd));
            }
        } else if (view.getId() == R.id.live_dialog_video_sd) {
            //标清
            if (null != liveDefinitionListener) {
                updateDefinition(LiveDefinitionConstant.SD_INDEX);
            }
            if (null != mVideoTxt) {
                mVideoTxt.setText(mContext.getResources().getString(R.string.liveplus_definition_sd));
            }
        } else if (view.getId() == R.id.live_dialog_video_ld) {
            //流畅
            if (null != liveDefinitionListener) {
                updateDefinition(LiveDefinitionConstant.LD_INDEX);
            }
            if (null != mVideoTxt) {
                mVideoTxt.setText(mContext.getResources().getString(R.string.liveplus_definition_ld));
            }
        }
        dismiss();
    }

    public void setLiveDefinitionListener(LiveDefinitionListener liveDefinitionListener) {
        this.liveDefinitionListener = liveDefinitionListener;
    }

    /**
     * An empty list is stored without touching the buttons, but a later click would then find no
     * entry at the index it looks up.
     */
    public void setDefinitionsData(List<DefinitionEntity> definitionEntities) {
        this.definitionEntities = definitionEntities;
        if (!ListUtils.isEmpty(definitionEntities))
            updateView();
    }

    public void show(View parentView) {
        super.show(parentView);
    }
}
