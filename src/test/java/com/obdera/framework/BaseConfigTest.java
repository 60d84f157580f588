/*
 * Loads configuration through BaseConfig from the host's properties asset and reads two keys. It
 * then re-initialises with an asset that is not there and checks that the loaded Properties object
 * stays in place. Finally it loads the same asset through the second BaseConfig class and checks
 * that both agree on a key.
 */
package com.obdera.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.obdera.framework.utils.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

/**
 * Both BaseConfig classes load the properties asset the app names (baseUrl + ".properties").
 */
@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {

    @Test
    public void readsTheHostAssetAndKeepsItWhenAnotherFileIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig.getInstance().init(app, "@chinaacc.com.properties");
        Properties config = BaseConfig.getInstance().getConfig();
        assertEquals("chinaacc", config.getProperty("APP_HOST_NAME"));
        assertEquals("swwx1", config.getProperty("appname"));

        // A file that isn't there leaves the loaded config in place.
        BaseConfig.getInstance().init(app, "@no-such-site.properties");
        // assertSame requires the very same Properties object, not just equal contents, so a
        // failed load must not replace it.
        assertSame(config, BaseConfig.getInstance().getConfig());

        com.obdera.dlconfig.util.utils.BaseConfig.getInstance().init(app, "@chinaacc.com.properties");
        // Only the values are compared, so the test does not depend on what the key holds.
        assertEquals(config.getProperty("SSO_PRIVATE_KEY"),
                com.obdera.dlconfig.util.utils.BaseConfig.getInstance().getConfig().getProperty("SSO_PRIVATE_KEY"));
    }
}
