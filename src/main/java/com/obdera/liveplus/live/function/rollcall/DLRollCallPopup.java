/*
 * Popup that counts down a roll call and lets the user sign in. startRollcall sets the remaining
 * seconds, re-enables the sign-in button and starts a Timer task that posts one tick per second to
 * the main looper, so view updates run on the main thread. Each tick shows the larger of duration
 * and 0, then decrements duration. After 0 is reached the popup stays for a few more ticks before
 * onDestroy dismisses it and cancels the task. The sign-in button calls the listener, disables
 * itself and closes the popup, while the close icon only dismisses it.
 */
package com.obdera.liveplus.live.function.rollcall;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.liveplus.base.view.BasePopupWindow;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.PopupAnimUtil;
import com.obdera.liveplus.utils.WeakHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播点名的PopupView
 * 自定义@Popupwindow
 */

public class DLRollCallPopup extends BasePopupWindow {
  /**
   * Tick period in milliseconds; one tick takes one second off the count.
   */
  public static final long DURATION = 1000;
  private int duration;
  private ImageView closeBtn;
  private TextView reverseTime;
  private TextView performRollcall;
  private TextView titleTv;

  private DLRollCallClickListener rollCallListener;
  /**
   * One Timer serves the whole life of the popup; each startTimerTask schedules a new task on it.
   */
  private Timer timer = new Timer();
  private TimerTask timerTask;
  /**
   * Timer callbacks run on a background thread, so each tick is posted through this main-looper
   * handler before it touches views.
   */
  private WeakHandler handler = new WeakHandler(Looper.getMainLooper());

  public DLRollCallPopup(Context context) {
    super(context);
  }

  private String getCountDownString(int count) {
    return String.valueOf(count);
  }

  private void startTimerTask() {
    // Cancels any earlier task first, so restarting does not run two countdowns that both
    // decrement duration.
    stopTimerTask();
    timerTask = new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            // 倒计时归零后再停留几秒才关闭
            if (duration > -3) {
              // Trace for duration 2: the ticks show 2, 1, 0, 0, 0 (duration 2, 1, 0, -1, -2), and
              // at the sixth tick duration is -3 and onDestroy runs, about 5 seconds after the
              // start.
              if (duration >= 0) {
                reverseTime.setText(getCountDownString(duration));
              } else {
                reverseTime.setText(getCountDownString(0));
              }
            } else {
              onDestroy();
            }
            duration--;
          }
        });
      }
    };
    // A delay of 0 makes the first tick run at once, and it shows the same value startRollcall
    // already displayed.
    timer.schedule(timerTask, 0, DURATION);
  }

  private void stopTimerTask() {
    if (timerTask != null) {
      timerTask.cancel();
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.live_plus_rollcall_layout;
  }

  @Override
  protected Animation getEnterAnimation() {
    return PopupAnimUtil.getDefScaleEnterAnim();
  }

  @Override
  protected Animation getExitAnimation() {
    return PopupAnimUtil.getDefScaleExitAnim();
  }

  public void onDestroy() {
    // Dismisses first, then cancels the task so no further ticks are posted.
    dismiss();
    stopTimerTask();
  }

  @Override
  protected void onViewCreated() {
    titleTv = (TextView) findViewById(R.id.tv_sign_title);
    reverseTime = (TextView) findViewById(R.id.tv_sign_in_reverse_time);
    closeBtn = (ImageView) findViewById(R.id.iv_close_sign_pop);
    performRollcall = (TextView) findViewById(R.id.tv_sign_in);
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only dismisses; the timer task keeps ticking and calls onDestroy once the count passes
        // -3.
        dismiss();
      }
    });
    performRollcall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (rollCallListener != null) {
          rollCallListener.sendRollCall();
        }
        // Disabling the button blocks a second tap from sending another roll call before the popup
        // closes.
        performRollcall.setEnabled(false);
        onDestroy();
      }
    });
  }

  public void setRollCallListener(DLRollCallClickListener rollCallListener) {
    this.rollCallListener = rollCallListener;
  }

  public void setTitle(String title) {
    // Needs onViewCreated to have found titleTv first.
    titleTv.setText(title);
  }

  /**
   * 开始点名倒计时
   */
  public void startRollcall(int duration) {
    this.duration = duration;
    performRollcall.setEnabled(true);
    reverseTime.setVisibility(View.VISIBLE);
    performRollcall.setVisibility(View.VISIBLE);
    // Shows the starting value at once; startRollcall re-enables the button because a previous
    // sign-in left it disabled.
    reverseTime.setText(getCountDownString(duration));
    startTimerTask();
  }
}
