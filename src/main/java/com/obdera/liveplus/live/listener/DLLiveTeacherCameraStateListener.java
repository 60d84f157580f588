package com.obdera.liveplus.live.listener;

/**
 * Called whenever the teacher's camera is switched on or off.
 */
public interface DLLiveTeacherCameraStateListener {
    /**
     * 老师摄像头状态回调
     *
     * @param open 摄像头状态 true：开启，false：关闭
     */
    void onTeacherCameraChange(boolean open);
}
