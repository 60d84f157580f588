package com.obdera.revenue.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.GuideActivity;
import com.obdera.revenue.phone.ui.LoginActivity;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start: Robolectric hosts the app as Android would. The application comes from the
 * manifest; the launcher activity is started, then each activity it starts in turn. Each
 * screen's visible texts are printed and a PNG of it is written to target/screens. The app's
 * servers are the stand-in back end (stubs/server), started first on loopback. Where a screen
 * waits for the user, the start does what a first-time user does: agrees to the privacy terms,
 * pages through the guide and logs in with a stand-in account (zhangwei), so the chain runs on
 * to the home screen.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        launch();
    }

    /** The start as above, for a test that goes on from where it ends; its last screen. */
    public static Activity launch() throws Exception {
        StandInServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = null;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            show(screen, activity);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && actAsUser(activity)) {
                next = awaitNextActivity();
            }
            intent = next != null && next.getComponent() != null ? next : null;
        }
        return activity;
    }

    /** Does what a first-time user does on a screen that waits for them; false if nothing. */
    private static boolean actAsUser(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_setting) != null) {
            System.out.println("   (user taps 同意)");
            dialog.findViewById(R.id.tv_setting).performClick();
            return true;
        }
        if (activity instanceof GuideActivity) {
            ViewPager pages = activity.findViewById(R.id.vp_activity_guide);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pages.getChildCount(); i++) {
                ViewGroup page = (ViewGroup) pages.getChildAt(i);
                for (int j = 0; j < page.getChildCount(); j++) {
                    if (page.getChildAt(j).hasOnClickListeners()) {
                        System.out.println("   (user pages to the end and taps the guide's button)");
                        page.getChildAt(j).performClick();
                        return true;
                    }
                }
            }
        }
        if (activity instanceof LoginActivity) {
            String password = StandInServer.current().data().account("zhangwei").get("password").getAsString();
            System.out.println("   (user logs in as zhangwei)");
            ((TextView) activity.findViewById(R.id.edtUserName)).setText("zhangwei");
            ((TextView) activity.findViewById(R.id.edtPsw)).setText(password);
            activity.findViewById(R.id.cbUserProtocol).performClick();
            activity.findViewById(R.id.tvLoginAction).performClick();
            return true;
        }
        return false;
    }

    /** Runs the main looper while the app's requests are answered, until it starts an activity. */
    private static Intent awaitNextActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            name += "+dialog";
        }
        StringBuilder texts = new StringBuilder();
        if (root != activity.getWindow().getDecorView()) {
            collectTexts(activity.getWindow().getDecorView(), texts);
            texts.append("  -- dialog:\n");
        }
        collectTexts(root, texts);
        System.out.println("== screen " + screen + ": " + name + "\n" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
