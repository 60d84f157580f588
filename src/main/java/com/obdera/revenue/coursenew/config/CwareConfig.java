package com.obdera.revenue.coursenew.config;

public class CwareConfig {
    /**
     * A string, not an int, so callers must compare it with equals.
     */
    public static final String CWARE_OPEN = "1";//课程是否开通 1已开通  0未开通
}
