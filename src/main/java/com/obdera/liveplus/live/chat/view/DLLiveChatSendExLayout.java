/*
 * Builds the bottom input bar of a live chat: a length-capped text field, a grid of emoji, a send
 * button and four optional shortcut buttons. Text is sent through the DLLiveCoreHandler singleton,
 * either as a public message or, when the current user alone is muted, as a local-only message.
 * The emoji grid and the soft keyboard replace each other, and the shortcut buttons are hidden
 * while either one is open. The buttons fade back in once both are closed, either when the
 * keyboard reports it has closed or 500 ms after a send. A button can appear only while its
 * "always hidden" flag is false and its show flag is true. initViews subscribes the view to
 * EventBus for mute events, and release must later unsubscribe it and cancel the running fades.
 */
package com.obdera.liveplus.live.chat.view;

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

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BaseRelativeLayout;
import com.obdera.liveplus.base.view.OnItemClickLisener;
import com.obdera.liveplus.live.chat.DLChatConstants;
import com.obdera.liveplus.live.chat.adapter.LiveChatEmojidapter;
import com.obdera.liveplus.live.chat.event.BanChatEvent;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.MyToast;
import com.obdera.liveplus.utils.PortraitUtil;
import com.obdera.liveplus.utils.SoftKeyBoardListener;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.util.MMKVUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * mContext is not declared here, so it comes from BaseRelativeLayout. It is used to inflate the
 * layout, to look up services and strings, and as the Activity for keyboard tracking.
 */
public class DLLiveChatSendExLayout extends BaseRelativeLayout {

    /**
     * One shared instance, because removeCallbacks matches by reference: the send handler posts
     * this object and cancelCheckInputTask removes the same object from tvSendMsg's queue.
     */
    private Runnable checkInputTask = new Runnable() {
        @Override
        public void run() {
            checkAndShowFunctionButton();
        }
    };
    /**
     * Delay in milliseconds from a send to the check that may fade the shortcut buttons back in.
     */
    private static final long CHECK_INPUT_DURATION = 500;
    /**
     * Only the soft keyboard listener changes this, and only in portrait. While it is true,
     * checkAndShowFunctionButton returns without showing anything.
     */
    private boolean isShowKeyBoard;
    private LinearLayout chatSendLayout;
    private RecyclerView emojiRecyclerView;
    private InputMethodManager imm;
    /**
     * True while the emoji grid is visible. showEmoji sets it and hideEmoji clears it. Like
     * isShowKeyBoard, it blocks the shortcut buttons from reappearing.
     */
    private boolean emojiFlag;
    /**
     * Together with mModel, holds the last accepted BanChatEvent. The send handler reads both to
     * choose between a local send and a public send.
     */
    private boolean mIsBan;
    private EditText etChat;
    private ImageView ivChatEmoji; // 表情
    private TextView tvSendMsg;
    /**
     * Holds either LivePlusConstants.ALL or the current user's IM uid. Events for any other model
     * are dropped before they reach this field.
     */
    private String mModel;
    private RelativeLayout rootView;
    private LiveChatEmojidapter emojiRecyclerViewAdapter;
    /**
     * Built on first use and kept for later calls.
     */
    private AnimatorSet animatorSetHide; // 逐个隐藏功能入口的ANIM
    /**
     * Reset to null when a fade-in ends, so the next fade-in builds a new set.
     */
    private AnimatorSet animatorSetShow; // 逐个显示功能入口的ANIM
    private View vSplitLine;
    public static final int EMOJI_SPAN_COUNT = 7; // 表情分割默认最大列数

    // 悬浮按钮-客服
    private FloatingActionButton ivCustomService;
    /**
     * No method here sets any of the four always-hidden flags back to false, so once a
     * setHidden... call runs, that button stays hidden for the life of the view.
     */
    private boolean isHiddenCustomServiceAlways = false;  // 是否一直隐藏 客服按钮
    private boolean isCustomServiceShow = false;

    // 悬浮按钮-秒杀
    private ImageView ivSecKill; // 秒杀
    private boolean isHiddenSecKillAllways = false;  // 是否一直隐藏 秒杀按钮
    private boolean isSecKillShow = false;

    // 悬浮按钮-礼物、上奖
    private ImageView ivLiveGift; // 送礼物
    private boolean isHiddenPrizeAlways = false;  // 是否一直隐藏 上奖按钮
    private boolean isShowPrize = false;

    // 悬浮按钮-上奖、礼物
    private ImageView ivPrize; // 上奖
    private boolean isHiddenGiftAlways = false;  // 是否一直隐藏 礼物按钮
    private boolean isShowGift = false;

    /**
     * Created in setListener only when mContext is an Activity. Otherwise it stays null and
     * isShowKeyBoard never becomes true.
     */
    private SoftKeyBoardListener softKeyBoardListener;

    public DLLiveChatSendExLayout(Context context) {
        super(context);
    }

    public DLLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DLLiveChatSendExLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Pairs with the unregister in release. Until then EventBus can deliver BanChatEvent to
        // banChatMessage.
        EventBus.getDefault().register(this);

        // 核心布局
        LayoutInflater.from(mContext).inflate(R.layout.live_plus_chat_send_ex_layout, this, true);

        rootView = findViewById(R.id.root_chat_send_ex);
        chatSendLayout = findViewById(R.id.chat_send_layout);
        emojiRecyclerView = findViewById(R.id.chat_emoji_recyclerView);
        // Lays the emoji out in EMOJI_SPAN_COUNT (7) columns. For example, 21 items fill three
        // rows.
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(mContext, EMOJI_SPAN_COUNT));
        emojiRecyclerViewAdapter = new LiveChatEmojidapter(mContext);
        emojiRecyclerView.setAdapter(emojiRecyclerViewAdapter);

        // showKeyboard and hideKeyboard both null-check imm before using it.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        etChat = findViewById(R.id.chat_et);
        ivChatEmoji = findViewById(R.id.chat_emoji_iv);
        tvSendMsg = findViewById(R.id.chat_send_tv);
        vSplitLine = findViewById(R.id.new_live_chat_background_view);
        // Caps the input at DLChatConstants.MAX_INPUT_COUNT characters, including text inserted
        // through the emoji grid.
        etChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DLChatConstants.MAX_INPUT_COUNT)});

        ivCustomService = findViewById(R.id.new_live_customer_iv);
        ivSecKill = findViewById(R.id.iv_new_live_seckill);
        ivPrize = findViewById(R.id.iv_new_live_prize);
        ivLiveGift = findViewById(R.id.iv_new_live_gift);

        // Must run after every findViewById above, because it attaches listeners to each of these
        // views.
        setListener();
    }

    /**
     * Only the ALL model changes the input bar. The current user's own model is just stored and
     * read at send time; other users' models are ignored. Both ban and unban clear the text and
     * disable send, which stays off until new text is typed.
     */
    @Subscriber
    public void banChatMessage(BanChatEvent banChatEvent) {
        // TextUtils.equals treats two nulls as equal. So a null model passes this filter when no
        // IM uid is stored, whereas ALL.equals(null) is false.
        if (!LivePlusConstants.ALL.equals(banChatEvent.getModel())
                && !TextUtils.equals(MMKVUtil.getStringKV(LivePlusConstants.IM_UID), banChatEvent.getModel())) {
            return;
        }
        // After a personal event, mModel holds the uid and the input bar is left untouched. The
        // mute then only changes how the send button delivers text.
        mModel = banChatEvent.getModel();
        mIsBan = banChatEvent.isBan();
        if (LivePlusConstants.ALL.equals(mModel)) {
            // Clearing the text also fires onTextChanged, which disables send. The explicit call
            // below keeps send disabled when the text was already empty.
            etChat.setText("");
            tvSendMsg.setEnabled(false);
            if (mIsBan) {
                etChat.setHint(mContext.getString(R.string.liveplus_send_forbidden_speech));
                etChat.setEnabled(false);
                ivChatEmoji.setEnabled(false);
            } else {
                etChat.setHint(mContext.getString(R.string.liveplus_send_barrage_hint));
                etChat.setEnabled(true);
                ivChatEmoji.setEnabled(true);
            }
        }
    }


    /**
     * Reports emojiFlag, meaning whether the emoji grid is open.
     */
    public boolean isShowEmoji() {
        return emojiFlag;
    }

    /**
     * 输入框获取焦点
     */
    public void showKeyboard() {
        if (imm != null && etChat != null) {
            etChat.requestFocus();
            // Focus is requested first so the input method attaches to etChat before showSoftInput
            // is called.
            imm.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (imm != null && etChat != null) {
            // Hides the keyboard using etChat's window token. This works whichever view holds
            // focus in that window.
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Each step is safe on an already cleared or closed state. setText("") disables send through
     * the TextWatcher, and hideEmoji does nothing when the grid is closed.
     */
    public void clearChatInput() {
        //清除输入框的文字
        etChat.setText("");
        //隐藏弹键盘
        hideKeyboard();
        //隐藏表情
        hideEmoji();
    }


    /**
     * etChat事件监听
     */
    private void setListener() {
        // Returning false lets the EditText still handle the touch, so focus, cursor placement and
        // the keyboard work as usual.
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 输入框Touch
                if (event != null && MotionEvent.ACTION_UP == event.getAction()) {
                    // On finger lift, the emoji grid closes and the shortcut buttons vanish
                    // without a fade, ahead of the keyboard opening.
                    hideEmoji();
                    hideFunctionsNoAnim();
                }
                return false;
            }
        });

        // 表情 recyclerView  adapter
        emojiRecyclerViewAdapter.setOnChatEmojiItemClickListener(new OnItemClickLisener() {
            @Override
            public void onItemClick(int pos) {
                // The last grid cell acts as a delete key. For example, if EmojiUtil.imgs held 21
                // entries, position 20 removes one unit before the cursor and positions 0 to 19
                // insert an emoji.
                if (pos == (EmojiUtil.imgs.length - 1)) {
                    EmojiUtil.deleteInputOne(etChat);
                } else {
                    EmojiUtil.danMuAddEmoji(mContext, etChat, pos);
                }
            }
        });

        // 发送按钮
        tvSendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次调用发送之后清空输入框
                String discussMsg = etChat.getText().toString().trim();
                if (TextUtils.isEmpty(discussMsg)) {
                    MyToast.showAtCenter(mContext, mContext.getString(R.string.liveplus_barrage_send_empty));
                } else {
                    // This branch runs only after a personal mute, when mModel equals the stored
                    // uid. After an ALL mute, mModel is ALL and the input is disabled instead.
                    if (mIsBan && MMKVUtil.getStringKV(LivePlusConstants.IM_UID).equals(mModel)) {
                        // 当前用户被禁言时只发送本地消息
                        DLLiveCoreHandler.getInstance().sendLocalPublicChatMsg(discussMsg);
                    } else {
                        // 发送公聊（普通）talk消息
                        DLLiveCoreHandler.getInstance().sendPublicChatMsg(discussMsg);
                    }

                    // The analytics hook fires only after a non-empty send and is skipped when no
                    // listener is set.
                    if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                        DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventSend();
                    }
                }

                // Runs on both paths, so an empty or whitespace-only attempt also clears the field
                // and closes the keyboard and the grid.
                clearChatInput();

                // 延迟检查并显示功能按钮
                tvSendMsg.postDelayed(checkInputTask, CHECK_INPUT_DURATION);
            }
        });

        // 表情按钮
        ivChatEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two panels. Opening the grid closes the keyboard, and
                // closing the grid reopens the keyboard, so the two never show together.
                if (!emojiFlag) {
                    // 隐藏键盘,显示表情
                    showEmoji();
                } else {
                    //当前表情显示，隐藏表情，弹出键盘
                    hideEmoji();
                    showKeyboard();
                }
                // Runs in both branches, because either panel now covers the area where the
                // shortcut buttons sit.
                hideFunctionsNoAnim();
            }
        });

        // 输入框文本监听
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length above zero enables send, including whitespace only. The click handler
                // trims and rejects such text.
                if (etChat.getText().toString().length() <= 0) {
                    tvSendMsg.setEnabled(false);
                } else {
                    tvSendMsg.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 客服
        ivCustomService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开客服页面
                hideKeyboard();
                hideEmoji();
                // The null check runs now, but the callback is looked up again when the posted
                // Runnable runs on a later pass of the main loop, after this click has returned.
                if (DLLiveCoreHandler.getInstance().getDLLiveChatExCallback() != null) {
                    ivCustomService.post(new Runnable() {
                        @Override
                        public void run() {
                            DLLiveCoreHandler.getInstance().getDLLiveChatExCallback().openCallService();
                        }
                    });
                }

                // Analytics fires whether or not the page callback exists.
                if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                    DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventCustomService();
                }
            }
        });

        // 秒杀
        ivSecKill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开秒杀页面
                hideKeyboard();
                hideEmoji();
                // Same order as the customer service button: close both panels, post the callback,
                // then report analytics.
                if (DLLiveCoreHandler.getInstance().getDLLiveChatExCallback() != null) {
                    ivSecKill.post(new Runnable() {
                        @Override
                        public void run() {
                            DLLiveCoreHandler.getInstance().getDLLiveChatExCallback().openSecKill();
                        }
                    });
                }

                if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                    DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventSecKill();
                }
            }
        });

        // 上奖
        ivPrize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开上奖页面
                hideKeyboard();
                hideEmoji();
                // Same order as the customer service button: close both panels, post the callback,
                // then report analytics.
                if (DLLiveCoreHandler.getInstance().getDLLiveChatExCallback() != null) {
                    ivPrize.post(new Runnable() {
                        @Override
                        public void run() {
                            DLLiveCoreHandler.getInstance().getDLLiveChatExCallback().openPrize();
                        }
                    });
                }

                if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                    DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventPrize();
                }
            }
        });

        // 礼物
        ivLiveGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开礼物页面
                hideKeyboard();
                hideEmoji();
                // Same order as the customer service button: close both panels, post the callback,
                // then report analytics.
                if (DLLiveCoreHandler.getInstance().getDLLiveChatExCallback() != null) {
                    ivLiveGift.post(new Runnable() {
                        @Override
                        public void run() {
                            DLLiveCoreHandler.getInstance().getDLLiveChatExCallback().openGift();
                        }
                    });
                }

                if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                    DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventGift();
                }
            }
        });

        // 软键盘状态监听
        if (mContext instanceof Activity) {
            softKeyBoardListener = new SoftKeyBoardListener((Activity) mContext);
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // In landscape both callbacks are ignored, so isShowKeyBoard keeps whatever
                    // value it had before rotation.
                    if (!isShowKeyBoard && PortraitUtil.isPortrait(mContext)) {
                        isShowKeyBoard = true;
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    if (isShowKeyBoard && PortraitUtil.isPortrait(mContext)) {
                        isShowKeyBoard = false;
                        // Cancelling first stops a pending check from running twice. For example,
                        // if the keyboard closes 200 ms after a send, the buttons fade in at that
                        // point rather than 300 ms later. If the keyboard closes after 500 ms, the
                        // delayed check has already done nothing because the flag was still true,
                        // and this call is the one that shows the buttons.
                        cancelCheckInputTask();
                        checkAndShowFunctionButton();
                    }
                }
            });
        }
    }


    /**
     * 显示表情布局
     */
    private void showEmoji() {
        // The flag is set before the keyboard is hidden, so checkAndShowFunctionButton stays
        // blocked by emojiFlag while the keyboard closes.
        emojiFlag = true;
        hideKeyboard();
        if (emojiRecyclerView != null) {
            emojiRecyclerView.setVisibility(VISIBLE);
        }
        if (ivChatEmoji != null) {
            // The emoji icon switches to a keyboard icon, because tapping it again now reopens the
            // keyboard.
            ivChatEmoji.setImageDrawable(getResources().getDrawable(R.drawable.zhibo_keyboard));
        }
    }

    /**
     * 隐藏表情布局,修改表情按钮的状态
     */
    public void hideEmoji() {
        // Guarded by the flag, so repeated calls leave the views and the icon untouched.
        if (emojiFlag) {
            emojiFlag = false;
            if (emojiRecyclerView != null) {
                emojiRecyclerView.setVisibility(GONE);
            }
            if (ivChatEmoji != null) {
                ivChatEmoji.setImageDrawable(getResources().getDrawable(R.drawable.zhibo_expression));
            }
        }
    }

    /**
     * 返回键处理：表情显示时隐藏表情并返回true
     */
    public boolean onBackPressed() {
        // Returns true only when the emoji grid was open and has now been closed, telling the
        // caller that the back press was consumed.
        if (emojiFlag) {
            hideEmoji();
            hideChatLayout();
            // emojiFlag is false at this point, so the buttons fade in unless the keyboard is
            // marked as shown.
            checkAndShowFunctionButton();
            return true;
        }
        return false;
    }

    private void hideChatLayout() {
    }

    public void setIsShowChatSend(boolean isShow) {
        // INVISIBLE keeps the bar's space in the layout, while the emoji grid below is removed
        // entirely with GONE.
        chatSendLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
        vSplitLine.setVisibility(isShow ? VISIBLE : INVISIBLE);
        if (null != emojiRecyclerView && !isShow) {
            emojiRecyclerView.setVisibility(GONE);
        }
    }

    public EditText getEtChat() {
        return etChat;
    }

    /**
     * 从底部获取布局发送的消息
     */
    public String getEtChatMsg() {
        // Returns "" when etChat is null. Otherwise it returns the raw untrimmed text and clears
        // the field, which also disables send.
        String msg = "";
        if (etChat != null) {
            msg = etChat.getText().toString();
            etChat.setText("");
        }
        return msg;
    }

    public void setSendMsg(String msg) {
        if (etChat != null) {
            SpannableString spannableString = new SpannableString(msg);
            // parseFaceMsg turns the message into a styled sequence with its emoji rendered,
            // before setText places it in the field.
            etChat.setText(EmojiUtil.parseFaceMsg(etChat.getContext(), spannableString));
        }
    }

    /**
     * 联动隐藏客服按钮
     */
    public void setHiddenCustomServiceAlways() {
        // The FloatingActionButton uses hide() and show() rather than setVisibility, in every
        // method that toggles it here.
        isHiddenCustomServiceAlways = true;
        ivCustomService.hide();
    }
    public void setIsShowCustomService(boolean isShow) {
        isCustomServiceShow = isShow;
        // For example, setIsShowCustomService(true) after setHiddenCustomServiceAlways() still
        // hides the button, because the always flag wins.
        if (isCustomServiceBtnVisible()) {
            ivCustomService.show();
        } else {
            ivCustomService.hide();
        }
    }
    private boolean isCustomServiceBtnVisible() {
        return !isHiddenCustomServiceAlways && isCustomServiceShow;
    }

    /**
     * 联动隐藏秒杀按钮
     */
    public void setHiddenSecKillAllays() {
        isHiddenSecKillAllways = true;
        ivSecKill.setVisibility(GONE);
    }
    public void setIsShowSecKill(boolean isShow) {
        isSecKillShow = isShow;
        // Like the customer service button, this shows the button only if it is not always hidden.
        // Otherwise it is set to GONE.
        int visibility = isSecKillBtnVisible() ? VISIBLE : GONE;
        ivSecKill.setVisibility(visibility);
    }
    public void setSecKillImgRes(int imgResId) {
        // Resource ids of 0 or below are ignored, and the current image is kept.
        if (imgResId > 0 && ivSecKill != null) {
            ivSecKill.setImageResource(imgResId);
        }
    }
    private boolean isSecKillBtnVisible() {
        return !isHiddenSecKillAllways && isSecKillShow;
    }

    /**
     * 联动隐藏上奖按钮
     */
    public void setHiddenPrizeAlways() {
        isHiddenPrizeAlways = true;
        ivPrize.setVisibility(GONE);
    }
    public void setIsShowPrize(boolean isShow) {
        isShowPrize = isShow;
        int visibility = isPrizeBtnVisible() ? VISIBLE : GONE;
        ivPrize.setVisibility(visibility);
    }
    public void setPrizeImgRes(int imgResId) {
        if (imgResId > 0 && ivPrize != null) {
            ivPrize.setImageResource(imgResId);
        }
    }
    private boolean isPrizeBtnVisible() {
        return !isHiddenPrizeAlways && isShowPrize;
    }

    /**
     * 联动隐藏礼物按钮
     */
    public void setHiddenGiftAllays() {
        isHiddenGiftAlways = true;
        ivLiveGift.setVisibility(GONE);
    }
    public void setIsShowGift(boolean isShow) {
        isShowGift = isShow;
        // Like the other buttons, this shows the button only if it is not always hidden and its
        // show flag is true.
        ivLiveGift.setVisibility(isGiftBtnVisible() ? VISIBLE : GONE);
    }
    private boolean isGiftBtnVisible() {
        return !isHiddenGiftAlways && isShowGift;
    }

    public void release() {
        if (softKeyBoardListener != null) {
            // The listener is detached before the reference is dropped, so no keyboard callbacks
            // reach this view afterwards.
            softKeyBoardListener.clearSoftKeyBoardChangeListener();
            softKeyBoardListener = null;
        }

        if (animatorSetHide != null) {
            // Cancelling a running AnimatorSet also delivers onAnimationEnd to its listeners. For
            // the show set, that end callback also sets the field to null.
            animatorSetHide.cancel();
            animatorSetHide = null;
        }
        if (animatorSetShow != null) {
            animatorSetShow.cancel();
            animatorSetShow = null;
        }
        // 这里需要解绑
        EventBus.getDefault().unregister(this);
    }

    // 取消延迟检查输入框的任务
    private void cancelCheckInputTask() {
        // Removes only a pending run of checkInputTask from tvSendMsg's queue, which is the same
        // view the send handler posted it to.
        tvSendMsg.removeCallbacks(checkInputTask);
    }

    public void showFunctionsAnim() {
        // Does nothing when no button is allowed.
        if (!isCustomServiceBtnVisible() && !isSecKillBtnVisible() && !isPrizeBtnVisible() && !isGiftBtnVisible()) {
            return;
        }
        // 如果正在动画
        if (animatorSetShow != null && animatorSetShow.isStarted()) {
            return;
        }
        // 如果已有按钮显示
        if (ivCustomService.getVisibility() == VISIBLE || ivSecKill.getVisibility() == VISIBLE || ivPrize.getVisibility() == VISIBLE || ivLiveGift.getVisibility() == VISIBLE) {
            return;
        }

        // The set is rebuilt for each fade-in, so it animates the buttons allowed at that time.
        if (animatorSetShow == null) {

            ObjectAnimator objectAnimator;
            animatorSetShow = new AnimatorSet();
            // The first allowed button's animator goes to play() and the rest are joined with
            // with(), so every chosen button fades in together.
            AnimatorSet.Builder builder = null;
            if (isCustomServiceBtnVisible()) {
                //  设置透明度 0-1逐个显示
                objectAnimator = ObjectAnimator.ofFloat(ivCustomService, "alpha", 0F, 1F);
                builder = animatorSetShow.play(objectAnimator);
            }
            if (isSecKillBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivSecKill, "alpha", 0F, 1F);
                if (builder == null) {
                    builder = animatorSetShow.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }
            if (isPrizeBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivPrize, "alpha", 0F, 1F);
                if (builder == null) {
                    builder = animatorSetShow.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }
            if (isGiftBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivLiveGift, "alpha", 0F, 1F);
                if (builder == null) {
                    // Gift is the last button, so the builder from play() is not needed after this
                    // point.
                    animatorSetShow.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }

            animatorSetShow.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is checked again when the animation starts. Each chosen button is
                    // set to alpha 0 before being made visible, so it does not flash at full
                    // opacity.
                    if (isCustomServiceBtnVisible()) {
                        ivCustomService.setAlpha(0F);
                        ivCustomService.show();
                    }

                    if (isSecKillBtnVisible()) {
                        ivSecKill.setAlpha(0F);
                        ivSecKill.setVisibility(VISIBLE);
                    }

                    if (isPrizeBtnVisible()) {
                        ivPrize.setAlpha(0F);
                        ivPrize.setVisibility(VISIBLE);
                    }

                    if (isGiftBtnVisible()) {
                        ivLiveGift.setAlpha(0F);
                        ivLiveGift.setVisibility(VISIBLE);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the field lets the next fade-in rebuild the set from the flags in
                    // effect at that time.
                    animatorSetShow = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Applies 150 ms to each child animator. Because all children run together, the whole
            // fade also takes 150 ms.
            animatorSetShow.setDuration(150);
        }
        animatorSetShow.start();


    }

    private void hideFunctionsAnim() {
        if (!isCustomServiceBtnVisible() && !isSecKillBtnVisible() && !isPrizeBtnVisible() && !isGiftBtnVisible()) {
            return;
        }
        if (animatorSetHide == null) {
            ObjectAnimator objectAnimator;
            animatorSetHide = new AnimatorSet();
            AnimatorSet.Builder builder = null;
            if (isCustomServiceBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivCustomService, "alpha", 1f, 0F);
                builder = animatorSetHide.play(objectAnimator);
            }
            if (isSecKillBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivSecKill, "alpha", 1f, 0F);
                if (builder == null) {
                    builder = animatorSetHide.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }
            if (isPrizeBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivPrize, "alpha", 1f, 0F);
                if (builder == null) {
                    builder = animatorSetHide.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }
            if (isGiftBtnVisible()) {
                objectAnimator = ObjectAnimator.ofFloat(ivLiveGift, "alpha", 1f, 0F);
                if (builder == null) {
                    animatorSetHide.play(objectAnimator);
                } else {
                    builder.with(objectAnimator);
                }
            }
            animatorSetHide.setDuration(150);
            animatorSetHide.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideFunctionsNoAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animatorSetHide.start();
    }

    // 显示功能入口按钮（客服,秒杀,上奖,礼物）
    private void showFunctionsNoAnim() {

        if (isCustomServiceBtnVisible()) {
            ivCustomService.show();
        }

        if (isSecKillBtnVisible()) {
            ivSecKill.setVisibility(VISIBLE);
        }

        if (isPrizeBtnVisible()) {
            ivPrize.setVisibility(VISIBLE);
        }

        if (isGiftBtnVisible()) {
            ivLiveGift.setVisibility(VISIBLE);
        }

    }

    private void hideFunctionsNoAnim() {

        // Touches only the buttons that are allowed. A button that is not allowed was already
        // hidden by its setter.
        if (isCustomServiceBtnVisible()) {
            ivCustomService.hide();
        }

        if (isSecKillBtnVisible()) {
            ivSecKill.setVisibility(GONE);
        }

        if (isPrizeBtnVisible()) {
            ivPrize.setVisibility(GONE);
        }

        if (isGiftBtnVisible()) {
            ivLiveGift.setVisibility(GONE);
        }

    }

    // 检测输入框,并进行显示联动（客服,秒杀,上奖,礼物）
    private void checkAndShowFunctionButton() {
        // Either open panel blocks the buttons. For example, with the emoji grid open, a pending
        // delayed check after a send does nothing.
        if (emojiFlag || isShowKeyBoard) {
            return;
        }
        showFunctionsAnim();
    }
}
