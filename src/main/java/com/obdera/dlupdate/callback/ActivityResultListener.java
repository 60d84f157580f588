package com.obdera.dlupdate.callback;

import android.content.Intent;

/**
 * Receives the result code and intent data of an activity result.
 */
public interface ActivityResultListener {
    /**
     * @param resultCode 结果状态
     * @param data 数据
     */
    void onResult(int resultCode, Intent data);
}
