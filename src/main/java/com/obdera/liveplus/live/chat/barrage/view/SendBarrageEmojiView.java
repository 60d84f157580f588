/*
 * Input bar for sending live chat messages, with a seven-column emoji grid, a send button and a
 * toggle that turns the barrage on or off. initViews inflates the layout, wires the listeners,
 * registers for EventBus events and syncs the toggle icon with DLLiveCoreHandler; release must be
 * called to unregister. Opening the emoji grid or keyboard calls the callback's
 * stopHandlerHideMenuMessage, and closing them calls startHandlerHideMenuMessage. Ban events from
 * the bus change whether input is allowed and which send method is used.
 */
package com.obdera.liveplus.live.chat.barrage.view;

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

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BaseLinearLayout;
import com.obdera.liveplus.base.view.OnItemClickLisener;
import com.obdera.liveplus.live.chat.DLChatConstants;
import com.obdera.liveplus.live.chat.adapter.LiveChatEmojidapter;
import com.obdera.liveplus.live.chat.event.BanChatEvent;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.MyToast;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.util.MMKVUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SendBarrageEmojiView extends BaseLinearLayout {

    private final String TAG = SendBarrageEmojiView.class.getSimpleName();
    private EditText etChat;
    private TextView tvSendChat;
    private ImageView ivShowAndHideBarrage;
    private ImageView ivEmoji;
    private RecyclerView mEmojiRecyclerView;//表情布局控件
    //聊天表情适配器
    private LiveChatEmojidapter emojiRecyclerViewAdapter;
    private InputMethodManager imm;
    /**
     * True while the emoji grid is open; the emoji button reads it to decide whether the next tap
     * opens or closes the grid.
     */
    private boolean emojiFlag;
    private ISendBarrageEmojiViewCallBack iSendBarrageEmojiViewCallBack;
    private boolean showDanmaku;//为true时点击开启弹幕
    private boolean mIsBan;//是否禁言
    /**
     * Model of the last accepted ban event: ALL or the current user's IM uid.
     */
    private String mModel;//禁言模式

    public SendBarrageEmojiView(Context context) {
        super(context);
    }

    public SendBarrageEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendBarrageEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        // Paired with the unregister in release; without that call this view stays registered with
        // the bus.
        EventBus.getDefault().register(this);
        LayoutInflater.from(mContext).inflate(R.layout.live_plus_send_barrage_emoji_view_layout, this, true);//必须要使用，不然无法显示
        etChat = findViewById(R.id.new_live_send_barrage_et);
        ivEmoji = findViewById(R.id.new_live_send_emoji_iv);
        ivShowAndHideBarrage = findViewById(R.id.new_live_show_hide_barrage_iv);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEmojiRecyclerView = findViewById(R.id.chat_emoji_recyclerView);
        tvSendChat = findViewById(R.id.new_live_chat_send_tv);

        //7列表情
        mEmojiRecyclerView.setLayoutManager(new DLGridLayoutManager(mContext, 7));
        //聊天表情适配器
        emojiRecyclerViewAdapter = new LiveChatEmojidapter(mContext);
        mEmojiRecyclerView.setAdapter(emojiRecyclerViewAdapter);
        ivEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening hides the keyboard first so the grid and keyboard are not shown
                // together, and stops the hide-menu message; closing restarts it.
                if (emojiFlag == false) {
                    //关闭键盘
                    hideKeyboard();
                    //打开表情布局
                    mEmojiRecyclerView.setVisibility(View.VISIBLE);
                    emojiFlag = true;
                    if (iSendBarrageEmojiViewCallBack != null) {
                        iSendBarrageEmojiViewCallBack.stopHandlerHideMenuMessage();
                    }
                } else {
                    //关闭表情布局
                    mEmojiRecyclerView.setVisibility(View.GONE);
                    emojiFlag = false;
                    if (iSendBarrageEmojiViewCallBack != null) {
                        iSendBarrageEmojiViewCallBack.startHandlerHideMenuMessage();
                    }
                }
            }
        });
        /**
         * 是否显示或者隐藏弹幕
         */
        ivShowAndHideBarrage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDanmaku true means barrage is currently off, so this branch turns it on and
                // switches the icon and the flag to the on state.
                if (showDanmaku) {//显示
                    if (iSendBarrageEmojiViewCallBack != null) {
                        iSendBarrageEmojiViewCallBack.showBarrage();
                    }
                    //数据上报 统计弹幕开关事件
                    if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                        DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventBarrageSwitch(true);
                    }
                    MyToast.show(mContext, R.string.liveplus_barrage_open);
                    ivShowAndHideBarrage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhibo_tanmu_kaiqi));
                    showDanmaku = false;
                } else {
                    // Turning off: the callback is notified, the icon switches to the off drawable
                    // and showDanmaku becomes true so the next tap turns barrage back on.
                    if (iSendBarrageEmojiViewCallBack != null) {
                        iSendBarrageEmojiViewCallBack.hideBarrage();
                    }
                    ivShowAndHideBarrage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhibo_tanmu_guanbi));
                    showDanmaku = true;
                    MyToast.show(mContext, R.string.liveplus_barrage_close);
                    //数据上报 统计弹幕开关事件
                    if (DLLiveCoreHandler.getInstance().getAnalysisEventListener() != null) {
                        DLLiveCoreHandler.getInstance().getAnalysisEventListener().onEventBarrageSwitch(false);
                    }
                }
            }
        });
        //发送
        tvSendChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is checked and sent, so whitespace-only input counts as empty.
                String barrage = etChat.getText().toString().trim();
                if (TextUtils.isEmpty(barrage)) {
                    MyToast.show(mContext, R.string.liveplus_barrage_send_empty);
                } else {
                    // When a ban is active and its model equals this user's IM uid, the message
                    // goes to sendLocalPublicChatMsg; otherwise sendPublicChatMsg is used.
                    if (mIsBan && MMKVUtil.getStringKV(LivePlusConstants.IM_UID).equals(mModel)) {
                        DLLiveCoreHandler.getInstance().sendLocalPublicChatMsg(barrage);
                    } else {
                        DLLiveCoreHandler.getInstance().sendPublicChatMsg(barrage);
                    }
                }
                // Runs for empty and sent input alike, so the grid and keyboard close either way.
                clearChatInput();
            }
        });

        //字数限制
        etChat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DLChatConstants.MAX_INPUT_COUNT)});
        //聊天表情监听
        emojiAdapterSetOnClick();
        //监听聊天内容
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled while the field holds at least one character,
                // whitespace included; the click handler still rejects whitespace-only text.
                if (etChat.getText().toString().length() > 0) {
                    tvSendChat.setEnabled(true);
                } else {
                    tvSendChat.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any touch on the field closes the emoji grid and opens the keyboard.
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //关闭表情布局
                mEmojiRecyclerView.setVisibility(View.GONE);
                //弹出输入法窗
                showKeyboard();
                emojiFlag = false;
                if (iSendBarrageEmojiViewCallBack != null) {
                    iSendBarrageEmojiViewCallBack.stopHandlerHideMenuMessage();
                }
                // Returning false leaves the touch unconsumed so the EditText still handles it for
                // focus and cursor placement.
                return false;
            }
        });
        // Sets the toggle icon and showDanmaku from the core's current state so both match it from
        // the start.
        showAndHideBarrage(DLLiveCoreHandler.getInstance().isBarrageOn());
    }

    //监听聊天界面表情
    private void emojiAdapterSetOnClick() {
        emojiRecyclerViewAdapter.setOnChatEmojiItemClickListener(new OnItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                // The last emoji cell acts as a delete key for the input; every other position
                // inserts its emoji.
                if (position == (EmojiUtil.imgs.length - 1)) {
                    EmojiUtil.deleteInputOne(etChat);
                } else {
                    EmojiUtil.danMuAddEmoji(mContext, etChat, position);
                }
            }
        });
    }

    //清除聊天输入框,隐藏聊天表情和聊天室键盘
    public void clearChatInput() {
        etChat.setText("");
        mEmojiRecyclerView.setVisibility(View.GONE);
        emojiFlag = false;
        // Unlike hideEmojiLayout, this also restarts the hide-menu message through the callback.
        if (iSendBarrageEmojiViewCallBack != null) {
            iSendBarrageEmojiViewCallBack.startHandlerHideMenuMessage();
        }
        //隐退键盘
        hideKeyboard();
    }

    //隐退键盘
    private void hideKeyboard() {
        if (imm != null && etChat != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    //弹出键盘
    public void showKeyboard() {
        if (imm != null && etChat != null) {
            // Focus is requested first because the input method is shown for the focused view.
            etChat.requestFocus();
            imm.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
        }
    }


    public void setOnISendBarrageEmojiViewCallBack(ISendBarrageEmojiViewCallBack iSendBarrageEmojiViewCallBack) {
        this.iSendBarrageEmojiViewCallBack = iSendBarrageEmojiViewCallBack;
    }

    /**
     * Returns the raw, untrimmed text and clears the field; before initViews it returns an empty
     * string.
     */
    public String getSendMsg() {
        if (etChat != null) {
            String content = etChat.getText().toString();
            etChat.setText("");
            return content;
        }
        return "";
    }


    public void setSendMsg(String msg) {
        if (etChat != null) {
            SpannableString spannableString = new SpannableString(msg);
            // Runs the same EmojiUtil.parseFaceMsg step that DanMuUtil applies to barrage text.
            spannableString = EmojiUtil.parseFaceMsg(mContext, spannableString);
            etChat.setText(spannableString);
        }
    }

    /**
     * Closes the grid and keyboard but keeps the text and does not call the callback.
     */
    public void hideEmojiLayout() {
        mEmojiRecyclerView.setVisibility(View.GONE);
        emojiFlag = false;
        //隐退键盘
        hideKeyboard();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * barrageOn true shows the on icon and sets showDanmaku false, so the next toggle tap turns
     * barrage off; false does the reverse.
     */
    public void showAndHideBarrage(boolean barrageOn) {
        LPLog.d(TAG, "showAndHideBarrage barrageOn: " + barrageOn);
        if (barrageOn) {
            ivShowAndHideBarrage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhibo_tanmu_kaiqi));
            showDanmaku = false;
        } else {
            ivShowAndHideBarrage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhibo_tanmu_guanbi));
            showDanmaku = true;
        }
    }

    /**
     * 接收到banChatEvent事件后设置禁言或开启禁言并修改ui
     */
    @Subscriber
    public void banChatMessage(BanChatEvent banChatEvent) {
        // ALL and the current user's own events update mModel and mIsBan, which also decide the
        // send path; other users' events are ignored. The UI changes only for the ALL model.
        if (!LivePlusConstants.ALL.equals(banChatEvent.getModel())
                && !TextUtils.equals(MMKVUtil.getStringKV(LivePlusConstants.IM_UID), banChatEvent.getModel())) {
            return;
        }
        mModel = banChatEvent.getModel();
        mIsBan = banChatEvent.isBan();
        // For ALL, the field is cleared and the send button disabled whether the ban starts or
        // ends; the button turns back on once text is typed again.
        if (LivePlusConstants.ALL.equals(mModel)) {
            etChat.setText("");
            tvSendChat.setEnabled(false);
            if (mIsBan) {
                etChat.setHint(mContext.getString(R.string.liveplus_send_forbidden_speech));
                // Disabling the field and the emoji button blocks new input until an ALL event
                // with isBan false arrives.
                etChat.setEnabled(false);
                ivEmoji.setEnabled(false);
            } else {
                etChat.setHint(mContext.getString(R.string.liveplus_send_barrage_hint));
                etChat.setEnabled(true);
                ivEmoji.setEnabled(true);
            }
        }
    }
}
