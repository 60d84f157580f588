/*
 * Response bean whose payload, through BaseBean's type parameter, is ContentInformInfo. The
 * payload holds three strings. The two constants are string codes declared for callers; nothing in
 * this class reads them.
 */
package com.obdera.revenue.newliving.entity;

import com.obdera.revenue.app.entity.BaseBean;

public class ContentInformBean extends BaseBean<ContentInformBean.ContentInformInfo> {

    public static final String ISSHOWED = "1";

    public static final String ISWATCHVIDEO = "2";

    /**
     * Every field is a String, including isPopout, so callers compare its values as text.
     */
    public static class ContentInformInfo {

        private String isPopout;
        private String notification;
        private String topicContent;

        public String getIsPopout() {
            return isPopout;
        }

        public String getNotification() {
            return notification;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setIsPopout(String isPopout) {
            this.isPopout = isPopout;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }
    }

}
