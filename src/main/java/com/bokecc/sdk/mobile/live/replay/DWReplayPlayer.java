/*
 * Drives replay playback on top of the base player. A controller calls the PlayerControlCallback
 * methods: onPlayInfo or onSetLocalSource pick a URL, onPrepareAsync or onLocalStart load it, and
 * onPause, onResume, onStop and onRelease control it. Core player events come back through the
 * PlayerEventListener methods, which change playState via setPlayState and pass the events to
 * PlayerEvent and the deprecated listeners. Network video goes through a local DRMServer proxy
 * when a token is present. A main-thread Handler runs the prepare and buffer timeouts, which can
 * retry from the current position up to three times, and the heartbeat and stall reports that
 * start after the first successful load; after prepare a Timer thread polls speed and network
 * loss. Buffer count and duration are shared by onInfo, the heartbeat and the stall report, and
 * are reset at several points.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.bokecc.sdk.mobile.drm.DESUtil;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.player.CorePlayer;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.player.PlayerControlCallback;
import com.bokecc.sdk.mobile.live.player.PlayerEvent;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQualityinfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.bokecc.sdk.mobile.live.util.report.ReplayStatsReporter;
import com.bokecc.sdk.mobile.live.util.report.ReportLogger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWReplayPlayer extends DWBasePlayer implements PlayerControlCallback, CorePlayer.PlayerEventListener {
	private static final String TAG = DWReplayPlayer.class.getSimpleName();
	
	private ReplayUrlInfo replayUrlInfo;
	private String playUrl;
	private String userId;
	private String roomId;
	private String sessionId;
	private String userNick;
	private boolean retryEnabled;
	/**
	 * Fires bufferTimeout ms after onPrepareAsync and acts only if playState is still PREPARING;
	 * the first frame or the start of buffering removes it.
	 */
	private final PrepareTimeoutTask prepareTimeoutTask = new PrepareTimeoutTask(); // 准备超时任务（使用 buffer timeout）
	private final BufferTimeoutTask bufferTimeoutTask = new BufferTimeoutTask(); // 缓冲超时任务
	private Handler handler;
	private PlayerEvent playerEvent;
	/**
	 * Buffering stats for the current reporting window: info 701 stamps bufferStartTime, and each
	 * 702 adds one to bufferCount and the elapsed ms to bufferDuration; the heartbeat zeroes both
	 * after each report.
	 */
	private long bufferStartTime;
	private long bufferDuration;
	private int bufferCount;
	private float playSpeed; // 当前回放播放速度
	private String userName; // 用于上报和心跳
	/**
	 * Sequence number sent with each heartbeat; reset to 0 in onPrepared.
	 */
	private int heartBeatCount;
	private long lastPosition; // 记忆播放的位置
	/**
	 * While true, the next start success (event 200) or final failure (event 401) is reported, and
	 * the report clears it, so one start event is sent per onSetFirstPlay.
	 */
	private boolean firstPlay;
	private boolean memoryPlay; // 初始播放时是否使用记忆播放
	private long loadCost; // 当前视频或音频加载耗时
	private Timer speedTimer;// 网速定时器，定时回调当前网速并检测网络
	private TimerTask speedTimerTask;
	private boolean localPlay; // 是否是本地播放
	/**
	 * Created and started by the constructor, stopped and set to null by release; initDrmServer
	 * only creates one when this is null.
	 */
	private DRMServer drmServer;
	
	private PlayStateChangeListener stateListener;
	private IMediaPlayer.OnErrorListener errorListener;
	private ReplaySpeedListener speedListener;
	/**
	 * Set by seekTo and cleared by onSeekComplete or onPrepared; while it is true the heartbeat
	 * reports no buffering.
	 */
	private boolean seeking;
	/**
	 * Raised on each 3 s speed-timer tick while playing with no network; five in a row, the first
	 * tick coming after 1 s, pause playback after about 13 s.
	 */
	private int stallCount; // 连续网络不可用计数
	/**
	 * Milliseconds, default 20000, used for both the prepare timeout and the buffer timeout;
	 * setBufferTimeout takes seconds.
	 */
	private int bufferTimeout;
	/**
	 * Automatic retries since the last rendering start; retries stop at 3, and the count goes back
	 * to 0 when video (info 3) or sound-mode audio (10002) starts rendering.
	 */
	private int retryCount;
	
	/**
	 * Receives the getTcpSpeed value after prepare and on every speed-timer tick.
	 */
	public interface ReplaySpeedListener {
		void onBufferSpeed(float speed);
	}
	
	/**
	 * Sets the defaults (speed 1.0, retry on, 20 s timeout, no remembered position), marks the
	 * core player as not live, registers for its events and starts the DRM proxy.
	 */
	public DWReplayPlayer(Context context) {
		this.playSpeed = 1.0f;
		this.retryEnabled = true;
		this.retryCount = 0;
		this.bufferTimeout = 20 * 1000;
		this.lastPosition = -1;
		this.memoryPlay = false;
		// Main-looper Handler, so timeouts and reports run on the UI thread, and notifyBufferSpeed
		// can move from the Timer thread to it.
		handler = new Handler(Looper.getMainLooper());
		this.userName = "";
		player.setLive(false);
		setPlayerEventListener(this);
		initDrmServer();
	}
	
	/**
	 * Posted 60 s after the first successful load, then reposts itself every 60 s; each run
	 * reports the window's buffering stats and then clears them.
	 */
	private final Runnable heartBeatTask = new Runnable() {
		@Override
		public void run() {
			heartBeatCount++;
			// Buffering caused by a seek is not counted in the window.
			if (seeking) {
				bufferDuration = 0;
				bufferCount = 0;
			}
			if (bufferDuration >= 60 * 1000) { // 校正缓冲时长（最多只能是 60s）
				bufferCount = 1;
				bufferDuration = 60 * 1000;
			}
			// A nonzero count with zero duration is reported the same as the cap above: one 60 s
			// buffer.
			if (bufferCount > 0 && bufferDuration == 0) {
				bufferCount = 1;
				bufferDuration = 60 * 1000;
			}
			ReportLogger.logHeartBeat(
					1,
					roomId,
					userName,
					userId,
					userNick,
					playUrl,
					bufferDuration,
					bufferCount,
					heartBeatCount,
					playState.ordinal(),
					"heartBeat");

			bufferCount = 0;
			bufferDuration = 0;
			// The chain ends only when removeReportCallbacks removes the pending post.
			handler.postDelayed(this, 60 * 1000);
		}
	};
	
	/**
	 * Runs every 10 s; unlike the heartbeat it does not reset the counters, so it sends the
	 * running bufferCount since the last heartbeat.
	 */
	private final Runnable reportTask = new Runnable() {
		@Override
		public void run() {
			// 上报卡顿次数
			ReplayStatsReporter.reportStall(userId, roomId, sessionId, player.getReportData(), bufferCount);
			handler.postDelayed(this, 10 * 1000);
		}
	};
	
	public void setPlayerEvent(PlayerEvent playerEvent) {
		this.playerEvent = playerEvent;
	}

	/**
	 * True only in a playback state with the core player not playing.
	 */
	public boolean canResume() {
		return isInPlaybackState() && !player.isPlaying();
	}
	
	@Override
	public long getCurrentPosition() {
		// Outside a playback state, position and duration read as 0 instead of querying the core
		// player.
		if (isInPlaybackState()) {
			return player.getCurrentPosition();
		} else {
			return 0;
		}
	}
	
	@Override
	public long getDuration() {
		if (isInPlaybackState()) {
			return player.getDuration();
		} else {
			return 0;
		}
	}
	
	@SuppressWarnings("SameParameterValue")
	public float getSpeed(float v) {
		return player != null ? player.getSpeed(v) : 0;
	}
	
	@Override
	public long getTcpSpeed() {
		return player == null ? 0 : player.getTcpSpeed();
	}
	
	@Override
	public int getVideoHeight() {
		return player != null ? player.getVideoHeight() : 0;
	}
	
	@Override
	public int getVideoWidth() {
		return player !=null ? player.getVideoWidth() : 0;
	}
	
	public long getLastPosition() {
		return lastPosition;
	}

	public State getPlayerState() {
		return playState;
	}

	public boolean isInIdleState() {
		return player == null || playState == State.IDLE;
	}

	/**
	 * Every state except ERROR, IDLE, PREPARING and PLAYBACK_COMPLETED counts, so PREPARED,
	 * BUFFERING and PAUSED all allow seek, position reads and resume.
	 */
	public boolean isInPlaybackState() {
		return (player != null && playState != State.ERROR && playState != State.IDLE
		&& playState != State.PREPARING && playState != State.PLAYBACK_COMPLETED);
	}
	
	public boolean isMemoryPlay() {
		return memoryPlay;
	}
	
	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && player.isPlaying();
	}
	
	@Override
	public void onBufferUpdate(int percent) {
		if (playerEvent != null) {
			playerEvent.onBufferUpdate(percent);
		}
	}
	
	/**
	 * Only records the new URL and selection; the caller must then load it with onPrepareAsync.
	 * Returns false and changes nothing when no URL info has arrived or that combination has no
	 * URL.
	 */
	@Override
	public boolean onChangePlaySource(PlayMode playMode, int sourceIndex, int quality) {
		if (replayUrlInfo == null) {
			return false;
		}
		String newPlayUrl = replayUrlInfo.getPlayUrl(playMode, quality, sourceIndex);
		if (TextUtils.isEmpty(newPlayUrl)) {
			return false;
		}
		this.playUrl = newPlayUrl;
		this.quality = quality;
		this.playMode = playMode;
		this.currentPlaySourceIndex = sourceIndex;
		return true;
	}
	
	@Override
	public void onCompletion() {
		if (playerEvent != null) {
			playerEvent.onCompletion();
		}
		setPlayState(State.PLAYBACK_COMPLETED);
	}
	
	@Override
	public void onError(int error) {
		// 播放过程中出错
		ELog.e(TAG, "play onError:" + error);
		// Errors after stop or release (IDLE) are ignored, so a stopped player is never restarted
		// by a retry.
		if (State.IDLE == getPlayerState()) {
			return;
		}
		
		setPlayState(State.ERROR);
		// While retries remain, the stream reloads from the current position and nothing is
		// reported; e.g. with retryCount 2 one more retry raises it to 3, and the next error
		// reports failure.
		if (retryEnabled && retryCount < 3) {
			retryOrFail(player.getCurrentPosition());
		} else {
			if (firstPlay) {
				reportEvent(401, "player start failed");
				firstPlay = false;
			}
			if (!localPlay) {
				ReplayStatsReporter.reportPlay(userId, roomId, sessionId);
				ReplayStatsReporter.reportPlayResult(userId, roomId, sessionId, false);
			}
			if (playerEvent != null) {
				playerEvent.onError(error, new DWLiveException(ErrorCode.PLAY_URL_FAILED));
			}
			if (errorListener != null){
				// The deprecated listener gets a null player and extra 0.
				errorListener.onError(null, error, 0);
			}
		}
	}
	
	@Override
	public void onException(DWLiveException e) {
		reportEvent(400, "player start onException");
		if (playerEvent != null) {
			playerEvent.onError(-1, e);
		}
	}
	
	@Override
	public long onGetCurrentPosition() {
		return getCurrentPosition();
	}
	
	@Override
	public float onGetSpeed() {
		return getSpeed(1.0f);
	}
	
	@Override
	public void onInfo(int what, int extra) {
		// Codes are the core player's info codes; each one, handled or not, is still passed to
		// playerEvent after the switch.
		switch (what) {
			case 3: // 视频开始渲染
				ELog.i(TAG, "...video rendering start...");
				// The first frame means loading succeeded: timeouts are cancelled, the remembered
				// position is used up and the retry budget is restored.
				removeTimeoutCallbacks();
				memoryPlay = false;
				retryCount = 0;
				setPlayState(State.PLAYING);
				break;
			case 10002: // 音频开始渲染
				ELog.i(TAG, "...audio rendering start...");
				// In video mode the switch to PLAYING waits for code 3.
				if (playMode == PlayMode.SOUND) { // 音频模式在这里设置为播放状态
					removeTimeoutCallbacks();
					memoryPlay = false;
					retryCount = 0;
					setPlayState(State.PLAYING);
				}
				break;
			case 701: // 开始缓冲
				ELog.i(TAG, "...buffering start...");
				setPlayState(State.BUFFERING);
				// Replaces any pending prepare timeout with a buffer timeout; if buffering has not
				// ended after bufferTimeout ms, BufferTimeoutTask retries or fails.
				removeTimeoutCallbacks();
				handler.postDelayed(bufferTimeoutTask, bufferTimeout);
				bufferStartTime = System.currentTimeMillis();
				break;
			case 702: // 缓冲结束
				ELog.i(TAG, "...buffering end...");
				removeTimeoutCallbacks();
				setPlayState(State.PLAYING);
				bufferCount++;
				// Example: buffering from 10000 ms to 12500 ms adds 2500 to bufferDuration and 1
				// to bufferCount for the next heartbeat.
				bufferDuration += System.currentTimeMillis() - bufferStartTime;
				break;
			case 801:
				ELog.i(TAG, "media_info_not_seekable:" + extra);
				break;
			case 10008:
				bufferCount = 0;
				bufferDuration = 0;
				break;
			case 10009:
				if (playMode == PlayMode.SOUND) {
					bufferCount = 0;
					bufferDuration = 0;
				}
				break;
		}
		if (playerEvent != null) {
			playerEvent.onInfo(what, extra);
		}
	}

	@Override
	public void onLoadAudioCost(long audioCost) {
		// Audio cost counts only in sound mode; video mode takes its cost from onLoadVideoCost.
		if (playMode == PlayMode.SOUND) {
			this.loadCost = audioCost;
			ELog.i(TAG, "onLoadAudioCost:" + loadCost);
			// The first network start reports event 200 once and starts the heartbeat and stall
			// reports; clearing firstPlay stops retries from reporting it again.
			if (firstPlay && !localPlay) {
				reportEvent(200, "player audio start success");
				startReportTimers(); // 开启心跳和上报定时器
				firstPlay = false;
			}
		}
	}

	@Override
	public void onLoadStartTime(long startTime) {
		setLoadStartTime(startTime);
		// A new load starts the stall count from 0.
		bufferCount = 0;
	}
	
	@Override
	public void onLoadUserInfo(String channelId, String userId, String sessionId, String userName, String userNick) {
		this.roomId = channelId;
		this.userId = userId;
		this.userName = userName;
		this.sessionId = sessionId;
		this.userNick = userNick;
	}
	
	@Override
	public void onLoadVideoCost(long videoCost) {
		ELog.i(TAG, "onLoadVideoCost:" + videoCost);
		this.loadCost = videoCost;
		if (firstPlay && !localPlay) {
			reportEvent(200, "player video start success");
			startReportTimers(); // 开启心跳和上报定时器
			firstPlay = false;
		}
	}
	
	@Override
	public void onLocalStart() {
		// Plays playUrl, set earlier by onSetLocalSource, directly, with no DRM proxy, network
		// check or prepare timeout; localPlay also suppresses reports and the speed timer.
		localPlay = true;
		player.reset();
		player.setDataSource(playUrl);
		player.setSpeed(playSpeed);
		// Applies the stored surface again to the reset core player.
		if (getSurface() != null) {
			setSurface(getSurface());
		}
		player.prepareAsync();
		setPlayState(State.PREPARING);
	}
	
	@Override
	public void onPause() {
		pause();
	}
	
	@Override
	public void onPlayInfo(ReplayUrlInfo replayUrlInfo) {
		this.replayUrlInfo = replayUrlInfo;
		// Video mode switches to the server's default quality before choosing the URL; sound mode
		// keeps the current quality, and the source index is kept in both.
		if (playMode == PlayMode.VIDEO) {
			// 视频模式使用默认清晰度
			ReplayQualityinfo replayQualityinfo = replayUrlInfo.getDefaultQuality();
			if (replayQualityinfo != null) {
				quality = replayQualityinfo.getQuality();
			}
		}
		playUrl = replayUrlInfo.getPlayUrl(playMode, quality, currentPlaySourceIndex);
	}
	
	@Override
	public void onPrepareAsync() {
		// For network streams, with no network checkNetwork reports MEDIA_ERROR_NET_ERROR and
		// nothing is loaded.
		if (!localPlay && !checkNetwork()) {
			ELog.e(TAG, "onPrepareAsync:network error");
			return;
		}
		
		if (TextUtils.isEmpty(playUrl)) {
			if (playerEvent != null) {
				playerEvent.onError(-1, new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "获取的播放地址为空"));
			}
			return;
		}
		
		String url = playUrl;
		// Sound mode plays playUrl directly; video goes through buildProxyUrl, which returns it
		// unchanged when the token is empty.
		if (playMode == PlayMode.VIDEO) {
			// 视频通过本地 DRM 代理播放
			url = buildProxyUrl(url, replayUrlInfo.getPcmToken());
		}
		
		player.reset();
		player.setDataSource(url);
		// Applying playSpeed after each reset keeps the chosen speed across source changes and
		// retries.
		player.setSpeed(playSpeed);
		if (getSurface() != null) {
			setSurface(getSurface());
		}
		player.prepareAsync();
		setPlayState(State.PREPARING);
		// Removing first keeps at most one prepare timeout pending when loads repeat.
		handler.removeCallbacks(prepareTimeoutTask);
		handler.postDelayed(prepareTimeoutTask, bufferTimeout);
	}
	
	@Override
	public void onPrepared() {
		ELog.i(TAG, "prepared success");
		setPlayState(State.PREPARED);
		startSpeedTimer(); // prepared 之后回调网速
		this.heartBeatCount = 0;
		this.bufferDuration = 0;
		this.stallCount = 0;
		this.seeking = false;
		NetworkUtils.updateINetAddress(playUrl);
		// Restores a remembered position from setLastPosition or a retry; memoryPlay stays true
		// until the first frame renders.
		if (memoryPlay) {
			seekTo(lastPosition);
		}
		// Each network prepare, retries included, reports a play and a successful result.
		if (!localPlay) {
			ReplayStatsReporter.reportPlay(userId, roomId, sessionId);
			ReplayStatsReporter.reportPlayResult(userId, roomId, sessionId, true);
		}
		if (speedListener != null) {
			speedListener.onBufferSpeed(getTcpSpeed());
		}
		if (playerEvent != null) {
			playerEvent.onBufferSpeed(getTcpSpeed());
			playerEvent.onPrepared();
		}
	}
	
	@Override
	public void onRelease() {
		release();
	}
	
	@Override
	public boolean onResume() {
		if (!player.isPlaying() && canResume()) {
			resume();
			return true;
		}
		return false;
	}
	
	@Override
	public void onRetry(boolean fromError) {
		if (replayUrlInfo == null) {
			return;
		}
		PlayMode playMode = this.playMode;
		int currentQuality = this.quality;
		int sourceIndex = this.currentPlaySourceIndex;
		if (fromError) {
			// 切换到下一个播放源重试
			sourceIndex = replayUrlInfo.getNextPlayUrl(playMode, currentQuality, sourceIndex);
		}
		playUrl = replayUrlInfo.getPlayUrl(playMode, currentQuality, sourceIndex);
		onPrepareAsync();
	}
	
	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		seeking = false;
		if (playerEvent != null) {
			playerEvent.onSeekComplete();
		}
	}
	
	@Override
	public void onSeekCost(long seekCost) {

	}
	
	@Override
	public void onSetDefaultPlayMode(PlayMode playMode) {
		setPlayMode(playMode);
	}
	
	@Override
	public void onSetFirstPlay() {
		// Marks the next load as a network first play, so its start success or failure is reported
		// once.
		localPlay = false;
		setFirstPlay(true);
	}
	
	@Override
	public void onSetLastPosition(long position) {
		setLastPosition(position);
	}
	
	@Override
	public void onSetLocalSource(String localPath) {
		playUrl = localPath;
		setDataSource(playUrl);
	}
	
	@Override
	public void onSetSpeed(float speed) {
		// Stored so each later prepare applies it again.
		this.playSpeed = speed;
		setSpeed(speed);
	}
	
	@Override
	public void onStop() {
		stop();
		disconnectDrm(); // 停止时要强制切断 DRM 连接
	}
	
	@Override
	public void onVideoSizeChanged(int width, int height) {
		if (playerEvent != null) {
			playerEvent.onVideoSizeChanged(width, height);
		}
	}
	
	@Override
	public void pause() {
		// Stopping the speed timer keeps the stall check from firing during a pause, and removing
		// the timeouts stops a buffer in progress from triggering a retry.
		super.pause();
		cancelSpeedTimer();
		removeTimeoutCallbacks();
		setPlayState(State.PAUSED);

	}
	
	@Override
	public void prepareAsync() {
		super.prepareAsync();
	}
	
	@Override
	public void release() {
		super.release();
		// 释放后，进入空闲状态
		cancelSpeedTimer();
		removeTimeoutCallbacks();
		removeReportCallbacks();
		setPlayState(State.IDLE);
		releaseDrmServer();
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	public void resume() {
		// Restarts the speed timer that pause cancelled.
		if (isInPlaybackState() && (!player.isPlaying())) {
			player.start();
			setPlayState(State.PLAYING);
			startSpeedTimer();
		}
	}
	
	@Override
	public void seekTo(long seekTime) {
		// Seeks asked for while preparing are dropped; remembered positions are applied in
		// onPrepared instead.
		if (isInPlaybackState()) {
			seeking = true;
			player.seekTo(seekTime);
		} else {
			ELog.i(TAG, "seek failed, player is preparing");
		}
	}
	
	public void setAntiRecordScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	public void setBufferTimeout(int timeoutInSeconds) {
		// e.g. 30 gives 30000 ms; only timeouts posted after the call use it.
		bufferTimeout = timeoutInSeconds * 1000; // 秒转毫秒
	}
	
	public void setFirstPlay(boolean firstPlay) {
		this.firstPlay = firstPlay;
	}
	
	public void setLastPosition(long millisecond) {
		// Any call, 0 included, turns on memory play, so the next onPrepared seeks to this
		// position.
		memoryPlay = true;
		this.lastPosition = millisecond;
	}
	
	@Deprecated
	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
		if (player != null) {
			player.setOnBufferingUpdateListener(listener);
		}
	}
	
	@Deprecated
	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}
	
	@Deprecated
	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		// Unlike the other deprecated setters this one is stored here and called from onError,
		// retryOrFail and checkNetwork.
		errorListener = listener;
	}
	
	@Deprecated
	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		if (player != null) {
			player.setOnInfoListener(listener);
		}
	}
	
	@Deprecated
	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		if (player != null) {
			player.setOnPreparedListener(listener);
		}
	}
	
	@Deprecated
	public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
		if (player != null) {
			player.setOnSeekCompleteListener(listener);
		}
	}
	
	@Deprecated
	public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
		if (player != null) {
			player.setOnVideoSizeChangedListener(listener);
		}
	}
	
	@Deprecated
	public void setPlayerStateChangeListener(PlayStateChangeListener playStateChangeListener) {
		stateListener = playStateChangeListener;
	}
	
	public void setRetry(boolean retry) {
		retryEnabled = retry;
	}
	
	/**
	 * Changes only the core player; playSpeed, which each prepare applies, changes only through
	 * onSetSpeed.
	 */
	public void setSpeed(float speed) {
		player.setSpeed(speed);
	}
	
	@Deprecated
	public void setSpeedListener(ReplaySpeedListener replaySpeedListener) {
		this.speedListener = replaySpeedListener;
	}
	
	@Override
	public void setSurface(Surface surface) {
		super.setSurface(surface);
	}
	
	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (player == null) {
			return;
		}
		player.setVolume(leftVolume, rightVolume);

	}
	
	@Override
	public void start() {
		super.start();
	}
	
	@Override
	public void stop() {
		// Leaves the player IDLE, so later onError calls are ignored, and stops all timers and
		// reports.
		super.stop();
		cancelSpeedTimer();
		removeTimeoutCallbacks();
		removeReportCallbacks();
		setPlayState(State.IDLE);
	}
	
	public void updateSurface(Surface surface) {
		setSurface(surface);
	}

	private void disconnectDrm() {
		if (drmServer != null) {
			drmServer.disconnectCurrentStream();
		}
	}

	private void removeTimeoutCallbacks() {
		handler.removeCallbacks(prepareTimeoutTask);
		handler.removeCallbacks(bufferTimeoutTask);
	}
	
	private void notifyBufferSpeed() {
		// Posted to the main thread because the speed timer calls this from its own thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (playerEvent != null) {
					playerEvent.onBufferSpeed(getTcpSpeed());
				}
				if (speedListener != null) {
					speedListener.onBufferSpeed(getTcpSpeed());
				}
			}
		});
	}
	
	private void checkNetworkStall() {
		// 播放中连续 5 次检测到网络不可用时暂停播放并提示
		if (player.isPlaying() && !NetworkUtils.isNetworkAvailable(DWLiveEngine.getInstance().getContext())) {
			stallCount++;
			if (stallCount >= 5) {
				stallCount = 0;
				// Pause and the error callback run on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						pause();
						checkNetwork();
					}
				});
			}
		} else {
			stallCount = 0;
		}
	}
	
	private void initDrmServer() {
		if (drmServer == null) {
			drmServer = new DRMServer();
			try {
				drmServer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void startReportTimers() {
		// Removing first means repeated calls restart both schedules instead of stacking duplicate
		// chains.
		handler.removeCallbacks(heartBeatTask);
		handler.removeCallbacks(reportTask);
		handler.postDelayed(heartBeatTask, 60 * 1000);
		handler.postDelayed(reportTask, 10 * 1000);
	}
	
	private void startSpeedTimer() {
		// Local playback has no network speed to report and no network to watch.
		if (localPlay) {
			return;
		}

		if (speedTimer != null) {
			cancelSpeedTimer();
		}
		
		speedTimer = new Timer("speed-control-timer");

		speedTimerTask = new TimerTask() {
			@Override
			public void run() {
				// 注意：该任务在子线程中
				notifyBufferSpeed();
				checkNetworkStall();
			}
		};

		// First tick after 1 s, then one every 3 s.
		speedTimer.schedule(speedTimerTask, 1000, 3000);
	}
	
	private void releaseDrmServer() {
		if (drmServer != null) {
			drmServer.stop();
			drmServer = null;
		}
	}
	
	private void removeReportCallbacks() {
		handler.removeCallbacks(heartBeatTask);
		handler.removeCallbacks(reportTask);
	}
	
	private void cancelSpeedTimer() {
		// A cancelled Timer cannot schedule again, so startSpeedTimer builds a new one each time.
		if (speedTimerTask != null) {
			speedTimerTask.cancel();
			speedTimerTask = null;
		}
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
	}
	
	@SuppressWarnings("ConstantConditions")
	private void retryOrFail(long lastPosition) {
		if (retryEnabled && retryCount < 3) {
			retryWithPosition(lastPosition);
		} else {
			if (playerEvent != null) {
				playerEvent.onError(MEDIA_ERROR_TIMEOUT, new DWLiveException(ErrorCode.NETWORK_ERROR, "网络超时,播放失败"));
			}
			if (errorListener != null){
				errorListener.onError(null, MEDIA_ERROR_TIMEOUT, 0);
			}
		}
	}
	
	public boolean isPlayable() {
		return true;
	}
	
	/**
	 * Every state change passes through here; both listeners are told synchronously on the calling
	 * thread.
	 */
	private void setPlayState(State state) {
		this.playState = state;
		if (playerEvent != null) {
			playerEvent.onPlayStateChange(state);
		}
		if (stateListener != null) {
			stateListener.onPlayStateChange(state);
		}
	}
	
	// 检测网络是否可用
	private boolean checkNetwork() {
		// With no network, reports MEDIA_ERROR_NET_ERROR to both error listeners and returns
		// false.
		if (!NetworkUtils.isNetworkAvailable(DWLiveEngine.getInstance().getContext())) {
			if (playerEvent != null) {
				playerEvent.onError(MEDIA_ERROR_NET_ERROR, new DWLiveException(ErrorCode.NETWORK_ERROR, "网络错误"));
			}
			if (errorListener != null){
				errorListener.onError(null, MEDIA_ERROR_NET_ERROR, 0);
			}
			return false;
		}
		return true;
	}
	
	private void retryWithPosition(long position) {
		// Counting before reloading limits the attempts: after the third retry, onError and
		// retryOrFail report failure instead.
		retryCount++;
		// Going through setLastPosition turns on memory play, so onPrepared seeks back to where
		// playback failed.
		setLastPosition(position);
		onPrepareAsync();
	}
	
	private void reportEvent(int replayEventCode, String event) {
		// Local playback sends no play events; retryCount and loadCost are sent as they stand when
		// the event happens.
		if (!localPlay) {
			ReportLogger.logPlayEvent(1, roomId, userId, userNick, userName, replayEventCode, playUrl, retryCount, loadCost, event);
		}
	}
	
	private String buildProxyUrl(String playUrl, String ccToken) {
		// Without a token the stream plays directly, bypassing the proxy.
		if (TextUtils.isEmpty(ccToken)) {
			return playUrl;
		}
		String encodeUrl = URLEncoder.encode(playUrl);
		// The real URL is URL-encoded into the query of a loopback request to the DRM server's
		// port.
		String proxyUrl = "http://127.0.0.1:" + drmServer.getPort() + "/?url=" + encodeUrl;
		// The token is set on the shared DESUtil field, and the server is reset before the new
		// stream is requested.
		DESUtil.token = ccToken;
		drmServer.reset();
		return proxyUrl;
	}
	
	private class PrepareTimeoutTask implements Runnable {
		@Override
		public void run() {
			// Unlike the buffer timeout it does not retry; it only reports PLAY_URL_FAILED.
			if (playState == State.PREPARING && playerEvent != null) {
				// 准备超时，回调错误
				playerEvent.onError(MEDIA_ERROR_TIMEOUT, new DWLiveException(ErrorCode.PLAY_URL_FAILED));
			}
		}
	}

	private class BufferTimeoutTask implements Runnable {
		@Override
		public void run() {
			// Any other state means playback has moved on, and the timeout is ignored.
			if (playState == State.BUFFERING || playState == State.PREPARING) {
				ELog.d(TAG, "buffer timeout");
				// 缓冲超时，重试或回调错误
				retryOrFail(player.getCurrentPosition());
			}
		}
	}
}
