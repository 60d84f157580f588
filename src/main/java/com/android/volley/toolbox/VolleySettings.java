package com.android.volley.toolbox;

/**
 * The app's own addition to Volley: its settings singleton, getInstance() the instance and
 * setUseHttps(boolean) whether requests go over https.
 */
public class VolleySettings {

    private static final VolleySettings INSTANCE = new VolleySettings();

    private volatile boolean useHttps;

    public static VolleySettings getInstance() {
        return INSTANCE;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
