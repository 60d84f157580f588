/*
 * Draws the live-room control overlay and routes what the viewer does there to a
 * `RoomStatusListener` and to the `ControlListener` held by `PracticeManager`. `init()` inflates
 * the layout, then `bindViews` finds the views and `bindListeners` wires their handlers, so
 * setters that touch views only take effect after `init()`. The view registers itself with
 * `PracticeManager` as a `RoomCallback` while binding and again when attached, and removes itself
 * on detach. Through that callback it receives play status, barrage, line and video/document
 * events. The state kept across these paths is `screenMode`, `videoDocShown`, `followed` and
 * `lineItems`, while the lock flag lives in `PracticeManager`. The option panel hides itself
 * through a runnable posted on this view, and each showing of the panel re-arms that runnable.
 */
package com.bokecc.livemodule.keLive.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.Logger2;
import app.listener.ControlListener;
import app.control.TouchGestureDetector;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.config.StateConstants;
import app.live.callback.PracticeManager;
import app.live.module.manager.RoomCallback;
import app.live.module.util.ImageLoader;
import app.live.module.util.NumberFormatter;

import com.bokecc.livemodule.keLive.chat.view.KeSendBarrageEmojiView;
import com.bokecc.livemodule.live.chat.barrage.view.SendBarrageEmojiCallBack;
import com.bokecc.livemodule.live.morefunction.rtc.RTCControlLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.live.component.popup.lines.LiveLine;
import com.obdera.live.component.popup.lines.LiveLinesPopup;

import java.util.ArrayList;

public class KeLiveRoomLayout extends BaseRelativeLayout implements RoomCallback {
  private static final String LOG_TAG = KeLiveRoomLayout.class.getSimpleName();
  /**
   * Runs on the UI thread through `postDelayed`. It hides the option panel, sets `menuHidden`, and
   * removes any copy of itself still queued.
   */
  private final Runnable hideMenuRunnable = new Runnable() {
    @Override
    public void run() {
      hideOptionLayout();
      menuHidden = true;
      cancelHideMenu();
    }
  };
  private TextView titleView;
  private TextView onlineNumberView;
  private ImageView switchView;
  private ImageView fullScreenView;
  private ImageView linesView;
  private ImageView shareView;
  private ImageView closeView;
  private ImageView skillView;
  private ImageView lockView;
  private ImageView avatarView;
  private ImageView functionView;
  private KeSendBarrageEmojiView barrageView;
  private RTCControlLayout rtcControlLayout;
  private ConstraintLayout portraitRoomLayout;
  private ConstraintLayout portraitOptionLayout;
  private ConstraintLayout topLayout;
  private LiveLinesPopup linesDialog;

  /**
   * Follow state that decides the add/added icon. It is flipped by `functionView` and can be set
   * from outside through `setFollowState`.
   */
  private boolean followed;
  /**
   * Number of playback lines set by the host. `buildLineItems` creates one popup entry for each
   * line.
   */
  private int lineCount;
  /**
   * Local copy of the lock flag. The lock click reloads it from `PracticeManager` before inverting
   * it, so the shared value wins.
   */
  private boolean locked;
  /**
   * Holds `StateConstants.valueOne` for portrait or `valueTwo` for full screen, as
   * `toggleScreenMode` reads them; it starts in portrait.
   */
  private int screenMode = StateConstants.valueOne;
  /**
   * True while the video is the main view. The switch button flips it, and `onSwitchVideoDoc` or
   * `setVideoDocSwitchStatus` can set it.
   */
  private boolean videoDocShown = true;
  private boolean menuHidden = false;

  private RoomStatusListener statusListener;
  private TouchGestureDetector touchListener;
  /**
   * Stays null until `setLineCount` runs and is replaced on each call.
   */
  private ArrayList<LiveLine> lineItems;

  public KeLiveRoomLayout(Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public KeLiveRoomLayout(Context context,
                          @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Each call cancels any pending hide and queues a new one 5000 ms out.
   */
  private void scheduleHideMenu() {
    removeCallbacks(hideMenuRunnable);
    postDelayed(hideMenuRunnable, 5000);
  }

  private void cancelHideMenu() {
    removeCallbacks(hideMenuRunnable);
  }

  /**
   * Must run after the layout is inflated, because every lookup is against the inflated children.
   */
  private void bindViews() {
    portraitRoomLayout = findViewById(IdRes2.ke_cl_portrait_room_layout);
    portraitOptionLayout = findViewById(IdRes2.ke_portrait_option_layout);
    topLayout = findViewById(IdRes2.ke_live_top_layout);
    switchView = findViewById(IdRes2.ke_live_switch);
    fullScreenView = findViewById(IdRes2.ke_live_full_screen);
    linesView = findViewById(IdRes2.ke_live_lines);
    titleView = findViewById(IdRes2.ke_live_title);
    onlineNumberView = findViewById(IdRes2.ke_live_online_number);
    barrageView = findViewById(IdRes2.ke_send_barrage_emoji_view);
    closeView = findViewById(IdRes2.ke_iv_portrait_live_close);
    shareView = findViewById(IdRes2.ke_live_share);
    rtcControlLayout = findViewById(IdRes2.ke_rtc_layout);
    skillView = findViewById(IdRes2.ke_iv_live_seckill);
    lockView = findViewById(IdRes2.ke_live_lock);
    avatarView = findViewById(IdRes2.ke_iv_add_avatar);
    functionView = findViewById(IdRes2.ke_iv_add_function);
    // Whether the video/document switch button is visible is taken from `PracticeManager` once, at
    // bind time.
    if (!PracticeManager.getInstance().isVideoDocSwitchEnabled()) {
      switchView.setVisibility(View.GONE);
    } else {
      switchView.setVisibility(View.VISIBLE);
    }
    // Writes the initial `locked` value (false) to `PracticeManager`, so the shared lock state
    // starts unlocked whenever this view is built.
    PracticeManager.getInstance().setScreenLocked(locked);
  }

  /**
   * Flips between the two mode values and leaves any other value unchanged. Example: from portrait
   * the mode becomes `valueTwo`, so `isFullScreen` is true. The listener hears that first, then
   * `initHandler` shows the lock button and hides the full-screen button, and finally voting is
   * enabled on the `ControlListener`.
   */
  private void toggleScreenMode() {
    if (screenMode == StateConstants.valueTwo) {
      screenMode = StateConstants.valueOne;
    } else if (screenMode == StateConstants.valueOne) {
      screenMode = StateConstants.valueTwo;
    }
    boolean isFullScreen = (screenMode == StateConstants.valueTwo);
    if (statusListener != null) {
      statusListener.onScreenModeChanged(isFullScreen);
    }
    if (isFullScreen) {
      initHandler();
    } else {
      switchToPortrait();
    }
    final ControlListener listener = PracticeManager.getInstance().getControlListener();
    if (listener != null)listener.setVoteEnabled(isFullScreen);
  }

  /**
   * Lets the barrage bar record barrage visibility in `PracticeManager` and start or stop the same
   * auto-hide timer used by the option panel.
   */
  private void setupBarrage() {
    barrageView.setOnISendBarrageEmojiViewCallBack(new SendBarrageEmojiCallBack() {
      @Override
      public void hideBarrage() {
        PracticeManager.getInstance().setBarrageShow(false);
      }

      @Override
      public void showBarrage() {
        PracticeManager.getInstance().setBarrageShow(true);
      }

      @Override
      public void startHandlerHideMenuMessage() {
        scheduleHideMenu();
      }

      @Override
      public void stopHandlerHideMenuMessage() {
        cancelHideMenu();
      }
    });
  }

  /**
   * Builds `lineCount` entries, each labelled by putting `NumberFormatter.formatIndex(i)` into the
   * line-item string resource. Only index 0 starts selected. With a count of 0 the list is empty.
   */
  private void buildLineItems() {
    lineItems = new ArrayList<>();
    for (int i = 0; i < lineCount; i++) {
      LiveLine line = new LiveLine();
      String format = context.getString(StringIds.ke_live_line_item);
      line.setText(String.format(format, NumberFormatter.formatIndex(i)));
      line.setSelected(i == 0);
      lineItems.add(line);
    }
  }

  private void bindListeners() {
    rtcControlLayout.setLiveRTCPrepareListener(new RTCControlLayout.LiveRTCPrepareListener() {
      @Override
      public void onPrepared(boolean prepared) {
        // Once RTC reports it is prepared, the video is forced back to the main view if the
        // document was showing.
        if (prepared && !videoDocShown) {
          onSwitchVideoDoc(true);
        }
      }
    });
    // An empty click listener makes the layout clickable, so it takes the touches itself instead
    // of letting them fall through to views behind it.
    portraitRoomLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    portraitRoomLayout.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // Touches go to the gesture detector first. Returning false lets the layout's normal click
        // handling still run.
        if (touchListener != null) touchListener.onTouch(view, event);
        return false;
      }
    });
    switchView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        PracticeManager practiceManager = PracticeManager.getInstance();
        // While RTC is connected, switching is refused with a toast and no state changes.
        if (practiceManager != null && practiceManager.isRtcConnected()) {
          showToast(context.getString(StringIds.live_rtc_connect_video_cut));
          return;
        }
        // The flag flips only when a listener is set, so with no listener the click has no effect
        // after the RTC check.
        if (statusListener != null) {
          videoDocShown = !videoDocShown;
          statusListener.switchVideoDoc(videoDocShown);
          final ControlListener listener = PracticeManager.getInstance().getControlListener();
          if (listener != null)listener.setQuestionEnabled(videoDocShown);
        }
      }
    });
    linesView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The same RTC guard applies to line switching: the popup does not open while connected.
        if (PracticeManager.getInstance().isRtcConnected()) {
          showToast(context.getString(StringIds.live_rtc_connect_line_cut));
          return;
        }
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        if (listener != null)listener.onEventSwitchLine();
        showLinesDialog();
      }
    });
    fullScreenView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleScreenMode();
      }
    });
    closeView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (statusListener != null) {
          statusListener.closeRoom();
        }
      }
    });
    skillView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (statusListener != null) {
          statusListener.clickSkillView();
        }
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        if (listener != null)listener.onEventChat();
      }
    });
    shareView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (statusListener != null) {
          statusListener.onShareClicked();
        }
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        if (listener != null)listener.onEventQuestion();
      }
    });
    lockView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the shared flag, stores its inverse, then reads it again to choose the icon and
        // which views to show.
        locked = PracticeManager.getInstance().isScreenLocked();
        PracticeManager.getInstance().setScreenLocked(!locked);
        if (PracticeManager.getInstance().isScreenLocked()) {
          lockView.setImageResource(DrawableRes2.ke_live_lock);
          // Locking hides the top bar, the barrage bar and the close button. Unlocking restores
          // them and reopens the options with a fresh hide timer.
          topLayout.setVisibility(View.GONE);
          barrageView.setVisibility(View.GONE);
          closeView.setVisibility(View.GONE);
        } else {
          lockView.setImageResource(DrawableRes2.ke_live_unlock);
          topLayout.setVisibility(View.VISIBLE);
          barrageView.setVisibility(View.VISIBLE);
          closeView.setVisibility(View.VISIBLE);
          showPortraitOptions();
        }
      }
    });
    functionView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the follow state, updates the icon, notifies the listener, and enables or disables
        // the lottery on the `ControlListener` to match.
        followed = !followed;
        setFollowState(followed);
        if (statusListener != null) statusListener.onFollowChanged(followed);
        final ControlListener listener = PracticeManager.getInstance().getControlListener();
        if (listener != null)listener.setLotteryEnabled(followed);
      }
    });
    // Runs after every click handler is set. It also registers this view as a `RoomCallback`, so
    // callbacks can start arriving once `init` finishes.
    setupBarrage();
    initRtc();
    registerPlayerListener();
  }

  private void registerPlayerListener() {
    PracticeManager.getInstance().addRoomCallback(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    registerPlayerListener();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unregisters before the base detach, so `PracticeManager` stops calling a view that has left
    // the window.
    PracticeManager.getInstance().removeRoomCallback(this);
    super.onDetachedFromWindow();
  }

  private void initRtc() {
    setRtcShowStatus(false);
  }

  private void showPortraitOptions() {
    // Does nothing unless `PracticeManager` reports live mode 1, and in that case no hide timer is
    // armed either.
    if (1 != PracticeManager.getInstance().getLiveMode()) return;
    // In full screen the barrage bar reappears only when barrage is on. In portrait it is left as
    // it is.
    if (StateConstants.valueTwo == screenMode && PracticeManager.getInstance().isBarrageOn()) barrageView.setLayoutVisible(true);
    if (portraitOptionLayout != null) portraitOptionLayout.setVisibility(View.VISIBLE);
    // Every showing restarts the 5000 ms auto-hide.
    scheduleHideMenu();
  }

  private void showLinesDialog() {
    // The popup is created once and reused. Its lines and size are refreshed on every showing, so
    // a later `setLineCount` is picked up the next time it opens.
    if (linesDialog == null) {
      linesDialog = new LiveLinesPopup(context);
    }
    linesDialog.setLines(lineItems);
    linesDialog.updateSize(screenMode == StateConstants.valueTwo);
    linesDialog.setOnLineSelectListener(new LiveLinesPopup.OnLineSelectListener() {
      @Override
      public void onLineSelected(int lineIndex) {
        if (DWLive.getInstance() != null) {
          // The index chosen in the popup is used both as the `DWLive` play source and as the
          // position in `lineItems` for the toast text.
          DWLive.getInstance().changePlaySource(lineIndex);
        }
        final LiveLine lineItem = lineItems.get(lineIndex);
        if (lineItem != null) {
          MyToast.show(context, String.format(context.getString(StringIds.ke_live_lines_switch), lineItem.getText()));
        }
        if (linesDialog != null) linesDialog.dismiss();
      }
    });
    linesDialog.showAt(portraitRoomLayout);
  }

  @Override
  public void init() {
    // Inflation has to come first, because `bindViews` and `bindListeners` look up and use the
    // inflated children.
    LayoutInflater.from(context).inflate(LayoutRes2.ke_live_room_layout, this);
    bindViews();
    bindListeners();
  }

  // 初始化横屏
  public void initHandler() {
    // Sets full-screen mode directly rather than toggling it. `toggleScreenMode` calls it after
    // setting the same value, and outside callers can call it too.
    screenMode = StateConstants.valueTwo;
    if (barrageView != null) {
      barrageView.setLayoutVisible(PracticeManager.getInstance().isBarrageOn());
    }
    if (lockView != null) {
      lockView.setVisibility(View.VISIBLE);
    }
    if (fullScreenView != null) {
      fullScreenView.setVisibility(View.GONE);
    }
    showPortraitOptions();
  }

  @Override
  public void setLineCount(int lineCount) {
    // Rebuilding here resets the selection to the first line.
    this.lineCount = lineCount;
    buildLineItems();
  }

  // 切换到竖屏
  public void switchToPortrait() {
    // Also called by `toggleScreenMode` when leaving full screen. Here the barrage bar is always
    // hidden, the lock button removed and the full-screen button restored.
    screenMode = StateConstants.valueOne;
    if (barrageView != null) {
      barrageView.setLayoutVisible(false);
    }
    if (lockView != null) {
      lockView.setVisibility(View.GONE);
    }
    if (fullScreenView != null) {
      fullScreenView.setVisibility(View.VISIBLE);
    }
    showPortraitOptions();
  }

  public void hideOptionLayout() {
    if (portraitOptionLayout != null) {
      portraitOptionLayout.setVisibility(View.GONE);
    }
    // In full screen the barrage bar is part of the panel being hidden, so it goes too.
    if (StateConstants.valueTwo == screenMode) {
      barrageView.setLayoutVisible(false);
    }
  }

  @Override
  public void onBarrageStatus(boolean showBarrage) {
    if (barrageView != null) barrageView.updateBarrageIcon(showBarrage);
  }

  @Override
  public void onPlayStatus(DWLive.PlayStatus status) {
    Logger2.debug(LOG_TAG, "onLiveStatus " + status);
    // `PREPARING` hides the options and `PLAYING` shows them again, still subject to the live-mode
    // check. Other statuses are only logged.
    switch (status) {
      case PREPARING:
        hideOptionLayout();
        break;
      case PLAYING:
        showPortraitOptions();
        break;
      default:
        break;
    }
  }

  @Override
  public void showRoomTitle(String title) {
  }

  @Override
  public void showRoomUserNum(int userNum) {
    // The count is not passed on; the listener is only told that it changed.
    if (statusListener != null) {
      statusListener.onRoomUserNumChanged();
    }
  }

  @Override
  public void onLineSelected(int lineIndex) {
    if (statusListener != null) {
      statusListener.onLineSelected(lineIndex);
    }
  }

  @Override
  public void onSwitchVideoDoc(boolean isVideo) {
    // A request for the current state does nothing. Otherwise the flag changes only when a
    // listener exists to act on it.
    if (videoDocShown == isVideo) {
      return;
    }
    if (statusListener != null) {
      videoDocShown = isVideo;
      statusListener.switchVideoDoc(videoDocShown);
    }
  }

  public void setHandleTouchEvent(TouchGestureDetector touchGestureDetector) {
    touchListener = touchGestureDetector;
  }

  public void setIsShowSkillView(boolean isShow) {
    if (skillView != null) skillView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  public void setLiveRoomStatusListener(RoomStatusListener listener) {
    statusListener = listener;
  }

  public void setLiveTitle(String liveTitle) {
    // Empty titles are ignored, so the previous title stays.
    if (TextUtils.isEmpty(liveTitle) || titleView == null) {
      return;
    }
    titleView.setText(liveTitle);
  }

  public void setFollowState(boolean isFollowed) {
    followed = isFollowed;
    if (functionView == null) return;
    if (isFollowed) {
      functionView.setImageResource(DrawableRes2.ke_live_added);
    } else {
      functionView.setImageResource(DrawableRes2.ke_live_add);
    }
  }

  public void setOnlineNumber(int onlineNumber) {
    // The count is turned into a string and put into the online-number pattern. Example: 120
    // becomes "120" in the formatted text.
    String pattern = context.getString(StringIds.ke_live_online_number);
    String noticeStr = String.format(pattern, String.valueOf(onlineNumber));
    if (onlineNumberView != null) {
      onlineNumberView.setText(noticeStr);
    }
  }

  public void setRtcShowStatus(boolean isShow) {
  }

  public void setShareShow(boolean isShow) {
    if (shareView != null) shareView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  public void setTeacherHeader(String url) {
    // An empty URL leaves the current avatar. `ke_live_header` is passed as the drawable for the
    // image loader.
    if (avatarView == null || TextUtils.isEmpty(url)) return;
    ImageLoader.displayImage(avatarView, url, DrawableRes2.ke_live_header);
  }

  public void setVideoDocShowStatus(boolean isShow) {
    if (switchView != null) switchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  public void setVideoDocSwitchStatus(boolean isDocMain) {
    // Sets the flag without notifying the listener. The next switch click flips from this value.
    this.videoDocShown = isDocMain;
  }

  /**
   * Callbacks for the hosting screen. Every call made from this class is skipped when no listener
   * is set.
   */
  public interface RoomStatusListener {

    void closeRoom();

    void clickSkillView();

    void switchVideoDoc(boolean isDocMain);

    void onFollowChanged(boolean isFollowed);

    void onLineSelected(int lineIndex);

    void onRoomUserNumChanged();

    void onScreenModeChanged(boolean isFullScreen);

    void onShareClicked();
  }
}
