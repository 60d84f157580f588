/*
 * Builds the live chat pane and the announcement banner on top of it. onCreateView inflates the
 * layout and then calls initView. initView places a chat layout, driven by a chat handler, inside
 * the root_view FrameLayout and then wires announcements. The banner first shows any announcement
 * the DLLiveCoreHandler singleton already holds, then follows that singleton's listener. onDestroy
 * releases the banner, clears the singleton's listener and releases the chat handler.
 */
package com.obdera.modules.liveplus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawableres.LiveLayoutIds;
import app.drawableres.ViewIds;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.DLLiveChatHandler;
import com.obdera.liveplus.live.chat.view.DLLiveChatLayout;
import com.obdera.liveplus.live.listener.DLLiveAnnounceListener;
import com.obdera.liveplus.pop.announce.AnnounceClickListener;
import com.obdera.liveplus.pop.announce.utils.NewLiveAnnouncementUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

public class LivePlusChatFragment extends BaseFragment {

    private DLLiveChatHandler chatHandler;
    private DLLiveChatLayout liveChatLayout;

    // 公告组件
    private NewLiveAnnouncementUtil showNoticeUtil;

    public static LivePlusChatFragment newInstance() {
        return new LivePlusChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(LiveLayoutIds.fragment_live_plus_chat_view, container, false);
        initView();
        return contentView;
    }

    protected void initView() {
        // With no context, no chat layout, handler or banner is created; onDestroy null-checks
        // these fields for this case.
        if (getContext() == null) {
            return;
        }

        // From here on contentView is the root_view FrameLayout, and the casts below and in
        // initAnnounceView depend on that.
        contentView = contentView.findViewById(ViewIds.root_view);
        liveChatLayout = new DLLiveChatLayout(getContext());
        chatHandler = new DLLiveChatHandler(getContext(), liveChatLayout);
        ((FrameLayout) contentView).addView(liveChatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 公告
        initAnnounceView();
    }

    private void initAnnounceView() {
        // 公告
        showNoticeUtil = new NewLiveAnnouncementUtil(getActivity(), (FrameLayout) contentView);
        showNoticeUtil.setAnnounceClickListener(new AnnounceClickListener() {
            @Override
            public void onUrlClicked(String url) {
                jumpUrlPage(url);
            }
        });

        // Reads the announcement the singleton already holds, so one published before this
        // fragment existed still appears; a null or empty value shows nothing.
        String announcement = DLLiveCoreHandler.getInstance().getAnnouncement();
        //取出已有的公告
        if (!TextUtils.isEmpty(announcement)) {
            showNoticeUtil.initAnnounceTip(announcement);
        }

        // 监听公告
        DLLiveCoreHandler.getInstance().setAnnouncementListener(new DLLiveAnnounceListener() {
            @Override
            public void onAnnounceMessage(boolean isHideAnnounce, LivePlusIMMessage message) {
                // onDestroy sets showNoticeUtil to null, so a callback that arrives after that
                // does nothing.
                if (showNoticeUtil != null) {
                    // A hide request removes the banner. Otherwise the text comes from the
                    // message's inner Message, and a missing message or empty text leaves the
                    // current banner as it is.
                    if (isHideAnnounce) {
                        showNoticeUtil.hideAnnounceView();
                    } else {
                        LivePlusIMMessage.Message customMsg = message.getMessage();
                        if (customMsg != null) {
                            String text = customMsg.getText();
                            if (!TextUtils.isEmpty(text)) {
                                showNoticeUtil.initAnnounceTip(text);
                            }
                        }
                    }

                }
            }
        });
    }

    private void jumpUrlPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showNoticeUtil != null) {
            showNoticeUtil.onRelease();
        }

        showNoticeUtil = null;
        // The anonymous listener holds a reference to this fragment. Clearing it on the singleton
        // stops calls into a destroyed fragment and lets the fragment be collected.
        DLLiveCoreHandler.getInstance().setAnnouncementListener(null);
        if (chatHandler != null) {
            chatHandler.release();
        }
    }
}
