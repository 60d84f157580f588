/*
 * Shared constants for the open-class module: lower-case file extensions as strings, result codes
 * for inserting a note, and int handout type codes. The live-or-replay case has its own code, 3,
 * rather than being computed from the live and replay codes here, and the material and smart
 * codes, 10 and 11, sit apart from the 0 to 3 range.
 */
package com.obdera.revenue.coursenew.constant;

public interface OpenClassConstants {
    /** 文件类型 */
    String FILE_TYPE_PDF = "pdf";
    String FILE_TYPE_DOC = "doc";
    String FILE_TYPE_PPT = "ppt";
    String FILE_TYPE_XLS = "xls";
    String FILE_TYPE_XML = "xml";
    String FILE_TYPE_MP3 = "mp3";
    String FILE_TYPE_TXT = "txt";
    String FILE_TYPE_PNG = "png";
    String FILE_TYPE_BPM = "bmp";
    String FILE_TYPE_ICO = "ico";
    String FILE_TYPE_GIF = "gif";
    String FILE_TYPE_JPG = "jpg";
    String FILE_TYPE_JPEG = "jpeg";
    String FILE_TYPE_HTM = "htm";

    /** 笔记插入结果 */
    int INSERT_SUCCESS = 1;// 插入成功
    int INSERT_EXIST = 2;// 存在插入记录

    int HANDOUT_TYPE_NONE = 0;      // 无讲义类型

    int HANDOUT_TYPE_LIVE = 1;      // 课中讲义
    int HANDOUT_TYPE_REPLAY = 2;    // 课后讲义
    int HANDOUT_TYPE_LIVE_AND_REPLAY = 3;    // 课中 OR 课后讲义
    int HANDOUT_TYPE_MATERIAL = 10; // 学材讲义, 资料专用
    int HANDOUT_TYPE_SMART = 11;    // 智慧讲义
}
