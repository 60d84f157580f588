/*
 * Carries a line number and a quality value used for line switching, both 0 unless set; the
 * one-argument constructor sets only the line number.
 */
package com.bokecc.sdk.mobile.live.replay.entity;

public class ReplayLineParams {

    /**
     * 线路编号，默认为0，仅适用于切线操作
     */
    private int lineNum = 0;

    /**
     * 权限值，默认为0，仅适用于切线操作
     */
    private int quality = 0;

    public ReplayLineParams() {
    }

    /**
     * quality stays 0 here; set it through setQuality.
     */
    public ReplayLineParams(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getLineNum() {
        return lineNum;
    }

    public int getQuality() {
        return quality;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    /**
     * 设置权限值
     *
     * @param quality 权限
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return "ReplayLineParams{" +
                "lineNum=" + lineNum +
                ", quality=" + quality +
                '}';
    }

}
