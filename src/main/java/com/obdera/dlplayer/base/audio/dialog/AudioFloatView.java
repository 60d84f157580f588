package com.obdera.dlplayer.base.audio.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerConstant;

/**
 * Floating audio control built on FloatView: it inflates a layout into mContainerView, drags the
 * window by touch and turns short taps into actions. Touches on the flag, play or close children
 * only record which child was hit in clickFlag and return false, leaving the event unconsumed so
 * the container listener can track the gesture. On release with under 10 px of movement on each
 * axis, the container acts on the recorded flag: open the jump activity, toggle play/pause, or
 * close and stop the audio service. updateFloatView shrinks the window to 80 dp while playing and
 * widens it to 120 dp with a close button otherwise, always through posted layout changes.
 */
public class AudioFloatView extends FloatView implements View.OnTouchListener {
	/** 悬浮窗根视图 */
	protected View controlContainer;
	/**
	 * 悬浮窗被点击控件标记
	 */
	protected int clickFlag = 0;
	/** 悬浮窗标识控件 */
	protected ImageView audioFlag;
	/** 悬浮窗播放控件 */
	protected ImageView audioPlay;
	/** 悬浮窗关闭按钮 */
	protected ImageView floatViewClose;
	/** 悬浮窗触点X坐标 */
	private int lastX;
	/**
	 * Raw screen coordinates at ACTION_DOWN; together with lastX, the origin for drag deltas.
	 */
	private int lastY;
	/** 悬浮窗拖动X坐标 */
	private int paramX;
	/**
	 * Window position at ACTION_DOWN; each move is applied relative to it, not accumulated per
	 * event.
	 */
	private int paramY;
	/** onTouch事件悬浮窗移动偏差量 */
	private int dx = 0;
	/**
	 * Reset on each ACTION_DOWN so a tap without moves keeps both at 0 and passes the tap check.
	 */
	private int dy = 0;
	private Context context;

	/**
	 * addView runs before the context field is set, so it works from its parameter and mContext
	 * only.
	 */
	public AudioFloatView(Context mContext) {
		super(mContext);
		addView(mContext);
		context = mContext;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void addView(Context mContext) {
		// Inflated without a parent and then added with LinearLayout params, which expandFloatView
		// and restoreFloatView later cast back to LinearLayout.LayoutParams.
		controlContainer = View.inflate(mContext, getLayoutId(), null);
		mContainerView.addView(controlContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		audioFlag = controlContainer.findViewById(R.id.dlplayer_audio_float_flag);
		audioPlay = controlContainer.findViewById(R.id.dlplayer_audio_float_play);
		floatViewClose = controlContainer.findViewById(R.id.dlplayer_audio_float_close);
		audioFlag.setMaxWidth(PlayerUtil.dp2px(mContext, 20));
		audioFlag.setMaxHeight(PlayerUtil.dp2px(mContext, 20));
		floatViewClose.setOnTouchListener(this);
		mContainerView.setOnTouchListener(this);
		audioFlag.setOnTouchListener(this);
		audioPlay.setOnTouchListener(this);
		// Starts in the compact 80 dp form with the close button hidden.
		restoreFloatView();
	}

	/**
	 * 展开悬浮窗
	 */
	public void expandFloatView() {
		// Changes the existing params object in place; reapplying it in the posted runnable
		// triggers the relayout at 120 dp.
		final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) controlContainer.getLayoutParams(); //取控件当前的布局参数
		linearParams.width = PlayerUtil.dp2px(mContext, 120);// 控件的宽强制设成120
		controlContainer.post(new Runnable() {
			@Override
			public void run() {
				controlContainer.setLayoutParams(linearParams);
				floatViewClose.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Any layout returned here must contain the flag, play and close ids, because addView looks
	 * them up without null checks.
	 */
	public int getLayoutId() {
		return R.layout.dlplayer_audio_float_layout;
	}

	/**
	 * 切换缓冲加载状态
	 */
	public void onBuffering(boolean isBuffering) {
		if (audioFlag == null)
			return;
		if (isBuffering) {
			// Cast to Animatable inside the runnable, so this drawable resource must implement
			// Animatable or the cast throws.
			final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_float_loading);
			audioFlag.post(new Runnable() {
				@Override
				public void run() {
					audioFlag.setImageDrawable(drawable);
					Animatable animation = (Animatable) drawable;
					if (animation != null && !animation.isRunning()) {
						animation.start();
					}
				}
			});

		} else {
			audioFlag.post(new Runnable() {
				@Override
				public void run() {
					// Replacing the drawable drops any running loading animation.
					audioFlag.setImageResource(R.drawable.dlplayer_audio_float_icon);
				}
			});
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//点击区别于拖动
		if (v.getId() == R.id.dlplayer_audio_float_flag) {
			clickFlag = 1;
			return false;
		}
		if (v.getId() == R.id.dlplayer_audio_float_play) {
			clickFlag = 2;
			return false;
		}
		if (v.getId() == R.id.dlplayer_audio_float_close) {
			clickFlag = 3;
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//记录按下时的屏幕坐标
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				// params and windowManager come from FloatView; their current values anchor the
				// drag.
				paramX = params.x;
				paramY = params.y;
				dx = 0;
				dy = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				dx = (int) event.getRawX() - lastX;
				dy = (int) event.getRawY() - lastY;
				params.x = paramX + dx;
				// X follows the finger while Y is inverted: a drag of 30 px right and 50 px down
				// turns paramX 100, paramY 200 into x 130, y 150.
				params.y = paramY - dy;
				windowManager.updateViewLayout(mContainerView, params);
				break;
			case MotionEvent.ACTION_UP:
				// Moving 8 px right and 3 px down still counts as a tap; 12 px on either axis
				// counts as a drag and runs no action.
				if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
					switch (clickFlag) {
						case 1:
							try {
								// Needs a configured jump action; IS_USE_BUSINESS is added only
								// when the context is the audio service and it has a player item,
								// as the inverse of isPagerAudioPlayer.
								if (!TextUtils.isEmpty(DLAudioManager.getAudioJumpAction())) {
									Intent intent = new Intent(DLAudioManager.getAudioJumpAction());
									intent.putExtra("action_jump_extra", true);
									if (context instanceof BaseAudioService) {
										if (((BaseAudioService) context).getPlayerController() != null && ((BaseAudioService) context).getPlayerController().getPlayerViewItem() != null) {
											intent.putExtra("IS_USE_BUSINESS", !((BaseAudioService) context).getPlayerController().getPlayerViewItem().isPagerAudioPlayer());
										}
									}
									// Android requires NEW_TASK when an activity is started from a
									// non-Activity context.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (getContext() != null)
										getContext().startActivity(intent);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 2:
							BaseAudioService.startCommand(mContext, "CMD_START_PAUSE");
							break;
						case 3:
							// The window is removed before the service is stopped.
							removeFloatView();
							DLAudioManager.getInstance().stopAudioService(getContext());
							break;
					}
				}
				clickFlag = 0;
				break;
		}
		// The container consumes the event so it keeps receiving MOVE and UP for the same gesture.
		return true;
	}

	/**
	 * 还原缩小悬浮窗
	 */
	public void restoreFloatView() {
		final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) controlContainer.getLayoutParams(); //取控件当前的布局参数
		linearParams.width = PlayerUtil.dp2px(mContext, 80);// 设置恢复悬浮窗最小宽度
		controlContainer.post(new Runnable() {
			@Override
			public void run() {
				controlContainer.setLayoutParams(linearParams);
				floatViewClose.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 更新悬浮窗内容
	 */
	public void updateFloatView(final int state, int duration) {
		// Playing shows the compact form; any other state widens the window and shows the close
		// button.
		if (state == PlayerConstant.PlayerStatus.STATE_PLAYING) {
			restoreFloatView();
		} else {
			expandFloatView();
		}
		if (audioPlay != null) {
			audioPlay.post(new Runnable() {
				@Override
				public void run() {
					audioPlay.setImageResource(state == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.dlplayer_audio_float_pause : R.drawable.dlplayer_audio_float_start);
				}
			});
		}
	}

}
