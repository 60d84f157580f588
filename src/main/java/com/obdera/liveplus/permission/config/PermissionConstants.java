/*
 * Integer mode codes: 0 for the default mode, 1 for guide mode.
 */
package com.obdera.liveplus.permission.config;

public class PermissionConstants {

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_GUIDE = 1;
}
