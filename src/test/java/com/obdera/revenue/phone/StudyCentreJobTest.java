/*
 * Follows a logged-in user from the home screen's study-centre tile into the course list, then
 * into one course. Each screen is opened from the Intent the screen before it started, by building
 * that activity with Robolectric, so extras such as the course ID arrive as they would on a
 * device. The list is checked row by row once its adapter reports four items. The course screen is
 * then checked for its tab titles, its title text, and that tapping a tab moves the pager.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.MainActivity;
import com.obdera.revenue.phone.ui.StudyCenterActivity;
import com.obdera.revenue.student.activity.StudentCourseActivity;
import com.obdera.revenue.student.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The study centre lists the student's courses by type; a course opens its four tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyCentreJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts under a logged-in session, and the home screen and the course list
        // below are opened in it.
        HomeSession.loggedIn();
    }

    /**
     * Takes the first view that byId collects under the row and reads its text; an empty match
     * list throws on get(0).
     */
    private static String text(View row, int id) {
        return ((TextView) HomeScreenJobTest.byId(row, id, new ArrayList<>()).get(0)).getText().toString();
    }

    @Test
    public void aSelectedCourseOpensWithItsTabs() throws Exception {
        // from the home screen's tile
        MainActivity home = HomeScreenJobTest.openHome();
        home.findViewById(R.id.home_study_center_layout).performClick();
        Intent toCentre = shadowOf(home).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its list can begin
        // loading.
        StudyCenterActivity centre = Robolectric.buildActivity(StudyCenterActivity.class, toCentre).setup().get();

        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // first group expanded: its title row, then its two courses; the second group closed
        HomeSession.until("courses", () -> list.getAdapter().getItemCount() == 4);
        // getChildAt reads only laid-out children, so the list must be on screen before rows are
        // read by position.
        HomeSession.onScreen(list);
        assertEquals("会计职称", text(list.getChildAt(0), R.id.study_center_group_title));
        assertEquals("中级会计实务", text(list.getChildAt(1), R.id.study_center_child_title));
        assertEquals("财务管理", text(list.getChildAt(2), R.id.study_center_child_title));
        assertEquals("税务师", text(list.getChildAt(3), R.id.study_center_group_title));

        // Row 2 is the second course of the expanded group, so the started Intent must carry that
        // course's ID.
        HomeScreenJobTest.byId(list.getChildAt(2), R.id.study_center_child_container, new ArrayList<>()).get(0).performClick();
        Intent toCourse = shadowOf(centre).getNextStartedActivity();
        assertEquals(StudentCourseActivity.class.getName(), toCourse.getComponent().getClassName());
        assertEquals("2102", toCourse.getStringExtra("courseID"));

        StudentCourseActivity course = Robolectric.buildActivity(StudentCourseActivity.class, toCourse).setup().get();
        // Lets 300 ms of posted work run before the tabs container is read.
        HomeSession.settle(300);
        // The RadioGroup is taken as the first child of the tabs container.
        RadioGroup tabs = (RadioGroup) ((android.view.ViewGroup) course.findViewById(R.id.tabs_container)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("我的课程", "讲义", "题库", "答疑记录"), titles);
        // The first tab is checked when the course opens.
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals("财务管理", ((TextView) course.findViewById(R.id.course_detail_title_text)).getText().toString());

        NoPreloadViewPager pager = course.findViewById(R.id.pager_result);
        HomeSession.onScreen(tabs, pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Clicking the RadioButton at index 2 must move the pager to page 2, so tab and page
        // indexes line up one to one.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
