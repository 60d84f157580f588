/*
 * Runs record refreshes one after another on a single background-priority thread. saveRecord posts
 * a message that carries the upload flag, and the thread's handler passes it to the IRefreshRecord
 * registered through tracker. The singleton owns the HandlerThread and its handler, while the
 * listener lives in a static field shared across instances. A listener must be registered before
 * messages are handled, because a message that arrives with none registered is dropped. quit tears
 * everything down; a later getInstance starts a fresh thread, but the listener has to be
 * registered again.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.refresh;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;

public class TrackerManager {
    private static final String TAG = "TrackerManager";

    public final String RECORD_THREAD_NAME = "record_thread";

    private static volatile TrackerManager sInstance;
    protected WeakHandler handler;
    protected HandlerThread handlerThread;
    private static IRefreshRecord mRefreshRecord;

    private TrackerManager() {
        initTrackerThread();
    }

    public static TrackerManager getInstance() {
        if (sInstance == null) {
            synchronized (TrackerManager.class) {
                if (sInstance == null) {
                    sInstance = new TrackerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 处理消息
     */
    private void handleTrackMessage(Message msg) {
        // Only code 1001 is acted on; any other code, or a payload that is not a Boolean, is
        // ignored.
        switch (msg.what) {
            case 1001:
                if (msg.obj instanceof Boolean) {
                    boolean needUpload = (boolean) msg.obj;
                    if (mRefreshRecord != null) {
                        mRefreshRecord.refresh(needUpload);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void initTrackerThread() {
        //后台优先级的记录线程
        handlerThread = new HandlerThread(RECORD_THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new WeakHandler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    handleTrackMessage(msg);
                } catch (Exception e) {
                    DLRecord.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    public static void saveRecord(boolean needUpload) {
        // Takes a pooled Message from the singleton's handler; the getInstance call creates the
        // record thread on first use.
        Message message = TrackerManager.getInstance().handler.obtainMessage();
        message.what = 1001;
        message.obj = needUpload;
        TrackerManager.getInstance().handler.sendMessage(message);
    }












    public static void tracker(IRefreshRecord refreshRecord){
        // Makes sure the singleton, and with it the record thread, exists before the listener is
        // stored.
        TrackerManager.getInstance();
        mRefreshRecord = refreshRecord;
    }
    public void quit() {
        // Clearing sInstance under the same lock that getInstance uses lets the next caller build
        // a new instance with its own thread.
        synchronized (TrackerManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        if (handler != null) {
            // Passing null removes every pending message, so refreshes queued before quit are
            // discarded and never run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (null != mRefreshRecord){
            mRefreshRecord = null;
        }
    }
}
