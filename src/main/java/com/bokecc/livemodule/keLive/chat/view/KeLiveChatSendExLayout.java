/*
 * Chat input bar with an emoji grid and up to three optional action buttons for customer service,
 * flash sale and prize. Touching the input or opening the emoji panel hides those buttons, and
 * initHandler fades them back only when neither the emoji panel nor the keyboard is showing.
 * Sending posts the trimmed text through DWLive, resets the input, and restores the buttons 500 ms
 * later, unless a keyboard-hide event cancels that delay and restores them first. init must run
 * before anything else, since initViews looks up the views that initListeners then attaches
 * handlers to, and the flags isEmojiShowing, isKeyboardShowing and the three shown flags steer the
 * whole flow.
 */
package com.bokecc.livemodule.keLive.chat.view;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.OrientationUtil;
import app.listener.ControlListener;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;

import app.live.module.keyboard.KeyboardVisibilityHelper;

import com.bokecc.livemodule.live.chat.LiveChatCallback;
import com.bokecc.livemodule.live.chat.barrage.adapter.LiveChatEmojidapter;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.live.component.base.view.ItemClickListener;

/**
 * 发送评论
 */
public class KeLiveChatSendExLayout extends BaseRelativeLayout {

    // 聊天输入面板
    private LinearLayout sendLayout;
    private RecyclerView emojiRecyclerView;
    private LiveChatEmojidapter emojiAdapter;
    private EditText chatInput;
    private ImageView emojiButton;
    private TextView sendButton;
    /**
     * Fade-in set for the optional buttons; while it is running, showOptionalButtons returns
     * without starting another.
     */
    private AnimatorSet showAnimator;
    private InputMethodManager inputMethodManager;
    /**
     * Created only when the context is an Activity; without it isKeyboardShowing is never set
     * true.
     */
    private KeyboardVisibilityHelper keyBoardHelper;

    // 是否显示秒杀按钮
    private boolean isSecKillShown = false;
    // 客服按钮
    private ImageView customerButton;
    // 抽奖按钮
    private ImageView prizeButton;
    // 秒杀按钮
    private ImageView secKillButton;
    // 是否显示抽奖
    private boolean isPrizeShown;
    // 是否显示客服按钮
    private boolean isCustomerShown = false;
    /**
     * Updated only in portrait, from the keyboard helper callbacks; while true, initHandler leaves
     * the buttons hidden.
     */
    private boolean isKeyboardShowing;
    /**
     * True while the emoji grid is visible; changed only by showEmojiPanel and hideEmojiPanel.
     */
    private boolean isEmojiShowing;

    public KeLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the untrimmed text and clears the field, so a second call returns an empty string;
     * before the input exists it also returns an empty string.
     */
    public String getEtChatMsg() {
        if (chatInput != null) {
            String content = chatInput.getText().toString();
            chatInput.setText("");
            return content;
        }
        return "";
    }

    public EditText getKeEtChatInput() {
        return this.chatInput;
    }

    /**
     * Hiding uses INVISIBLE, so the bar keeps its space, and also collapses the emoji grid.
     */
    public void setIsShowChatSend(boolean isShow) {
        if (isShow) {
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setVisibility(View.INVISIBLE);
            if (null != emojiRecyclerView) {
                emojiRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag is what hideOptionalButtons and showOptionalButtons consult later, so visibility
     * must be changed through this setter.
     */
    public void setIsShowCustomService(boolean isShow) {
        isCustomerShown = isShow;
        if (isShow) {
            customerButton.setVisibility(View.VISIBLE);
        } else {
            customerButton.setVisibility(View.GONE);
        }
    }


    /**
     * 是否显示抽奖
     */
    public void setIsShowPrize(boolean isShow) {
        // Sets the flag that the hide and show paths read, along with the current visibility.
        isPrizeShown = isShow;
        prizeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setIsShowSecKill(boolean isShow) {
        isSecKillShown = isShow;
        secKillButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts text in the input with emoji codes shown as images; the 300-character filter from
     * initViews also limits text set here.
     */
    public void setSendMsg(String msg) {
        if (chatInput != null) {
            SpannableString spannableString = new SpannableString(msg);
            ChatEmojiUtils.replaceEmoji(chatInput.getContext(), spannableString);
            chatInput.setText(spannableString);
        }
    }

    /**
     * Removes the pending hideEmojiRunnable posted after a send, so initHandler does not run again
     * once the keyboard-hide path has already called it.
     */
    private void cancelHideEmoji() {
        sendButton.removeCallbacks(hideEmojiRunnable);
    }

    private void initViews() {
        sendLayout = (LinearLayout) findViewById(IdRes2.ke_send_chat_layout);
        emojiRecyclerView = (RecyclerView) findViewById(IdRes2.ke_chat_emoji_recyclerView);
        // Emoji grid with 7 cells per row; its click handling is set in initListeners.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context, 7));
        emojiAdapter = new LiveChatEmojidapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);
        chatInput = (EditText) findViewById(IdRes2.ke_et_chat_input);
        emojiButton = (ImageView) findViewById(IdRes2.ke_iv_chat_emoji);
        sendButton = (TextView) findViewById(IdRes2.ke_tv_send_chat);
        // Caps the input at 300 characters, whether typed, pasted or set in code.
        chatInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        customerButton = (ImageView) findViewById(IdRes2.ke_iv_live_customer);
        prizeButton = (ImageView) findViewById(IdRes2.ke_iv_live_prize);
        secKillButton = (ImageView) findViewById(IdRes2.ke_iv_live_seckill);
    }

    /**
     * 隐藏客服、秒杀、抽奖按钮
     */
    private void hideOptionalButtons() {
        // Only buttons whose flag is set are touched; the setters already put the others to GONE.
        if (isCustomerShown) {
            customerButton.setVisibility(View.GONE);
        }
        if (isSecKillShown) {
            secKillButton.setVisibility(View.GONE);
        }
        if (isPrizeShown) {
            prizeButton.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        chatInput.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    // Acts on ACTION_UP only, and returning false lets the EditText still take
                    // focus and bring up the keyboard.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        hideEmojiPanel();
                        hideOptionalButtons();
                    }
                }
                return false;
            }
        });
        emojiAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 最后一项为删除
                if (position == ChatEmojiUtils.emojis.length - 1) {
                    ChatEmojiUtils.deleteEmoji(chatInput);
                } else {
                    // Any other position inserts the emoji at that index of ChatEmojiUtils.emojis
                    // into the input.
                    ChatEmojiUtils.insertEmoji(context, chatInput, position);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so text of only spaces gets the toast and is
                // never sent.
                String msg = chatInput.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    MyToast.showAtCenter(context, context.getString(StringIds.live_barrage_send_empty));
                } else {
                    DWLive.getInstance().sendPublicChatMsg(msg);
                    ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                    if (controlListener != null) {
                        controlListener.onEventSend();
                    }
                }
                // Runs whether or not a message was sent: clears the text and hides keyboard and
                // emoji panel.
                resetInput();
                // After 500 ms initHandler restores the buttons if both panel and keyboard are
                // down by then.
                sendButton.postDelayed(hideEmojiRunnable, 500);
            }
        });
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening hides the keyboard and the buttons; closing tries to restore the
                // buttons, which only happens if the keyboard is also down.
                if (!isEmojiShowing) {
                    showEmojiPanel();
                    hideOptionalButtons();
                } else {
                    hideEmojiPanel();
                    initHandler();
                }
            }
        });
        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selection follows the untrimmed text, so spaces alone select the button even
                // though the send handler refuses them.
                if (sendButton != null) {
                    String content = chatInput.getText().toString();
                    if (content.length() <= 0) {
                        sendButton.setSelected(false);
                    } else {
                        sendButton.setSelected(true);
                    }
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

        // Each action button hides keyboard and emoji panel, then opens its screen through the
        // shared chat callback and reports an event to the control listener; both are looked up on
        // every click and skipped when absent.
        customerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                LiveChatCallback chatLayout = PracticeManager.getInstance().getChatCallback();
                if (chatLayout != null) {
                    chatLayout.openCallService();
                }
                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                if (controlListener != null) {
                    controlListener.onEventLottery();
                }
            }
        });

        secKillButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                LiveChatCallback chatLayout = PracticeManager.getInstance().getChatCallback();
                if (chatLayout != null) {
                    chatLayout.openSecKill();
                }
                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                if (controlListener != null) {
                    controlListener.onEventChat();
                }
            }
        });

        prizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideEmojiPanel();
                LiveChatCallback chatLayout = PracticeManager.getInstance().getChatCallback();
                if (chatLayout != null) {
                    chatLayout.openPrize();
                }
                ControlListener controlListener = PracticeManager.getInstance().getControlListener();
                if (controlListener != null) {
                    controlListener.onEventHandUp();
                }
            }
        });

        // 监听软键盘的显示与隐藏
        if (context instanceof Activity) {
            keyBoardHelper = new KeyboardVisibilityHelper((Activity) context);
            keyBoardHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void keyBoardHide(int height) {
                    // Only portrait changes count, and the flag makes each hide act once per show:
                    // it cancels the delayed restore and calls initHandler directly.
                    if (isKeyboardShowing && OrientationUtil.isPortrait(context)) {
                        isKeyboardShowing = false;
                        cancelHideEmoji();
                        initHandler();
                    }
                }

                @Override
                public void keyBoardShow(int height) {
                    if (!isKeyboardShowing && OrientationUtil.isPortrait(context)) {
                        isKeyboardShowing = true;
                    }
                }
            });
        }
    }

    /**
     * Posted by the send button; it only calls initHandler, so the buttons come back if both panel
     * and keyboard are down when it runs.
     */
    private Runnable hideEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            initHandler();
        }
    };

    // 展示表情
    private void showEmojiPanel() {
        // The flag is set before hiding the keyboard, so an initHandler call from the
        // keyboard-hide path keeps the buttons hidden.
        this.isEmojiShowing = true;
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(View.VISIBLE);
        }
        if (emojiButton != null) {
            // The emoji button shows a keyboard icon while the grid is open; hideEmojiPanel
            // switches it back.
            emojiButton.setImageDrawable(getResources().getDrawable(DrawableRes2.ke_live_chat_keyboard));
        }
    }

    public void initHandler() {
        // Single gate for restoring the buttons, called after a send, on keyboard hide and when
        // the emoji panel closes.
        if (!isEmojiShowing && !isKeyboardShowing) {
            showOptionalButtons();
        }
    }

    // 重置输入框状态
    public void resetInput() {
        chatInput.setText("");
        hideKeyboard();
        hideEmojiPanel();
    }

    // 隐藏表情
    public void hideEmojiPanel() {
        // Does nothing when the panel is already hidden, so callers can call it without checking
        // first.
        if (isEmojiShowing) {
            isEmojiShowing = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(GONE);
            }
            if (emojiButton != null) {
                emojiButton.setImageDrawable(getResources().getDrawable(DrawableRes2.ke_live_chat_emoji));
            }
        }
    }

    // 隐藏键盘
    public void hideKeyboard() {
        // Does nothing until init has fetched the input service and views.
        if (inputMethodManager != null && chatInput != null) {
            inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        }
    }

    public void showOptionalButtons() {
        // Nothing to fade in when all three flags are false.
        if (isCustomerShown || isSecKillShown || isPrizeShown) {
            // Returns when a fade is running or any button is already visible, so repeated calls
            // neither restart the fade nor flash visible buttons.
            if (showAnimator != null && showAnimator.isStarted()) {
                return;
            }
            if (customerButton.getVisibility() == View.VISIBLE || secKillButton.getVisibility() == View.VISIBLE || prizeButton.getVisibility() == View.VISIBLE) {
                return;
            }
            // The set is rebuilt on each call, from the flags as they stand now, so buttons enabled
            // later are included.
            showAnimator = null;
            if (showAnimator == null) {
                showAnimator = new AnimatorSet();
                // The first enabled fade goes to play and the rest are joined with with, so all
                // run together; with only prize enabled, builder stays null and the prize fade
                // plays alone.
                AnimatorSet.Builder builder = null;
                if (isCustomerShown) {
                    ObjectAnimator showCustomerAnimator = ObjectAnimator.ofFloat(customerButton, "alpha", 0.0F, 1.0F);
                    builder = showAnimator.play(showCustomerAnimator);
                }
                if (isSecKillShown) {
                    ObjectAnimator showSecKillAnimator = ObjectAnimator.ofFloat(secKillButton, "alpha", 0.0F, 1.0F);
                    if (builder == null) {
                        builder = showAnimator.play(showSecKillAnimator);
                    } else {
                        builder.with(showSecKillAnimator);
                    }
                }
                if (isPrizeShown) {
                    ObjectAnimator showPrizeAnimator = ObjectAnimator.ofFloat(prizeButton, "alpha", 0.0F, 1.0F);
                    if (builder == null) {
                        showAnimator.play(showPrizeAnimator);
                    } else {
                        builder.with(showPrizeAnimator);
                    }
                }
                // The 150 ms duration applies to every child animator.
                showAnimator.setDuration(150);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Buttons are made visible at alpha 0 when the fade starts, so they appear
                        // from transparent rather than at full opacity.
                        if (isCustomerShown) {
                            customerButton.setAlpha(0.0F);
                            customerButton.setVisibility(View.VISIBLE);
                        }
                        if (isSecKillShown) {
                            secKillButton.setAlpha(0.0F);
                            secKillButton.setVisibility(View.VISIBLE);
                        }
                        if (isPrizeShown) {
                            prizeButton.setAlpha(0.0F);
                            prizeButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            showAnimator.start();
        }
    }

    @Override
    public void init() {
        // The input service is fetched and the layout inflated first; initViews must then precede
        // initListeners, which uses the views without null checks.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(LayoutRes2.ke_live_chat_send_ex_layout, this);
        initViews();
        initListeners();
    }
}
