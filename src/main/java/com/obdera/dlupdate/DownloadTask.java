/*
 * Carries one new version's server data plus dialog and download settings. UpdateChecker.parse
 * fills it and passes it as a Serializable in a Bundle to UpdateDialogFragment. FileUtils uses
 * downloadpath, vername, targetPath and newMd5 to locate an already downloaded package and verify
 * it.
 */
package com.obdera.dlupdate;

import app.download.DownloadFile;

/**
 * 软件升级信息包装类：服务端返回的新版本信息，加上升级弹框与安装包下载所需的设置。
 * 作为 DownloadFile 交给下载引擎，经 Bundle 传给升级弹框。
 */
public class DownloadTask extends DownloadFile {

    /**
     * Fixed so an instance written into the Bundle reads back as the same class version.
     */
    private static final long serialVersionUID = 1L;

    //新版本名
    private String vername;
    //更新内容
    private String info;
    //安装包下载地址
    private String downloadpath;
    //安装包MD5
    private String newMd5;
    //安装包大小
    private String targetSize;
    //弹框标题，为空时使用默认标题
    private String updateDefDialogTitle;
    //是否强制更新
    private boolean constraint;
    //是否显示“忽略此版本”
    private boolean showIgnoreVersion;
    //开始下载后是否关闭弹框
    private boolean hideDialog;
    //安装包存放目录
    private String targetPath;
    //下载失败信息
    private String msg;

    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * FileUtils.buildFileName uses this URL's last path segment as the file name when it ends in
     * .apk.
     */
    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    /**
     * If empty, FileUtils.isApkReady always returns false and the package is never treated as
     * already downloaded.
     */
    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    /**
     * Size kept as the raw string the server sent, with no parsing.
     */
    public String getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    /**
     * When true, UpdateChecker shows the dialog even if the user ignored this version.
     */
    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public boolean isShowIgnoreVersion() {
        return showIgnoreVersion;
    }

    public void setShowIgnoreVersion(boolean showIgnoreVersion) {
        this.showIgnoreVersion = showIgnoreVersion;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    /**
     * Base directory only; FileUtils.getApkFile appends a vername folder and the file name.
     */
    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
