/*
 * Shows the pad live room's chat list. It inflates a layout holding a RecyclerView, gives that
 * list a DLLinearLayoutManager and the chat adapter, and appends each incoming message batch, then
 * scrolls to its last item. Touching the list asks the shared PracticeManager chat callback, when
 * one is registered, to hide the soft keyboard. addMessages depends on initView having built the
 * adapter; before that, its null check makes it do nothing.
 */
package com.bokecc.livemodule.padlive.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.padlive.chat.adapter.PadLiveChatRecyclerViewAdapter;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.live.component.base.view.BaseLinearLayout;

import java.util.ArrayList;

public class PadLiveChatLayout extends BaseLinearLayout {
    private RecyclerView recyclerView;//聊天recyclerView
    private PadLiveChatRecyclerViewAdapter adapter;//聊天recyclerView适配器
    private RelativeLayout rootLayout;

    public PadLiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadLiveChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // The layout is attached to this view, so it must be inflated before the findViewById
        // calls below can find its children.
        LayoutInflater.from(context).inflate(LayoutRes2.pad_live_chat_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(IdRes2.chat_layout_rootView);
        recyclerView = (RecyclerView) findViewById(IdRes2.new_live_chat_recyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new DLLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PadLiveChatRecyclerViewAdapter(context);
        recyclerView.setAdapter(adapter);
        setOnClick(context);
    }

    private void setOnClick(Context context) {
        // Only hides the keyboard; returning false leaves the touch unconsumed, so the list still
        // scrolls and handles taps as usual.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    PracticeManager.getInstance().getChatCallback().hideSoftKeyBord();
                }
                return false;
            }
        });
    }

    /**
     * Appends a batch and scrolls to the newest message; a null or empty batch changes nothing.
     */
    public void addMessages(ArrayList<ChatMessage> messages) {
        if (!ListUtils.isEmpty(messages) && null != adapter) {
            adapter.addChatMsg(messages);
            // After the append, getItemCount() - 1 is the index of the newest message; for
            // example, 5 existing plus 3 new gives 8 items, so the list scrolls to position 7.
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
