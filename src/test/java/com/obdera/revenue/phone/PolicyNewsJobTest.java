/*
 * Opens InformationActivity with policyType "0" for a logged-in user. It checks that the
 * policy-type tabs and the article list come from the server and both fit on screen, and that
 * clicking the second row starts PolicyDetailsActivity with a policy id. Loading is asynchronous,
 * so the test idles the main looper through HomeSession.settle before each look.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.InformationActivity;
import com.obdera.revenue.phone.ui.PolicyDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The policy news screen lists the school's policy types and articles and opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyNewsJobTest {

    @Before
    public void setUp() throws Exception {
        HomeSession.loggedIn();
    }

    @Test
    public void listsTheServersPoliciesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
        intent.putExtra("policyType", "0");
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // Gives the policy-type request time to return before the pager adapter is checked.
        HomeSession.settle(1500);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertNotNull("no policy type tabs", pager.getAdapter());
        assertTrue(pager.getAdapter().getCount() > 0);

        ListView list = null;
        // Polls up to 20 times at 200 ms, about four more seconds. It needs more than one row,
        // because row 1 is used below.
        for (int i = 0; i < 20 && list == null; i++) {
            HomeSession.settle(200);
            View found = activity.findViewById(R.id.lv_info_list);
            if (found instanceof ListView && ((ListView) found).getAdapter() != null
                    && ((ListView) found).getAdapter().getCount() > 1) {
                list = (ListView) found;
            }
        }
        assertNotNull("no policy articles listed", list);
        HomeSession.onScreen(pager, list);
        // Asks the adapter for a fresh row at position 1, with no view to reuse, to read its
        // title.
        View row = list.getAdapter().getView(1, null, list);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title.length() > 0);

        // performItemClick fires the list's item-click listener for position 1 with that row's id.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getStringExtra("policyID"));
    }
}
