/*
 * Models a response that carries upload parameters: a BaseBean whose result holds a code string
 * and a nested PicParam with a file server address, an origin tag, a secure code and a time. All
 * values are stored as received, with no parsing or checks.
 */
package com.obdera.revenue.newfaq.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.io.Serializable;

public class GetUploadBean extends BaseBean<GetUploadBean.ResultBean> {
    /**
     * code is a String, so compare it with equals rather than as a number; picParam is null until
     * set.
     */
    public static class ResultBean implements Serializable {
        /**
         * code : 2
         * picParam : {"origin":"WEB","fileServerUrl":"http://upload.example:8080/upload/facefeedback","securecode":"<SECURE_CODE>","time":"2018-01-02 16:10"}
         */

        private String code;
        private PicParam picParam;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public PicParam getPicParam() {
            return picParam;
        }

        public void setPicParam(PicParam picParam) {
            this.picParam = picParam;
        }

        /**
         * PicParam is Serializable like its outer class, so the whole result can be serialized
         * together; every field is a String.
         */
        public static class PicParam implements Serializable {
            /**
             * origin : WEB
             * fileServerUrl : http://upload.example:8080/upload/facefeedback
             * securecode : <SECURE_CODE>
             * time : 2018-01-02 16:10
             */

            private String origin;
            private String fileServerUrl;
            private String securecode;
            /**
             * time is kept as text; nothing here parses it into a date.
             */
            private String time;

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getFileServerUrl() {
                return fileServerUrl;
            }

            public void setFileServerUrl(String fileServerUrl) {
                this.fileServerUrl = fileServerUrl;
            }

            public String getSecurecode() {
                return securecode;
            }

            public void setSecurecode(String securecode) {
                this.securecode = securecode;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
