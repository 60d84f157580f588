/*
 * String keys naming course-module events, so a sender and a listener that compare against the
 * same constant agree on the event. Each value is its field name in lower case, so no two keys
 * collide; a new key needs a value unique among these.
 */
package com.obdera.revenue.coursenew.constant;

public class CourseEventConfig {
    public final static String SET_VIDEO_OR_MP4 = "set_video_or_mp4";
    public final static String UPDATA_HIS = "updata_his";
    public final static String REST_HIS = "rest_his";
    public final static String REST_CWARE = "rest_cware";
    public final static String CLOSE_HIS = "close_his";
    public static final String AGREEMENT_SELECT_ADDRESS = "agreement_select_address";// 监听选择地址的event
    public static final String COURSE_CWARE_VIDE_ITEM_CLICK = "course_cware_vide_item_click";
    public static final String COURSE_CWARE_VIDE_REFRESH_LAST = "course_cware_vide_refresh_last";
    public static final String CHANGE_STUDY_FRAGMENT = "change_study_fragment";
    public static final String HIDE_SUBJECT_BAR = "hide_subject_bar";// 隐藏科目栏的event
    public static final String REFRESH_SUBJECT = "refresh_subject";// 监听选择科目的event
}
