/*
 * Holds the reply of a save call: result, retry, error code and error message as strings, plus a
 * success flag. success defaults to false, so a reply that never sets it reads as false. Its
 * getter is named getSuccess, not isSuccess.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * saveCwareKcjyTime方法返回的bean;
 */

public class SaveCwareKcjyTimeBean {

    private String result;
    private String retry;
    private String errorCode;
    private String errorMsg;
    private boolean success;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
