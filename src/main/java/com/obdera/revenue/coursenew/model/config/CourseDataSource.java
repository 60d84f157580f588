package com.obdera.revenue.coursenew.model.config;

/**
 * 课程学习数据
 */
public interface CourseDataSource {

    //1.获取课程扩展信息列表
    int GET_CWARE_BY_COURSE_ID = 1;
    //2.获取视频播放地址
    int GET_OPS_VIDEO_PATH_FOR_HLS = 2;
    //3.获取课程课件学习时间列表信息
    int GET_CWARE_STUDY_TIME_INFO = 3;
    //4.获取章目录信息
    int GET_CWARE_CATALOG_LIST = 4;
    //5.保存课程课件学习时间
    int SAVE_CWARE_KCJY_TIME = 5;
    //6.试听章节信息接口
    int GET_CHAPTER_LIST_DATA = 6;
    //7.获取JY列表
    int GET_JY_LIST = 7;
}
