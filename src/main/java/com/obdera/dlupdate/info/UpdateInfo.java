/*
 * Plain holder of one update's version name, package URL, MD5 and description, exposed through
 * getters only, with no setters.
 */
package com.obdera.dlupdate.info;

public class UpdateInfo {
    private String version;//版本名
    private String url;//安装包文件
    private String md5;
    private String name;//版本描述

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }
}
