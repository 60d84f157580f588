/*
 * Plays a replay from locally cached files through one shared instance. setReplayParams supplies
 * the listener, base path, player and DocView, and start() either resumes the player or launches a
 * ReplayTask. The task's numbered LocalTaskEvent callbacks arrive on the main thread and feed the
 * player its source, store room and template info, forward messages to the listener and load draw
 * events. Once draw events are loaded, a Timer calls updatePlayback every timerInterval ms; it
 * reads the player position in seconds, applies due page changes to the DocView and draws strokes
 * up to that second. onDestroy undoes all of this and clears the shared DrawDataManager and thread
 * pool.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.draw.DrawDataManager;
import com.bokecc.sdk.mobile.live.replay.local.ReplayTask;
import com.bokecc.sdk.mobile.live.replay.local.LocalTaskEvent;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

public class DWLiveLocalReplay {
	private static final String TAG = "DWLiveLocalReplay";
	/**
	 * Created eagerly, so the same object and its fields are reused across replays; onDestroy
	 * nulls the timer, player and view, and later calls rebuild them through setReplayParams and
	 * startPlayTimer.
	 */
	private static DWLiveLocalReplay instance = new DWLiveLocalReplay();
	private DWLiveLocalReplayListener listener;
	// 保存sdk 缓存的文件的基本路径，String 例如：/sdcard，或者/data/data/packageName等
	private String basePath;
	private DWReplayPlayer player;
	private DocView docView;
	private ReplayLiveInfo liveInfo;
	private TemplateInfo templateInfo;
	private RoomInfo roomInfo;
	/**
	 * updatePlayback stops at the first entry later than the current second, so entries are
	 * expected in ascending time order.
	 */
	private ArrayList<ReplayDrawInterface> drawList = new ArrayList<>();
	/**
	 * Copy of drawList holding the entries not yet applied; played entries are removed each tick,
	 * and resetDrawList restores the full set.
	 */
	private ArrayList<ReplayDrawInterface> pendingDraws;
	private TimerTask playTimerTask;
	private ReplayTask replayTask;
	/**
	 * Nulled by onDestroy because a cancelled Timer cannot schedule again.
	 */
	private Timer timer = new Timer();
	/**
	 * Period in ms of updatePlayback; it is only read when the timer is scheduled.
	 */
	private long timerInterval = 1000;
	/**
	 * Progress in seconds at the previous tick; a smaller new value means the user seeked
	 * backward.
	 */
	private long lastPlayPosition = 0;
	/**
	 * Page change last applied; strokes are drawn only while this is non-null.
	 */
	private ReplayDrawInterface currentPageChange = null;

	private DWLiveLocalReplay() {
		ELog.d(TAG, "DWLiveLocalReplay init");
	}

	public static DWLiveLocalReplay getInstance() {
		return instance;
	}

	private void resetDrawList() {
		if (docView != null) {
			docView.onClearDrawInfo();
		}
		// A copy, so removing played entries never shrinks drawList itself.
		pendingDraws = new ArrayList<ReplayDrawInterface>(drawList);
		currentPageChange = null;
		lastPlayPosition = 0;
	}

	private void startPlayTimer() {
		ELog.i(TAG, "start play timer");
		// Cancelling the old task first keeps only one periodic update running.
		if (playTimerTask != null) {
			playTimerTask.cancel();
		}
		if (timer == null) {
			timer = new Timer();
		}
		playTimerTask = new TimerTask() {
			@Override
			public void run() {
				updatePlayback();
			}
		};
		// A delay of 0 makes the first update run at once, then every timerInterval ms on the
		// timer's thread.
		timer.schedule(playTimerTask, 0, timerInterval);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnLocalTaskCallback(LocalTaskEvent lt) {
		// Events carrying another task id are dropped, so late callbacks from a cancelled task do
		// not mix into the current replay.
		if (this.replayTask == null) {
			// 尚未开始回放任务
			return;
		} else if (this.replayTask.getTaskId() != lt.getTaskId()) {
			// 忽略非当前任务的回调
			return;
		}
		// Type 3 carries the local media path; the player is given it and started.
		if (lt.getType() == 3) {
			if (this.player != null) {
				this.player.onSetLocalSource((String) lt.getData());
				this.player.onLocalStart();
			}
		} else if (lt.getType() == 4) {
			handleTemplateInfo(lt.getData(), lt.getExtra());
		} else if (lt.getType() == 5) {
			liveInfo = (ReplayLiveInfo) lt.getData();
		} else if (lt.getType() == 6) {
			if (listener != null) {
				listener.onBroadCastMessage((ArrayList<ReplayBroadCastMsg>) lt.getData());
			}
		} else if (lt.getType() == 7) {
			if (listener != null) {
				listener.onChatMessage((TreeSet<ReplayChatMsg>) lt.getData());
			}
		} else if (lt.getType() == 8) {
			if (listener != null) {
				listener.onQuestionAnswer((TreeSet<ReplayQAMsg>) lt.getData());
			}
		} else if (lt.getType() == 9) {
			// Type 9 replaces all draw entries, resets drawing to time zero and starts the timer;
			// document playback begins only here.
			this.drawList.clear();
			this.drawList.addAll((Collection<? extends ReplayDrawInterface>) lt.getData());
			if (listener != null) {
				listener.onPageInfoList((ArrayList<ReplayPageInfo>) lt.getExtra());
			}
			List<ReplayDrawData> drawList = lt.getDrawDataList();
			if (drawList.size() > 0) {
				DrawDataManager.getInstance().addDrawData(drawList);
			}
			ELog.d(TAG, "OnLocalTaskCallback resetDrawInfo");
			resetDrawList();
			startPlayTimer();
		} else if (lt.getType() == 10) {
			// Type 10 only appends stroke data, with no reset and no timer restart.
			DrawDataManager.getInstance().addDrawData(lt.getDrawDataList());
		} else if (lt.getType() == 1) {
			// Types 1 and 2 are both reported as PROCESS_FAIL with the event's message.
			if (listener != null) {
				listener.onException(
						new DWLiveException(ErrorCode.PROCESS_FAIL, lt.getErrorMessage()));
			}
		} else if (lt.getType() == 2) {
			if (listener != null) {
				listener.onException(
						new DWLiveException(ErrorCode.PROCESS_FAIL, lt.getErrorMessage()));
			}
		}
	}

	public ReplayLiveInfo getReplayLiveInfo() {
		return liveInfo;
	}

	public RoomInfo getRoomInfo() {
		return roomInfo;
	}

	public float getSpeed() {
		if (player != null) {
			return player.onGetSpeed();
		}
		// Returns 0 when no player is set.
		return 0;
	}

	public TemplateInfo getTemplateInfo() {
		return templateInfo;
	}

	/**
	 * Each argument is stored only when its type matches, yet the listener always gets the current
	 * pair, which may still contain null.
	 */
	public void handleTemplateInfo(Object obj, Object obj2) {
		if (obj instanceof TemplateInfo) {
			templateInfo = (TemplateInfo) obj;
		}
		if (obj2 instanceof RoomInfo) {
			roomInfo = (RoomInfo) obj2;
		}
		if (listener != null) {
			listener.onInfo(this.templateInfo, this.roomInfo);
		}
	}

	/**
	 * Synchronized like updatePlayback, so teardown cannot interleave with a running timer tick;
	 * the timer is stopped before the player is released.
	 */
	public synchronized void onDestroy() {
		if (CCEventBus.getDefault().isRegistered(this)) {
			CCEventBus.getDefault().unregister(this);
		}
		if (replayTask != null) {
			replayTask.cancel();
			replayTask = null;
		}
		if (playTimerTask != null) {
			playTimerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (player != null) {
			player.onStop();
			player.onRelease();
			player = null;
		}
		if (pendingDraws != null) {
			pendingDraws.clear();
		}
		if (drawList != null) {
			drawList.clear();
		}
		if (docView != null) {
			docView.onRelease();
			docView = null;
		}
		listener = null;
		DrawDataManager.getInstance().clear();
		ThreadPoolManager.getInstance().destroy();
	}

	public void pause() {
		if (player != null) {
			player.onPause();
		}
	}

	public void releasePlayer() {
		if (player != null) {
			player.onStop();
		}
	}

	public void retryReplay(long lastPosition) {
		ELog.d(TAG, "retryReplay" + lastPosition);
		if (player != null) {
			// The resume point is set before onLocalStart so playback restarts there.
			player.onSetLastPosition(lastPosition);
			player.onLocalStart();
		}
	}

	public void setDocScaleType(DocView.ScaleType scaleType) {
		if (docView != null) {
			docView.onSetDocScaleType(scaleType);
		}
	}

	public void setDocTimerInterval(long timerInterval) {
		// Takes effect on the next startPlayTimer; a running timer keeps its old period.
		this.timerInterval = timerInterval;
	}

	public void setReplayParams(DWLiveLocalReplayListener listener, String basePath) {
		this.listener = listener;
		this.basePath = basePath;
	}

	/**
	 * Keeps only the last values passed; the two-argument overload leaves player and docView
	 * unchanged.
	 */
	public void setReplayParams(DWLiveLocalReplayListener listener, DWReplayPlayer player, DocView docView,
								String basePath) {
		setReplayParams(listener, basePath);
		this.docView = docView;
		this.player = player;
	}

	public void setSpeed(float f) {
		if (this.player != null) {
			this.player.onSetSpeed(f);
		}
	}

	public void start() {
		// Registering before the task starts makes sure no callback event is missed.
		if (!CCEventBus.getDefault().isRegistered(this)) {
			CCEventBus.getDefault().register(this);
		}
		ELog.i(TAG, "...start...");
		// If the player can resume, only the timer restarts; otherwise any old task is cancelled
		// and a new one replays the whole event sequence.
		if (this.player != null && this.player.onResume()) {
			startPlayTimer();
		} else {
			if (this.replayTask != null) {
				ELog.i(TAG, "...task cancel...");
				this.replayTask.cancel();
			}
			this.replayTask = new ReplayTask(this.basePath);
			this.replayTask.start();
		}
	}

	public void start(Surface surface) {
		if (player != null && surface != null) {
			player.setSurface(surface);
		}
		start();
	}

	public void stop() {
		if (player != null) {
			player.onStop();
		}
	}

	private synchronized void updatePlayback() {
		if (player == null || !player.isPlaying() || docView == null) {
			return;
		}
		// Position is in ms and truncated to whole seconds, e.g. 65400 ms gives 65.
		long progress = this.player.onGetCurrentPosition() / 1000;
		if (drawList == null || drawList.size() == 0) {
			return;
		}

		// A backward seek, e.g. from 120 to 30, makes every entry pending again so drawing is
		// rebuilt from the start.
		if (lastPlayPosition > progress) {
			resetDrawList();
		}

		ReplayPageChange tempPageChange = null;
		List<ReplayDrawInterface> currentDraws = new LinkedList<>();
		// Every entry up to the current second is consumed, and the last page change among them
		// wins; with changes at 10 and 50 and progress 60, the page from 50 is shown.
		for (ReplayDrawInterface drawInterface : pendingDraws) {
			if (drawInterface.getTime() > progress) {
				break;
			} else {
				if (drawInterface instanceof ReplayPageChange) {
					tempPageChange = (ReplayPageChange) drawInterface;
				}
				currentDraws.add(drawInterface);
			}
		}
		pendingDraws.removeAll(currentDraws);

		if (tempPageChange != null) {
			if (docView == null) {
				return;
			}
			ReplayPageChange pageChange = (ReplayPageChange) tempPageChange;
			PageInfo pageInfo = new PageInfo();
			pageInfo.setPageIndex(pageChange.getPageNum());
			pageInfo.setPageUrl(HttpUtil.getUrl(pageChange.getUrl(), false));
			pageInfo.setDocId(pageChange.getEncryptDocId());
			// The page image is read from basePath/image/<docId>/<pageIndex>.jpg.
			String imagePath = basePath + "/image/" + pageInfo.getDocId() + "/"
					+ pageInfo.getPageIndex() + ".jpg";
			docView.onSetBackgroundBitmap(pageInfo, true, imagePath);
			currentPageChange = tempPageChange;

			if (listener != null) {
				listener.onPageChange(pageChange.getEncryptDocId(), pageChange.getDocName(),
						pageChange.getPageNum(), pageChange.getDocTotalPage());
			}
		}

		if (currentPageChange != null) {
			// Only strokes of the current page up to the current second are drawn.
			List<ReplayDrawData> drawDataList = DrawDataManager.getInstance().getPageDrawData(progress,
					((ReplayPageChange) currentPageChange).getPageNum(), true);
			drawPathsUntil(drawDataList, progress);
		}
		lastPlayPosition = progress;
	}

	/**
	 * Walks the list in order, adds each due stroke to the view and removes it from the list,
	 * stopping at a null entry or the first later stroke; the view is refreshed even when nothing
	 * was added.
	 */
	private void drawPathsUntil(List<ReplayDrawData> topicList, long time) {
		Iterator<ReplayDrawData> iterator = topicList.iterator();
		while (iterator.hasNext()) {
			ReplayDrawData drawData = iterator.next();
			if (drawData == null || drawData.getTime() > time) {
				break;
			} else if (docView != null) {
				docView.onAddDrawPath(drawData.getData());
			}
			iterator.remove();
		}
		if (docView != null) {
			docView.onShowDrawPath();
		}
	}
}
