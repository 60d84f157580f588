/*
 * Switches a live-state overlay between panels for not started, interactive functions, product,
 * loading, ended and buy, chosen by the integer passed to `setLiveLoadState`. Each numbered state
 * shows one panel plus the close button, and any other value hides them all. `init()` inflates the
 * layout, finds the views and binds the clicks, so the setters need it to have run first. Clicks
 * go to a `StateClickListener` and to the `ControlListener` from `PracticeManager`. In state 3,
 * taps on the preview photo fade the function panel in and out. `loadState` and `functionVisible`
 * are shared between the tap handler, the animation end callbacks and a 5000 ms auto-hide
 * runnable.
 */
package com.bokecc.livemodule.keLive.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageload.ImageLoader;
import app.listener.ControlListener;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;

import com.obdera.live.component.base.view.BaseRelativeLayout;

public class KeLiveStateLayout extends BaseRelativeLayout {
  
  private ImageView closeView;
  private ImageView shareView;
  private TextView buyView;
  private TextView noStartTipView;
  private ImageView loadIcon;
  private ImageView previewPhoto;
  private ConstraintLayout functionLayout;
  private ConstraintLayout productLayout;
  private ConstraintLayout noStartLayout;
  private ConstraintLayout loadingLayout;
  private ConstraintLayout endLayout;
  private ConstraintLayout buyLayout;
  private TextView titleView;
  private TextView replayTitleView;
  private TextView onlineNumberView;

  /**
   * Last state passed to `setLiveLoadState`. The tap handler and the fade-in end callback check it
   * against 3.
   */
  private int loadState;
  private StateClickListener clickListener;

  /**
   * Starts true and changes only when a fade animation ends, so during the 500 ms fade it still
   * holds the previous value.
   */
  private boolean functionVisible = true;
  /**
   * Posted by the tap handler to fade the function panel out again after 5000 ms.
   */
  private final Runnable hideFunctionRunnable = new Runnable() {
    @Override
    public void run() {
      fadeOutFunctionLayout();
    }
  };

  public KeLiveStateLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeLiveStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  
  /**
   * Requires `init()` to have run, since every branch sets views found there without checking for
   * null.
   */
  public void setLiveLoadState(int state) {
    this.loadState = state;
    switch (state) {
      // 显示结束布局
      case 2:
        noStartLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        break;
      // The function panel's visibility is left to `fadeInFunctionLayout`, which makes it visible
      // only once the fade ends and the state is still 3.
      case 3:
        noStartLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        fadeInFunctionLayout();
        break;
      case 4:
        noStartLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        break;
      // States 0 and 7 share the not-started panel and differ only in the tip text.
      case 0:
        noStartLayout.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        noStartTipView.setText(StringIds.ke_live_no_start_tip);
        break;
      case 5:
        noStartLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        break;
      case 6:
        noStartLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        // The loading drawable is loaded into the icon each time state 6 is entered.
        ImageLoader.display(DrawableRes2.ke_live_loading, loadIcon);
        break;
      case 7:
        noStartLayout.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        noStartTipView.setText(StringIds.ke_live_reset);
        break;
      // Any unlisted state hides everything, the close button included.
      default:
        noStartLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        break;
    }
  }

  public void setLiveNumber(int number) {
    if (onlineNumberView == null) {
      return;
    }
    String pattern = context.getString(StringIds.ke_live_preview_number);
    // The number is turned into a string before being put into the preview-number pattern.
    String noticeStr = String.format(pattern, number + "");
    onlineNumberView.setText(noticeStr);
  }

  public void setLiveTitle(String title) {
    if (titleView == null || TextUtils.isEmpty(title)) {
      return;
    }
    titleView.setText(title);
  }

  public void setOnLiveStateClickListener(StateClickListener listener) {
    clickListener = listener;
  }

  public void setPreviewPhoto(String photo) {
    if (previewPhoto == null || TextUtils.isEmpty(photo)) {
      return;
    }
    // The cast makes Java pick the `displayImage` overload that takes an Object; the default state
    // image is passed as the drawable argument.
    app.live.module.util.ImageLoader.displayImage(previewPhoto, (Object) photo, DrawableRes2.ke_live_state_default_ic);
  }

  public void setReplayTitle(String title) {
    if (replayTitleView == null || TextUtils.isEmpty(title)) {
      return;
    }
    replayTitleView.setText(title);
  }

  /**
   * Only looks up views; every other method depends on the fields it fills.
   */
  private void initHandler() {
    closeView = findViewById(IdRes2.ke_iv_portrait_live_close);
    shareView = findViewById(IdRes2.ke_live_share);
    buyView = findViewById(IdRes2.ke_live_buy);
    noStartTipView = findViewById(IdRes2.ke_tv_no_start);
    loadIcon = findViewById(IdRes2.ke_iv_load_icon);
    previewPhoto = findViewById(IdRes2.ke_live_preview_photo);
    functionLayout = findViewById(IdRes2.ke_live_function_layout);
    productLayout = findViewById(IdRes2.ke_live_product_layout);
    noStartLayout = findViewById(IdRes2.ke_live_no_start_layout);
    loadingLayout = findViewById(IdRes2.ke_live_loading_layout);
    endLayout = findViewById(IdRes2.ke_live_end_layout);
    buyLayout = findViewById(IdRes2.ke_live_buy_layout);
    onlineNumberView = findViewById(IdRes2.ke_live_online_number);
    titleView = findViewById(IdRes2.ke_live_title);
    replayTitleView = findViewById(IdRes2.ke_replay_title);
  }

  /**
   * Fades alpha from 1 to 0 over 500 ms. When it ends, the panel becomes `GONE`, the flag is
   * cleared and any queued auto-hide is removed, whatever the current state is.
   */
  private void fadeOutFunctionLayout() {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(functionLayout, "alpha", 1, 0);
    objectAnimator.setDuration(500);
    objectAnimator.start();
    objectAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (functionLayout != null) functionLayout.setVisibility(View.GONE);
        functionVisible = false;
        if (hideFunctionRunnable != null) removeCallbacks(hideFunctionRunnable);
      }
    });
  }

  private void bindListeners() {
    closeView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onCloseClicked();
        }
      }
    });
    shareView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onShareClicked();
        }
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        // Sharing also reports a question event to the `ControlListener`.
        if (listener != null)listener.onEventQuestion();
      }
    });
    buyView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onBuyClicked();
        }
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        // Buying also reports a vote event to the `ControlListener`.
        if (listener != null)listener.onEventVote();
      }
    });
    previewPhoto.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps count only while in state 3: a shown panel fades out, a hidden one fades in and
        // hides again 5000 ms later.
        if (loadState == 3) {
          if (functionVisible) {
            fadeOutFunctionLayout();
          } else {
            fadeInFunctionLayout();
            // Removing before posting keeps only one auto-hide queued, however many times the
            // panel is reopened.
            removeCallbacks(hideFunctionRunnable);
            postDelayed(hideFunctionRunnable, 5000);
          }
        }
      }
    });
  }

  /**
   * Fades alpha from 0 to 1 over 500 ms. Visibility and the flag are set only when it ends, and
   * only if the state is still 3, so they lag the call by the animation length.
   */
  private void fadeInFunctionLayout() {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(functionLayout, "alpha", 0, 1);
    objectAnimator.setDuration(500);
    objectAnimator.start();
    objectAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (loadState != 3) return;
        functionVisible = true;
        if (functionLayout != null) functionLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void init() {
    LayoutInflater.from(context).inflate(LayoutRes2.ke_live_state_layout, this);

    initHandler();
    bindListeners();
  }


  /**
   * Click callbacks for the host. Each call is skipped when no listener is set.
   */
  public interface StateClickListener {
    void onBuyClicked();

    void onShareClicked();

    void onCloseClicked();
  }

}
