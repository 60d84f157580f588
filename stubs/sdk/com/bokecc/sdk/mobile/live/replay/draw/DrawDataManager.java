// Stand-in for the CC (bokecc) live SDK's local replay stroke store: strokes kept per page in time
// order; a page's list is handed out so the caller can take the strokes it has drawn.
package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DrawDataManager {
    private static final DrawDataManager INSTANCE = new DrawDataManager();

    private final Map<Integer, List<ReplayDrawData>> allByPage = new HashMap<>();
    private final Map<Integer, LinkedList<ReplayDrawData>> pendingByPage = new HashMap<>();
    private long lastProgress;

    public static DrawDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDrawData(List<ReplayDrawData> draws) {
        if (draws == null) {
            return;
        }
        for (ReplayDrawData draw : draws) {
            List<ReplayDrawData> page = allByPage.get(draw.getPage());
            if (page == null) {
                page = new ArrayList<>();
                allByPage.put(draw.getPage(), page);
            }
            page.add(draw);
        }
        for (List<ReplayDrawData> page : allByPage.values()) {
            Collections.sort(page, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData o1, ReplayDrawData o2) {
                    return o1.getTime() - o2.getTime();
                }
            });
        }
        pendingByPage.clear();
    }

    /**
     * The page's strokes not yet taken. Going back in time (with restartOnRewind) hands out the
     * page's strokes from the start again.
     */
    public synchronized List<ReplayDrawData> getPageDrawData(long progress, int pageNum, boolean restartOnRewind) {
        LinkedList<ReplayDrawData> pending = pendingByPage.get(pageNum);
        if (pending == null || (restartOnRewind && progress < lastProgress)) {
            List<ReplayDrawData> all = allByPage.get(pageNum);
            pending = all == null ? new LinkedList<ReplayDrawData>() : new LinkedList<>(all);
            pendingByPage.put(pageNum, pending);
        }
        lastProgress = progress;
        return pending;
    }

    public synchronized void clear() {
        pendingByPage.clear();
        lastProgress = 0;
    }

    public synchronized void release() {
        allByPage.clear();
        clear();
    }
}
