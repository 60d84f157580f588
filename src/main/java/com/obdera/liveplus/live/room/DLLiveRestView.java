/*
 * Overlay view shown while a live stream is paused, attached to either a view group or a floating
 * popup window. A "pause" status detaches it from whatever parent it has and adds it to the given
 * target; any other status only detaches it.
 */
package com.obdera.liveplus.live.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obdera.liveplus.base.view.BaseRelativeLayout;
import com.obdera.liveplus.live.popup.FloatingPopupWindow;
import com.obdera.liveplus.livepluscomponent.R;

public class DLLiveRestView extends BaseRelativeLayout {

    public DLLiveRestView(Context context) {
        super(context);
        init();
    }

    public DLLiveRestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.live_plus_rest_view, this, true);
    }

    /**
     * Only the single-argument constructor calls this; when inflated from XML, the layout params
     * come from the layout file instead.
     */
    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addOrRemoveFromParent(String status, ViewGroup parent) {
        this.addOrRemoveFromParent(status, parent, null);
    }

    public void addOrRemoveFromParent(String status, FloatingPopupWindow floatingPopupWindow) {
        this.addOrRemoveFromParent(status, null, floatingPopupWindow);
    }

    private void addOrRemoveFromParent(String status, ViewGroup parent, FloatingPopupWindow floatingPopupWindow) {
        // Detaching first is needed because a view that already has a parent cannot be added to
        // another one.
        if ("pause".equals(status)) {
            this.remoteByOldParent();
            if (parent != null) {
                parent.addView(this);
            }
            if (floatingPopupWindow != null) {
                floatingPopupWindow.addView(this);
            }
        } else {
            this.remoteByOldParent();
        }
    }

    /**
     * Does nothing when the view has no parent, so calling it repeatedly is harmless.
     */
    public void remoteByOldParent() {
        ViewGroup afterParent = (ViewGroup) this.getParent();
        if (afterParent != null) {
            afterParent.removeView(this);
        }
    }
}
