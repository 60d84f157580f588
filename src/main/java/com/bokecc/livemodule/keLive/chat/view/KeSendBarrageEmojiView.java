/*
 * Bottom input bar for a live room: a text field with a send button, a seven-column emoji grid
 * that can be toggled, and a barrage on/off switch. initView inflates the layout, binds the views,
 * wires the listeners and then syncs the barrage icon with PracticeManager. The flags emojiShown
 * and barrageHidden track the grid's visibility and the barrage state and must stay in step with
 * the button icons. The optional callback is told when the barrage is shown or hidden and when the
 * menu auto-hide handler should stop or restart. initView must run before any listener fires or
 * reset is called, since both use emojiButton without a null check.
 */
package com.bokecc.livemodule.keLive.chat.view;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.live.core.R;
import app.live.callback.PracticeManager;
import app.listener.ControlListener;
import app.common.log.Logger;

import com.bokecc.livemodule.live.chat.barrage.adapter.LiveChatEmojidapter;
import com.bokecc.livemodule.live.chat.barrage.view.SendBarrageEmojiCallBack;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseLinearLayout;
import com.obdera.live.component.base.view.ItemClickListener;

public class KeSendBarrageEmojiView extends BaseLinearLayout {
    private final String TAG = KeSendBarrageEmojiView.class.getSimpleName();
    private EditText sendEditText;
    private TextView sendButton;
    private ImageView emojiButton, linesButton, barrageButton, switchButton;
    private RecyclerView emojiRecyclerView;
    /**
     * Optional listener; every use is null-checked, so with no callback set the view works but
     * sends no notifications.
     */
    private SendBarrageEmojiCallBack callback;
    /**
     * True only while the emoji grid is visible; the emoji button flips it, and touching the
     * field, reset and hideEmojiPanel clear it.
     */
    private boolean emojiShown;
    // true while the barrage is switched off
    private boolean barrageHidden;
    private InputMethodManager inputMethodManager;
    private LiveChatEmojidapter emojiAdapter;
    private ConstraintLayout layoutView;

    public KeSendBarrageEmojiView(Context context) {
        super(context);
    }

    public KeSendBarrageEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeSendBarrageEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs bindViews to have run first: the views and emojiAdapter it uses are created there.
     */
    private void initListeners() {
        // Opening the grid hides the keyboard and stops the menu auto-hide so the bar stays while
        // the user picks emoji; closing restarts the auto-hide. The icon shows a keyboard while
        // the grid is open and an emoji face while it is closed.
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!emojiShown) {
                    hideKeyboard();
                    emojiRecyclerView.setVisibility(VISIBLE);
                    emojiShown = true;
                    emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ke_live_chat_keyboard));
                    if (null != callback) {
                        callback.stopHandlerHideMenuMessage();
                    }
                } else {
                    emojiRecyclerView.setVisibility(GONE);
                    emojiShown = false;
                    emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ke_live_chat_emoji));
                    if (null != callback) {
                        callback.startHandlerHideMenuMessage();
                    }
                }
            }
        });
        barrageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every click and may be null, so the external switch event is sent
                // only when a listener is registered.
                ControlListener practiceOperationListener = PracticeManager.getInstance().getControlListener();
                // The current state decides the direction. Each branch notifies the callback and
                // the control listener, shows a toast, swaps the icon and flips the flag, so the
                // next click reverses it.
                if (barrageHidden) {
                    if (null != callback) {
                        callback.showBarrage();
                    }
                    if (practiceOperationListener != null) {
                        practiceOperationListener.onEventBarrageSwitch(true);
                    }
                    MyToast.show(context, R.string.live_barrage_open);
                    barrageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ke_live_dm_on));
                    barrageHidden = false;
                } else {
                    if (null != callback) {
                        callback.hideBarrage();
                    }
                    barrageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ke_live_dm_off));
                    barrageHidden = true;
                    MyToast.show(context, R.string.live_barrage_close);
                    if (practiceOperationListener != null) {
                        practiceOperationListener.onEventBarrageSwitch(false);
                    }
                }

            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of spaces only counts as empty and only shows a
                // toast. In both cases reset then clears the field, closes the grid, restarts the
                // auto-hide and hides the keyboard.
                String msg = sendEditText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    MyToast.show(context, R.string.live_barrage_send_empty);
                } else {
                    DWLive.getInstance().sendPublicChatMsg(msg);
                }
                reset();
            }
        });
        // Caps the field at 300 characters.
        sendEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        bindEmojiListener();
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is selected whenever the untrimmed text is non-empty, so a field
                // holding only spaces still shows a selected button, while the send click treats
                // it as empty.
                if (null == sendButton) {
                    return;
                } else {
                    if (sendEditText.getText().toString().length() <= 0) {
                        sendButton.setSelected(false);
                    } else {
                        sendButton.setSelected(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Typing closes the emoji grid and restores its icon, and stops the menu auto-hide while
        // the keyboard is in use. Returning false lets the EditText still handle the touch itself,
        // so it still takes focus and opens the keyboard.
        sendEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != emojiRecyclerView) {
                    emojiRecyclerView.setVisibility(GONE);
                }
                emojiShown = false;
                emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ke_live_chat_emoji));
                if (null != callback) {
                    callback.stopHandlerHideMenuMessage();
                }
                return false;
            }
        });
    }

    /**
     * Reads the text and then clears the field, so a second call returns an empty string. It also
     * returns an empty string before the views are bound.
     */
    public String getSendMsg() {
        if (null != sendEditText) {
            String str = sendEditText.getText().toString();
            sendEditText.setText("");
            return str;
        }
        return "";
    }

    public void setOnISendBarrageEmojiViewCallBack(SendBarrageEmojiCallBack callBack) {
        callback = callBack;
    }

    /**
     * Null or empty input leaves the field unchanged. Any other text replaces the field's content
     * after ChatEmojiUtils.replaceEmoji has processed it as a SpannableString.
     */
    public void setSendMsg(String msg) {
        if (null == sendEditText || TextUtils.isEmpty(msg)) {
            return;
        } else {
            SpannableString spannableString = new SpannableString(msg);
            ChatEmojiUtils.replaceEmoji(context, spannableString);
            sendEditText.setText(spannableString);
            return;
        }
    }

    private void bindEmojiListener() {
        // The listener is attached only if bindViews has already created the adapter.
        if (null != emojiAdapter) {
            emojiAdapter.setOnItemClickListener(new ItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int position) {
                                                        // the last item is the delete key
                                                        if (position == ChatEmojiUtils.emojis.length - 1) {
                                                            ChatEmojiUtils.deleteEmoji(sendEditText);
                                                        } else {
                                                            // Every position except the last inserts the emoji
                                                            // at that index into sendEditText.
                                                            ChatEmojiUtils.insertEmoji(context, sendEditText, position);
                                                        }
                                                    }
                                                }
            );
        }
    }

    private void bindViews() {
        layoutView = findViewById(R.id.ke_live_send_barrage_emoji_view_layout);
        sendEditText = (EditText) findViewById(R.id.ke_et_send_view);
        emojiButton = (ImageView) findViewById(R.id.ke_iv_send_emoji);
        sendButton = (TextView) findViewById(R.id.ke_tv_send_chat);
        linesButton = (ImageView) findViewById(R.id.ke_live_lines);
        barrageButton = (ImageView) findViewById(R.id.ke_live_dm);
        switchButton = (ImageView) findViewById(R.id.ke_live_switch);
        emojiRecyclerView = (RecyclerView) findViewById(R.id.ke_chat_emoji_recyclerView);
        // Seven emoji per row.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context, 7));
        emojiAdapter = new LiveChatEmojidapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);

    }

    /**
     * Does nothing until initView has fetched the InputMethodManager.
     */
    private void hideKeyboard() {
        if (null != inputMethodManager && null != sendEditText) {
            inputMethodManager.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
        }
    }

    public void setLayoutVisible(boolean visible) {
        if (layoutView != null) {
            layoutView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void initView() {
        // The order matters: the layout must be inflated into this view before bindViews can find
        // its children, and listeners can only attach to bound views. The barrage icon is synced
        // last, so barrageHidden starts from the global state rather than its default of false.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.ke_live_full_bottom_view_layout, this);
        bindViews();
        initListeners();
        updateBarrageIcon(PracticeManager.getInstance().isBarrageOn());
    }

    /**
     * Clears the text, closes the grid and hides the keyboard, and restarts the menu auto-hide.
     * Unlike the other steps, emojiButton is not null-checked, so reset must not run before
     * initView.
     */
    public void reset() {
        if (null != sendEditText) {
            sendEditText.setText("");
        }
        if (null != emojiRecyclerView) {
            emojiRecyclerView.setVisibility(GONE);
        }
        emojiShown = false;
        if (null != callback) {
            callback.startHandlerHideMenuMessage();
        }
        emojiButton.setImageDrawable(getResources().getDrawable(R.drawable.ke_live_chat_emoji));
        hideKeyboard();
    }

    /**
     * A lighter close than reset: the text, the emoji icon and the callback are left untouched.
     */
    public void hideEmojiPanel() {
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(GONE);
        }
        emojiShown = false;
        hideKeyboard();
    }


    /**
     * Only sets the icon and the flag; it sends no callback, listener event or toast. For example,
     * updateBarrageIcon(false) shows the off icon and sets barrageHidden, so the next click on the
     * barrage button turns the barrage on. The flag is updated even if the button is not yet
     * bound.
     */
    public void updateBarrageIcon(boolean barrageON) {
        Logger.debug(TAG, "showAndHideBarrage barrageOn: " + barrageON);
        if (barrageON) {
            if (null != barrageButton)
                barrageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ke_live_dm_on));
            barrageHidden = false;
        } else {
            if (null != barrageButton)
                barrageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ke_live_dm_off));
            barrageHidden = true;
        }
    }

}
