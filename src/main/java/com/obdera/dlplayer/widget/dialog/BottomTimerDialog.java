/*
 * Shows a full-width bottom sheet of timer options and reports the choice through an
 * OnMultiChoiceClickListener. The constructor inflates the layout and routes every button's clicks
 * to onClick. onClick and setDefaultOption both move the highlight by recoloring the old and the
 * new selection and storing it in theSelectedTimerBtn. The reported value is 0 for close, 1, 2,
 * 30, 60 or 90 for the other options, and -1 for cancel.
 */
package com.obdera.dlplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.R;

/**
 * 音频定时器弹窗
 */
public class BottomTimerDialog extends Dialog implements DialogInterface, View.OnClickListener {
    //关闭
    private Button timerClose;
    /**
     * Reported as selectTime 1 and 2 by onClick.
     */
    private Button playOne;
    private Button playTwo;
    //半小时
    private Button playHalfHour;
    //1小时
    private Button playOneHour;
    //1.5小时
    private Button playOneAndHalfHours;
    //取消按钮
    private Button cancelBtn;
    //当前选中的按钮
    private Button theSelectedTimerBtn;
    //dialog 的上下文
    private Context context;

    private OnMultiChoiceClickListener multiChoiceClickListener; //点击监听

    public BottomTimerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The layout must be set before initView, whose findViewById calls look up views in it.
        setContentView(R.layout.dlplayer_audio_bottom_timer_dialog);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        //获取dialog所在的窗体
        Window dialogWindow = getWindow();
        //获取屏幕宽度
        int width = context.getResources().getDisplayMetrics().widthPixels;
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the full display width in pixels, so the sheet spans the screen.
        lp.width = width; //宽度
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//dialog底部显示
        dialogWindow.setWindowAnimations(R.style.dlplayer_bottom_dialog_animation);//弹出动画
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //弹出框的UI实例化
        timerClose = findViewById(R.id.dlplayer_audio_timer_close);
        playOne = findViewById(R.id.dlplayer_audio_timer_play_one);
        playTwo = findViewById(R.id.dlplayer_audio_timer_play_two);
        playHalfHour = findViewById(R.id.dlplayer_audio_timer_half_hour);
        playOneHour = findViewById(R.id.dlplayer_audio_timer_hour);
        playOneAndHalfHours = findViewById(R.id.dlplayer_audio_timer_one_and_half_hours);
        cancelBtn = findViewById(R.id.dlplayer_audio_timer_cancel);
        timerClose.setOnClickListener(this);
        playOne.setOnClickListener(this);
        playTwo.setOnClickListener(this);
        playHalfHour.setOnClickListener(this);
        playOneHour.setOnClickListener(this);
        playOneAndHalfHours.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        //默认选中关闭
        timerClose.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        // The close button starts as the selection, matching value 0 in setDefaultOption.
        theSelectedTimerBtn = timerClose;
    }

    //正常状态下的按钮
    private void normalStateBtn(Button currentBtn) {
        if (null != currentBtn) {
            // Recolors theSelectedTimerBtn, the current selection, to the normal color; the
            // argument only decides whether this happens.
            theSelectedTimerBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_font_color_222222));
        }
    }

    //选中状态下的按钮
    private void selectStateBtn(Button currentBtn) {
        if (null != currentBtn) {
            currentBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        }
    }

    @Override
    public void onClick(View v) {
        //如果当前选中的按钮和点击的按钮一致将会关闭dialog
        if (theSelectedTimerBtn == v) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Example: tapping the one-hour button sets selectTime 60 and isCheckTime true, moves the
        // highlight and calls the listener with (this, 60, true). Tapping cancel dismisses, keeps
        // the highlight and sends (this, -1, false).
        int selectTime = -1;//选中项
        //boolean 当前项是否选中
        boolean isCheckTime = false;
        //当前项的按钮id
        int id = v.getId();
        if (id == R.id.dlplayer_audio_timer_close) {
            isCheckTime = true;
            selectTime = 0;
        } else if (id == R.id.dlplayer_audio_timer_play_one) {
            isCheckTime = true;
            selectTime = 1;
        } else if (id == R.id.dlplayer_audio_timer_play_two) {
            isCheckTime = true;
            selectTime = 2;
        } else if (id == R.id.dlplayer_audio_timer_half_hour) {
            isCheckTime = true;
            selectTime = 30;
        } else if (id == R.id.dlplayer_audio_timer_hour) {
            isCheckTime = true;
            selectTime = 60;
        } else if (id == R.id.dlplayer_audio_timer_one_and_half_hours) {
            isCheckTime = true;
            selectTime = 90;
        } else if (id == R.id.dlplayer_audio_timer_cancel) {
            isCheckTime = false;
            selectTime = -1;
            if (isShowing()) {
                dismiss();
            }
        }
        //如果不是取消按钮，更新当前按钮选中状态
        if (id != R.id.dlplayer_audio_timer_cancel) {
            //重置之前的按钮状态
            normalStateBtn(theSelectedTimerBtn);
            // The cast holds because every view that registers this listener is a Button.
            theSelectedTimerBtn = (Button) v;
            //选中当前按钮
            selectStateBtn(theSelectedTimerBtn);
        }
        //选中回调
        if (multiChoiceClickListener != null) {
            // A value of -1 always reports unchecked, whatever isCheckTime holds.
            multiChoiceClickListener.onClick(this, selectTime, selectTime == -1 ? false : isCheckTime);
        }
    }

    /**
     * 设置定时器默认的选项
     *
     * @param selectTime 选中时间
     */
    public void setDefaultOption(int selectTime) {
        // Only the six known values move the highlight; any other value leaves the current
        // selection as it is. No callback is sent here.
        Button currentBtn = null;
        switch (selectTime) {
            case 0:
                currentBtn = timerClose;
                break;
            case 1:
                currentBtn = playOne;
                break;
            case 2:
                currentBtn = playTwo;
                break;
            case 30:
                currentBtn = playHalfHour;
                break;
            case 60:
                currentBtn = playOneHour;
                break;
            case 90:
                currentBtn = playOneAndHalfHours;
                break;
            default:
                break;
        }
        if (null != currentBtn) {
            //重置之前的按钮状态
            normalStateBtn(theSelectedTimerBtn);
            theSelectedTimerBtn = currentBtn;
            //选中当前按钮
            selectStateBtn(currentBtn);
        }
    }

    /**
     * 设置选中的监听
     *
     * @param multiChoiceClickListener 点击监听
     */
    public void setMultiChoiceClickListener(DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener) {
        // Replaces any earlier listener; null turns callbacks off.
        this.multiChoiceClickListener = multiChoiceClickListener;
    }
}
