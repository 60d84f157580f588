/*
 * Side panel with three radio buttons for standard, high and full-high definition. A click reports
 * the choice to the IVideoDefinitionListener, writes the matching label into the TextView given by
 * setView, and then dismisses the panel; the listener and the label are both optional.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.dlplayer.R;

public class VideoDefinitionPop extends BasePop implements View.OnClickListener{
    private static final String TAG = "VideoDefinitionPop";

    protected RadioButton sdRadioBtn = null;
    protected RadioButton hdRadioBtn = null;
    protected RadioButton fhdRadioBtn = null;
    protected IVideoDefinitionListener iVideoDefinitionListener;
    protected TextView mVideoTxt;

    public VideoDefinitionPop(Context context){
        super(context);
        // The field initializers run after BasePop's constructor and reset the buttons set by its
        // initView call to null, and BasePop's setPopConfig replaces that width with the screen
        // size. Calling initView again restores both, so the panel ends up dp_200 wide and as high
        // as setPopConfig made it.
        initView(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dlplayer_dialog_video_definition,null);
        this.setContentView(view);
        sdRadioBtn = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_sd);
        hdRadioBtn = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_hd);
        fhdRadioBtn = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_fhd);

        sdRadioBtn.setOnClickListener(this);
        hdRadioBtn.setOnClickListener(this);
        fhdRadioBtn.setOnClickListener(this);

        // getDimensionPixelOffset converts the dp_200 resource to whole pixels, truncating any
        // fraction.
        int mPopWindowW = context.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        this.setWidth(mPopWindowW);
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dlplayer_dialog_video_fhd) {
            if (iVideoDefinitionListener != null) iVideoDefinitionListener.onFHDVideoClick();
            if (mVideoTxt != null) {
                mVideoTxt.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_fhd));
            }
        } else if (v.getId() == R.id.dlplayer_dialog_video_hd) {
            if (iVideoDefinitionListener != null) iVideoDefinitionListener.onHDVideoClick();
            if (mVideoTxt != null) {
                mVideoTxt.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_hd));
            }
        } else if (v.getId() == R.id.dlplayer_dialog_video_sd) {
            if (iVideoDefinitionListener != null) iVideoDefinitionListener.onSDVideoClick();
            if (mVideoTxt != null) {
                mVideoTxt.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_sd));
            }
        }
        // This runs for a click on any of the three buttons, so the panel closes after every
        // selection.
        this.dismiss();
    }

    public void setVideoDefinitionListener(IVideoDefinitionListener listener) {
        iVideoDefinitionListener = listener;
    }


    @Override
    public void show(View parent) {
        super.show(parent);
    }

    /**
     * This TextView's text is replaced with the label of the chosen definition.
     */
    public void setView(TextView textView) {
        mVideoTxt = textView;
    }
}
