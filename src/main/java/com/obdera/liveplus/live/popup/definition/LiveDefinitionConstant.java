package com.obdera.liveplus.live.popup.definition;

/**
 * 描述：视频的清晰度定义
 */
public interface LiveDefinitionConstant {

    //高清
    int HD_INDEX = 0;

    //流畅
    int LD_INDEX = 2;

    //标清
    int SD_INDEX = 1;
}
