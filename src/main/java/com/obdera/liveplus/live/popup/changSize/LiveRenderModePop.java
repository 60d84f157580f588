/*
 * Side popup that lets the user choose between the two LiveRenderMode values. The constructor
 * inflates the layout, wires both radio buttons to this click handler and sizes the window to a
 * fixed dimension resource wide and full height. A click maps the button to a mode, passes it
 * through updateSizeFlag, and then the popup closes. A listener must be registered with
 * setLiveRenderModeListener before the popup is shown, because updateSizeFlag calls it
 * unconditionally.
 */
package com.obdera.liveplus.live.popup.changSize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.obdera.liveplus.live.popup.BasePop;
import com.obdera.liveplus.livepluscomponent.R;

/**
 * 描述：外观切换PopupWindow
 */
public class LiveRenderModePop extends BasePop implements View.OnClickListener {
    private static final String TAG = LiveRenderModePop.class.getSimpleName();

    private RadioButton mRbLiveSizeScreenWrap;
    private RadioButton mRbLiveSizeScreenMatch;
    private LiveRenderModeListener liveRenderModeListener;

    public LiveRenderModePop(Context context) {
        super(context);
        initView(context);
    }

    /*通知回调并更新选中状态*/
    private void updateSizeFlag(int type) {
        // The listener is told first, then the buttons are set by hand so exactly one stays
        // checked; any other mode value reaches the listener but leaves the buttons as they were.
        liveRenderModeListener.onLiveRenderModel(type);
        switch (type) {
            //自适应全屏
            case LiveRenderMode.SIZE_MATCH_PARENT:
                mRbLiveSizeScreenWrap.setChecked(false);
                mRbLiveSizeScreenMatch.setChecked(true);
                break;

            case LiveRenderMode.SIZE_ASPECT_WRAP_CONTENT:
                //视频原始比例
                mRbLiveSizeScreenWrap.setChecked(true);
                mRbLiveSizeScreenMatch.setChecked(false);
                break;
        }
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_plus_dialog_change_size, null);
        setContentView(view);
        mRbLiveSizeScreenWrap = view.findViewById(R.id.live_size_screen_wrap);
        mRbLiveSizeScreenMatch = view.findViewById(R.id.live_size_screen_match);
        mRbLiveSizeScreenWrap.setOnClickListener(this);
        mRbLiveSizeScreenMatch.setOnClickListener(this);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_200));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        updateView();
    }

    private void updateView() {

    }

    @Override
    public void onClick(View view) {
        // Any other clicked view skips the mode update but still closes the popup.
        if (view.getId() == R.id.live_size_screen_wrap) {
            updateSizeFlag(LiveRenderMode.SIZE_ASPECT_WRAP_CONTENT);
        } else if (view.getId() == R.id.live_size_screen_match) {
            updateSizeFlag(LiveRenderMode.SIZE_MATCH_PARENT);
        }
        dismiss();
    }

    public void setLiveRenderModeListener(LiveRenderModeListener liveRenderModeListener) {
        this.liveRenderModeListener = liveRenderModeListener;
    }

    public void show(View parentView) {
        super.show(parentView);
    }
}
