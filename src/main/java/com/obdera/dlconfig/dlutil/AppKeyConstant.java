/*
 * Returns a private key string chosen by the host name that HostNetConfig reports; readPrivateKey
 * is the public entry point and simply delegates to the lookup.
 */
package com.obdera.dlconfig.dlutil;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;

public class AppKeyConstant {

    public static String readPrivateKey() {
        return getDefaultPrivateKey();
    }

    /**
     * 按站点名取本地默认的私钥
     *
     * @return
     */
    private static String getDefaultPrivateKey() {

        // This default is kept for any unlisted host name and for the cases that break without
        // assigning.
        String publickKey = "PRIVATE_KEY_PLACEHOLDER_DEFAULT";

        // Matching is exact and case-sensitive; a case that only breaks leaves the default value
        // in place.
        switch (HostNetConfig.getHostName()) {
            case "cnedu":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_1";
                break;
            case "g12e":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_2";
                break;
            case "chinaacc":
                break;
            case "for68":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_3";
                break;
            case "jianshe99":
                break;
            case "chinalawedu":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_4";
                break;
            case "med66":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_5";
                break;
            case "chinatat":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_6";
                break;
            case "zikao365":
                publickKey = "PRIVATE_KEY_PLACEHOLDER_7";
                break;
            default:
                break;
        }
        return publickKey;

    }
}
