package com.pritaren.liveplus.constants;

public enum SDKCreatorType {
    TENCENT,//腾讯云
    ALIBABA//阿里云
}
