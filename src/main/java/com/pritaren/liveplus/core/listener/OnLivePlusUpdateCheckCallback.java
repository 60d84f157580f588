/*
 * Callback telling whether an update is needed, together with a download URL string.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 检测是否需要升级的回调
 */
public interface OnLivePlusUpdateCheckCallback {
    void onNeedUpdate(boolean isNeedUpdate, String downloadUrl);
}
