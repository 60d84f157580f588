/*
 * Opens the home screen on a logged-in session and walks its content: the school name, the
 * policy-type tabs and their colours, the first type's articles, the exam notice, the banner and
 * the tiles. For each click it checks which activity starts and with what extras. openHome and
 * byId are package-level helpers that HomeRulesTest also calls. Each section waits on a
 * HomeSession.until condition before reading its views. opened() consumes one started intent at a
 * time, so each click is matched to its own intent.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.ExamPaperActivity;
import com.obdera.revenue.phone.ui.InformationActivity;
import com.obdera.revenue.phone.ui.MainActivity;
import com.obdera.revenue.phone.ui.PersonalActivity;
import com.obdera.revenue.phone.ui.PolicyDetailsActivity;
import com.obdera.revenue.phone.ui.StudyCenterActivity;
import com.obdera.revenue.phone.ui.widget.SlidingTabLayoutAcc;
import com.obdera.revenue.prepare.ui.X5WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home screen after login: school, banner, notice, policy tabs with items, tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenJobTest {

    @Before
    public void setUp() throws Exception {
        HomeSession.loggedIn();
    }

    /**
     * Marks the intent as coming from the splash screen through the fromSplash extra. setup() runs
     * create, start and resume before the activity is returned.
     */
    static MainActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("fromSplash", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Depth-first walk that includes root itself and adds every view with the id to found, in tree
     * order. It returns the same list, so callers can chain get(0).
     */
    static List<View> byId(View root, int id, List<View> found) {
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                byId(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /**
     * Consumes the next started intent and returns its target class name, or null when nothing has
     * been started since the last read.
     */
    private static String opened(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheSchoolsContentAndLeadsToItsScreens() throws Exception {
        MainActivity home = openHome();
        ShadowActivity shadow = shadowOf(home);
        ViewPager pager = home.findViewById(R.id.main_pager);
        HomeSession.until("policy tabs", () -> pager.getAdapter() != null);
        assertEquals("华东财经学院", ((TextView) home.findViewById(R.id.home_school)).getText().toString());

        // policy-type tabs, and the first type's articles in its page
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("会计政策", pager.getAdapter().getPageTitle(0).toString());
        // their titles and indicator stand out from the strip's background, the selected title
        // from the others
        SlidingTabLayoutAcc tabs = home.findViewById(R.id.tab_layout);
        // Climbs from the tab strip to the nearest view, itself included, whose background is a
        // ColorDrawable; the tab texts and indicator must differ from that colour.
        View behind = tabs;
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        int background = ((ColorDrawable) behind.getBackground()).getColor();
        int selected = ((TextView) HomeSession.findText(tabs, "会计政策")).getCurrentTextColor();
        int unselected = ((TextView) HomeSession.findText(tabs, "税收政策")).getCurrentTextColor();
        assertNotEquals(background, selected);
        assertNotEquals(background, unselected);
        assertNotEquals(selected, unselected);
        // A third, unselected tab must share the second tab's colour, so only the selected title
        // differs.
        assertEquals(unselected, ((TextView) HomeSession.findText(tabs, "学校通知")).getCurrentTextColor());
        assertNotEquals(background, tabs.getIndicatorColor());
        List<View> lists = new ArrayList<>();
        HomeSession.until("policy items", () -> {
            lists.clear();
            // The first lv_info_list found in the pager is taken as the first type's page once its
            // adapter has rows.
            byId(pager, R.id.lv_info_list, lists);
            return !lists.isEmpty() && ((RecyclerView) lists.get(0)).getAdapter().getItemCount() > 0;
        });
        RecyclerView items = (RecyclerView) lists.get(0);
        assertEquals(2, items.getAdapter().getItemCount());
        // Laid out at 720 x 1280 px so the RecyclerView creates the row views that the lookups and
        // clicks below need.
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 720, 1280);
        View first = items.getChildAt(0);
        assertEquals("财政部发布企业会计准则解释第17号",
                ((TextView) byId(first, R.id.tv_title, new ArrayList<>()).get(0)).getText().toString());
        first.performClick();
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(PolicyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The first article's row opens its details with policyID 9001.
        assertEquals("9001", detail.getStringExtra("policyID"));

        // the recent exam notice
        HomeSession.until("notice", () -> home.findViewById(R.id.notify_layout).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) home.findViewById(R.id.notify_text)).getText().length() > 0);

        // the banner: the school's adverts after the placeholder; the linked one opens its page
        List<View> banners = new ArrayList<>();
        HomeSession.until("banner", () -> {
            banners.clear();
            byId(home.findViewById(R.id.home_banner), R.id.iv_content_home, banners);
            // More than one view means the adverts have arrived after the single placeholder.
            return banners.size() > 1;
        });
        Intent web = null;
        // Each banner is clicked, and the last one that started an activity is kept; a banner
        // without a link starts nothing.
        for (View banner : banners) {
            banner.performClick();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                web = next;
            }
        }
        assertNotNull("no banner opened its page", web);
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://agreement.example/mobile/agreement/guide.shtm", web.getStringExtra("filepath"));

        // the tiles
        home.findViewById(R.id.home_personal_avatar).performClick();
        assertEquals(PersonalActivity.class.getName(), opened(shadow));
        home.findViewById(R.id.home_info_layout).performClick();
        Intent info = shadow.getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
        // The info tile opens the full list with policyType 0, unlike the notice tab's 3.
        assertEquals("0", info.getStringExtra("policyType"));
        home.findViewById(R.id.home_study_center_layout).performClick();
        assertEquals(StudyCenterActivity.class.getName(), opened(shadow));
        home.findViewById(R.id.home_exam_paper_layout).performClick();
        assertEquals(ExamPaperActivity.class.getName(), opened(shadow));
        // The notice strip leads to the same exam-paper screen as its tile.
        home.findViewById(R.id.notify_layout).performClick();
        assertEquals(ExamPaperActivity.class.getName(), opened(shadow));
    }
}
