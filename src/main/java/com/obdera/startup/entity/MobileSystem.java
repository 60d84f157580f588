package com.obdera.startup.entity;

/**
 * The phone systems named in the run-time info upload (platformSource "1" is Android, as in the
 * app's common request parameters).
 */
public class MobileSystem {

    public static final String ANDROID_MOBILE = "1";
}
