/*
 * Holds the outcome of one upload as UploadFileUtil.upload builds it.
 */
package com.obdera.dluploadfile;

/**
 * 单个文件的上传结果：出错时 error 与 errorMsg；完成时 finished 与文件地址 fileUrl。tag 标识所属文件
 */
public class UploadResult {

    /**
     * UploadFileUtil sets this to the local file name before any suffix is added.
     */
    private String tag;
    /**
     * In results from UploadFileUtil.upload, exactly one of error and finished is true.
     */
    private boolean error;
    private String errorMsg;
    private boolean finished;
    /**
     * Set only when finished is true.
     */
    private String fileUrl;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
