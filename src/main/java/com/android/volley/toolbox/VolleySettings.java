package com.android.volley.toolbox;

/**
 * The app's own addition to Volley: its settings singleton, a() the instance and a(boolean)
 * whether requests go over https.
 */
public class o {

    private static final o INSTANCE = new o();

    private volatile boolean useHttps;

    public static o a() {
        return INSTANCE;
    }

    public void a(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
