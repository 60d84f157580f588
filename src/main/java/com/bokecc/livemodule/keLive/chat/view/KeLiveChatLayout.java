/*
 * Shows the chat message list: initView inflates the layout, connects a RecyclerView to a
 * KeLiveChatRecyclerViewAdapter, and adds a touch handler that asks the shared chat callback to
 * hide the soft keyboard. addMessages hands each batch to the adapter and then scrolls to the
 * newest row, so it only has effect once initView has created the adapter.
 */
package com.bokecc.livemodule.keLive.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.keLive.chat.adapter.KeLiveChatRecyclerViewAdapter;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.live.component.base.view.BaseLinearLayout;

import java.util.ArrayList;

/**
 * 聊天列表
 */
public class KeLiveChatLayout extends BaseLinearLayout {

    private RecyclerView recyclerView;
    private KeLiveChatRecyclerViewAdapter chatAdapter;

    public KeLiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeLiveChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Attached to this view, so the RecyclerView becomes a child and the findViewById below
        // can reach it.
        LayoutInflater.from(context).inflate(LayoutRes2.ke_live_chat_layout, this, true);
        recyclerView = (RecyclerView) findViewById(IdRes2.ke_live_chat_recyclerView);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
        chatAdapter = new KeLiveChatRecyclerViewAdapter(context);
        recyclerView.setAdapter(chatAdapter);
        initHandler();
    }

    private void initHandler() {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The callback is looked up from the PracticeManager singleton on each touch and
                // may be absent.
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    PracticeManager.getInstance().getChatCallback().hideSoftKeyBord();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls.
                return false;
            }
        });
    }

    /**
     * Appends a batch and scrolls to the newest message; a null or empty batch changes nothing.
     */
    public void addMessages(ArrayList<ChatMessage> messages) {
        // The adapter check covers calls made before initView has run.
        if (!ListUtils.isEmpty(messages) && null != chatAdapter) {
            chatAdapter.addChatMsg(messages);
            // Targets the last index after the append: with 5 rows and a batch of 3 the list
            // scrolls to position 7.
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }
}
