/*
 * Keeps the requests captured in this run, newest first. The network threads call add, which puts
 * each record at the front of requestList and then calls the one registered listener with it. The
 * list screen reads requestList directly, and clear empties it. requestList is a copy-on-write
 * list, so the screen can iterate it while records are added.
 */
package com.obdera.accmobile.httpcapture.manager;

import com.obdera.accmobile.httpcapture.model.CaptureRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 保存抓到的请求，最新的在前。记录由网络线程加入，列表页直接持有 requestList。
 */
public class CaptureManager {

    private static final CaptureManager INSTANCE = new CaptureManager();

    public final List<CaptureRecord> requestList = new CopyOnWriteArrayList<>();
    private volatile OnRequestListener onRequestListener;

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    /**
     * 加入一条记录并通知监听者，在网络线程调用
     */
    public void add(CaptureRecord record) {
        // Index 0 keeps the newest record first. On a copy-on-write list, each add copies the
        // whole backing array.
        requestList.add(0, record);
        // The listener is read once into a local, so a concurrent setOnRequestListener(null)
        // cannot set it to null between the check and the call.
        OnRequestListener listener = onRequestListener;
        if (listener != null) {
            listener.onRequest(record);
        }
    }

    public void clear() {
        requestList.clear();
    }

    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    public interface OnRequestListener {
        void onRequest(CaptureRecord requestItem);
    }
}
