package com.obdera.framework.config;

/**
 * The site this app belongs to on the shared back end (site 1, as the FAQ requests send it).
 */
public class SiteConfig {

    private static final int SITE_ID = 1;

    public static int getSiteId() {
        return SITE_ID;
    }
}
