/*
 * Routes media-button, notification-action and audio-becoming-noisy broadcasts to playback
 * commands. Headset key releases with either of two scan codes are counted in a static counter and
 * resolved 600 ms later: one press toggles play/pause, two play the next item, three play the
 * previous one, while other key codes map directly. Next, previous and play/pause go to the
 * current BasePlayerController when it is a BaseVideoPlayerViewController, and otherwise are sent
 * as command strings through BaseAudioService.startCommand. When handling reaches the end and the
 * broadcast is ordered, it is aborted so lower-priority receivers do not get it.
 */
package com.obdera.dlplayer.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BasePlayerControllerManager;
import com.obdera.dlplayer.base.BaseVideoPlayerViewController;
import com.obdera.player.DLCorePlayer;

/**
 * <pre>
 *     desc   : 通知栏操作广播接收器
 *     ================================
 * </pre>
 */
public class NotificationStatusBarReceiver extends BroadcastReceiver {

	private static final String TAG = "NotificationStatusBarReceiver";
	/*********
	 * 耳机事件行为
	 *************/
	public static final int HEAD_SET_CODE = 226;
	/**
	 * Alternative scan code checked alongside HEAD_SET_CODE; either one counts as a headset click.
	 */
	public static final int HEAD_SET_CODE_MEIZU = 164;

	/** 多击间隔小于此参数视为多击 */
	private static final int TOUCH_DOUBLE_DELAY = 600;
	/**
	 * Static, so releases from separate onReceive calls add up; every delayed runnable reads it
	 * and resets it to 0.
	 */
	private static int clickCount = 0;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null || TextUtils.isEmpty(intent.getAction())) {
			DLCorePlayer.w(TAG, "onReceive intent is null,return!");
			return;
		}
		String intentAction = intent.getAction();
		DLCorePlayer.i(TAG, "onReceive intentAction: " + intentAction);
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			//耳机事件
			final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (keyEvent == null) {
				DLCorePlayer.w(TAG, "onReceive keyEvent is null,return!");
				return;
			}
			// Only key releases act, so each press-and-release pair is counted once.
			if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
				DLCorePlayer.i(TAG, "onReceive keyEvent.getScanCode(): " + keyEvent.getScanCode());
				if (keyEvent.getScanCode() == HEAD_SET_CODE || keyEvent.getScanCode() == HEAD_SET_CODE_MEIZU) {
					clickCount++;
					DLCorePlayer.i(TAG, "handleEvent clickCount: " + clickCount);
					// Every release posts its own runnable. Example: releases at 0 and 300 ms
					// raise the count to 2; the runnable at 600 ms sees 2, plays next and resets
					// to 0, so the runnable at 900 ms sees 0 and does nothing. A count above 3
					// matches no branch and is only reset.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (clickCount == 1) {
								DLCorePlayer.i(TAG, "handleEvent TOUCH_C");
								BaseAudioService.startCommand(context, "CMD_START_PAUSE");
							} else if (clickCount == 2) {
								DLCorePlayer.i(TAG, "handleEvent TOUCH_DOUBLE_C");
								BasePlayerController playerController = BasePlayerControllerManager.getInstance().getPlayerController();
								if (playerController instanceof BaseVideoPlayerViewController) {
									playerController.playNextMediaFile();
								} else {
									BaseAudioService.startCommand(context, "CMD_NEXT");
								}
							} else if (clickCount == 3) {
								DLCorePlayer.i(TAG, "handleEvent TOUCH_THREE_C");
								BasePlayerController playerController = BasePlayerControllerManager.getInstance().getPlayerController();
								if (playerController instanceof BaseVideoPlayerViewController) {
									playerController.playPreMediaFile();
								} else {
									BaseAudioService.startCommand(context, "CMD_PRE");
								}
							}
							clickCount = 0;
						}
					}, TOUCH_DOUBLE_DELAY);
				} else {
					// Releases without a headset scan code are routed by key code instead.
					int keyCode = keyEvent.getKeyCode();
					DLCorePlayer.i(TAG, "onReceive keyCode: " + keyCode);
					switch (keyCode) {
						case KeyEvent.KEYCODE_MEDIA_NEXT:
							DLCorePlayer.i(TAG, "KeyEvent KEYCODE_MEDIA_NEXT");
							BasePlayerController playerController = BasePlayerControllerManager.getInstance().getPlayerController();
							if (playerController instanceof BaseVideoPlayerViewController) {
								playerController.playNextMediaFile();
							} else {
								BaseAudioService.startCommand(context, "CMD_NEXT");
							}
							break;
						case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
							DLCorePlayer.i(TAG, "KeyEvent KEYCODE_MEDIA_PREVIOUS");
							playerController = BasePlayerControllerManager.getInstance().getPlayerController();
							if (playerController instanceof BaseVideoPlayerViewController) {
								playerController.playPreMediaFile();
							} else {
								BaseAudioService.startCommand(context, "CMD_PRE");
							}
							break;
						// Hook, pause, play and play-pause all toggle; none of them forces a
						// specific state.
						case KeyEvent.KEYCODE_HEADSETHOOK:
						case KeyEvent.KEYCODE_MEDIA_PAUSE:
						case KeyEvent.KEYCODE_MEDIA_PLAY:
						case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
							DLCorePlayer.i(TAG, "KeyEvent KEYCODE_MEDIA_PLAY_PAUSE");
							playerController = BasePlayerControllerManager.getInstance().getPlayerController();
							if (playerController instanceof BaseVideoPlayerViewController) {
								playerController.isShowControlView = true;
								playerController.clickPlay();
							} else {
								BaseAudioService.startCommand(context, "CMD_START_PAUSE");
							}
							break;
					}
				}
			}
		} else if ("DL_AUDIO_ACTION_STATUS_BAR".equals(intentAction)) {
			// Skips the action entirely when ButtonUtil.isFrequentClick(100) returns true.
			if (ButtonUtil.isFrequentClick(100)) {
				return;
			}
			//处理通知事件
			String event = intent.getStringExtra("NOTIFICATION_STATUS_EXTRA_KEY");
			if (TextUtils.equals(event, "CMD_START_PAUSE")) {
				BaseAudioService.startCommand(context, "CMD_START_PAUSE");
			} else if (TextUtils.equals(event, "CMD_NEXT")) {
				// IS_USE_BUSINESS defaults to true when absent; when false, next maps to
				// CMD_FAST_BACK and previous to CMD_FORWARD instead of changing track.
				if (intent.getBooleanExtra("IS_USE_BUSINESS", true)) {
					BaseAudioService.startCommand(context, "CMD_NEXT");
				} else {
					BaseAudioService.startCommand(context, "CMD_FAST_BACK");
				}
			} else if (TextUtils.equals(event, "CMD_PRE")) {
				if (intent.getBooleanExtra("IS_USE_BUSINESS", true)) {
					BaseAudioService.startCommand(context, "CMD_PRE");
				} else {
					BaseAudioService.startCommand(context, "CMD_FORWARD");
				}
			}
		} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
			//耳机断开的广播
			BasePlayerController playerController = BasePlayerControllerManager.getInstance().getPlayerController();
			// Only a playing video controller is paused on unplug; audio-service playback is not
			// touched here.
			if (playerController instanceof BaseVideoPlayerViewController) {
				if (playerController.isPlaying()) {
					playerController.isShowControlView = true;
					playerController.pause();
				}
			}
		}
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
	}
}
