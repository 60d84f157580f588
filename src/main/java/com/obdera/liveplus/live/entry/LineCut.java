/*
 * Holds one playback line option for line switching: a display name, its source string and a
 * selected flag, exposed through plain getters and setters with no checks.
 */
package com.obdera.liveplus.live.entry;

/**
 * <p>Description:多线路切换实体类</p>
 */
public class LineCut {
    private String lineName;
    private String lineSource;
    private boolean selectState;

    public String getLineName() {
        return lineName;
    }

    public String getLineSource() {
        return lineSource;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineSource(String lineSource) {
        this.lineSource = lineSource;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }
}
