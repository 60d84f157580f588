/*
 * Runs the chat panel of a pad live room. It inflates the chat layout, wires a message list, a
 * text box and an emoji grid, and registers itself with PracticeManager as the
 * ChatMessageListener. Each chat callback is posted to the UI thread, where the SDK ChatMessage
 * becomes a ChatEntity that is appended to the adapter. Public messages with status "0" also go to
 * the barrage layout when one is set. The send button posts the trimmed text as a public message
 * through DWLive and then clears the box. The emoji button, list touches and hide methods share
 * the emojiShown flag and the vertical translation of chatLayout, which lifts the input bar above
 * the emoji grid.
 */
package com.bokecc.livemodule.padlive.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.res.IdRes2;
import com.obdera.liveplus.utils.StringUtil;
import app.live.listener.ChatMessageListener;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.model.ChatEntity;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.padlive.chat.adapter.ArrayItemAdapter;
import com.bokecc.livemodule.padlive.chat.adapter.PadLivePublicChatAdapter;
import com.bokecc.livemodule.padlive.chat.adapter.EmojiAdapter;
import com.bokecc.livemodule.padlive.chat.barrage.PadBarrageLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.live.component.base.view.BaseRelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PadLiveChatComponent extends BaseRelativeLayout implements ChatMessageListener {
    private RecyclerView chatRecyclerView;
    private RelativeLayout chatLayout;
    private EditText inputEdit;
    private ImageView emojiButton;
    private GridView emojiGrid;
    private Button sendButton;
    private PadLivePublicChatAdapter chatAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * Chooses the emoji button's branch: when true, a click opens the emoji grid and hides the
     * soft keyboard instead of toggling the grid.
     */
    private boolean keyboardVisible = false;
    /**
     * Target height of the emoji grid in pixels; 0 means no target, so showEmojiPanel keeps the
     * grid's current height and lifts the input bar by that amount.
     */
    private int emojiHeight;
    private boolean pendingEmojiOpen;
    /**
     * True while the emoji grid is visible; only showEmojiPanel sets it and only hideEmojiPanel
     * clears it, and the emoji button reads it to decide whether to open or close the grid.
     */
    private boolean emojiShown = false;
    private PadBarrageLayout barrageLayout;// 文字弹幕
    // 输入框最大长度
    private short maxInputLength = 300;
    /**
     * Receives the bundle from taps on message content; while it is null such taps do nothing.
     */
    private OnPadChatComponentClickListener chatClickListener;

    /**
     * setupChat runs right after the base constructor and dereferences the views assigned in init,
     * so init must have run by this point.
     */
    public PadLiveChatComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupChat();
    }

    @Override
    public void onHistoryChatMessage(final ArrayList<ChatMessage> messages) {
        // Null or empty batches are ignored, so an empty history never wipes the list already
        // shown.
        if (messages == null || messages.size() == 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared before the batch is replayed, so the history replaces the
                // current list rather than being appended to it.
                clearAdapter();
                // Every message is added to the list in order; only those with non-empty text and
                // status "0" also go to the barrage, and only when a barrage layout has been set.
                for (int i = 0; i < messages.size(); i++) {
                    // 发送弹幕
                    if (barrageLayout != null && !StringUtil.isEmpty(messages.get(i).getMessage())
                            && "0".equals(messages.get(i).getStatus())) {
                        barrageLayout.addBarrage(messages.get(i).getMessage());
                    }
                    addChatItem(PadLiveChatComponent.this.toChatItem(messages.get(i)));
                }
            }
        });
    }

    /**
     * Optional; until it is set, incoming messages reach only the list and no barrage is shown.
     */
    public void setBarrageLayout(PadBarrageLayout barrageLayout) {
        this.barrageLayout = barrageLayout;
    }

    public void setOnChatComponentClickListener(OnPadChatComponentClickListener listener) {
        this.chatClickListener = listener;
    }

    /**
     * 清理互动区
     */
    private void clearAdapter() {
        if (chatAdapter != null) {
            chatAdapter.clear();
        }
    }

    /**
     * Clears the input box; the send button calls it after a message has been handed to DWLive.
     */
    public void initHandler() {
        inputEdit.setText("");
    }

    /**
     * 隐藏表情面板，改变按钮状态
     */
    public void hideEmojiPanel() {
        emojiGrid.setVisibility(View.GONE);
        emojiButton.setImageResource(DrawableRes2.push_chat_emoji_normal);
        emojiShown = false;
    }

    /**
     * 隐藏表情面板和键盘
     */
    public void hideInputPanels() {
        // Does not reset chatLayout's translation; the list touch listener does that itself before
        // calling this.
        hideEmojiPanel();// 收起表情面板
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);// 收起软键盘
    }

    /**
     * 设置互动信息
     */
    public void setupChat() {
        // The input manager is fetched first because hideInputPanels and the emoji button, wired
        // later, both use it.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new PadLivePublicChatAdapter(context);
        chatRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setOnContentClickListener(new PadLivePublicChatAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View view, Bundle bundle) {
                // Tapped content is forwarded only when a listener is registered; otherwise the
                // tap is dropped.
                if (chatClickListener != null) {
                    chatClickListener.onChatClick(bundle);
                }
            }
        });
        // 点击聊天列表跳转私聊
        chatAdapter.setOnItemClickListener(new PadLivePublicChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ChatEntity chatItem = chatAdapter.getVisibleMessages().get(position);
                // Private chat opens only for a non-null role other than "student" or "unknow". A
                // null role or "student", for example, only logs a warning that private chat is
                // limited to presenter, assistant and host.
                if (chatItem.getUserRole() != null && !"student".equals(chatItem.getUserRole())
                        && !"unknow".equals(chatItem.getUserRole())) {
                    PracticeManager liveCallback = PracticeManager.getInstance();
                    if (liveCallback != null) {
                        liveCallback.privateChat(chatItem);
                    }
                } else {
                    Logger.w("LiveChatComponent", "只支持和主讲、助教、主持人进行私聊");
                }
            }
        });
        chatRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list drops the input bar back to its resting place and closes
                // both the emoji grid and the keyboard.
                chatLayout.setTranslationY(0);
                hideInputPanels();
                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // items still get their clicks.
                return false;
            }
        });
        // Input wiring runs before registration as a listener. Registration is skipped when
        // PracticeManager has no instance, and then no chat callbacks arrive here.
        setupInput();
        PracticeManager liveCallback = PracticeManager.getInstance();
        if (liveCallback != null) {
            liveCallback.addChatListener(PadLiveChatComponent.this);
        }
    }

    /**
     * 设置聊天输入框
     */
    public void setupInput() {
        // Returns false so touches reach the EditText's own handling unchanged.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, pasting to reach 305 characters shows the limit toast, keeps the
                // first 300 and puts the cursor at the end. setText fires this watcher again, but
                // at 300 the check fails, so it does not loop.
                String value = inputEdit.getText().toString();
                if (value.length() > maxInputLength) {
                    showToast(context.getString(StringIds.live_msg_chars_limit));
                    inputEdit.setText(value.substring(0, maxInputLength));
                    inputEdit.setSelection(maxInputLength);
                }
            }
        });

        // The grid shows ChatEmojiUtils.emojis, and the click handler treats that array's last
        // position as the delete cell.
        ArrayItemAdapter<Integer> emojiAdapter = new EmojiAdapter(context);
        emojiAdapter.setItems(ChatEmojiUtils.emojis);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (inputEdit == null) {
                    return;
                }
                // Each grid tap is budgeted at 8 characters. With 293 characters, 293 + 8 = 301
                // exceeds 300, so the toast shows and the text is unchanged. Because this check
                // comes first, the delete cell is also refused at that length.
                int length = inputEdit.getText().length() + 8;
                if (length > maxInputLength) {
                    showToast(context.getString(StringIds.live_msg_chars_limit));
                    return;
                }
                // The last cell is passed to deleteEmoji; every other position inserts the emoji
                // at that index into the box.
                if (position == ChatEmojiUtils.emojis.length - 1) {
                    ChatEmojiUtils.deleteEmoji(inputEdit);
                } else {
                    ChatEmojiUtils.insertEmoji(context, inputEdit, position);
                }
            }
        });
    }

    /**
     * 显示表情面板，改变按钮状态
     */
    public void showEmojiPanel() {
        // Resizes the grid only when a target height is set and differs from the current one.
        if (emojiGrid.getHeight() != emojiHeight && emojiHeight != 0) {
            ViewGroup.LayoutParams layoutParams = emojiGrid.getLayoutParams();
            layoutParams.height = emojiHeight;
            emojiGrid.setLayoutParams(layoutParams);
        }
        emojiGrid.setVisibility(View.VISIBLE);
        emojiButton.setImageResource(DrawableRes2.push_chat_emoji);
        emojiShown = true;
        // Lifts the input bar by the grid's height. For example, emojiHeight 0 with a 400 px grid
        // gives -400, while emojiHeight 300 gives -300 whatever the grid measures.
        float translationY = emojiHeight == 0 ? -emojiGrid.getHeight() : -emojiHeight;
        chatLayout.setTranslationY(translationY);
    }

    /**
     * 添加互动信息
     *
     * @param chatItem 互动信息项
     */
    public void addChatItem(final ChatEntity chatItem) {
        chatAdapter.addMessage(chatItem);
        // Scrolls to the newest entry only when the list holds at least two items; with a single
        // item no scroll is made.
        if (chatAdapter.getItemCount() - 1 > 0) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void init() {
        // Inflates into this layout and looks up the views the other methods use. Most later uses
        // don't null-check them, so these IDs must exist in the layout.
        LayoutInflater.from(context).inflate(LayoutRes2.pad_live_portrait_chat_layout, this, true);
        chatRecyclerView = findViewById(IdRes2.chat_container);
        chatLayout = findViewById(IdRes2.id_push_chat_layout);
        inputEdit = findViewById(IdRes2.id_push_chat_input);
        emojiButton = findViewById(IdRes2.id_push_chat_emoji);
        emojiGrid = findViewById(IdRes2.id_push_emoji_grid);
        sendButton = findViewById(IdRes2.id_push_chat_send);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the keyboard flagged visible, the grid opens first and then the keyboard is
                // hidden. Otherwise the button toggles the grid, and when it closes the grid it
                // brings the keyboard back.
                if (keyboardVisible) {
                    pendingEmojiOpen = true;
                    showEmojiPanel();
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                } else {
                    if (emojiShown) {
                        hideEmojiPanel();
                        inputMethodManager.showSoftInput(inputEdit, 0);
                    } else {
                        showEmojiPanel();
                    }
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event callback fires on every tap, before the empty check, so it fires even
                // when nothing is sent.
                if (PracticeManager.getInstance().getEventCallback() != null) {
                    PracticeManager.getInstance().getEventCallback().onEventSend();
                }
                // The trimmed text is both checked and sent, so "  hi  " goes out as "hi" and
                // input made only of spaces counts as empty.
                String text = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(context.getString(StringIds.live_msg_can_not_empty));
                    return;
                }
                DWLive.getInstance().sendPublicChatMsg(text);
                initHandler();
            }
        });
    }

    @Override
    public void onAnnouncement(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects an object with a string "status" and an array "chatIds". A missing
                    // key or malformed JSON throws JSONException, which is printed, and the list
                    // statuses stay unchanged.
                    JSONObject announcement = new JSONObject(json);
                    String status = announcement.getString("status");
                    JSONArray chatIdArr = announcement.getJSONArray("chatIds");
                    ArrayList<String> chatIds = new ArrayList<>();
                    for (int i = 0; i < chatIdArr.length(); i++) {
                        chatIds.add(chatIdArr.getString(i));
                    }
                    setChatHistory(status, chatIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies fields one by one. The entity is marked private when the message is not public, and
     * marked as publisher when its user ID equals the current viewer's ID.
     */
    private ChatEntity toChatItem(ChatMessage chatMessage) {
        ChatEntity chatItem = new ChatEntity();
        chatItem.setChatId(chatMessage.getChatId());
        chatItem.setUserId(chatMessage.getUserId());
        chatItem.setUserName(chatMessage.getUserName());
        chatItem.setPrivate(!chatMessage.isPublic());
        chatItem.setUserRole(chatMessage.getUserRole());

        //消息类型
        if (chatMessage.getUserId().equals(DWLive.getInstance().getViewer().getId()))
            chatItem.setPublisher(true);
        else
            chatItem.setPublisher(false);

        chatItem.setMsg(chatMessage.getMessage());
        chatItem.setTime(chatMessage.getTime());
        chatItem.setUserAvatar(chatMessage.getAvatar());
        chatItem.setStatus(chatMessage.getStatus());
        return chatItem;
    }

    @Override
    public void onPrivateChatMessage(final ChatMessage chatMessage) {
        // Private messages go to the list only; unlike public ones they never reach the barrage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PadLiveChatComponent.this.addChatItem(PadLiveChatComponent.this.toChatItem(chatMessage));
            }
        });
    }

    @Override
    public void onLikeCountChanged(int operatemode) {
        // Only modes 1 and 2 are handled, logging the lifting of one's own mute or of the
        // room-wide mute; any other value is ignored.
        if (operatemode == 1) {
            Logger.i("LiveChatComponent", "解除个人禁言");
        } else if (operatemode == 2) {
            Logger.i("LiveChatComponent", "解除全员被禁言");
        }
    }

    /**
     * 显示系统消息
     *
     * @param message 系统消息
     */
    private void showSystemMessage(final String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds an entity with empty user fields, marked public, as publisher and with
                // status "0", and prefixes the text with a system-message label.
                ChatEntity chatItem = new ChatEntity();
                chatItem.setUserId("");
                chatItem.setUserName("");
                chatItem.setPrivate(false);
                chatItem.setPublisher(true);
                chatItem.setMsg("系统消息: " + message);
                chatItem.setTime("");
                chatItem.setStatus("0");
                chatItem.setUserAvatar("");
                PadLiveChatComponent.this.addChatItem(chatItem);
            }
        });
    }

    @Override
    public void onQuestionReceived(String s) {
        Logger.i("LiveChatComponent", "onInformation:" + s);
    }

    /**
     * 设置互动聊天记录
     *
     * @param status  状态
     * @param chatIds 聊天消息 id 列表
     */
    public void setChatHistory(String status, ArrayList<String> chatIds) {
        // Passes the status to the adapter together with the IDs of the affected messages taken
        // from an announcement.
        chatAdapter.updateStatus(status, chatIds);
    }

    @Override
    public void onPublicChatMessage(final ChatMessage chatMessage) {
        // 处理互动信息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 发送弹幕
                if (barrageLayout != null && !StringUtil.isEmpty(chatMessage.getMessage())
                        && "0".equals(chatMessage.getStatus())) {
                    // Uses the same filter as the history path: non-empty text, status "0" and a
                    // barrage layout set.
                    barrageLayout.addBarrage(chatMessage.getMessage());
                }
                // The message joins the list whatever its status.
                PadLiveChatComponent.this.addChatItem(toChatItem(chatMessage));
            }
        });
    }

    @Override
    public void onUserCountChanged(int operatemode) {
        // Only modes 1 and 2 log, for one's own mute and for a room-wide mute; nothing else
        // changes in the panel.
        if (operatemode == 1) {
            Logger.i("LiveChatComponent", "个人被禁言");
        } else if (operatemode == 2) {
            // 全员禁言
            Logger.i("LiveChatComponent", "全员被禁言");
        }
    }

    @Override
    public void onSystemMessage(String message) {
        // Null or empty system messages are dropped inside showSystemMessage before any UI work.
        showSystemMessage(message);
    }

    @Override
    public void onNoticeReceived(String noticeStr) {

    }
}
