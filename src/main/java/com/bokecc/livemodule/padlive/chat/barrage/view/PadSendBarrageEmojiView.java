/*
 * Runs the pad live input bar: a length-capped text box, a seven-column emoji grid shown in place
 * of the keyboard, a send button, a barrage toggle and a full-screen-exit icon. The send button
 * posts the trimmed text as a public chat message through DWLive. initView inflates the layout,
 * finds the child views and wires the listeners, so the other methods need it to have run first.
 * The emojiPanelShown and barrageHidden flags are shared by the listeners and kept in step with
 * the icons. The host hears of changes through SendBarrageEmojiCallBack, which also starts and
 * stops its delayed menu hiding, and through OutScreenFullListener.
 */
package com.bokecc.livemodule.padlive.chat.barrage.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.padlive.chat.barrage.adapter.PadLiveChatEmojiAdapter;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseLinearLayout;
import com.obdera.live.component.base.view.ItemClickListener;

public class PadSendBarrageEmojiView extends BaseLinearLayout {

    private final String tag = PadSendBarrageEmojiView.class.getSimpleName();
    private PadLiveChatEmojiAdapter emojiAdapter;
    private EditText inputEditText;
    private ImageView emojiSwitchIcon;
    private ImageView barrageSwitchIcon;
    private InputMethodManager inputMethodManager;
    private RecyclerView emojiRecyclerView;
    /**
     * True while the emoji grid is visible; each path that hides the grid also resets this and
     * puts the emoji drawable back on the switch icon.
     */
    private boolean emojiPanelShown;
    private SendBarrageEmojiCallBack sendBarrageEmojiCallBack;
    private TextView sendTextView;
    private ImageView screenCutIcon;
    private OutScreenFullListener outScreenFullListener;

    /**
     * 用于全屏切屏
     */
    public interface OutScreenFullListener {
        void onOutScreenFull();
    }

    /**
     * Clears the box as a side effect, so a second call in a row returns an empty string; before
     * initView it returns "".
     */
    public String getSendMsg() {
        if (inputEditText != null) {
            String str = inputEditText.getText().toString();
            inputEditText.setText("");
            return str;
        }
        return "";
    }

    public void setOnISendBarrageEmojiViewCallBack(SendBarrageEmojiCallBack sendBarrageEmojiCallBack) {
        this.sendBarrageEmojiCallBack = sendBarrageEmojiCallBack;
    }

    public void setOnOutScreenFullListener(OutScreenFullListener outScreenFullListener) {
        this.outScreenFullListener = outScreenFullListener;
    }

    /**
     * The text goes through ChatEmojiUtils.replaceEmoji on a SpannableString before it is shown,
     * so any spans added there appear in the box.
     */
    public void setSendMsg(String str) {
        if (inputEditText != null) {
            SpannableString ss = new SpannableString(str);
            ChatEmojiUtils.replaceEmoji(context, ss);
            inputEditText.setText(ss);
        }
    }

    public PadSendBarrageEmojiView(Context context) {
        super(context);
    }

    public PadSendBarrageEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadSendBarrageEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindEmojiListener() {
        emojiAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last grid cell acts as a delete key: with 20 entries, position 19 calls
                // deleteEmoji on the input, while positions 0 to 18 call insertEmoji with that
                // index.
                if (position == ChatEmojiUtils.emojis.length - 1) {
                    ChatEmojiUtils.deleteEmoji(inputEditText);
                } else {
                    ChatEmojiUtils.insertEmoji(context, inputEditText, position);
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // Does nothing until initView has obtained the manager and the input; the input's window
        // token selects the window whose keyboard is closed.
        if (inputMethodManager != null && inputEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    /**
     * 设置是否显示弹幕开关
     * @param barrageOn true - 显示； false - 关闭
     */
    public void setBarrageOn(boolean barrageOn) {
        Logger.d(tag, "showAndHideBarrage barrageOn: " + barrageOn);
        // Sets only the icon and the local flag; unlike a tap on the icon, it calls no host
        // callback, shows no toast and notifies no PracticeManager callback. It needs initView to
        // have run, since barrageSwitchIcon is assigned there.
        if (barrageOn) {
            barrageSwitchIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.pad_zhibo_tanmu_kaiqi));
            barrageHidden = false;
        } else {
            barrageSwitchIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.pad_zhibo_tanmu_guanbi));
            barrageHidden = true;
        }
    }

    /**
     * False until initView syncs it from PracticeManager.
     */
    private boolean barrageHidden;

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        inflater.inflate(LayoutRes2.pad_live_send_barrage_emoji_view_layout, this, true);
        inputEditText = (EditText) findViewById(IdRes2.new_live_send_barrage_et);
        emojiSwitchIcon = (ImageView) findViewById(IdRes2.new_live_send_emoji_iv);
        barrageSwitchIcon = (ImageView) findViewById(IdRes2.new_live_show_hide_barrage_iv);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiRecyclerView = (RecyclerView) findViewById(IdRes2.chat_emoji_recyclerView);
        sendTextView = (TextView) findViewById(IdRes2.new_live_chat_send_tv);
        screenCutIcon = (ImageView) findViewById(IdRes2.pad_full_iv_screen_cut);
        // 设置表情数据
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context, 7));
        emojiAdapter = new PadLiveChatEmojiAdapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);
        // 全屏切屏
        screenCutIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outScreenFullListener != null) {
                    outScreenFullListener.onOutScreenFull();
                }
            }
        });
        // 表情切换点击事件
        emojiSwitchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel closes the keyboard and stops the host's delayed menu hiding,
                // so the menu stays up while emoji are picked; closing it restarts that timer.
                if (!emojiPanelShown) {
                    // 隐藏键盘
                    hideSoftInput();
                    emojiRecyclerView.setVisibility(VISIBLE);
                    emojiPanelShown = true;
                    emojiSwitchIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_keyboard));
                    if (sendBarrageEmojiCallBack != null) {
                        sendBarrageEmojiCallBack.stopHandlerHideMenuMessage();
                    }
                } else {
                    emojiRecyclerView.setVisibility(GONE);
                    emojiPanelShown = false;
                    emojiSwitchIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_expression));
                    if (sendBarrageEmojiCallBack != null) {
                        sendBarrageEmojiCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });

        // 隐藏显示弹幕
        barrageSwitchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped only after the callback runs, so the icon and flag always
                // end in the new state. The event listener is notified either way.
                if (barrageHidden) {
                    // 显示弹幕
                    if (sendBarrageEmojiCallBack != null) {
                        sendBarrageEmojiCallBack.showBarrage();
                    }
                    // The PracticeManager event callback is looked up on each tap and skipped when
                    // absent; it receives true here and false in the hide branch.
                    if (PracticeManager.getInstance().getEventCallback() != null) {
                        PracticeManager.getInstance().getEventCallback().onEventBarrageSwitch(true);
                    }
                    MyToast.show(context, StringIds.live_barrage_open);
                    barrageSwitchIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.pad_zhibo_tanmu_kaiqi));
                    barrageHidden = false;
                } else {
                    // 隐藏弹幕
                    if (sendBarrageEmojiCallBack != null) {
                        sendBarrageEmojiCallBack.hideBarrage();
                    }
                    barrageSwitchIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.pad_zhibo_tanmu_guanbi));
                    barrageHidden = true;
                    MyToast.show(context, StringIds.live_barrage_close);
                    if (PracticeManager.getInstance().getEventCallback() != null) {
                        PracticeManager.getInstance().getEventCallback().onEventBarrageSwitch(false);
                    }
                }
            }
        });
        // 聊天发送消息
        sendTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed before the empty check, so input of only spaces counts as
                // empty and is not sent.
                String msg = inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    MyToast.show(context, StringIds.live_barrage_send_empty);
                } else {
                    // 发送消息
                    DWLive.getInstance().sendPublicChatMsg(msg);
                }
                // Runs after either outcome: the box is cleared, the panel and keyboard close and
                // the host's menu-hide timer restarts, so rejected text is discarded as well.
                initHandler();
            }
        });
        // 过滤限制300个字符在输入框内
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300)});
        // Bound after the adapter is created, since the listener is set on it.
        bindEmojiListener();
        // 输入框文本变化事件
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the box holds at least one character;
                // whitespace alone still enables it, and the click handler then rejects the text.
                if (inputEditText.getText().toString().length() <= 0){
                    sendTextView.setEnabled(false);
                } else {
                    sendTextView.setEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 输入框点击事件
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the input closes the emoji panel so the keyboard can take its place.
                // The switch icon goes back to the emoji drawable.
                emojiRecyclerView.setVisibility(GONE);
                emojiPanelShown = false;
                emojiSwitchIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_expression));
                if (sendBarrageEmojiCallBack != null) {
                    sendBarrageEmojiCallBack.stopHandlerHideMenuMessage();
                }
                // Returning false leaves the touch to the EditText's own handling, such as taking
                // focus and placing the cursor.
                return false;
            }
        });
        // 同步弹幕开关状态
        setBarrageOn(PracticeManager.getInstance().isBarrageOn());
    }

    /**
     * Resets the bar: clears the text, closes the panel and keyboard, and restarts the host's
     * menu-hide timer.
     */
    public void initHandler() {
        inputEditText.setText("");
        emojiRecyclerView.setVisibility(GONE);
        emojiPanelShown = false;
        emojiSwitchIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_expression));
        if (sendBarrageEmojiCallBack != null) {
            sendBarrageEmojiCallBack.startHandlerHideMenuMessage();
        }
        hideSoftInput();
    }

    /**
     * Like initHandler, but keeps the typed text and leaves the host's menu-hide timer alone.
     */
    public void hideEmojiPanel() {
        emojiRecyclerView.setVisibility(GONE);
        emojiPanelShown = false;
        emojiSwitchIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_expression));
        hideSoftInput();
    }
}
