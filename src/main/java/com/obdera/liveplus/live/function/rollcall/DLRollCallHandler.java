/*
 * Drives the roll-call (sign-in) popup of a live session. startRollCall builds one DLRollCallPopup
 * on first use from the root view's context, shows it, and starts its countdown from the message
 * duration with the prompt as its title. Tapping sign-in sends the roll call through
 * DLLiveCoreHandler and shows a success or failure toast. isRollCallShow is set when the popup is
 * shown and cleared by its dismiss listener, and hidePopup and update act only while it is set.
 * stopRollCall destroys the popup but keeps the instance, so a later roll call reuses it.
 */
package com.obdera.liveplus.live.function.rollcall;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BasePopupWindow;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.ToastUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * 直播点名管理类
 * <p>
 * 通过@DLRollCallHandler startRollCall 来开始直播点名
 * 通过@DLRollCallHandler stopRollCall 来结束直播点名
 */

public class DLRollCallHandler {
  /**
   * True from show until any dismissal, whether by the close button, a sign-in, the countdown
   * ending or stopRollCall.
   */
  private boolean isRollCallShow = false;
  private DLRollCallPopup mRollCallPopup;

  /**
   * 初始化自定义点名View
   */
  private void initRollCall(final Context context) {
    // With no context the popup stays null, and startRollCall then returns without showing
    // anything.
    if (context == null) {
      return;
    }
    mRollCallPopup = new DLRollCallPopup(context);
    mRollCallPopup.setOnPopupDismissListener(new BasePopupWindow.OnPopupDismissListener() {
      @Override
      public void onDismiss() {
        isRollCallShow = false;
      }
    });
    mRollCallPopup.setRollCallListener(new DLRollCallClickListener() {
      @Override
      public void sendRollCall() {
        // The result toasts use the context captured when the popup was first built.
        DLLiveCoreHandler.getInstance().sendRollCall(new OnLivePlusResultCallback<String>() {
          @Override
          public void onError(int code, String msg) {
            ToastUtil.show(context, R.string.liveplus_sign_fail);
          }

          @Override
          public void onSuccess(int code, String result) {
            ToastUtil.show(context, R.string.liveplus_sign_success);
          }
        });
      }
    });
  }

  /**
   * 隐藏签到view
   */
  public void hidePopup() {
    if (isRollCallShow && mRollCallPopup != null) {
      mRollCallPopup.dismiss();
    }
  }

  /**
   * 屏幕尺寸发生变化时需要调用此方法
   */
  public void onConfigurationChanged(Configuration newConfig) {
    if (mRollCallPopup != null) {
      mRollCallPopup.onConfigurationChanged(newConfig);
    }
  }

  /**
   * 开始观看点名时，调用此方法
   */
  public void startRollCall(View rootView, LivePlusIMMessage imMessage) {
    if (imMessage == null) {
      return;
    }
    if (mRollCallPopup == null) {
      initRollCall(rootView.getContext());
    }

    if (mRollCallPopup == null) {
      return;
    }
    isRollCallShow = true;
    // The popup is shown before the message is checked, so a missing message or a bad duration
    // leaves it visible with no countdown running.
    mRollCallPopup.show(rootView);
    LivePlusIMMessage.Message msg = imMessage.getMessage();
    if (msg == null) {
      return;
    }
    String durationStr = msg.getDuration();
    String prompt = msg.getPrompt();
    // Only plain digit strings pass, for example "30" for a 30-second countdown; a digit string
    // beyond int range makes parseInt throw NumberFormatException.
    if (TextUtils.isEmpty(durationStr) || !TextUtils.isDigitsOnly(durationStr)) {
      return;
    }
    mRollCallPopup.startRollcall(Integer.parseInt(durationStr));
    mRollCallPopup.setTitle(prompt);
  }

  /**
   * 直播结束时，或者不想显示签到时，调用此方法
   */
  public void stopRollCall() {
    if (mRollCallPopup != null) {
      // Dismisses the popup and cancels its timer task; the instance is kept for the next
      // startRollCall.
      mRollCallPopup.onDestroy();
    }
  }

  /**
   * 屏幕动态旋转后调用
   */
  @Deprecated
  public void update(View rootView) {
    // The rootView argument is not used; the popup is only re-centred while it is shown.
    if (isRollCallShow && null != mRollCallPopup) {
      mRollCallPopup.updateAtCenter();
    }
  }
}
