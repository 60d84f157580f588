/*
 * Holds a replay's document data (pages, timed draw actions, broadcast messages) loaded by
 * requestMainInfo and replays the draw actions against playback time. A successful load replaces
 * the lists, copies the actions into a pending queue through resetDrawQueue and, if seekOnLoad is
 * set, shows time 0 at once. Each showDocDraw call consumes pending actions up to the given time
 * and sends the latest page change, and the latest page animation if it still applies, to the draw
 * listener and replay listener. Time therefore only moves forward until resetDrawQueue refills the
 * queue; clear empties the lists and the queue.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.result.ReplayMainInfoResult;
import com.bokecc.sdk.mobile.live.net.http.request.replay.ReplayMainInfoRequest;
import com.bokecc.sdk.mobile.live.doc.ReplayDrawListener;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.event.ReplayErrorEvent;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ReplayDocManager {

    private static final String TAG = "k";

    /**
     * Called after the main info has loaded, the draw queue has been reset and, with seekOnLoad,
     * time 0 has been shown.
     */
    public interface LoadedCallback {

        void onLoaded();
    }

    private DWLiveReplayListener replayListener;

    private ReplayDrawListener drawListener; // 绘画监听

    private boolean seekOnLoad = false; // 重载后，是否定位到历史时间

    //文档列表
    private ArrayList<ReplayPageInfo> pageInfoList = new ArrayList<ReplayPageInfo>();
    //动画列表
    private ArrayList<ReplayDrawInterface> drawInfoList = new ArrayList<ReplayDrawInterface>();

    // 当前显示的动作
    private ReplayDrawInterface currentDraw = null;

    //广播列表
    private ArrayList<ReplayBroadCastMsg> broadCastMsgList = new ArrayList<ReplayBroadCastMsg>();

    // 准备列表
    private ArrayList<ReplayDrawInterface> pendingDrawList;

    // 延时消息handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 重连次数
    private int retryTimes;

    /**
     * 获取广播
     *
     * @return
     */
    public ArrayList<ReplayBroadCastMsg> getBroadCastMsgList() {
        // Returns the list held by this manager; a later successful load points the field at a new
        // list, so an earlier reference is not updated.
        return broadCastMsgList;
    }

    /**
     * 重置动作队列
     */
    public void resetDrawQueue() {
        if (drawListener != null) {
            drawListener.onClearDrawInfo();
        }
        // Copies the full action list so showDocDraw can remove consumed actions without touching
        // drawInfoList; calling this again restores every action, letting a later showDocDraw
        // start from the earliest one.
        pendingDrawList = new ArrayList<ReplayDrawInterface>(drawInfoList);
        // 清空handler
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取当前的动作
     *
     * @return
     */
    public ReplayDrawInterface getCurrentDraw() {
        return currentDraw;
    }


    /**
     * 获取文档列表
     *
     * @return
     */
    public ArrayList<ReplayPageInfo> getPageInfoList() {
        // Returns the live list; a successful load clears this list before replacing it, so a
        // reference taken earlier ends up empty.
        return pageInfoList;
    }

    public void setDrawListener(ReplayDrawListener replayDrawListener) {
        this.drawListener = replayDrawListener;
        // Resets the retry counter so the next failing request gets its full three retries.
        retryTimes = 0;
    }

    public void setReplayListener(DWLiveReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    public void setSeekOnLoad(boolean seekOnLoad) {
        this.seekOnLoad = seekOnLoad;
    }

    /**
     * 请求获取文档信息
     */
    public void requestMainInfo(final String userId, final String token, final String liveId, final String viewerId, final LoadedCallback loaded) {
        ELog.i(TAG, "requestMainInfo start");
        new ReplayMainInfoRequest(userId, token, liveId, viewerId, new HttpResultCallback<ReplayMainInfoResult>() {
            @Override
            public void onFailure(int httpCode, String responseDesc) {
                // Only a failure code of 4 is retried, up to three times; starting from 0 that is
                // at most four requests, and the fourth failure posts a ReplayErrorEvent. Any
                // other code posts the event at once.
                if (httpCode == 4 && retryTimes < 3) {
                    retryTimes++;
                    ELog.e(TAG, "request dp pageInfo failed, try again. reTryTime:" + retryTimes);
                    // The retry reuses the same arguments and callback, so loaded still fires once
                    // if a later attempt succeeds.
                    requestMainInfo(userId, token, liveId, viewerId, loaded);
                } else {
                    ELog.e(TAG, "request replay main info data error:" + responseDesc + "(" + httpCode + ")");
                    CCEventBus.getDefault().post(new ReplayErrorEvent(2, "get page info failed"));
                }
            }

            @Override
            public void onSuccess(ReplayMainInfoResult replayMainInfoResult) {
                retryTimes = 0;
                broadCastMsgList = replayMainInfoResult.getBroadCastMsgList();
                // The old lists are cleared before the fields point at the result's lists, so
                // lists handed out earlier by the getters end up empty.
                pageInfoList.clear();
                drawInfoList.clear();
                pageInfoList = replayMainInfoResult.getPageInfoList();
                drawInfoList = replayMainInfoResult.getDrawInfoList();
                ELog.i(TAG, "requestMainInfo parse page info json  is success.");
                // 重置动作队列
                resetDrawQueue();
                // Showing time 0 replays the actions stamped at or before 0 right after load,
                // before any playback tick arrives.
                if (seekOnLoad) {
                    showDocDraw(0);
                }
                //结果回调
                if (null != loaded) {
                    loaded.onLoaded();
                }
            }
        });
    }

    /**
     * 获取滚动文档
     *
     * @param time 播放时间
     */
    public void showDocDraw(final long time) {
        // Without a draw listener, or before the first resetDrawQueue, there is nothing to replay
        // and only an error is logged.
        if (drawListener != null && pendingDrawList != null) {
            mainHandler.removeCallbacksAndMessages(null);
            ReplayDrawInterface tempPageChange = null;
            ReplayDrawInterface tempPageAnimation = null;
            // 遍历准备队列，查找时间小于等于time的最后一个动作
            Iterator<ReplayDrawInterface> iterator = pendingDrawList.iterator();
            // The loop relies on pending actions being sorted by time ascending: it stops at the
            // first action later than time, removes every earlier one and keeps only the last page
            // change and last static page animation seen. Example: pending [page 1 at 0, animation
            // on page 1 at 5, page 2 at 12] with time 10 removes the first two and leaves page 2
            // queued.
            while (iterator.hasNext()) {
                ReplayDrawInterface drawInterface = iterator.next();
                if (drawInterface.getTime() > time) {// 遍历到时间比当前time大的动作说明小于time的都已经遍历完了
                    break;
                } else {
                    if (drawInterface instanceof ReplayStaticPageAnimation) {
                        tempPageAnimation = drawInterface;
                    } else if (drawInterface instanceof ReplayPageChange) {
                        tempPageChange = drawInterface;
                    }
                    // Because consumed actions are removed, a later call with a smaller time finds
                    // nothing earlier to show.
                    iterator.remove();
                }
            }

            // 翻页在动画之前同时显示
            ReplayPageChange pageChange = null;
            // Only a page change updates currentDraw; a call that finds only an animation leaves
            // it unchanged.
            if (tempPageChange != null) {
                currentDraw = tempPageChange;
                pageChange = (ReplayPageChange) tempPageChange;
                String pageChangeJson= pageChange.toString();
                if (drawListener != null) {
                    drawListener.onChangePage(DWPlayScene.REPLAY,pageChangeJson);
                }
                try {
                    if (replayListener!=null) {
                        // Width and height are parsed from the page change's raw JSON, not its
                        // getters, so an absent key passes 0 to onPageChange.
                        JSONObject object = new JSONObject(pageChangeJson);
                        int width = 0, height = 0;
                        if (object.has("width")) {
                            width = object.getInt("width");
                        }
                        if (object.has("height")) {
                            height = object.getInt("height");
                        }
                        replayListener.onPageChange(pageChange.getEncryptDocId(),pageChange.getDocName(),width,height, pageChange.getPageNum(),pageChange.getDocTotalPage());
                    }
                } catch (Exception e) {
                    // A JSON error skips onPageChange, but the animation step below still runs.
                    ELog.e(TAG, String.format("showDocDraw:%s", e.toString()));
                }
            }
            if (tempPageAnimation != null) {
                ReplayStaticPageAnimation pageAnimation = (ReplayStaticPageAnimation) tempPageAnimation;
                // 上一页已执行的时间大于动作，说明跳页已经过去了，不用显示动画
                if (pageChange != null) {
                    // With a page change found, the animation is sent only if it is not older than
                    // the change and is on the same page; in the example above the animation at 5
                    // follows page 1 at 0 on page 1, so both are sent. Without a page change the
                    // animation is always sent.
                    if (pageChange.getTime() > pageAnimation.getTime())
                        return;
                    // 不是当前页动画不管
                    if (pageChange.getPageNum() != pageAnimation.getPageNum())
                        return;
                }
                if (drawListener != null) {
                    drawListener.onAnimationChange(DWPlayScene.REPLAY,pageAnimation.toString());
                }
            }
        } else {
            ELog.e(TAG, "showDocDraw docInnerListener is null ");
        }
    }

    /**
     * After this, showDocDraw emits nothing until another successful load refills the pending
     * queue.
     */
    public void clear() {
        if (drawInfoList != null) {
            drawInfoList.clear();
        }
        if (pageInfoList != null) {
            pageInfoList.clear();
        }
        if (pendingDrawList != null) {
            pendingDrawList.clear();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
