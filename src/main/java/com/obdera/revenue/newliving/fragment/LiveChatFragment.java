/*
 * Hosts the live-room chat list and an announcement overlay inside one root FrameLayout.
 * onCreateView inflates the layout, hides the title and calls initView. initView builds the chat
 * layout, wires a LiveChatHandler to it, adds it to the root, and then builds the announcement
 * controller on that same root. The controller is registered with PracticeManager, filled from
 * DWLive's current announcement, and released in onDestroy.
 */
package com.obdera.revenue.newliving.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.log.Logger2;
import app.helper.DensityUtil2;
import live.announce.popup.AnnounceViewController;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.LiveChatHandler;
import com.bokecc.livemodule.live.chat.view.LiveChatLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.ui.BaseModelFragment;
import com.obdera.revenue.phone.ui.ModelApplication;

public class LiveChatFragment extends BaseModelFragment {

    private final String TAG = LiveChatFragment.class.getSimpleName();
    private FrameLayout rootView;
    private LiveChatLayout chatLayout;
    private AnnounceViewController announceView;

    private void initAnnounceView() {
        // Must run only after rootView is assigned in initView, because the controller is built on
        // that root.
        announceView = new AnnounceViewController(getActivity(), rootView);
        announceView.setUrlClickListener(
                url -> {
                    jumpUrlPage(url);
                });
        PracticeManager.getInstance().registerListener(announceView);
        // Fills the overlay with whatever announcement DWLive already holds; a null or empty
        // string leaves it as created.
        String announcement = DWLive.getInstance().getAnnouncement();
        if (!TextUtils.isEmpty(announcement)) {
            announceView.setAnnounce(announcement);
        }
    }

    private void jumpUrlPage(String url) {
        // A clicked link is only logged here at warn level, with a separate message when the url
        // is empty.
        if (!TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "onUrlClicked url: " + url);
        } else {
            Logger2.warn(TAG, "onUrlClicked url is empty");
        }
    }

    public static LiveChatFragment newInstance() {
        return new LiveChatFragment();
    }

    protected void initView() {
      rootView=(FrameLayout) findViewById(R.id.root_view);
        chatLayout = new LiveChatLayout(getContext());
        // Bottom padding of 50dp, converted to pixels with the application context.
        chatLayout.setPadding(0, 0, 0, DensityUtil2.dp2px(ModelApplication.getAppContext(), 50.0F));
        new LiveChatHandler(getContext(),chatLayout);
        rootView.addView(chatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initAnnounceView();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_live_chat_view);
        hideTitle();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (announceView != null) {
            announceView.release();
        }
        announceView = null;
    }

    @Override
    public ViewGroup getContentView() {
        // Returns null until initView has run.
        return rootView;
    }
}
