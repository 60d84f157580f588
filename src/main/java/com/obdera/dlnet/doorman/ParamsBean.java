/*
 * Holds the request parameters that both API classes fill through the setters and serialize with
 * GsonUtil as the JSON body of their POST.
 */
package com.obdera.dlnet.doorman;

/**
 * DES: 请求的 params参数bean类
 */
public class ParamsBean {
    private String appVersion;
    private String appType;

    /**
     * Holds a Time object carrying the request timestamp, set in milliseconds as a decimal string.
     */
    private Time params;
    private String domain;
    /**
     * Both API classes post to the same endpoint; this field is the one they set differently.
     */
    private String resourcePath;
    /**
     * Both callers set this to "1".
     */
    private String platform;

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDomain() {
        return domain;
    }

    public Time getParams() {
        return params;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setParams(Time params) {
        this.params = params;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
