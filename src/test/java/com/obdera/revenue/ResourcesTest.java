/*
 * Compares two literal ids with their generated R constants, then inflates the layout and reads
 * the string through the literals alone. The test therefore fails as soon as a resource change
 * renumbers either id.
 */
package com.obdera.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids the code hard-codes keep their values through the generated R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsResolveThroughGeneratedR() {
        assertEquals(2131559024, R.layout.update_layout);
        assertEquals(2131820544, R.string.N_A);
        Context context = RuntimeEnvironment.getApplication();
        // The layout is inflated with no parent; it only has to succeed.
        View view = LayoutInflater.from(context).inflate(2131559024, null);
        assertNotNull(view);
        assertEquals("N/A", context.getString(2131820544));
    }
}
