/*
 * Carries a response made of success and retry flags plus a nested result holding one int, isShow;
 * values go in through setters and come out unchanged.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;

public class GetCwareVideoPathApp implements Serializable {

    private ResultBean result;
    private boolean retry;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it is built without an outer instance; isShow stays 0 until set.
     */
    public static class ResultBean {

        private int isShow;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
