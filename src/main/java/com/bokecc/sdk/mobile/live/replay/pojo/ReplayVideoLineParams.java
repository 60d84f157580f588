/*
 * Plain holder for one quality's settings: its id (0 unless set), a description string and a list
 * of integers, with getters, setters and a toString.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

public class ReplayVideoLineParams {
    /**
     * 清晰度ID
     */
    private int quality = 0;
    /**
     * 码率信息
     */
    private String desp;
    /**
     * 各码率下对应的线路数量
     */
    private List<Integer> lines;

    public String getDesp() {
        return desp;
    }

    public List<Integer> getLines() {
        return lines;
    }

    public int getQuality() {
        return quality;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setLines(List<Integer> lines) {
        this.lines = lines;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        // Prints lines, quality and desp in that order, and null fields appear as the text null.
        return "ReplayVideoLineParams{" +
                "lines=" + lines +
                ", quality=" + quality +
                ", desp=" + desp +
                '}';
    }
}
