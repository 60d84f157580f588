/*
 * Watches global layout passes on the activity's decor view and turns changes in visible height
 * into keyboard show and hide events. The constructor registers the listener at once, and
 * release() must be called to unregister it; after that, layout passes are ignored.
 */
package app.live.module.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, by how much of the window the
 * visible frame loses (more than a quarter counts as the keyboard).
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private View rootView;
    private KeyboardListener listener;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // release() nulls rootView, so any late layout pass returns here.
            if (rootView == null) {
                return;
            }
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int total = rootView.getRootView().getHeight();
            int covered = total - visible.bottom;
            // For example, a 2000 px window whose visible bottom is 1200 has 800 covered; 800 is
            // above 500, so the keyboard counts as shown. A total of 0 before the first layout
            // counts as hidden.
            boolean nowShown = total > 0 && covered > total / 4;
            // Only a change of state is reported, so repeated layouts with the keyboard open fire
            // nothing.
            if (nowShown != shown) {
                shown = nowShown;
                if (listener != null) {
                    if (nowShown) {
                        listener.keyBoardShow(covered);
                    } else {
                        listener.keyBoardHide(covered);
                    }
                }
            }
        }
    };

    public KeyboardVisibilityHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
        listener = null;
    }
}
