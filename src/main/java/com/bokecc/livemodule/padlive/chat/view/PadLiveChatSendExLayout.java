/*
 * Builds the pad live room's chat input bar: a text field capped at 300 characters, a send button,
 * a 7-column emoji grid, and three action icons (customServiceIcon, secKillIcon, prizeIcon), each
 * enabled by its own flag. Sending trims the text and passes it to DWLive's public chat. It then
 * clears the field, hides the keyboard and emoji panel, and 500 ms later tries to bring the icons
 * back. The isEmojiShown and isKeyboardShown flags decide whether initHandler may fade the icons
 * in; the emoji toggle, the keyboard listener and the send path all go through that check. init
 * must run first, since the setters and listeners dereference the views it finds.
 */
package com.bokecc.livemodule.padlive.chat.view;

import android.animation.Animator;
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

import app.helper.OrientationUtil;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;
import app.live.module.keyboard.KeyboardVisibilityHelper;

import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.padlive.chat.barrage.adapter.PadLiveChatEmojiAdapter;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.live.component.base.view.ItemClickListener;

public class PadLiveChatSendExLayout extends BaseRelativeLayout {
    private EditText chatEditText;//输入框
    private TextView sendTextView;//发送按钮
    private InputMethodManager inputMethodManager;
    private RecyclerView emojiRecyclerView;//表情recyclerView
    private ImageView emojiIcon;//自定义表情城图标
    /**
     * These flags record whether each icon is enabled, separately from its current visibility;
     * hideActionIcons and showActionIcons consult them to decide which icons to hide and which to
     * fade back in.
     */
    private boolean isShowCustomService = false;
    private boolean isShowPrize;//是否显示抽奖
    private boolean isShowSecKill = false;//是否显示秒杀
    private PadLiveChatEmojiAdapter emojiAdapter;//表情操作适配器
    private RelativeLayout rootLayout;
    private LinearLayout chatSendLayout;
    private View backgroundView;
    private ImageView customServiceIcon;
    private ImageView secKillIcon;
    private ImageView prizeIcon;

    public PadLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PadLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init() {
        LayoutInflater.from(context).inflate(LayoutRes2.pad_live_chat_send_ex_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(IdRes2.root_chat_send_ex);
        chatSendLayout = (LinearLayout) findViewById(IdRes2.chat_send_layout);
        emojiRecyclerView = (RecyclerView) findViewById(IdRes2.chat_emoji_recyclerView);
        // The grid lays out 7 emoji per row.
        RecyclerView.LayoutManager gridLayoutManager = new DLGridLayoutManager(context, 7);
        emojiRecyclerView.setLayoutManager(gridLayoutManager);
        emojiAdapter = new PadLiveChatEmojiAdapter(context);
        emojiRecyclerView.setAdapter(emojiAdapter);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        chatEditText = (EditText) findViewById(IdRes2.chat_et);
        emojiIcon = (ImageView) findViewById(IdRes2.chat_emoji_iv);
        sendTextView = (TextView) findViewById(IdRes2.chat_send_tv);
        backgroundView = findViewById(IdRes2.new_live_chat_background_view);
        // The length filter also limits pasted text and text set through setSendMsg to 300
        // characters.
        chatEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        customServiceIcon = (ImageView) findViewById(IdRes2.new_live_customer_iv);
        secKillIcon = (ImageView) findViewById(IdRes2.iv_new_live_seckill);
        prizeIcon = (ImageView) findViewById(IdRes2.iv_new_live_prize);
        initListeners();
    }

    /**
     * 获取输入框
     */
    public EditText getEtChat() {
        return chatEditText;
    }

    /**
     * Returns the current text and empties the field in the same call, so a second call gets an
     * empty string; it returns "" too if the field has not been found yet.
     */
    public String getEtChatMsg() {
        if (chatEditText != null) {
            String context = chatEditText.getText().toString();
            chatEditText.setText("");
            return context;
        }
        return "";
    }

    /**
     * 设置是否显示聊天
     */
    public void setIsShowChatSend(boolean isShowChatSend) {
        // INVISIBLE keeps the bar's space in the layout. When chat is hidden, the emoji grid is
        // removed entirely.
        chatSendLayout.setVisibility(isShowChatSend ? View.VISIBLE : View.INVISIBLE);
        backgroundView.setVisibility(isShowChatSend ? View.VISIBLE : View.INVISIBLE);
        if (emojiRecyclerView != null && !isShowChatSend) {
            emojiRecyclerView.setVisibility(GONE);
        }

    }

    public void setIsShowCustomService(boolean isShowCustomService) {
        // Updating the flag together with the visibility matters: showActionIcons fades in only
        // the icons whose flag is true.
        this.isShowCustomService = isShowCustomService;
        customServiceIcon.setVisibility(isShowCustomService ? VISIBLE : GONE);
    }

    public void setIsShowPrize(boolean isShowPrize) {
        this.isShowPrize = isShowPrize;
        prizeIcon.setVisibility(isShowPrize ? VISIBLE : GONE);
    }

    public void setIsShowSecKill(boolean isShowSecKill) {
        this.isShowSecKill = isShowSecKill;
        secKillIcon.setVisibility(isShowSecKill ? VISIBLE : GONE);
    }

    public void setSendMsg(String msg) {
        if (chatEditText != null) {
            // Replaces the whole field content instead of appending, with emoji codes rendered as
            // images.
            SpannableString spannableString = new SpannableString(msg);
            ChatEmojiUtils.replaceEmoji(chatEditText.getContext(), spannableString);       // 将表情转换为图片
            chatEditText.setText(spannableString);
        }
    }

    /**
     * Set only by the keyboard listener, and only in portrait orientation; if it stays true,
     * initHandler will not show the icons.
     */
    private boolean isKeyboardShown;                                   //当前键盘是否显示
    private boolean isEmojiShown;
    private KeyboardVisibilityHelper keyBoardHelper;
    /**
     * Posted with a delay on sendTextView after a send; cancelPendingShow removes it from that
     * view's queue when the keyboard-hide callback shows the icons sooner.
     */
    private Runnable tryShowIconsRunnable = new Runnable() {
        @Override
        public void run() {
            initHandler();
        }
    };


    private void cancelPendingShow() {
        sendTextView.removeCallbacks(tryShowIconsRunnable);
    }

    /**
     * 隐藏们操作按钮
     */
    private void hideActionIcons() {
        // Only enabled icons are touched; disabled ones were already set to GONE by their setters.
        if (isShowCustomService) {
            customServiceIcon.setVisibility(GONE);
        }

        if (isShowSecKill) {
            secKillIcon.setVisibility(GONE);
        }

        if (isShowPrize) {
            prizeIcon.setVisibility(GONE);
        }
    }

    private void initListeners() {

        //点击输入框，自定义按钮消失
        chatEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Reacting only on ACTION_UP handles a completed tap, not every move. Returning
                // false lets the EditText still take focus and open the keyboard.
                if (null != event && MotionEvent.ACTION_UP == event.getAction()) {
                    hideEmojiPanel();
                    hideActionIcons();
                }
                return false;
            }
        });

        //表情点击，点击后显示在输入框中
        emojiAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last slot of the emoji grid acts as delete: with N entries in
                // ChatEmojiUtils.emojis, position N-1 removes an emoji and positions 0 to N-2
                // insert the matching one.
                if (position == ChatEmojiUtils.emojis.length - 1){
                    ChatEmojiUtils.deleteEmoji(chatEditText);
                }else {
                    ChatEmojiUtils.insertEmoji(context, chatEditText, position);
                }
            }
        });

        //发送聊天消息
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so it shows the toast and
                // sends nothing, even though the button was enabled.
                String chat = chatEditText.getText().toString().trim();
                if (TextUtils.isEmpty(chat)) {
                    MyToast.showAtCenter(context, context.getString(StringIds.live_barrage_send_empty));
                } else {
                    DWLive.getInstance().sendPublicChatMsg(chat);
                    if (PracticeManager.getInstance().getEventCallback() != null) {
                        PracticeManager.getInstance().getEventCallback().onEventSend();
                    }
                }
                // Runs in both branches, so an empty attempt also clears the field and closes the
                // keyboard and emoji panel.
                clearInput();
                // The delay lets the keyboard finish closing first; initHandler still refuses if
                // the emoji panel is open or the keyboard is flagged as shown.
                sendTextView.postDelayed(tryShowIconsRunnable, 500); //发送消息延迟500显示自定义按钮
            }
        });

        //表情按钮显示点击
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the panel. Opening hides the icons; closing goes through initHandler,
                // which shows them only when the keyboard is not flagged as shown.
                if (!isEmojiShown) {
                    showEmojiPanel();
                    hideActionIcons();//隐藏自定义按钮
                } else {
                    hideEmojiPanel();
                    initHandler();
                }
            }
        });

        //输入框发送框切换
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any character, spaces included, enables the button; only an empty field disables
                // it.
                if (chatEditText.getText().toString().length() <= 0) {
                    sendTextView.setEnabled(false);
                } else {
                    sendTextView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //客服点击
        customServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard and emoji panel first, then posts openCallService to the
                // view's queue so it runs after this click has finished.
                hideKeyboard();
                hideEmojiPanel();
                if (PracticeManager.getInstance().getChatCallback() != null) {
                    customServiceIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            PracticeManager.getInstance().getChatCallback().openCallService();
                        }
                    });
                }

                // The event callback is notified on its own check, whether or not a chat callback
                // exists.
                if (PracticeManager.getInstance().getEventCallback() != null) {
                    PracticeManager.getInstance().getEventCallback().onEventCustomService();
                }

            }
        });


        //秒杀点击
        secKillIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                if (PracticeManager.getInstance().getEventCallback() != null) {
                    PracticeManager.getInstance().getEventCallback().onEventSecKill();
                }
            }
        });


        //抽奖点击
        prizeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                if (PracticeManager.getInstance().getEventCallback() != null) {
                    PracticeManager.getInstance().getEventCallback().onEventPrize();
                }
            }
        });


        // Keyboard tracking needs an Activity. With any other context, isKeyboardShown stays
        // false, so initHandler treats the keyboard as hidden.
        if (context instanceof Activity) {
            keyBoardHelper = new KeyboardVisibilityHelper((Activity) context);
            keyBoardHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void keyBoardShow(int i) {
                    // 检测到键盘显示，竖屏时记录键盘状态
                    if (!isKeyboardShown) {
                        // In landscape the flag is never set, so the matching hide event below
                        // also does nothing there.
                        if (OrientationUtil.isPortrait(context)) {
                            isKeyboardShown = true;
                        }
                    }
                }

                @Override
                public void keyBoardHide(int i) {
                    // 检测到键盘隐藏，竖屏时更新键盘状态并尝试显示自定义按钮
                    if (isKeyboardShown && OrientationUtil.isPortrait(context)) {
                        isKeyboardShown = false;
                        // Drops any pending delayed show from a send, then tries to show the icons
                        // at once through the same gate.
                        cancelPendingShow();//取消延迟显示任务
                        initHandler();//键盘隐藏
                    }
                }
            });
        }
    }

    /**
     * 显示表情布局，隐藏键盘
     */
    private void showEmojiPanel() {
        // The flag is set before hideKeyboard. When the keyboard-hide callback then calls
        // initHandler, it returns early, so the icons stay hidden while the panel is open.
        isEmojiShown = true;
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(VISIBLE);
        }

        if (emojiIcon != null) {
            // While the panel is open the button shows the keyboard drawable; hideEmojiPanel
            // switches it back to the expression drawable.
            emojiIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_keyboard));
        }

    }

    /**
     * Gate for showing the icons: nothing happens while the emoji panel is open or the keyboard is
     * flagged as shown; otherwise showActionIcons decides.
     */
    public void initHandler() {
        if (isEmojiShown) {
            return;
        }
        if (!isKeyboardShown) {
            showActionIcons();
        }
    }

    /**
     * 清除聊天框内容
     */
    public void clearInput() {
        // Order matters less than coverage: the text, the keyboard and the emoji panel are all
        // reset, whichever was active.
        chatEditText.setText("");
        hideKeyboard();
        hideEmojiPanel();
    }

    /**
     * 隐藏表情布局
     */
    public void hideEmojiPanel() {
        // Guarded by the flag, so calling it while the panel is already closed changes nothing,
        // including the button image.
        if (isEmojiShown) {
            isEmojiShown = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(GONE);
            }

            if (emojiIcon != null) {
                emojiIcon.setImageDrawable(getResources().getDrawable(DrawableRes2.pad_zhibo_expression));
            }
        }

    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        if (inputMethodManager != null && chatEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
        }
    }

    private AnimatorSet animatorSet;

    /**
     * Returns without animating if no icon is enabled, if a fade is already running, or if any
     * icon is already visible (the icons are not currently hidden).
     */
    public void showActionIcons() {
        if (!isShowCustomService
                && !isShowSecKill
                && !isShowPrize) {
            return;
        }

        if (null != animatorSet && animatorSet.isStarted()) {
            return;
        }
        if (customServiceIcon.getVisibility() == VISIBLE
                || secKillIcon.getVisibility() == VISIBLE
                || prizeIcon.getVisibility() == VISIBLE) {
            return;
        }
        // Rebuilt from the current flags on each call, so every enabled icon fades in.
        animatorSet = null;
        if (animatorSet == null) {
            AnimatorSet.Builder builder = null;
            animatorSet = new AnimatorSet();
            // The first enabled icon's animator becomes the play() anchor and later ones join with
            // with(), so all fades run together. For example, with only secKill and prize enabled,
            // secKill is played and prize is added with it.
            if (isShowCustomService) {
                ObjectAnimator animService = ObjectAnimator.ofFloat(customServiceIcon, "alpha", 0f, 1f);
                builder = animatorSet.play(animService);
            }

            if (isShowSecKill) {
                ObjectAnimator animSecKill = ObjectAnimator.ofFloat(secKillIcon, "alpha", 0f, 1f);
                if (builder == null) {
                    builder = animatorSet.play(animSecKill);
                } else {
                    builder.with(animSecKill);
                }

            }
            if (isShowPrize) {
                ObjectAnimator animPrize = ObjectAnimator.ofFloat(prizeIcon, "alpha", 0f, 1f);
                if (builder == null) {
                    // Prize alone needs no builder, because no other animator follows it.
                    animatorSet.play(animPrize);
                } else {
                    builder.with(animPrize);
                }

            }

            // The 150 ms duration applies to every child animator in the set.
            animatorSet.setDuration(150);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The icons start as GONE, so each enabled one is set to alpha 0 and made
                    // VISIBLE when the set starts; the alpha animators then fade it from 0 to 1.
                    if (isShowCustomService) {
                        customServiceIcon.setAlpha(0f);
                        customServiceIcon.setVisibility(VISIBLE);
                    }

                    if (isShowSecKill) {
                        secKillIcon.setAlpha(0f);
                        secKillIcon.setVisibility(VISIBLE);
                    }

                    if (isShowPrize) {
                        prizeIcon.setAlpha(0f);
                        prizeIcon.setVisibility(VISIBLE);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        animatorSet.start();
    }


}
