/*
 * Owns one DLLiveAnnounceLayout banner attached to the top of a host view, and shows, updates or
 * hides it as announcement text arrives. Text comes through onAnnouncement, which moves to the UI
 * thread, or through initAnnounceTip. Non-empty text makes the banner visible, and the text is
 * passed to the layout only when it differs from announceContent, the last text received by
 * onAnnouncement. Showing and hiding first ask MainThreadUtil whether the activity can still be
 * used, and onRelease drops the layout, the listeners and the activity.
 */
package com.obdera.liveplus.pop.announce.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.liveplus.pop.announce.AnnounceClickListener;
import com.obdera.liveplus.pop.announce.DLAnnouncementListener;
import com.obdera.liveplus.pop.announce.HandleAnnounceListener;
import com.obdera.liveplus.pop.announce.view.DLLiveAnnounceLayout;
import com.obdera.liveplus.utils.MainThreadUtil;
import com.obdera.liveplus.utils.StringUtil;

/**
 * <pre>
 *     desc    : 公告相关事件
 * </pre>
 */
public class NewLiveAnnouncementUtil implements DLAnnouncementListener {

    /**
     * Null when construction was skipped or after onRelease; every method checks it before use.
     */
    private DLLiveAnnounceLayout liveAnnounceLayout;
    private Activity mActivity;
    private AnnounceClickListener mLivePtLoginListener;
    /**
     * Last text applied through onAnnouncement, or empty after a removal; initAnnounceTip reads it
     * but never updates it.
     */
    private String announceContent;

    public NewLiveAnnouncementUtil(Activity activity, ViewGroup bgRoot) {
        // With a missing activity or root nothing is created, so later calls find a null layout
        // and change no view.
        if (activity == null || bgRoot==null){
            return;
        }
        mActivity = activity;
        initDLLiveHandleAnnounceLayout(activity, bgRoot);
    }

    private void initDLLiveHandleAnnounceLayout(Context context, ViewGroup layoutRoot) {
        if (context == null || layoutRoot == null) {
            return;
        }
        liveAnnounceLayout = new DLLiveAnnounceLayout(context);
        liveAnnounceLayout.setHandleAnnounceListener(new HandleAnnounceListener() {
            @Override
            public void onOpenAnnounce() {
                openAnnouncePopup();
            }
        });
        // Full width, content height and pinned to the top in each of the three supported parents;
        // for any other ViewGroup no view is added, though the layout object still exists.
        if (layoutRoot instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutRoot.addView(liveAnnounceLayout, relativeParams);
        } else if (layoutRoot instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.topMargin = 0;
            layoutRoot.addView(liveAnnounceLayout, frameParams);
        } else if (layoutRoot instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutRoot.addView(liveAnnounceLayout, constraintParams);
        }
        // Starts hidden until an announcement arrives.
        liveAnnounceLayout.setVisibility(View.GONE);
    }

    /**
     * 打开公告页面
     */
    private void openAnnouncePopup() {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if(liveAnnounceLayout!=null) {
            liveAnnounceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏公告
     */
    public void hideAnnounceView() {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if(liveAnnounceLayout!=null) {
            liveAnnounceLayout.closeSelf();
        }
    }

    /**
     * 初始化公告
     */
    public void initAnnounceTip(String announceContent) {
        if (TextUtils.isEmpty(announceContent)) {
            hideAnnounceView();
        } else {
            onShowAnnouncement(announceContent);
        }
    }

    public boolean isShowAnnounce(){
        return liveAnnounceLayout!=null && liveAnnounceLayout.isShowAnnounce();
    }

    @Override
    public void onAnnouncement(boolean isRemove, String announcement) {
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        // The view work and the announceContent update are both moved to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A removal or empty text hides a visible banner and clears the cache, so the same
                // text sent again afterwards is set anew.
                if (isRemove || TextUtils.isEmpty(announcement)) {
                    if (isShowAnnounce()) {
                        //如果当前有公告展示，则要清空公告
                        hideAnnounceView();
                    }
                    announceContent = "";
                    return;
                }
                onShowAnnouncement(announcement);
                // Stored after onShowAnnouncement so that its comparison sees the previous text:
                // receiving "A" twice sets the text on the layout once and only re-shows the
                // banner the second time.
                announceContent = StringUtil.stringNotNil(announcement);
            }
        });
    }

    private void onShowAnnouncement(String announcement) {
        showAnnounceView();
        // The banner is made visible even when the text matches the cached one; only the text
        // update is skipped.
        if (!StringUtil.stringNotNil(announcement).equals(announceContent)&&liveAnnounceLayout!=null) {
            liveAnnounceLayout.setAnnounce(announcement);
        }
    }

    /**
     * Listeners are detached from the layout before the reference is dropped; afterwards
     * isShowAnnounce returns false and the show and hide methods change no view.
     */
    public void onRelease() {
        if (liveAnnounceLayout!=null) {
            liveAnnounceLayout.setAnnounceClickListener(null);
            liveAnnounceLayout.setHandleAnnounceListener(null);
            liveAnnounceLayout = null;
        }
        mLivePtLoginListener = null;
        mActivity = null;
    }

    /**
     * 设置公告点击事件
     */
    public void setAnnounceClickListener(AnnounceClickListener setAnnounceClickListener) {
        this.mLivePtLoginListener = setAnnounceClickListener;
        // When the layout is null the listener is only stored in the field.
        if(liveAnnounceLayout!=null) {
            liveAnnounceLayout.setAnnounceClickListener(setAnnounceClickListener);
        }
    }

    /**
     * 展示公告view
     */
    public void showAnnounceView(){
        if (MainThreadUtil.isActivityDestroyToReturn(mActivity)) {
            return;
        }
        if(liveAnnounceLayout!=null) {
            liveAnnounceLayout.setVisibility(View.VISIBLE);
        }
    }
}
