/*
 * Shows announcements in a DLLiveAnnounceLayout pinned full-width to the top of a given parent.
 * The constructor attaches the layout hidden. onAnnouncement moves to the UI thread and either
 * hides the layout or shows it and pushes new text. announceText caches the last delivered
 * content, so updateAnnounce calls setAnnounce only when the text changes. release detaches the
 * listeners and drops the layout and activity references.
 */
package live.announce.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.helper.ActivityStateHelper;
import live.announce.listener.AnnounceClickListener2;
import live.announce.listener.AnnouncementListener;
import live.announce.listener.OpenAnnounceListener;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.popup.announce.view.DLLiveAnnounceLayout;

public class AnnounceViewController implements AnnouncementListener {

    /**
     * Last content from onAnnouncement, or "" after a clear; the public setAnnounce does not
     * update it.
     */
    private String announceText;
    private DLLiveAnnounceLayout announceLayout;
    private Activity activity;

    /**
     * Null arguments leave every field null.
     */
    public AnnounceViewController(Activity activity, ViewGroup viewGroup){
        if (activity==null || viewGroup==null) {
            return;
        }
        this.activity = activity;
        addAnnounceLayout(activity,viewGroup);
    }

    /**
     * 显示公告
     */
    private void showAnnounceLayout() {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        if (announceLayout !=null) {
            announceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After release the null layout turns the show, update and hide branches into no-ops. The
     * layout is not removed from its parent, but its listeners are set to null.
     */
    public void release() {
        if (announceLayout != null) {
            announceLayout.setAnnounceClickListener(null);
            announceLayout.setHandleAnnounceListener(null);
            announceLayout = null;
        }
        activity = null;
    }

    public void showLayout() {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        if (announceLayout != null) {
            announceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnnouncement(boolean isClear, String content) {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A clear or empty content hides the layout only if it reports itself showing,
                // then resets the cache so the same text later counts as new.
                if (isClear || TextUtils.isEmpty(content)) {
                    if (isAnnounceShowing()) {
                        hideAnnounce();
                    }
                    announceText = "";
                } else {
                    // updateAnnounce runs before the cache is refreshed because it compares
                    // against the previous text: "A" then "A" calls setAnnounce once, while "A", a
                    // clear, then "A" calls it twice.
                    updateAnnounce(content);
                    announceText = StringUtil.stringNotNil(content);
                }
            }
        });
    }

    /**
     * False when the layout was never created or after release.
     */
    public boolean isAnnounceShowing() {
        return announceLayout != null && announceLayout.isShowAnnounce();
    }

    private void addAnnounceLayout(Context context, ViewGroup viewGroup) {
        if (context == null || viewGroup == null) {
            return;
        }
        //公告面板
        announceLayout= new DLLiveAnnounceLayout(context);
        announceLayout.setHandleAnnounceListener(new OpenAnnounceListener() {
            @Override
            public void onOpenAnnounce() {
                showAnnounceLayout();
            }
        });
        ViewGroup.LayoutParams layoutParams;
        // The params are built for the parent's type, each full width and top-aligned; for any
        // parent other than RelativeLayout, FrameLayout or ConstraintLayout the layout is created
        // but never added.
        if(viewGroup instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            viewGroup.addView(announceLayout, layoutParams);
        } else if (viewGroup instanceof FrameLayout) {
            layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
            viewGroup.addView(announceLayout, layoutParams);
        } else if (viewGroup instanceof ConstraintLayout) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams) layoutParams).startToStart = ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams) layoutParams).endToEnd = ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams) layoutParams).topToTop = ConstraintSet.PARENT_ID;
            viewGroup.addView(announceLayout,layoutParams);
        }
        // Stays GONE until content arrives or the layout's open callback asks to show it.
        announceLayout.setVisibility(View.GONE);
    }


    private void updateAnnounce(String announce) {
        // The layout is made visible on every call, even when the text has not changed.
        showLayout();
        if (!StringUtil.stringNotNil(announce).equals(announceText)) {
            if(announceLayout!=null) {
                announceLayout.setAnnounce(announce);
            }
        }
    }

    /**
     * Runs on the caller's thread and leaves announceText untouched, so the next onAnnouncement
     * still compares against the older cached text.
     */
    public void setAnnounce(String announce) {
        if(TextUtils.isEmpty(announce)) {
            hideAnnounce();
        } else {
            updateAnnounce(announce);
        }
    }

    public void setUrlClickListener(AnnounceClickListener2 clickListener) {
        if(announceLayout!=null) {
            announceLayout.setAnnounceClickListener(clickListener);
        }
    }

    /**
     * Delegates to the layout's closeSelf; this controller sets no visibility itself.
     */
    public void hideAnnounce() {
        if (ActivityStateHelper.isActivityInvalid(activity)) {
            return;
        }
        if (announceLayout != null) {
            announceLayout.closeSelf();
        }
    }

}
