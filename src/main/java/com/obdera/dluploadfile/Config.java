/*
 * Network constants for the upload module: request base path, the app version name read once from
 * the application context, and the success code.
 */
package com.obdera.dluploadfile;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.PhoneUtil;

public class Config {
    interface NetConfig {
        // 地址
        String HOST = "http://api.example";
        // 版本
        String VER_NAME = PhoneUtil.getVerName(ConfigManager.getApplicationContext());
        /**
         * 获取上传参数
         */
        String GET_UPLOAD_PARAM = "+/activity/getUploadParamGateway";

        /**
         * Response code that DLUpload treats as a successful upload-parameter reply.
         */
        int CODE_SUCCESS = 1;
    }
}
