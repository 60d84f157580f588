/*
 * Holds one tip point that RecordCware collects in its list, with a primary key, a start and end
 * time and three further string fields. Every field is a string that defaults to null and is set
 * and read without checks.
 */
package com.obdera.revenue.hlsplayer.entity;

/** 记录 Player 打点提示点数据 */
public class RecordTips {
    private String idPri; // 主键
    private String p1;
    private String p2;
    private String sp;
    /**
     * timeStart and timeEnd are strings, and no format or order between them is checked here.
     */
    private String timeStart;
    private String timeEnd;

    public String getIdPri() {
        return idPri;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getSp() {
        return sp;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setIdPri(String idPri) {
        this.idPri = idPri;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Lists idPri last, after the time fields, and prints null fields as the text null.
     */
    @Override
    public String toString() {
        return "RecordTips{"
                + "p1='"
                + p1
                + '\''
                + ", p2='"
                + p2
                + '\''
                + ", sp='"
                + sp
                + '\''
                + ", timeStart='"
                + timeStart
                + '\''
                + ", timeEnd='"
                + timeEnd
                + '\''
                + ", idPri='"
                + idPri
                + '\''
                + '}';
    }
}
