/*
 * Opens the exam list for a student and checks its papers, the colour of each status label, and
 * the effect of the two drop-down filters. At each step the test hands HomeSession.until the list
 * size it expects before reading the names. The choose helper opens a filter's popup and taps a
 * row by its text, and names reads back the paper names held by the list adapter.
 */
package com.obdera.revenue.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.ExamPaperBean;
import com.obdera.revenue.phone.ui.ExamPaperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.obdera.revenue.phone.HomeSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The exam list, filtered by subject and by status through the two drop-down filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamListJobTest {

    @Before
    public void setUp() {
        HomeSession.loggedIn();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, and items of any other type are skipped, so only
        // paper rows are counted.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ExamPaperBean.ResultListBean) {
                out.add(((ExamPaperBean.ResultListBean) item).getPaperViewName());
            }
        }
        return out;
    }

    /** Opens a filter's drop-down and taps the row with the given text. */
    private static void choose(ExamPaperActivity activity, int filterId, String label) {
        activity.findViewById(filterId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down", popup);
        RecyclerView rows = (RecyclerView) popup.getContentView();
        // The drop-down is laid out by hand at 720 px wide and at most 1280 px tall so its rows
        // become children. A row that falls past that height is not a child and cannot be chosen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.text);
            if (label.equals(text.getText().toString())) {
                text.performClick();
                return;
            }
        }
        // Reached only when no laid-out row has the label, and it fails the test naming the
        // missing row.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void listsTheStudentsExamsAndFiltersBySubjectAndStatus() {
        ExamPaperActivity activity = Robolectric.buildActivity(ExamPaperActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        HomeSession.until("exam list", () -> names(list).size() == 4);
        assertEquals(java.util.Arrays.asList("职业能力测评期末考试", "2024年第一次职业能力模拟考试",
                "职业道德补考", "税收业务知识阶段测试"), names(list));
        HomeSession.onScreen(activity.findViewById(R.id.course_filter), activity.findViewById(R.id.status_filter), list);
        // not started, unanswered and answered each show in a colour of their own
        Map<String, Integer> states = new HashMap<>();
        // Each row view is built fresh with no view to reuse. Only visible status labels are kept,
        // keyed by their text, so a text shown in two rows keeps the colour of the later row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView status = list.getAdapter().getView(i, null, list).findViewById(R.id.exam_paper_status_tv);
            if (status != null && status.getVisibility() == View.VISIBLE) {
                states.put(status.getText().toString(), status.getCurrentTextColor());
            }
        }
        assertEquals(java.util.Set.of("考试暂未开始", "未作答", "已完成作答"), states.keySet());
        // Three texts with three distinct colours means no two statuses share a colour.
        assertEquals(3, new HashSet<>(states.values()).size());

        choose(activity, R.id.course_filter, "税收业务知识");
        HomeSession.until("subject filter", () -> names(list).size() == 1);
        assertEquals("税收业务知识阶段测试", names(list).get(0));
        assertEquals("税收业务知识", ((TextView) activity.findViewById(R.id.teacher_type)).getText().toString());

        // Resetting the subject to all first makes the status filter run over all four papers, not
        // just the one the subject filter left.
        choose(activity, R.id.course_filter, "全部科目");
        choose(activity, R.id.status_filter, "考试中");
        HomeSession.until("status filter", () -> names(list).size() == 1);
        assertEquals("2024年第一次职业能力模拟考试", names(list).get(0));
        assertEquals("考试中", ((TextView) activity.findViewById(R.id.filter_status)).getText().toString());
    }
}
