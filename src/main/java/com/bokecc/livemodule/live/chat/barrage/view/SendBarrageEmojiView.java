/*
 * Input bar for live chat: a text box capped at 300 characters, an emoji grid seven columns wide,
 * a barrage on/off switch and a send button that posts a public chat message through DWLive.
 * initView inflates the layout, finds the child views and wires every listener, so it must have
 * run before the public methods, most of which use those views without a null check. The flags
 * emojiVisible and barrageHidden are shared by the listeners and decide what each tap does.
 * callBack is told to stop the menu's auto-hide while the emoji grid or the text box is in use,
 * and to start it again after a send or when the grid closes.
 */
package com.bokecc.livemodule.live.chat.barrage.view;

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

import com.bokecc.livemodule.live.chat.barrage.adapter.LiveChatEmojidapter;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.live.component.base.view.BaseLinearLayout;
import com.obdera.live.component.base.view.ItemClickListener;

public class SendBarrageEmojiView extends BaseLinearLayout {

    /**
     * Log tag, used when updateBarrageSwitch reports the new state.
     */
    private final String TAG = SendBarrageEmojiView.class.getSimpleName();

    private EditText sendEditText;//文本输入框
    private ImageView emojiButton;//表情按钮
    private ImageView barrageSwitchButton;//弹幕开关按钮
    private RecyclerView emojiRecyclerView;//表情列表
    private TextView sendButton;//发送按钮
    private InputMethodManager inputMethodManager;
    /**
     * Must match the grid's real visibility, because the emoji button reads it to choose between
     * opening and closing; the touch listener, initHandler and hideEmojiAndKeyboard all reset it
     * along with hiding the grid.
     */
    private boolean emojiVisible;//表情列表是否显示
    private LiveChatEmojidapter emojiAdapter;//表情适配器
    /**
     * Set by updateBarrageSwitch and by the switch's click; a tap turns barrage on when this is
     * true and off when it is false.
     */
    private boolean barrageHidden;//弹幕是否处于关闭状态
    /**
     * May be null, and every call through it is guarded, so the view also works with no listener
     * set.
     */
    private SendBarrageEmojiCallBack callBack;

    public SendBarrageEmojiView(Context context) {
        super(context);
    }

    public SendBarrageEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendBarrageEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    获取文本输入框的内容
     */
    public String getSendMsg(){
        // Reads the text and then clears the box, so a second call returns an empty string; before
        // initView it returns "" and has no effect.
        if (sendEditText != null){
            String content = sendEditText.getText().toString();
            sendEditText.setText("");
            return content;
        }else {
            return "";
        }
    }

    public void setOnISendBarrageEmojiViewCallBack(SendBarrageEmojiCallBack callBack){
        this.callBack = callBack;
    }

    /*
    设置输入框内容，并把表情文字替换为表情图片
     */
    public void setSendMsg(String msg){
        if (sendEditText != null) {
            // The text is wrapped in a SpannableString so replaceEmoji can attach image spans to
            // the emoji text before the box shows it.
            SpannableString spannableContent = new SpannableString(msg);
            ChatEmojiUtils.replaceEmoji(context, spannableContent);
            sendEditText.setText(spannableContent);
        }
    }

    /*
    表情列表的点击事件，最后一项为删除
     */
    private void initEmojiListener() {
        // Handles both inserting and deleting emoji in the text box.
        emojiAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                // The last adapter position is the delete key, so the adapter's item count must
                // match ChatEmojiUtils.emojis.length; every other position inserts the emoji at
                // that index.
                if (adapterPosition == ChatEmojiUtils.emojis.length - 1) {
                    ChatEmojiUtils.deleteEmoji(sendEditText);
                } else {
                    ChatEmojiUtils.insertEmoji(context, sendEditText, adapterPosition);
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Both fields are set in initView, so before it runs this does nothing.
        if (inputMethodManager != null && sendEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
        }
    }

    /*
    根据弹幕开关状态更新弹幕按钮图标
     */
    public void updateBarrageSwitch(boolean isShow) {
        Logger.d(TAG, "showAndHideBarrage barrageOn: " + isShow);
        if (isShow) {
            // Only sets the icon and the flag, with no call to callBack or PracticeManager, so it
            // mirrors a state decided elsewhere.
            barrageSwitchButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.zhibo_tanmu_kaiqi));
            barrageHidden =false;
        } else {
            barrageSwitchButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.zhibo_tanmu_guanbi));
            barrageHidden = true;
        }
    }

    @Override
    public void initView() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(LayoutRes2.live_send_barrage_emoji_view_layout,this,true);
        sendEditText = findViewById(IdRes2.new_live_send_barrage_et);
        emojiButton = findViewById(IdRes2.new_live_send_emoji_iv);
        barrageSwitchButton = findViewById(IdRes2.new_live_show_hide_barrage_iv);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiRecyclerView = findViewById(IdRes2.chat_emoji_recyclerView);
        sendButton = findViewById(IdRes2.new_live_chat_send_tv);
        //表情列表布局：一行7个
        emojiRecyclerView.setLayoutManager(new DLGridLayoutManager(context, 7));
        emojiAdapter = new LiveChatEmojidapter(context);
        //适配器
        emojiRecyclerView.setAdapter(emojiAdapter);
        //表情图标
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the grid hides the keyboard and pauses menu auto-hide; a second tap
                // closes the grid and restarts auto-hide.
                if (!emojiVisible) {
                    //关闭键盘
                    hideKeyboard();
                    //显示所有表情列表
                    emojiRecyclerView.setVisibility(View.VISIBLE);
                    emojiVisible = true;
                    //暂停自动隐藏菜单
                    if (callBack != null)
                        callBack.stopHandlerHideMenuMessage();
                } else {
                    //隐藏所有表情列表
                    emojiRecyclerView.setVisibility(View.GONE);
                    emojiVisible = false;
                    //开启自动隐藏菜单
                    if (callBack != null)
                        callBack.startHandlerHideMenuMessage();
                }
            }
        });

        barrageSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning on notifies callBack, then the control listener with true, then shows
                // the toast and sets the icon and flag; turning off does the same steps in a
                // different order and passes false.
                if (barrageHidden) {
                    if (callBack != null) {
                        //开启弹幕
                        callBack.showBarrage();
                    }
                    if (PracticeManager.getInstance().getControlListener() != null){
                        PracticeManager.getInstance().getControlListener().onEventBarrageSwitch(true);
                    }
                    MyToast.show(context, StringIds.live_barrage_open);
                    barrageSwitchButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.zhibo_tanmu_kaiqi));
                    barrageHidden = false;
                } else {
                    if (callBack != null)
                        callBack.hideBarrage();
                    barrageSwitchButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes2.zhibo_tanmu_guanbi));
                    barrageHidden = true;
                    MyToast.show(context, StringIds.live_barrage_close);
                    if (PracticeManager.getInstance().getControlListener() != null){
                        PracticeManager.getInstance().getControlListener().onEventBarrageSwitch(false);
                    }
                }
            }
        });
        /*
        点击发送
         */
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty: it shows the
                // toast and is not sent.
                String chatMsg = sendEditText.getText().toString().trim();
                if (TextUtils.isEmpty(chatMsg)) {
                    MyToast.show(context, StringIds.live_barrage_send_empty);
                } else {
                    DWLive.getInstance().sendPublicChatMsg(chatMsg);
                }
                // Runs after both branches, so even an empty attempt clears the box, closes the
                // grid, restarts auto-hide and hides the keyboard.
                initHandler();
            }
        });

        //文本输入框只能输入300个字符
        sendEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        // Must come after the adapter is created above, since it registers on emojiAdapter.
        initEmojiListener();
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so a single space enables the button; the send
                // handler's trim then rejects it.
                if (sendEditText.getText().toString().length() <= 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /*
        点击文本输入框，隐藏表情列表
         */
        sendEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box closes the grid and pauses auto-hide; returning false leaves
                // the touch to the EditText, so focus and the cursor still work.
                emojiRecyclerView.setVisibility(GONE);
                emojiVisible = false;
                if (callBack != null)
                    callBack.stopHandlerHideMenuMessage();
                return false;
            }
        });
        //弹幕开关默认状态
        updateBarrageSwitch(PracticeManager.getInstance().isBarrageEnabled());

    }

    /*
    发送后清空输入框，隐藏表情列表和键盘
     */
    public void initHandler() {
        // Clearing the text fires onTextChanged, which disables the send button again.
        sendEditText.setText("");
        emojiRecyclerView.setVisibility(GONE);
        emojiVisible = false;
        if (callBack != null)
            callBack.startHandlerHideMenuMessage();
        hideKeyboard();
    }

    /*
    隐藏表情列表和键盘
     */
    public void hideEmojiAndKeyboard(){
        // Unlike initHandler, this does not call callBack, so the menu's auto-hide state stays as
        // it was.
        emojiRecyclerView.setVisibility(GONE);
        emojiVisible = false;
        hideKeyboard();
    }
}
