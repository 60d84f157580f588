/*
 * Process-wide singleton holding the flag for showing the online user count. The instance is
 * created lazily with double-checked locking.
 */
package com.obdera.modules.liveplus.helper;

/**
 * 数据存储
 */
public class LivePlusLiveDataStore {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static LivePlusLiveDataStore mInstance;
    // 是否显示在线人数
    private boolean isShowUserNum;

    private LivePlusLiveDataStore() {
    }

    public static LivePlusLiveDataStore getInstance() {

        if (mInstance == null) {
            synchronized (LivePlusLiveDataStore.class) {
                if (mInstance == null) {
                    mInstance = new LivePlusLiveDataStore();
                }
            }
        }
        return mInstance;
    }

    public void clear() {
    }

    /**
     * 是否显示用户数
     * @return true 是
     */
    public boolean isShowUserNum() {
        // Returns false until setIsShowUserNum(true) is called; the flag is neither synchronized
        // nor persisted.
        return isShowUserNum;
    }

    /**
     * 设置显示用户数
     * @param isShowUserNum true 是
     */
    public void setIsShowUserNum(boolean isShowUserNum) {
        this.isShowUserNum = isShowUserNum;
    }
}
