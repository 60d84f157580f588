/*
 * Models the reply to a gift-sending request: an outer integer code wraps a data block carrying
 * success and retry flags, an error code and message, and a result with numeric counts for the
 * gift sent. Every field has a plain setter, so the whole tree can be filled field by field by a
 * reflection-based JSON parser.
 */
package com.obdera.liveplus.gift.entity;

public class LivePlusGiftSubmitEntity {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * errorCode here is a string while the outer code is an int, so the two levels of error
     * information must be read with different types.
     */
    public static class DataDTO {
        private String errorCode;
        private String errorMsg;
        private ResultDTO result;
        private boolean retry;
        private boolean success;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public ResultDTO getResult() {
            return result;
        }

        public boolean isRetry() {
            return retry;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setResult(ResultDTO result) {
            this.result = result;
        }

        public void setRetry(boolean retry) {
            this.retry = retry;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * All counts are primitive ints, so a value absent from the reply reads as 0 rather than
         * null.
         */
        public static class ResultDTO {
            private int freeCount;
            private int id;
            private int integralNum;
            private int surplus;

            public int getFreeCount() {
                return freeCount;
            }

            public int getId() {
                return id;
            }

            public int getIntegralNum() {
                return integralNum;
            }

            public int getSurplus() {
                return surplus;
            }

            public void setFreeCount(int freeCount) {
                this.freeCount = freeCount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntegralNum(int integralNum) {
                this.integralNum = integralNum;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }
        }
    }
}
