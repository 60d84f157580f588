/*
 * Represents a handout chapter that owns a list of HandoutSectionBean, with ordering, equality and
 * hashing built on the fields inherited from BaseHandoutBean.
 */
package com.obdera.revenue.hlsplayer.entity;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.util.List;

public class HandoutChapterBean extends BaseHandoutBean implements Comparable {
    private List<HandoutSectionBean> chapters; // 描述这个章中对应的所有节 及其 讲义的下载状态

    /**
     * Orders by SmallOrder ascending, so 2 against 5 gives a negative result; any non-chapter
     * argument, null included, returns 1 instead of throwing.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof HandoutChapterBean)) {
            return 1;
        } else {
            HandoutChapterBean bean = (HandoutChapterBean) o;
            return (Integer.valueOf(SmallOrder).compareTo(bean.SmallOrder));
        }
    }

    /**
     * Identity is SmallListID plus cwareID plus smallType, so two chapters with equal SmallOrder
     * can compare as 0 yet be unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HandoutChapterBean)) {
            return false;
        }
        HandoutChapterBean downloadBean = (HandoutChapterBean) o;
        return StringUtil.stringNotNil(SmallListID).equals(StringUtil.stringNotNil(downloadBean.SmallListID)) && StringUtil.stringNotNil(cwareID).equals(StringUtil.stringNotNil(downloadBean.cwareID)) && this.smallType == (downloadBean.smallType);

    }

    public List<HandoutSectionBean> getChapters() {
        return chapters;
    }

    /**
     * Joins cwareID and SmallListID with an underscore, so a and b give a_b; equal beans share
     * both parts, so their hashes match.
     */
    @Override
    public int hashCode() {
        return (StringUtil.stringNotNil(cwareID) + "_" + StringUtil.stringNotNil(SmallListID)).hashCode();
    }

    public void setChapters(List<HandoutSectionBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * chapters prints through the list's toString, which calls each section's toString.
     */
    @Override
    public String toString() {
        return "HandoutDownloadBean{" +
                "SmallListID='" + SmallListID + '\'' +
                ", SmallListName='" + SmallListName + '\'' +
                ", SmallOrder=" + SmallOrder +
                ", jiangIiFile='" + jiangIiFile + '\'' +
                ", jiangIiFilebyte=" + jiangIiFilebyte +
                ", openType='" + openType + '\'' +
                ", isDownload='" + isDownload + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", chapters=" + chapters +
                '}';
    }
}
