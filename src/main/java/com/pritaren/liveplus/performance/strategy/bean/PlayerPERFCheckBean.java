package com.pritaren.liveplus.performance.strategy.bean;

/**
 * What the stutter strategies look at: the last block (when and how long), the class status, and
 * whether the player is starting, switching definition or showing a camera at all.
 */
public class PlayerPERFCheckBean {
    private long blockTime;
    private long blockDuration;
    private String classStatus;
    private boolean firstPlay;
    private boolean definitionSwitching;
    private boolean teacherCameraAvailable;

    public long getBlockTime() {
        return blockTime;
    }

    public long getBlockDuration() {
        return blockDuration;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public boolean isFirstPlay() {
        return firstPlay;
    }

    public boolean isDefinitionSwitching() {
        return definitionSwitching;
    }

    public void setDefinitionSwitching(boolean definitionSwitching) {
        this.definitionSwitching = definitionSwitching;
    }

    public boolean isTeacherCameraAvailable() {
        return teacherCameraAvailable;
    }

    public void setTeacherCameraAvailable(boolean teacherCameraAvailable) {
        this.teacherCameraAvailable = teacherCameraAvailable;
    }

    /**
     * Records a block that began at start and ended at end (both in ms).
     */
    public void setBlocK(long start, long end) {
        this.blockTime = start;
        this.blockDuration = end - start;
    }
}
