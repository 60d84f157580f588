/*
 * Upload parameters: whether the call succeeded, and the file server address with upload
 * credentials.
 */
package com.obdera.dluploadfile;

/**
 * 获取上传参数接口（+/activity/getUploadParamGateway）返回的对象：code 为 1 时 paramBean 可用
 */
public class UploadParamBean {

    private int code;
    /**
     * Read it only when code is 1.
     */
    private ParamBean paramBean;

    public int getCode() {
        return code;
    }

    public ParamBean getParamBean() {
        return paramBean;
    }

    /**
     * 文件服务器地址与上传凭证（time、origin、securecode）
     */
    public static class ParamBean {
        private String time;
        private String origin;
        private String securecode;
        /**
         * The address that uploads are posted to.
         */
        private String fileServerUrl;

        public String getTime() {
            return time;
        }

        public String getOrigin() {
            return origin;
        }

        public String getSecurecode() {
            return securecode;
        }

        public String getFileServerUrl() {
            return fileServerUrl;
        }
    }
}
