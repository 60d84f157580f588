/*
 * Process-wide singleton that watches playback events on a background thread and asks a callback
 * to show marketing when a threshold is hit. setBizPrecisionMarketingInterface starts the thread,
 * stores the callback and builds the handler that feeds messages to sendMessage. While isStart is
 * true, sendMessage updates its counters for hidden teacher, drags, fast-forward ticks and
 * knowledge points, and calls onMarketing once one of them is reached. Each trigger clears
 * isStart, so later messages are dropped until reset. isStart starts false, so reset must run
 * before any message is handled, and onRelease stops the thread and drops the callback.
 */
package com.obdera.dlbizplayer.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.log.Logger2;

import com.obdera.dlbizplayer.entity.HideTeacherBean;
import com.obdera.dlbizplayer.entity.KnowledgePointBean;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.WeakHandler;

import java.util.ArrayList;

/**
 * 精准营销辅助类
 */
public class BizPrecisionMarketingHelper {

    private final String TAG = "BizPrecisionMarketingHelper";
    private static BizPrecisionMarketingHelper instance = null;
    //精准营销接口
    protected BizPrecisionMarketingInterface mBizPrecisionMarketing;
    //精准营销弱引用 handler
    protected WeakHandler mPrecisionMarketingHandler;
    //知识点分布
    private ArrayList<KnowledgePointBean> mKnowledgePointList;
    //隐藏老师
    private HideTeacherBean mHideTeacherBean;
    //快进播放时间
    private int mFastForwardTime;
    //eventDragEnd 拖动进度条完成 次数
    int mDragProgressBarCount = 0;
    //是否运行精准营销
    private boolean isStart;
    //精准营销线程
    private HandlerThread mHandlerThread;
    //精准营销线程名称
    public final String PRECISION_MARKETING_THREAD_NAME = "precision_marketing_thread";

    private BizPrecisionMarketingHelper() {
    }

    public static BizPrecisionMarketingHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (BizPrecisionMarketingHelper.class) {
                if (instance == null) {
                    instance = new BizPrecisionMarketingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 判断 使用精准营销
     */
    public boolean isBizPrecisionMarketing() {
        // Both are set only between setBizPrecisionMarketingInterface and onRelease.
        return mBizPrecisionMarketing != null&&mPrecisionMarketingHandler!=null;
    }

    /**
     * 停止 精准营销，解绑精准营销接口
     */
    public void onRelease() {
        if (getInstance().mPrecisionMarketingHandler != null) {
            // Pending messages are removed before the handler is dropped, so nothing already
            // queued is handled after release.
            getInstance().mPrecisionMarketingHandler.removeCallbacksAndMessages(null);
            getInstance().mPrecisionMarketingHandler = null;
        }
        if (mHandlerThread != null) {
            // Quitting the looper ends the background thread.
            mHandlerThread.getLooper().quit();
            mHandlerThread = null;
        }
        if (mBizPrecisionMarketing != null) {
            mBizPrecisionMarketing = null;
        }
        if (mHideTeacherBean != null) {
            mHideTeacherBean = null;
        }
        if (mKnowledgePointList != null) {
            mKnowledgePointList.clear();
            mKnowledgePointList = null;
        }
    }


    /**
     * Zeroes the counters and re-enables handling. The knowledge list is cleared in place, and
     * because setKnowledgePointList keeps the caller's list, the caller's list is emptied too.
     */
    public void reset() {
        mDragProgressBarCount = 0;
        mFastForwardTime = 0;
        isStart = true;
        if (mKnowledgePointList != null) {
            mKnowledgePointList.clear();
        }
        if (mHideTeacherBean == null) {
            mHideTeacherBean = new HideTeacherBean();
        } else {
            mHideTeacherBean.setHideTeacher(false);
            mHideTeacherBean.setHideTeacherTime(0);
        }
    }

    /**
     * 消息调用回调、重置、处理精准营销
     * 绑定
     *
     * @param msg
     */
    protected void sendMessage(final Message msg) {
        if (!isBizPrecisionMarketing()) {
            return;
        }
        // A case that returns early skips the three threshold checks after the switch.
        switch (msg.what) {
            case BizPrecisionMarketingInterface.HIND_TEACHER://隐藏老师
                if (mHideTeacherBean == null) {
                    return;
                }
                // Only RECORD_START and RECORD_END change the flag; any other arg1 leaves it as it
                // was.
                if (msg.arg1 == BizPrecisionMarketingInterface.RECORD_START) {
                    mHideTeacherBean.setHideTeacher(true);
                } else if (msg.arg1 == BizPrecisionMarketingInterface.RECORD_END) {
                    mHideTeacherBean.setHideTeacher(false);
                }
                break;
            case BizPrecisionMarketingInterface.DRAG_PROGRESS_BAR: //doEventDragEnd 拖动进度条完成
                mDragProgressBarCount++;
                break;
            case BizPrecisionMarketingInterface.SAME_KNOWLEDGE_POINT://知识点

                if (!ListUtils.isEmpty(mKnowledgePointList)) {
                    for (KnowledgePointBean bean : mKnowledgePointList) {
                        // The first bean seen three or more times fires the callback, for example
                        // a count of 3 fires and a count of 2 does not.
                        if (bean != null && bean.getCount() >= 3) {
                            mBizPrecisionMarketing.onMarketing(BizPrecisionMarketingInterface.SAME_KNOWLEDGE_POINT);
                            isStart = false;
                            return;
                        }
                    }
                }

                break;

            case BizPrecisionMarketingInterface.ACTIVE_SUSPENSION://活动弹架暂停视频
                mBizPrecisionMarketing.onMarketing(BizPrecisionMarketingInterface.ACTIVE_SUSPENSION);
                isStart = false;
                break;
            default:
                break;
        }
        // These checks run for every message that reaches here, whatever its type, so the
        // hidden-teacher time also advances on drag or knowledge-point messages.
        hindTeacherOperation();
        fastForwardPlay(msg);
        dragProgressBar();
    }

    /**
     * 拖动进度条完成
     */
    private void dragProgressBar() {
        // First drag message makes the count 1 and nothing fires; the second makes it 2, fires
        // DRAG_PROGRESS_BAR and starts again at 0.
        if (mDragProgressBarCount >= 2) {
            mBizPrecisionMarketing.onMarketing(BizPrecisionMarketingInterface.DRAG_PROGRESS_BAR);
            isStart = false;
            mDragProgressBarCount = 0;
        }
    }

    /**
     * 快进播放次数
     *
     * @param msg
     */
    private void fastForwardPlay(Message msg) {
        if (msg != null && msg.what == BizPrecisionMarketingInterface.UPDATE_PLAY_POSITION && msg.obj instanceof Float) {
            Float playSpeed = (Float) msg.obj;
            // A speed of 1.5 adds one tick and 1.0 adds none; ticks are never cleared when speed
            // drops, so the 300 (FIVE_MINUTES) ticks need not be consecutive.
            if (playSpeed > 1.0) {
                mFastForwardTime++;
                if (mFastForwardTime >= BizPrecisionMarketingInterface.FIVE_MINUTES) {
                    mBizPrecisionMarketing.onMarketing(BizPrecisionMarketingInterface.FAST_FORWARD_PLAY);
                    isStart = false;
                }
            }
        }
    }

    private void hindTeacherOperation() {
        if (mHideTeacherBean == null) {
            return;
        }
        if (mHideTeacherBean.isHideTeacher()) {
            // The time grows by one per handled message while hidden and RECORD_END does not zero
            // it, so hidden spells add up until reset; the 300th tick fires HIND_TEACHER.
            mHideTeacherBean.setHideTeacherTime(mHideTeacherBean.getHideTeacherTime() + 1);
            if (mHideTeacherBean.getHideTeacherTime() >= BizPrecisionMarketingInterface.FIVE_MINUTES) {
                mBizPrecisionMarketing.onMarketing(BizPrecisionMarketingInterface.HIND_TEACHER);
                isStart = false;
            }
        }
    }

    public ArrayList<KnowledgePointBean> getKnowledgePointList() {
        return mKnowledgePointList;
    }

    public void setKnowledgePointList(ArrayList<KnowledgePointBean> knowledgePointList) {
        // The list is stored by reference, so counts are read from the beans as they stand when
        // each SAME_KNOWLEDGE_POINT message arrives.
        mKnowledgePointList = knowledgePointList;
    }

    /**
     * 源播放器对接 生成精准营销 handler 建立于的联系
     *
     * @param callBack
     */
    public void setBizPrecisionMarketingInterface(BizPrecisionMarketingInterface callBack) {
        mHandlerThread = new HandlerThread(PRECISION_MARKETING_THREAD_NAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        getInstance().mBizPrecisionMarketing = callBack;
        // The handler uses the background thread's looper, so sendMessage and every onMarketing
        // callback run off the main thread.
        getInstance().mPrecisionMarketingHandler = new WeakHandler(mHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Messages that arrive before reset, or after a trigger, are dropped here.
                    if (!isStart) {
                        return false;
                    }
                    sendMessage(msg);
                } catch (Exception e) {
                    // Exceptions are logged and swallowed so one bad message does not stop the
                    // handler thread.
                    Logger2.printError(TAG, "setBizPrecisionMarketingInterface->handleMessage: " + e.toString());
                }
                return false;
            }
        });
    }

}
