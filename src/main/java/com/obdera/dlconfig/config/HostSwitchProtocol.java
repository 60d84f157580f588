/*
 * Lazily created singleton holding one protocol flag, https by default. HostNetConfig reads this
 * flag to choose between https and http URLs.
 */
package com.obdera.dlconfig.config;

public class HostSwitchProtocol {
    private static HostSwitchProtocol singleton;

    private boolean isHttps = true;

    private HostSwitchProtocol() {
    }

    public static HostSwitchProtocol getInstance() {
        if (singleton == null) {
            singleton = new HostSwitchProtocol();
        }
        return singleton;
    }

    public boolean isHttps() {
        return this.isHttps;
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }
}
