/*
 * Drives an announcement handle view and a bottom popup on an Activity. The constructor adds a
 * HandleAnnounceLayout to the given parent; tapping the handle calls showPopup, which builds the
 * AnnouncePopupWindow on first use and fills it from the cached text. onAnnouncement runs its work
 * through runOnUiThread and keeps three things in step: the handle's visibility, the popup's
 * content and that cache. URL taps inside the popup are relayed to whichever listener
 * setUrlClickListener last stored.
 */
package live.announce.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.helper.ActivityStateHelper;
import app.helper.DensityUtil2;
import live.announce.listener.AnnounceClickListener2;
import live.announce.listener.AnnouncementListener;
import live.announce.listener.OpenAnnounceListener;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.popup.announce.view.AnnouncePopupWindow;
import com.obdera.live.component.popup.announce.view.HandleAnnounceLayout;

public class AnnouncePopupController implements AnnouncementListener {

    /**
     * Last non-empty announcement, or "" after a clear; showPopup reads it to fill a popup that is
     * created after the text arrived.
     */
    private String announceText;

    /**
     * Created lazily by showPopup and null until the handle is first tapped, so every use checks
     * it.
     */
    private AnnouncePopupWindow popupWindow;
    private Activity activity;
    /**
     * May be null, in which case URL taps are dropped.
     */
    private AnnounceClickListener2 urlClickListener;
    private HandleAnnounceLayout announceView;

    /**
     * With a null activity or parent nothing is set up and all fields stay null.
     */
    public AnnouncePopupController(Activity activity, ViewGroup viewGroup) {
        if (activity == null || viewGroup == null) {
            return;
        }
        this.activity = activity;
        addAnnounceView(activity, viewGroup);
    }


    @Override
    public void onAnnouncement(boolean isClear, String content) {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A clear request and empty content take the same path: the popup shows its empty
                // state and the handle becomes INVISIBLE, which keeps its space in the layout.
                if (isClear || TextUtils.isEmpty(content)) {
                    if (popupWindow != null) {
                        popupWindow.showNoAnnouncement();
                    }
                    announceView.setVisibility(View.INVISIBLE);
                    announceText = "";
                } else {
                    // Brings the handle back even after dismissPopup or restorePopup set it to
                    // GONE.
                    if (announceView.getVisibility() != View.VISIBLE) {
                        announceView.setVisibility(View.VISIBLE);
                    }
                    if (popupWindow != null) {
                        popupWindow.setAnnounce(content);
                    }
                    announceText = StringUtil.stringNotNil(content);
                }
            }
        });
    }

    private void showPopup() {
        if (ActivityStateHelper.isActivityInvalid(activity) || announceView == null) {
            return;
        }
        // Built once and reused. The relay reads urlClickListener at tap time instead of capturing
        // it, so a later setUrlClickListener still takes effect.
        if (popupWindow == null) {
            popupWindow = new AnnouncePopupWindow(activity);
            popupWindow.setAnnounceClickListener(new AnnounceClickListener2() {
                @Override
                public void onUrlClicked(String url) {
                    if (urlClickListener != null) {
                        urlClickListener.onUrlClicked(url);
                    }
                }
            });
        }
        // Anchored to the handle's root view at the bottom with no offset; the content is filled
        // after showing, with the empty state when nothing is cached.
        popupWindow.showAtLocation(announceView.getRootView(), Gravity.BOTTOM, 0, 0);
        if (TextUtils.isEmpty(announceText)) {
            popupWindow.showNoAnnouncement();
        } else {
            popupWindow.setAnnounce(announceText);
        }
    }

    public void setUrlClickListener(AnnounceClickListener2 clickListener) {
        urlClickListener = clickListener;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Re-shows an existing popup and hides the handle with GONE. It never creates the popup, so
     * nothing appears if the handle was never tapped.
     */
    public void restorePopup() {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        if (announceView != null && popupWindow != null) {
            popupWindow.showAtLocation(announceView.getRootView(), Gravity.BOTTOM, 0, 0);
        }
        if (announceView != null) {
            announceView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加播放器公告UI
     */
    private void addAnnounceView(Context context, ViewGroup viewGroup) {
        if (context == null) {
            return;
        }
        announceView = new HandleAnnounceLayout(context);
        announceView.setHandleAnnounceListener(new OpenAnnounceListener() {
            @Override
            public void onOpenAnnounce() {
                showPopup();
            }
        });
        // Places the handle bottom-right with a 200dp bottom margin; these are RelativeLayout
        // rules, so they take effect in a RelativeLayout parent.
        ViewGroup.LayoutParams vParameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) vParameter).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) vParameter).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Stays hidden until onAnnouncement delivers non-empty content.
        announceView.setVisibility(View.INVISIBLE);
        ((RelativeLayout.LayoutParams) vParameter).bottomMargin = DensityUtil2.dpToPx(context, 200.0f);
        viewGroup.addView(announceView, vParameter);
    }


    /**
     * Closes the popup if it exists and sets the handle to GONE; the next non-empty announcement
     * makes the handle visible again.
     */
    public void dismissPopup() {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (announceView != null) {
            announceView.setVisibility(View.GONE);
        }
    }

}
