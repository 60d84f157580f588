/*
 * Generic response wrapper that holds an error code, an error message, and retry and success
 * flags, all as strings, plus a result typed by T. Each field has a plain getter and setter with
 * no checks.
 */
package com.obdera.dlbizplayer.entity;

/** 描 述：基础对象 */
public class BaseBean<T> {
    private String errorCode;
    private String errorMsg;
    /**
     * The payload type is chosen by subclasses; VideoCoverBean, for example, fixes T to its nested
     * VideoCover.
     */
    private T result;
    private String retry;
    private String success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getResult() {
        return result;
    }

    public String getRetry() {
        return retry;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
