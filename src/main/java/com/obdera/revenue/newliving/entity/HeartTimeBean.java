/*
 * Response wrapper with success and retry flags and a single ResultBean. The ResultBean carries a
 * code, message, id and an int freq. Both classes are Serializable, so the whole object can go
 * through Java serialization.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

public class HeartTimeBean implements Serializable {

    /**
     * Null until set; the flags and the result are independent fields and are not checked against
     * each other.
     */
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
     * Static nested and Serializable, which Java serialization needs for the outer result field.
     */
    public static class ResultBean implements Serializable{

        /**
         * The code is a String here, so comparisons against it are text comparisons.
         */
        private String code;
        private String msg;
        private String id;
        /**
         * An int that stays 0 when never set; this class gives it no unit.
         */
        private int freq;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getId() {
            return id;
        }

        public int getFreq() {
            return freq;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }
    }
}
