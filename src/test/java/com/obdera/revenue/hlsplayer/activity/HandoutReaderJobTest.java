/*
 * Follows a handout from the course home's 讲义 tab, through a courseware's chapter list, to the
 * reader, under Robolectric with a logged-in session. row lays a RecyclerView out at a fixed phone
 * size so its children exist, and then finds a child by the text of one of its text views. next
 * takes the last started intent and builds that activity from it. The reader's content is read by
 * reflection on getContent of the JavaScript interface "js" that DLPaperView's inner WebView
 * registers, and is then unescaped with Encoder. The second test pauses the chapter list, stores a
 * downloaded chapter and section for the current user and resumes the list to see the download
 * mark.
 */
package com.obdera.revenue.hlsplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.dlutil.crypto.Encoder;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.db.HandoutDownloadService;
import com.obdera.revenue.coursenew.fragment.PaperFragment;
import com.obdera.revenue.hlsplayer.entity.HandoutChapterBean;
import com.obdera.revenue.hlsplayer.entity.HandoutSectionBean;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.student.activity.StudentCourseActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The course's 讲义 tab lists its coursewares; one opens its chapter list
 * (CoursePaperListActivity), and a video there opens its handout in the reader
 * (CoursePaperActivity with DLPaperView).
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutReaderJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the course pages see a logged-in session.
        HomeSession.loggedIn();
    }

    /** What the reader page gets from the view's JS interface "js" when it asks for the content. */
    private static String pageContent(DLPaperView paper) throws Exception {
        // The reader's WebView is taken to be the first child of DLPaperView, which is cast to
        // ViewGroup for this.
        WebView web = (WebView) ((ViewGroup) paper).getChildAt(0);
        // The shadow returns the object registered under "js", or null, which the next line turns
        // into a failure.
        Object js = shadowOf(web).getJavascriptInterface("js");
        assertNotNull("no js interface", js);
        // getDeclaredMethod finds getContent only if it is declared on the object's own class;
        // setAccessible allows calling it even when it is not public.
        Method getContent = js.getClass().getDeclaredMethod("getContent");
        getContent.setAccessible(true);
        return Encoder.unescape((String) getContent.invoke(js));
    }

    /** The shown row of the list whose text view (id) reads text, laid out as on a phone. */
    private static View row(RecyclerView list, int id, String text) {
        // A RecyclerView creates child views only after measure and layout, so every lookup lays
        // it out at 720 by 2560; rows beyond that height are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // Only attached children are searched; null means no match, which the waits treat as not
        // loaded yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The activity the last tap started, created from the intent it was given. */
    private static <A extends Activity> A next(Class<A> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with "nothing started" if the last tap started no activity.
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The 讲义 tab's page, once shown. */
    private static View paperTab(StudentCourseActivity course) {
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            // Only a PaperFragment whose view has been created counts, so null means the tab is
            // not shown yet.
            if (f instanceof PaperFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void opensAHandoutFromTheCoursesHandoutTab() throws Exception {
        // The course home as the study centre opens it; its 讲义 tab.
        Intent toCourse = new Intent(RuntimeEnvironment.getApplication(), StudentCourseActivity.class)
                .putExtra("courseID", "2101").putExtra("classTitle", "中级会计实务");
        StudentCourseActivity course = Robolectric.buildActivity(StudentCourseActivity.class, toCourse).setup().get();
        // The tab bar is the first child of tabs_container, and child 1 must be the 讲义 tab.
        RadioGroup tabs = (RadioGroup) ((ViewGroup) course.findViewById(R.id.tabs_container)).getChildAt(0);
        assertEquals("讲义", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        HomeSession.until("the handout tab", () -> paperTab(course) != null);
        RecyclerView cwares = paperTab(course).findViewById(R.id.rv_cware);
        // Waits for both coursewares before picking one by its title.
        HomeSession.until("the coursewares", () -> cwares.getAdapter().getItemCount() == 2);
        row(cwares, R.id.cd_course_item_title, "中级会计实务 基础精讲班").performClick();

        // Each call to next takes one started intent, so the chapter list and the reader are built
        // in the order they were started.
        CoursePaperListActivity chapters = next(CoursePaperListActivity.class);
        RecyclerView list = chapters.findViewById(R.id.chapter_list);
        HomeSession.until("the chapters", () -> row(list, R.id.childName, "1.1 会计基本假设") != null);
        row(list, R.id.childName, "1.1 会计基本假设").performClick();

        CoursePaperActivity reader = next(CoursePaperActivity.class);
        LinearLayout holder = reader.findViewById(R.id.ll_course_paper);
        // The reader must add exactly one view, the DLPaperView, to this holder.
        assertEquals(1, holder.getChildCount());
        DLPaperView paper = (DLPaperView) holder.getChildAt(0);
        // The content is polled because it may arrive after setup; the checked exceptions of
        // pageContent are rethrown as AssertionError inside the condition.
        HomeSession.until("the handout", () -> {
            try {
                return pageContent(paper).contains("会计基本假设");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String content = pageContent(paper);
        assertTrue(content, content.contains("会计分期是持续经营的延伸"));
        WebView web = (WebView) ((ViewGroup) paper).getChildAt(0);
        // The WebView itself loads only a blank asset page; the handout reaches it through the js
        // interface, not through a URL.
        assertEquals("file:///android_asset/dl_player_blank.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A handout downloaded while the chapter list was left shows as downloaded on return to it. */
    @Test
    public void aHandoutDownloadedMeanwhileShowsOnReturnToTheChapterList() throws Exception {
        Intent toCourse = new Intent(RuntimeEnvironment.getApplication(), StudentCourseActivity.class)
                .putExtra("courseID", "2101").putExtra("classTitle", "中级会计实务");
        StudentCourseActivity course = Robolectric.buildActivity(StudentCourseActivity.class, toCourse).setup().get();
        RadioGroup tabs = (RadioGroup) ((ViewGroup) course.findViewById(R.id.tabs_container)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        HomeSession.until("the handout tab", () -> paperTab(course) != null);
        RecyclerView cwares = paperTab(course).findViewById(R.id.rv_cware);
        HomeSession.until("the coursewares", () -> cwares.getAdapter().getItemCount() == 2);
        row(cwares, R.id.cd_course_item_title, "中级会计实务 基础精讲班").performClick();
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A controller is kept here, unlike in next, so the list can be paused and resumed.
        ActivityController<CoursePaperListActivity> chapters = Robolectric.buildActivity(CoursePaperListActivity.class, toList).setup();
        RecyclerView list = chapters.get().findViewById(R.id.chapter_list);
        HomeSession.until("the chapters", () -> row(list, R.id.childName, "1.1 会计基本假设") != null);
        // Before the download, the row's download status view is INVISIBLE.
        assertEquals(View.INVISIBLE, row(list, R.id.childName, "1.1 会计基本假设").findViewById(R.id.tvOneLineDownloadStatus).getVisibility());

        // The user leaves the list, and the handout of 1.1 is downloaded meanwhile.
        chapters.pause();
        // The section's chapterID matches this chapter's smallListID, and both use cwareID 81001;
        // both are stored under the current user's uid.
        HandoutChapterBean chapter = new HandoutChapterBean();
        chapter.setCwareID("81001");
        chapter.setSmallListID("910001");
        chapter.setSmallListName("第一章 总论");
        HandoutDownloadService.updateDownloadHandoutChapter(PageExtra.getUid(), chapter);
        HandoutSectionBean section = new HandoutSectionBean();
        section.setCwareID("81001");
        section.setChapterID("910001");
        section.setSmallListID("v10001");
        section.setSmallListName("1.1 会计基本假设");
        // isDownload "1" together with a save file name marks the section as downloaded.
        section.setIsDownload("1");
        section.setSaveFileName("/handouts/v10001.html");
        HandoutDownloadService.updateDownloadHandoutSection(PageExtra.getUid(), section);
        // The same activity is resumed rather than rebuilt, so its list has to pick up the stored
        // download on its return.
        chapters.resume();

        // The mark counts only when it is visible and its text equals the have_downloaded string.
        HomeSession.until("the downloaded mark", () -> {
            View done = row(list, R.id.childName, "1.1 会计基本假设").findViewById(R.id.tvOneLineDownloadStatus);
            return done.getVisibility() == View.VISIBLE
                    && RuntimeEnvironment.getApplication().getString(R.string.have_downloaded).equals(((TextView) done).getText().toString());
        });
    }
}
