/*
 * Callback that receives a room member count as a single int through onMemberIncrease.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 房间人数变化监听
 */
public interface OnLivePlusMemberIncreaseListener {
    void onMemberIncrease(int count);
}
