/*
 * Process-wide overlay dialog asking whether audio may keep playing on a non-Wi-Fi network. The
 * first getInstance call builds a DialogLayout with a title and two buttons. createDialogView adds
 * it to the WindowManager and removeDialogView takes it off, both posted to the main looper.
 * Either button removes the dialog and calls DLAudioManager.preparedMedia, and the 'always' button
 * first saves non-Wi-Fi permission in PlayerSetting.
 */
package com.obdera.dlplayer.base.audio.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.dialog.DialogLayout;

public class AudioNetDialog extends LinearLayout {

	/**
	 * Volatile with double-checked locking in getInstance; the context of the first call is kept
	 * and contexts passed later are ignored.
	 */
	private volatile static AudioNetDialog instance;
	/**
	 * Bound to the main looper so window add and remove run on the UI thread whichever thread
	 * calls.
	 */
	private Handler mHander = new Handler(Looper.getMainLooper());
	protected WindowManager.LayoutParams params;
	protected WindowManager windowManager;
	protected Context mContext;
	/**
	 * The view placed in the overlay window; show and hide check its getParent() to tell whether
	 * it is attached.
	 */
	DialogLayout controlContainer;

	private AudioNetDialog(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public static AudioNetDialog getInstance(Context context) {
		if (instance == null) {
			synchronized (AudioNetDialog.class) {
				if (instance == null) {
					instance = new AudioNetDialog(context);
				}
			}
		}
		return instance;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void addView(Context context) {
		controlContainer.title.setText(getResources().getString(R.string.dlplayer_video_not_wifi));
		controlContainer.positive.setText(getResources().getString(R.string.dlplayer_video_wifi_once));
		controlContainer.positive.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_main_color));
		controlContainer.negative.setText(getResources().getString(R.string.dlplayer_video_wifi_always));
		controlContainer.negative.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));

		controlContainer.positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal is posted, so preparedMedia runs before the view actually leaves the
				// window.
				removeDialogView();
				//继续播放
				DLAudioManager.getInstance().preparedMedia();
			}
		});
		controlContainer.negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeDialogView();
				//不再提醒，保存允许非WiFi播放，继续播放
				PlayerSetting.getInstance().saveAllowNotWifiPlay(true);
				DLAudioManager.getInstance().preparedMedia();
			}
		});
	}

	/**
	 * params and windowManager are rebuilt on every call; the posted add is skipped when the view
	 * already has a parent, so repeated calls do not attach it twice.
	 */
	public void createDialogView() {
		params = new WindowManager.LayoutParams();
		windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = 2038;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		params.format = PixelFormat.RGBA_8888;
		// The overlay takes no key focus, so key events go to windows behind it, while its buttons
		// still get touches.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.CENTER;
		//设置悬浮窗大小
		params.width = PlayerUtil.dp2px(mContext, 270);
		params.height = LayoutParams.WRAP_CONTENT;
		//设置悬浮窗偏移位置
		params.x = PlayerUtil.dp2px(mContext, 0);
		params.y = PlayerUtil.dp2px(mContext, 0);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dd000000")));
		if (mHander == null) {
			return;
		}
		mHander.post(new Runnable() {
			@Override
			public void run() {
				if (controlContainer != null && controlContainer.getParent() == null && windowManager != null) {
					windowManager.addView(controlContainer, params);
				}
			}
		});
	}

	/**
	 * Keeps the context for createDialogView, which needs it for the window service and dp
	 * conversion.
	 */
	protected void initView(Context mContext) {
		this.mContext = mContext;
		controlContainer = new DialogLayout(mContext);
		setFocusable(true);
		setFocusableInTouchMode(true);
		addView(mContext);
	}

	/**
	 * 移除悬浮窗
	 */
	public void removeDialogView() {
		// The posted removal only acts when the view is attached and a WindowManager exists, so
		// calling it before the first createDialogView or twice does nothing.
		if (mHander == null) {
			return;
		}
		mHander.post(new Runnable() {
			@Override
			public void run() {
				if (controlContainer != null && controlContainer.getParent() != null && windowManager != null) {
					windowManager.removeView(controlContainer);
				}
			}
		});
	}

}
