package com.obdera.revenue.coursenew.model.config;

/**
 * 课程学习接口地址
 */
public interface CourseNetConfig {

    //1.获取课程扩展信息列表
    String GET_CWARE_BY_COURSE_ID = "+/ops/api/cware/getCwareByCourseID";
    //2.获取视频播放地址
    String GET_OPS_VIDEO_PATH_FOR_HLS = "+/api/cware/player/getOpsVideoPathForHls";
    //3.1获取课程课件学习时间列表信息
    String GET_CWARE_STUDY_TIME_INFO = "+/api/cware/cware/getCwareStudyTimeInfo";
    //3.2保存课程课件学习时间
    String SAVE_CWARE_KCJY_TIME = "+/api/cware/cware/saveCwareKcjyTime";
    //4.获取章目录信息
    String GET_CWARE_CATALOG_LIST = "+/api/cware/cware/getCwareCatalogList";
    //6.试听章节信息接口
    String GET_CHAPTER_LIST_DATA = "+/api/cware/cware/getChapterListData";
    //7.获取JY列表
    String GET_JY_LIST = "+/api/cware/cware/getJYList";
}
