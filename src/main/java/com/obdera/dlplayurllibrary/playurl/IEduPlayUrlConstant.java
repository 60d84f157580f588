/*
 * Constants for education-course requests: a key value, the member domain and the HLS url path.
 */
package com.obdera.dlplayurllibrary.playurl;

public interface IEduPlayUrlConstant {

    interface ParamKeys {

        String KEY_EIISKDUI = "YOUR_PKEY";

    }

    interface NetConfigs {
        String EDU_MEMBER_DOMAIN = "http://jxjyxuexi.school.example";

        String GET_EDU_PATH_FOR_HLS = "/mobileapi/course/GetHlsUrl";
    }
}
