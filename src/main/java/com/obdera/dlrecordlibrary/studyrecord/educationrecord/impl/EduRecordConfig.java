/*
 * Holds string constants for the Edu record requests: request parameter names, an upload path, a
 * study-time path, a base address and the XML result key "code".
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord.impl;

/**
 * 功能:继教需要的Key值，URL等等
 */

public interface EduRecordConfig {
    //请求参数的Key
    interface ParamKeys {
        String UID = "uid";
        String VIDEO_ID = "videoID";
        String COURSEWARE_ID = "coursewareID";
        String SID = "sid";
        String P_KEY = "Pkey";
        String P_TIME = "Ptime";
    }

    //上传学习记录接口
    String UPLOAD_URL = "MobileApi/JxjyUploadNew/UploadUserTime";

    //请求接口前的部分，域名
    String EDU_BASE_URL = "http://study.example";

    //获取课件学习时长的接口路径
    String COURSE_VIDEO_TIME = "/MobileApi/JxjyStudyTime/GetStudySectionLength";

    //XML解析的内容，比如Code
    interface AnalysisXmlKeys {
        /**
         * This is the same key that EduXmlUtils.getEduStudyRecordResult uses when it stores its
         * "0" or "1" result.
         */
        String CODE = "code";
    }
}
