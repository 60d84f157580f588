/*
 * Exposes the SDK version string as an interface constant, which is implicitly public static
 * final.
 */
package com.pritaren.liveplus.constants;

public interface SDK_VERSION {

    /**
     * SDK版本号
     */
    String VER = "2.0.0";

}
