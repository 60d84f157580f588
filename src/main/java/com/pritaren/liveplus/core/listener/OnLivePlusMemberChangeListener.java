/*
 * Callback that receives a room member count as a single int through onMemberCountChange.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 房间人数变化监听器
 */
public interface OnLivePlusMemberChangeListener {
    void onMemberCountChange(int count);
}
