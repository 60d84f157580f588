/*
 * Builds the live-room chat input bar: a 300-character text field, a 7-column emoji grid, a send
 * button and up to three optional side icons (customer service, flash sale, prize). init inflates
 * the layout, finds the views and then calls setListeners, so the setters and listeners assume
 * init has already run. The shared state is emojiPanelShown, keyboardShown and the per-icon flags.
 * Touching the field or opening the emoji panel hides the side icons, and initHandler brings them
 * back with a 150 ms fade only when neither the panel nor the keyboard is up. release cancels the
 * animator sets and frees the keyboard helper.
 */
package com.bokecc.livemodule.live.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ControlListener;
import app.helper.OrientationUtil;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.module.keyboard.KeyboardVisibilityHelper;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.barrage.adapter.LiveChatEmojidapter;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.live.component.base.view.ItemClickListener;

/**
 * <p>直播间------聊天发送区域</p>
 */
public class LiveChatSendExLayout extends BaseRelativeLayout {

    private RelativeLayout rootLayout;
    private LinearLayout chatSendLayout;//聊天布局


    private RecyclerView emojiRecyclerView;


    private LiveChatEmojidapter emojiAdapter;


    private EditText etChat;
    private ImageView emojiIcon;
    private TextView sendButton;

    /**
     * Created only when the context is an Activity; otherwise keyboardShown is never updated and
     * stays false.
     */
    private KeyboardVisibilityHelper keyBoardHelper;
    /**
     * True while the emoji grid is visible. showEmojiPanel and hideEmojiPanel flip it, and they
     * also swap the toggle icon between the keyboard and expression drawables.
     */
    private boolean emojiPanelShown;//emoji 弹窗
    /**
     * Soft-keyboard state as reported by keyBoardHelper; updated only in portrait orientation.
     */
    private boolean keyboardShown;
    private InputMethodManager inputMethodManager;

    private View backgroundView;//背景
    /**
     * Each of these three flags records whether its side icon is enabled at all, and the
     * setIsShow* methods set them. The hide and show helpers check them, so only enabled icons are
     * revealed again.
     */
    private boolean secKillShown = false;   // 秒杀（抢购）
    private boolean customServiceShown = false; // 客服
    private boolean prizeShown;             // 抽奖


    private ImageView customServiceIcon;
    private ImageView secKillIcon;
    private ImageView prizeIcon;

    /**
     * showAnimSet is rebuilt on each showIconsAnimated call; release cancels and drops both sets.
     */
    private AnimatorSet showAnimSet = null;
    private AnimatorSet hideAnimSet = null;


    public LiveChatSendExLayout(Context context) {
        super(context);
    }

    public LiveChatSendExLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatSendExLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditText getEtChat() {
        return etChat;
    }

    /**
     * Returns the current text and clears the field, so an immediate second call returns an empty
     * string. Before init it returns an empty string.
     */
    public String getEtChatMsg() {
        if (etChat != null) {
            String msg = etChat.getText().toString();
            etChat.setText("");
            return msg;
        } else {
            return "";
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout. Hiding the bar also
     * collapses the emoji grid.
     */
    public void setIsShowChatSend(boolean show) {
        chatSendLayout.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        backgroundView.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        if(emojiRecyclerView!=null && !show){
            emojiRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored as well, so later hide and show passes know whether this icon belongs on
     * screen.
     */
    public void setIsShowCustomService(boolean show) {
        customServiceShown = show;
        customServiceIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsShowPrize(boolean show) {
        prizeShown = show;
        prizeIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsShowSecKill(boolean show) {
        secKillShown = show;
        secKillIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 公聊的Emoji
     */
    public void setSendMsg(String msg) {
        // The text is wrapped in a SpannableString so ChatEmojiUtils.replaceEmoji can attach spans
        // before it is set. Before init the call is ignored.
        if (etChat != null) {
            SpannableString spannableString = new SpannableString(msg);
            ChatEmojiUtils.replaceEmoji(etChat.getContext(), spannableString);
            etChat.setText(spannableString);
        }

    }

    private void setListeners() {
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts in the field, the emoji panel closes and the side icons
                // hide. Returning false lets the EditText still handle the touch normally.
                if (event != null && event.ACTION_UP == event.getAction()) {
                    hideEmojiPanel();
                    hideServiceIcons();
                }
                return false;
            }
        });

        emojiAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // 最后一项为删除键
                if (position == ChatEmojiUtils.emojis.length - 1) {
                    ChatEmojiUtils.deleteEmoji(etChat);
                } else {
                    ChatEmojiUtils.insertEmoji(context, etChat, position);
                }

            }

        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets checked, so input made only of spaces shows the
                // empty-message toast even though the button was enabled.
                String msg = etChat.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    MyToast.showAtCenter(context, context.getString(StringIds.live_barrage_send_empty));
                } else {
                    DWLive.getInstance().sendPublicChatMsg(msg);
                    if(PracticeManager.getInstance().getControlListener()!=null){
                        PracticeManager.getInstance().getControlListener().onEventSend();
                    }
                }
                // On both branches the input is cleared and the keyboard and emoji panel are
                // closed. After 500 ms, hideRunnable calls initHandler, which restores the side
                // icons if neither the panel nor the keyboard is still flagged as showing.
                clearInput();
                sendButton.postDelayed(hideRunnable, 500L);
            }
        });

        //emoji表示按钮
        emojiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: opening the panel hides the keyboard and side icons, and
                // closing it tries to restore the icons through initHandler.
                if (!emojiPanelShown) {
                    showEmojiPanel();
                    hideServiceIcons();
                } else {
                    hideEmojiPanel();
                    initHandler();
                }
            }
        });

        //如果删除所有，需要置灰发送按钮
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any character, spaces included, enables the button; an emptied field disables
                // it.
                String sendMsg = etChat.getText().toString();
                if (sendMsg.length() <= 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        customServiceIcon.setOnClickListener(new OnClickListener() {// 客服
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    // openCallService is posted to run after this click finishes, but the null
                    // check on the callback happens now, at click time.
                    customServiceIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            PracticeManager.getInstance().getChatCallback().openCallService();
                        }
                    });
                }
                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                // Each icon click also fires a ControlListener event: onEventLottery here,
                // onEventChat for the flash-sale icon and onEventHandUp for the prize icon.
                if (controlListener != null) controlListener.onEventLottery();
            }
        });
        secKillIcon.setOnClickListener(new OnClickListener() {// 秒杀（抢购）
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    secKillIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            PracticeManager.getInstance().getChatCallback().openSecKill();
                        }
                    });
                }
                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                if (controlListener != null) controlListener.onEventChat();
            }
        });
        prizeIcon.setOnClickListener(new OnClickListener() {// 抽奖
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    prizeIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            PracticeManager.getInstance().getChatCallback().openPrize();
                        }
                    });
                }

                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                if (controlListener != null) controlListener.onEventHandUp();
            }
        });

        // Keyboard tracking needs an Activity; with any other context, initHandler depends on the
        // emoji panel alone.
        if (context instanceof Activity) {
            keyBoardHelper = new KeyboardVisibilityHelper((Activity) context);

            //软键盘显示监听
            keyBoardHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void keyBoardHide(int height) {
                    // Only a portrait hide that follows a recorded show counts. It drops any
                    // delayed restore posted by the send button and restores the icons right away,
                    // so the restore runs once rather than again 500 ms later.
                    if (keyboardShown && OrientationUtil.isPortrait(context)) {
                        keyboardShown = false;
                        cancelHide();
                        initHandler();
                    }
                }

                @Override
                public void keyBoardShow(int height) {
                    if (!keyboardShown && OrientationUtil.isPortrait(context)) {
                        keyboardShown = true;

                    }
                }
            });
        }
    }


    private void showEmojiPanel() {
        emojiPanelShown = true;
        hideKeyboard();
        if (emojiRecyclerView != null)emojiRecyclerView.setVisibility(View.VISIBLE);
        if (emojiIcon != null)emojiIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.zhibo_keyboard));
    }

    /**
     * Single gate for bringing the side icons back. With the emoji panel closed and the keyboard
     * hidden it runs showIconsAnimated; if either is still up, nothing happens.
     */
    public void initHandler() {
        if (!emojiPanelShown && !keyboardShown) {
            showIconsAnimated();
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            initHandler();
        }
    };

    /**
     * Called after each send tap. Clearing the text also disables the send button through the
     * TextWatcher.
     */
    public void clearInput() {
        etChat.setText("");
        hideKeyboard();
        hideEmojiPanel();
    }

    public void hideEmojiPanel() {
        // The flag guard means repeated calls do nothing, and the icon drawable is swapped only on
        // a real state change.
        if (emojiPanelShown) {
            emojiPanelShown = false;
            if(emojiRecyclerView!=null) emojiRecyclerView.setVisibility(View.GONE);
            if(emojiIcon!=null) emojiIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.zhibo_expression));
        }
    }

    public void hideKeyboard() {
        if (inputMethodManager != null && etChat != null) {
            inputMethodManager.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    private void onPanelClosed() {

    }
    /**
     * Consumes the back press only to close an open emoji panel and returns true to say it was
     * used; otherwise it returns false.
     */
    public boolean handleBackPress() {
        if (emojiPanelShown) {
            hideEmojiPanel();
            onPanelClosed();
            initHandler();
            return true;
        }
        return false;
    }
    /**
     * Frees the keyboard helper and cancels any running icon animations, nulling each so a second
     * call is harmless.
     */
    public void release() {
        if (keyBoardHelper != null) {
            keyBoardHelper.release();
            keyBoardHelper = null;

        }
        if (hideAnimSet != null) {
            hideAnimSet.cancel();
            hideAnimSet = null;
        }
        if (showAnimSet != null) {
            showAnimSet.cancel();
            showAnimSet = null;
        }
    }
    /**
     * Removes the delayed restore posted by the send button; removal has to go through the same
     * view the runnable was posted to.
     */
    private void cancelHide() {
        sendButton.removeCallbacks(hideRunnable);
    }
    /**
     * Only icons whose flag is on are hidden; disabled ones were already set to GONE by their
     * setters.
     */
    private void hideServiceIcons() {
        if (customServiceShown) {
            customServiceIcon.setVisibility(GONE);
        }
        if (secKillShown) {
            secKillIcon.setVisibility(GONE);
        }
        if (prizeShown) {
            prizeIcon.setVisibility(GONE);
        }
    }

    /**
     * 显示图标（以动画方式）
     */
    public void showIconsAnimated() {
        // There are three early exits: no icon enabled, a show animation already running, or any
        // icon already visible. This keeps a repeated call from restarting the fade or resetting
        // visible icons to transparent.
        if (!customServiceShown && !secKillShown && !prizeShown) {// 都没需要显示
            return;
        }
        if (showAnimSet != null && showAnimSet.isStarted()) {
            return;
        }
        if (customServiceIcon.getVisibility() == VISIBLE || secKillIcon.getVisibility() == VISIBLE ||
                prizeIcon.getVisibility() == VISIBLE) {// 至少一个为显示状态
            return;
        }
        // The set is rebuilt on each call, so the icons it fades follow the current flags.
        showAnimSet = null;
        if (showAnimSet == null) {
            showAnimSet = new AnimatorSet();
            // The first enabled icon anchors builder through play, and the rest join it with with,
            // so all enabled icons fade together. For example, with only flash sale and prize
            // enabled, the set is play(secKill).with(prize).
            AnimatorSet.Builder builder = null;
            if (customServiceShown) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(customServiceIcon, "alpha", 0.0f, 1.0f);
                builder = showAnimSet.play(animator);
            }
            if (secKillShown) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(secKillIcon, "alpha", 0.0f, 1.0f);
                if (builder == null) {
                    builder = showAnimSet.play(animator);
                } else {
                    builder.with(animator);
                }
            }
            if (prizeShown) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(prizeIcon, "alpha", 0.0f, 1.0f);
                if (builder == null) {
                    showAnimSet.play(animator);
                } else {
                    builder.with(animator);
                }
            }
            showAnimSet.setDuration(150L);
            showAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Enabled icons are made visible at alpha 0 as the set starts, because a GONE
                    // view would not show the fade.
                    super.onAnimationStart(animation);
                    if (customServiceShown) {
                        customServiceIcon.setAlpha(0.0f);
                        customServiceIcon.setVisibility(VISIBLE);
                    }
                    if (secKillShown) {
                        secKillIcon.setAlpha(0.0f);
                        secKillIcon.setVisibility(VISIBLE);
                    }
                    if (prizeShown) {
                        prizeIcon.setAlpha(0.0f);
                        prizeIcon.setVisibility(VISIBLE);
                    }
                }
            });
        }
        showAnimSet.start();
    }

    /**
     * 显示图标
     */
    public void showIconsImmediately() {
        // Unlike showIconsAnimated, this has no guards and no fade; it shows only the enabled
        // icons.
        if (customServiceShown) {
            customServiceIcon.setVisibility(VISIBLE);
        }
        if (secKillShown) {
            secKillIcon.setVisibility(VISIBLE);
        }
        if (prizeShown) {
            prizeIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(context).inflate(LayoutRes2.live_chat_send_ex_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(IdRes2.root_chat_send_ex);
        chatSendLayout = (LinearLayout) findViewById(IdRes2.chat_send_layout);

        //emoji表情
        emojiRecyclerView = (RecyclerView) findViewById(IdRes2.chat_emoji_recyclerView);
        // Seven emoji per row.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context,7));
        emojiAdapter = new LiveChatEmojidapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        etChat = (EditText) findViewById(IdRes2.chat_et);

        emojiIcon = (ImageView) findViewById(IdRes2.chat_emoji_iv);
        sendButton = (TextView) findViewById(IdRes2.chat_send_tv);
        backgroundView = findViewById(IdRes2.new_live_chat_background_view);//背景
        //输入框长度限制
        etChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        customServiceIcon = (ImageView) findViewById(IdRes2.new_live_customer_iv);
        secKillIcon = (ImageView) findViewById(IdRes2.iv_new_live_seckill);
        prizeIcon = (ImageView) findViewById(IdRes2.iv_new_live_prize);

        // Listeners are attached last because they use the views found above.
        setListeners();
    }

}
