/*
 * Shows the live-room chat message list in a RecyclerView and keeps it scrolled to the newest
 * entry. initView inflates the layout and wires the adapter, and both setMessages and addMessages
 * do nothing until that has happened. Tapping any chat row asks the registered chat callback to
 * hide the soft keyboard.
 */
package com.bokecc.livemodule.live.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.adapter.LiveChatRecyclerViewAdapter;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.live.component.base.view.BaseLinearLayout;
import com.obdera.live.component.base.view.ItemClickListener;

import java.util.ArrayList;

/**
 * 聊天区域
 */
public class LiveChatLayout extends BaseLinearLayout {

    /**
     * Created in initView and null before that, which is what the null checks in setMessages and
     * addMessages guard against.
     */
    private LiveChatRecyclerViewAdapter adapter;

    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;


    public LiveChatLayout(Context context) {
        super(context);
    }

    public LiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.live_chat_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(IdRes2.chat_layout_rootView);
        recyclerView = (RecyclerView) findViewById(IdRes2.new_live_chat_recyclerView);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
        adapter = new LiveChatRecyclerViewAdapter(context);
        recyclerView.setAdapter(adapter);

        setOnClick(context);

    }

    private void setOnClick(Context context) {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chat callback is optional; with none registered, a row tap does nothing.
                if(PracticeManager.getInstance().getChatCallback()!=null){
                    PracticeManager.getInstance().getChatCallback().hideSoftKeyBord();
                }
            }
        });
    }

    /**
     * Replaces the adapter's whole data set, then scrolls to the last index. The count check
     * matters for an empty list: zero items would give a target position of -1.
     */
    public void setMessages(ArrayList<ChatMessage> messages) {
        if (null != adapter) {
            adapter.setDatas(messages);
            if (adapter.getItemCount() >= 1) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }

    public void addMessages(ArrayList<ChatMessage> messages) {
        // An empty batch returns early, so the adapter is not touched and no scroll happens. A
        // non-empty batch goes to adapter.addChatMsg, and the view then scrolls to the last row;
        // for example, if the adapter then holds 13 items, it scrolls to index 12.
        if (!ListUtils.isEmpty(messages)) {
            if (null != adapter) {
                adapter.addChatMsg(messages);
                if (adapter.getItemCount() >= 1) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }

    }


}
