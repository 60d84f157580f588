// Stand-in for the CC (bokecc) SDK's DRM key holder: the token of the protected stream being played.
package com.bokecc.sdk.mobile.drm;

public class DESUtil {
    public static String token;
}
