/*
 * Represents a handout section inside a chapter, identified by cwareID, chapterID, SmallListID and
 * smallType and ordered by SmallOrder.
 */
package com.obdera.revenue.hlsplayer.entity;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.File;

public class HandoutSectionBean extends BaseHandoutBean implements Comparable {
    /**
     * Part of this class's identity, unlike in HandoutChapterBean, so the same SmallListID under
     * two chapters gives two distinct sections.
     */
    private String chapterID;

    /**
     * Same rule as the chapter bean: ascending SmallOrder, and 1 for null or any other type.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof HandoutSectionBean)) {
            return 1;
        } else {
            HandoutSectionBean bean = (HandoutSectionBean) o;
            return (Integer.valueOf(SmallOrder).compareTo(bean.SmallOrder));
        }
    }

    /**
     * There is no this == o shortcut, so every call runs all four comparisons; a null argument
     * fails instanceof and returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HandoutSectionBean)) {
            return false;
        }
        HandoutSectionBean downloadBean = (HandoutSectionBean) o;
        return StringUtil.stringNotNil(cwareID).equals(StringUtil.stringNotNil(downloadBean.cwareID)) && StringUtil.stringNotNil(chapterID).equals(StringUtil.stringNotNil(downloadBean.chapterID)) && StringUtil.stringNotNil(SmallListID).equals(StringUtil.stringNotNil(downloadBean.SmallListID)) && this.smallType == (downloadBean.smallType);

    }

    public String getChapterID() {
        return chapterID;
    }

    /**
     * Joins with File.separator, so IDs a, c and s hash the string a/c/s where the separator is a
     * slash; the string differs by platform but stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return (StringUtil.stringNotNil(cwareID) + File.separator + StringUtil.stringNotNil(chapterID) + File.separator + StringUtil.stringNotNil(SmallListID)).hashCode();
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    @Override
    public String toString() {
        return "HandoutSectionBean{" +
                "SmallListID='" + SmallListID + '\'' +
                ", SmallListName='" + SmallListName + '\'' +
                ", SmallOrder=" + SmallOrder +
                ", jiangIiFile='" + jiangIiFile + '\'' +
                ", jiangIiFilebyte=" + jiangIiFilebyte +
                ", openType='" + openType + '\'' +
                ", isDownload='" + isDownload + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", chapterID='" + chapterID + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                '}';
    }
}
