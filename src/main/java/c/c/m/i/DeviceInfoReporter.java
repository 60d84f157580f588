package c.c.m.i;

import app.analysis.provider.PhoneMessageProvider;

import com.obdera.framework.BaseVolleyApplication;

/**
 * Device-info reporter of the splash screens: hands a "network#time" record to the analysis
 * service's phone-info upload (PhoneMessageProvider sends it on creation).
 */
public class DeviceInfoReporter {

    private static DeviceInfoReporter instance;

    public static synchronized DeviceInfoReporter getInstance() {
        if (instance == null) {
            instance = new DeviceInfoReporter();
        }
        return instance;
    }

    public void report(String deviceInfo) {
        new PhoneMessageProvider(deviceInfo, BaseVolleyApplication.appContext);
    }
}
