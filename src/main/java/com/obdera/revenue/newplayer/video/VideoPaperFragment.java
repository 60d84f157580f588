/*
 * Handout tab that hosts a DLPaperView in a FrameLayout and hands it to the host
 * CourseWareActivity through showPaper. onAttach enforces the host type, and onCreateView inflates
 * the container before calling initPaperView. The title bar, loading view and error view are all
 * returned as null.
 */
package com.obdera.revenue.newplayer.video;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.baseui.fragment.BaseFragment;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.revenue.R;
import com.obdera.revenue.newplayer.CourseWareActivity;

public class VideoPaperFragment extends BaseFragment {
    private CourseWareActivity activity;
    private DLPaperView paperView;
    private FrameLayout container;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.container);
        container = (FrameLayout) findViewById(R.id.iContainer);
        initPaperView();
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    public EmptyView createLoadingView() {
        return null;
    }

    @Override
    public LoadingView2 createErrorView() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here guarantees that activity is non-null when initPaperView runs later in
        // onCreateView.
        if (getActivity() instanceof CourseWareActivity) {
            activity = (CourseWareActivity) getActivity();
        } else {
            throw new IllegalStateException("VideoPaperFragment must attach CourseWareActivity");
        }
    }

    private void initPaperView() {
        // The paper view survives view recreation, so it is built only once per fragment instance.
        if (paperView == null) {
            paperView = new DLPaperView(activity);
            paperView.setSupportOperation(2);
        }
        // A view cannot be added while it still has a parent, so a reused paper view is first
        // removed from its old container.
        if (paperView.getParent() instanceof ViewGroup) {
            ((ViewGroup) paperView.getParent()).removeView(paperView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(paperView, layoutParams);
        activity.showPaper(paperView);
        paperView.setOnWebLoadListener(url -> {
            return true;
        });
    }
}
