/*
 * Keeps one count per name in a map inside a single shared instance; every method is synchronized
 * on it, and a name missing from the map counts as 0.
 */
package com.obdera.dlconfig.dlutil;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每个服务（按类名）经 startForegroundService 启动、尚未进入前台的次数
 */
public class ServiceStartManager {

    private static final ServiceStartManager INSTANCE = new ServiceStartManager();

    private final Map<String, Integer> startNums = new HashMap<>();

    public static ServiceStartManager getInstance() {
        return INSTANCE;
    }

    public synchronized void incrementStartNums(String name) {
        startNums.put(name, getStartNums(name) + 1);
    }

    /**
     * 次数减一，不小于0
     */
    public synchronized void decrementStartNums(String name) {
        int num = getStartNums(name);
        // A count of 1 or 0 removes the entry, so the map holds only positive counts: 2 becomes 1,
        // and 1 disappears.
        if (num > 1) {
            startNums.put(name, num - 1);
        } else {
            startNums.remove(name);
        }
    }

    public synchronized void removeStartNums(String name) {
        startNums.remove(name);
    }

    public synchronized int getStartNums(String name) {
        Integer num = startNums.get(name);
        return num == null ? 0 : num;
    }
}
