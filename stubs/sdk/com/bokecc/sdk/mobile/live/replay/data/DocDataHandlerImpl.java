// Stand-in for the CC (bokecc) live SDK's replay document data handler: on each time update it
// makes sure the shown page's strokes are loaded (the tree's ReplayDrawManager fetches them, on a
// worker thread) and draws on the document the strokes whose time has come.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DocDataHandlerImpl implements DocDataHandler {
    private final ReplayDrawManager drawManager = new ReplayDrawManager();
    private Map<String, Object> params = new HashMap<>();
    private final LinkedList<ReplayDrawData> pending = new LinkedList<>();
    private volatile boolean loading;
    private volatile boolean released;
    private long lastTime;

    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.params = params;
        Object recordId = params.get("recordid");
        drawManager.setRecordId(recordId == null ? "" : String.valueOf(recordId));
    }

    @Override
    public void setPlayInfo(int duration, int playIndex) {
        drawManager.setCurrentTime(0);
    }

    /** The strokes are fetched page by page, as the pages come up. */
    @Override
    public void requestData() {
        reset();
    }

    @Override
    public void onTimeUpdate(final DocView docView, long time, ReplayPageChange pageChange, final String docId) {
        if (released || docView == null || pageChange == null) {
            return;
        }
        final int page = pageChange.getPageNum();
        if (time < lastTime) {
            synchronized (pending) {
                pending.clear();
                pending.addAll(drawManager.getDrawData());
            }
        }
        lastTime = time;
        drawManager.setCurrentTime(time);
        if (page != drawManager.getPage() && !loading) {
            loading = true;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<ReplayDrawData> draws = drawManager.requestDrawData(docId, page, drawManager.getRecordId(), params);
                    synchronized (pending) {
                        drawManager.setPage(page);
                        pending.clear();
                        pending.addAll(draws);
                    }
                    loading = false;
                }
            });
            return;
        }
        synchronized (pending) {
            Iterator<ReplayDrawData> iterator = pending.iterator();
            while (iterator.hasNext()) {
                ReplayDrawData draw = iterator.next();
                if (draw.getTime() > time) {
                    break;
                }
                docView.onCacheAndDraw(DWPlayScene.REPLAY, draw.getData());
                iterator.remove();
            }
        }
    }

    @Override
    public void reset() {
        drawManager.resetState();
        synchronized (pending) {
            pending.clear();
        }
        lastTime = 0;
    }

    @Override
    public void release() {
        released = true;
        drawManager.reset();
        synchronized (pending) {
            pending.clear();
        }
    }
}
