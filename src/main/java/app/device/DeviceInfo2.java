/*
 * Reads the device's app key, Android ID, phone model, system version and version name into
 * interface fields, which are static final constants set once when first accessed.
 */
package app.device;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.PhoneUtil;

public interface DeviceInfo2 {

    String appKey = PhoneUtil.getAppKey();

    String androidId = PhoneUtil.getAndroidID(ConfigManager.getApplicationContext());

    String phoneModel = PhoneUtil.getPhoneModel();

    String systemVersion = PhoneUtil.getSystemVersion();

    String versionName = PhoneUtil.getVerName(ConfigManager.getApplicationContext());
}
