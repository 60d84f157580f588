/*
 * Shows a roll-call popup with a per-second countdown. showCountdown resets the three text views
 * and starts a Timer task; each tick moves to the main looper and updates the text, then swaps to
 * the end message, then closes the popup. remainingSeconds is the one counter that showCountdown
 * and the ticks share. Tapping the sign-in button shows a toast, notifies the listener and closes
 * the popup, which also cancels the countdown.
 */
package app.rollcall.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;
import app.helper.SlideAnimations;
import app.rollcall.RollCallListener;

import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.live.component.base.view.BasePopupWindow2;

import java.util.Timer;
import java.util.TimerTask;

// 签到弹出框
public class RollCallView extends BasePopupWindow2 {
    /**
     * One Timer serves the view's whole life; each countdown schedules a new task on it, and
     * cancelCountdown stops only the current task.
     */
    private Timer timer = new Timer();
    private TimerTask countdownTask;
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private RollCallListener listener;

    private TextView countdownView;
    private TextView signButton;
    private TextView endView;
    private int remainingSeconds;

    public RollCallView(Context context) {
        super(context);
    }

    private void startCountdown() {
        // The previous task is cancelled first so a repeated showCountdown leaves only one task
        // decrementing remainingSeconds; two live tasks would count down twice per second.
        cancelCountdown();

        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs tasks on its own thread, so each tick is posted to the main looper,
                // where the views may be touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 3 seconds: ticks show 00:03, 00:02, 00:01 and 00:00, then
                        // the end message stays through the ticks at -1 and -2, and at -3 the
                        // popup closes.
                        if (remainingSeconds > -3) {
                            if (remainingSeconds >= 0) {
                                countdownView.setText(formatCountdown(remainingSeconds));
                            } else {
                                countdownView.setVisibility(View.GONE);
                                signButton.setVisibility(View.GONE);
                                endView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dismissRollCall();
                        }
                        remainingSeconds--;
                    }
                });
            }
        };
        // The first tick runs at once and repeats the text that showCountdown already set; later
        // ticks follow every 1000 ms.
        timer.schedule(countdownTask, 0, 1000);
    }

    // 取消倒计时
    private void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    // 关闭弹出框并停止倒计时
    public void dismissRollCall() {
        dismiss();
        cancelCountdown();
    }

    // 获取布局id
    @Override
    protected int getLayoutId() {
        return LayoutIds.rollcall_layout;
    }

    // 获取显示动画
    @Override
    protected Animation createShowAnimation() {
        return SlideAnimations.showAnimation();
    }

    // 获取隐藏动画
    @Override
    protected Animation createDismissAnimation() {
        return SlideAnimations.dismissAnimation();
    }

    // 初始化布局
    @Override
    protected void initViews() {
        countdownView = (TextView) findView(IdRes2.rollcall_reverse_time);
        signButton = (TextView) findView(IdRes2.btn_rollcall);
        endView = (TextView) findView(IdRes2.rollcall_end);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.show(context, StringIds.live_already_sign_in);
                if (listener != null) {
                    listener.sendRollCall();
                }
                dismissRollCall();
            }
        });
    }

    // 格式化倒计时显示
    private String formatCountdown(int totalSeconds) {
        String formattedTime = formatTime(totalSeconds);
        String template = context.getString(StringIds.live_sign_in_count_down);
        return String.format(template, formattedTime);
    }

    // 填充两位
    public String padTwo(long value) {
        return value < 10 ? ("0" + value) : String.valueOf(value);
    }

    // 格式化为 分:秒
    public String formatTime(int seconds) {
        // Example: 125 seconds gives 2 and 5, shown as 02:05; minutes above 99 keep all their
        // digits.
        int minutes = seconds / 60;
        int secs = seconds % 60;
        return padTwo(minutes) + ":" + padTwo(secs);
    }

    // 显示倒计时
    public void showCountdown(int seconds) {
        remainingSeconds = seconds;
        countdownView.setVisibility(View.VISIBLE);
        signButton.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        countdownView.setText(formatCountdown(seconds));
        startCountdown();
    }

    // 设置监听器
    public void setListener(RollCallListener listener) {
        this.listener = listener;
    }
}
