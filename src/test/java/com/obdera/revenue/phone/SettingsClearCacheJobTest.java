/*
 * Checks that the settings screen's clear-cache row resets ApiCache's marks. A key marked as just
 * cached reports no update needed; after the click it reports one needed, and an icon toast
 * confirms the clear. Only the app setup is needed, with no login.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obdera.framework.utils.ApiCache;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.SettingMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Settings (设置) clears the request cache marks with its "清除缓存" row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsClearCacheJobTest {

    @Before
    public void setUp() {
        HomeSession.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clearCacheRowForgetsTheCachedRequests() {
        // ApiCache is initialised before a mark is set, and the key reports no update needed right
        // after being marked.
        ApiCache.init(RuntimeEnvironment.getApplication());
        ApiCache.setNowCacheFlag("login.html100234");
        assertFalse(ApiCache.isUpdateCache(1, "login.html100234"));

        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // Runs work posted during setup before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", ((TextView) activity.findViewById(R.id.title_bar_title_text)).getText().toString());

        View label = HomeSession.findText(activity.getWindow().getDecorView(), "清除缓存");
        ((View) label.getParent().getParent()).performClick();

        // The same key now reports that an update is needed, so its mark is gone.
        assertTrue(ApiCache.isUpdateCache(1, "login.html100234"));
        // The icon toast tells the user the cache is clear.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("清除缓存成功", ((TextView) toast.findViewById(R.id.icon_toast_title)).getText().toString());
    }
}
