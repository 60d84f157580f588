/*
 * Process-wide singleton holding the replay's class-free status. The instance is created lazily
 * with double-checked locking, and clear resets the status.
 */
package com.obdera.modules.liveplus.helper;

/**
 * 数据存储
 */
public class LivePlusReplayDataStore {

    private volatile static LivePlusReplayDataStore mInstance;

    /**
     * Plain int status: 0 on creation and again after clear(); other values are whatever callers
     * set.
     */
    private int isClassFreeStatus;

    private LivePlusReplayDataStore() {
    }

    public static LivePlusReplayDataStore getInstance() {

        if (mInstance == null) {
            synchronized (LivePlusReplayDataStore.class) {
                if (mInstance == null) {
                    mInstance = new LivePlusReplayDataStore();
                }
            }
        }
        return mInstance;
    }

    public int getClassFreeStatus() {
        return isClassFreeStatus;
    }

    public void setClassFreeStatus(int classFreeStatus) {
        isClassFreeStatus = classFreeStatus;
    }

    /**
     * Resets only the status to 0; the singleton instance itself is kept.
     */
    public void clear() {
        isClassFreeStatus = 0;
    }
}
