/*
 * Holds a response envelope: a result payload of generic type T with an error code, error message,
 * retry value and success flag, exposed through plain getters and setters that do no checks.
 */
package com.obdera.dlnet.bean;

/**
 * 接口返回的通用数据结构
 */
public class DLBaseBean<T> {
    /**
     * Its type is chosen by the caller; it is null until set.
     */
    private T                      result;
    private String                 errorCode;
    private String                 errorMsg;
    private String                 retry;
    /**
     * A new bean reports false until setSuccess is called.
     */
    private boolean                success;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public T getResult() {
        return result;
    }

    public String getRetry() {
        return this.retry;
    }

    public boolean getSuccess() {
        return this.success;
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

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
