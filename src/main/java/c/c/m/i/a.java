package c.c.m.i;

import app.analysis.provider.PhoneMessageProvider;

import com.obdera.framework.BaseVolleyApplication;

/**
 * Device-info reporter of the splash screens: hands a "network#time" record to the analysis
 * service's phone-info upload (PhoneMessageProvider sends it on creation).
 */
public class a {

    private static a instance;

    public static synchronized a f() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(String deviceInfo) {
        new PhoneMessageProvider(deviceInfo, BaseVolleyApplication.appContext);
    }
}
