// Stand-in for Tencent's whiteboard logger (com.tencent.tiw.logger, not served): what a log session records.
package com.tencent.tiw.logger;

public class TIWLoggerConfig {
    public String nativeSdkVersion;
    public String webSdkVersion;
    public String business;
    public int enterId;
    public int sdkAppId;
    public int roomId;
    public String userId;
    public String fileDir;
}
