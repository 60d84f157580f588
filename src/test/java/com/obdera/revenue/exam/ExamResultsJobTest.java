/*
 * Checks which result buttons the exam list's row for an ended paper shows and which pages those
 * buttons open, under Robolectric with a logged-in session. Each test builds ExamPaperActivity and
 * finds that paper's row through endedRow, then asserts the visibility of each button in the row.
 * It taps a button through open, which checks the activity that was started, builds it from the
 * captured intent and returns the last URL its web view loaded. ExamSession.fetch then loads that
 * URL so the page body can be checked. The second test edits paper 5002 in the server's "exams"
 * data before the list is built, and restores the old values in a finally block.
 */
package com.obdera.revenue.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.ExamPaperBean;
import com.obdera.revenue.phone.ui.ExamAnalyseActivity;
import com.obdera.revenue.phone.ui.ExamCollectActivity;
import com.obdera.revenue.phone.ui.ExamPaperActivity;
import com.obdera.revenue.phone.ui.ExamWrongActivity;
import com.obdera.revenue.phone.ui.RankListActivity;

import com.obdera.revenue.phone.HomeSession;
import standin.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A finished paper's row offers what its flags allow (analysis, wrong book, favourites,
 * ranking); each opens its H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultsJobTest {

    /**
     * The paper's name, compared with getPaperViewName to pick the row; both tests need the server
     * to list a paper with exactly this name.
     */
    private static final String ENDED_PAPER = "税收业务知识阶段测试";

    @Before
    public void setUp() {
        // Runs before each test, so every activity built here sees a logged-in HomeSession.
        HomeSession.loggedIn();
    }

    private static View endedRow(ExamPaperActivity activity) {
        ListView list = activity.findViewById(R.id.listview);
        // A one-element array lets the lambda below store the index it finds; the value stays -1
        // until a matching bean is seen.
        int[] at = {-1};
        // The adapter may still be null or short when the condition is first checked, so the whole
        // adapter is scanned again on each check.
        HomeSession.until("exam list", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Only ResultListBean items are compared by name; any other item fails the
                // instanceof test and is skipped.
                if (item instanceof ExamPaperBean.ResultListBean
                        && ENDED_PAPER.equals(((ExamPaperBean.ResultListBean) item).getPaperViewName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // A null convertView makes the adapter bind a new row view for index at[0], so the
        // assertions see the adapter's current binding.
        return list.getAdapter().getView(at[0], null, list);
    }

    /** Taps the button, follows the activity it starts and returns the URL its web view loaded. */
    private static <A extends Activity> String open(View button, Class<A> expected) {
        // getNextStartedActivity removes the intent it returns, so each call to open sees only the
        // activity started by this click.
        button.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails before the activity is built if the button started a different screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its web view has already
        // been handed its URL.
        A page = Robolectric.buildActivity(expected, intent).setup().get();
        // The WebView shadow only records the URL; callers check the page content separately
        // through ExamSession.fetch.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void anEndedPaperOffersItsAnalysisAndWrongBookOnly() {
        ExamPaperActivity activity = Robolectric.buildActivity(ExamPaperActivity.class).setup().get();
        View row = endedRow(activity);
        assertEquals("已完成作答", ((TextView) row.findViewById(R.id.exam_paper_status_tv)).getText().toString());
        // An ended paper has no entry button; the action bar shows analysis and wrong-book, while
        // favourites and ranking stay hidden until the second test sets collect and isSwitch.
        assertEquals(View.GONE, row.findViewById(R.id.exam_paper_check_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.exam_paper_action_ll).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.exam_paper_analyse_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.exam_paper_wrong_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.exam_paper_collect_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.exam_paper_rank_btn).getVisibility());

        String analysis = open(row.findViewById(R.id.exam_paper_analyse_btn), ExamAnalyseActivity.class);
        // The regex accepts either http or https and requires bizID to be the only query
        // parameter.
        assertTrue(analysis, analysis.matches("https?://api\\.example/v1/interface/static/toAnalysisH5\\?bizID=B5002"));
        // fetch returns the status code, a space and then the body, so startsWith("200 ") checks
        // the response status.
        String page = ExamSession.fetch(analysis);
        assertTrue(page, page.startsWith("200 ") && page.contains("试卷解析") && page.contains("现行增值税基本税率为13%"));

        String wrong = open(row.findViewById(R.id.exam_paper_wrong_btn), ExamWrongActivity.class);
        // The wrong book comes from a different host than the analysis, and is keyed by themeID
        // instead of the paper id.
        assertTrue(wrong, wrong.matches("https?://exam\\.example/v1/interface/static/toMyFaultPublicH5\\?themeID=702"));
        page = ExamSession.fetch(wrong);
        assertTrue(page, page.startsWith("200 ") && page.contains("错题本"));
    }

    @Test
    public void favouritesAndRankingOpenWhenThePaperAllowsThem() {
        // Keeps the paper's original collect and isSwitch elements so the finally block can put
        // them back.
        JsonElement[] before = new JsonElement[2];
        // The data is changed before the list activity is built, so the list request sees both
        // flags set to 1.
        StandInServer.start().data().edit("exams", exams -> {
            JsonObject paper = paper(exams, "5002");
            before[0] = paper.get("collect");
            before[1] = paper.get("isSwitch");
            paper.addProperty("collect", 1);
            paper.addProperty("isSwitch", 1);
        });
        try {
            ExamPaperActivity activity = Robolectric.buildActivity(ExamPaperActivity.class).setup().get();
            View row = endedRow(activity);
            assertEquals(View.VISIBLE, row.findViewById(R.id.exam_paper_collect_btn).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.exam_paper_rank_btn).getVisibility());

            String collect = open(row.findViewById(R.id.exam_paper_collect_btn), ExamCollectActivity.class);
            assertTrue(collect, collect.matches("https?://api\\.example/v1/interface/static/toMyCollectionPublicH5\\?themeID=702"));
            String page = ExamSession.fetch(collect);
            assertTrue(page, page.startsWith("200 ") && page.contains("收藏本"));

            // The ranking page's URL is built and signed by ApiUrlBuilder: centerId, the school,
            // the user, time and the pkey over them.
            String rank = open(row.findViewById(R.id.exam_paper_rank_btn), RankListActivity.class);
            // Only the prefix is matched because the query also carries time and signature values;
            // the loop below checks each expected parameter as a substring.
            assertTrue(rank, rank.startsWith("http://api.example/v1/interface/static/getRankList?")
                    || rank.startsWith("https://api.example/v1/interface/static/getRankList?"));
            // pkey=, outKey= and time= are checked only for being present, because their values
            // are computed per request.
            for (String part : new String[]{"centerId=5002", "schoolId=3001", "uid=100234", "pkey=", "outKey=", "time="}) {
                assertTrue(rank, rank.contains(part));
            }
        } finally {
            // Puts back both original fields even when an assertion above failed, so later tests
            // see the flags unchanged.
            StandInServer.start().data().edit("exams", exams -> {
                paper(exams, "5002").add("collect", before[0]);
                paper(exams, "5002").add("isSwitch", before[1]);
            });
        }
    }

    /**
     * Finds a paper by its paperViewID in the papers array and returns that array element itself,
     * so edits made to it change the data being edited; an unknown id fails the test.
     */
    private static JsonObject paper(JsonObject exams, String id) {
        for (JsonElement e : exams.getAsJsonArray("papers")) {
            if (id.equals(e.getAsJsonObject().get("paperViewID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no paper " + id);
    }
}
