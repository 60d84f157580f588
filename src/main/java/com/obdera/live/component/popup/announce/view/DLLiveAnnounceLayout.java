/*
 * A ConstraintLayout that shows a trimmed, collapsible announcement with a close button, an expand
 * arrow and a tappable handle area. setAnnounce posts the text; setAnnounceText trims and stores
 * it. updateAnnounceText then wraps it with a link listener, works out the available width, and
 * hands both to AnnounceTextFormatter.setCollapsibleText. Tapping the handle posts a call to the
 * OpenAnnounceListener. Tapping close logs a click event and hides the layout.
 */
package com.obdera.live.component.popup.announce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.color.DimenRes;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.EventTracker;
import live.announce.listener.AnnounceClickListener2;
import live.announce.listener.OpenAnnounceListener;
import live.announce.popup.AnnounceTextFormatter;

import com.obdera.framework.utils.UiUtil;

/**
 * 通用公告布局
 *
 */
public class DLLiveAnnounceLayout extends ConstraintLayout {
    private View rootView;
    private TextView announceTipView;
    private ConstraintLayout handleView;
    private ImageView closeView,expandView;
    private Context context;
    private OpenAnnounceListener listener;
    private AnnounceClickListener2 clickListener;
    private String announceText;//公告的原始文本
    private boolean urlClicked;//公告中的链接是否被点击过

    /**
     * Passes null attributes, so instances built in code and inflated from XML go through the same
     * setup.
     */
    public DLLiveAnnounceLayout(Context context) {
        this(context, null);
    }

    public DLLiveAnnounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run before initClick, because initClick attaches listeners to the views
        // that initView looks up.
        initView();
        initClick();
    }

    public void initView() {
        // With attachToRoot true, inflate returns this layout, so rootView is this view.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.live_announce_layout, this, true);
        closeView = rootView.findViewById(IdRes2.img_announce_close);
        UiUtil.expandViewTouchDelegate(closeView,50,50,50,50);
        announceTipView = rootView.findViewById(IdRes2.re_handle_announce_tip);
        handleView = rootView.findViewById(IdRes2.re_handle_announce);
        expandView = rootView.findViewById(IdRes2.img_announce_expand);
        UiUtil.expandViewTouchDelegate(expandView,50,50,50,50);
        expandView.setImageLevel(0);//默认收起来的
    }

    private void initClick(){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackClick("click_kjwapp_zhiboxiangqing_gonggaoguanbianniu");
                closeSelf();
            }
        });
        handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnnounce();
            }
        });
    }

    private void openAnnounce() {
        post(new Runnable() {
            @Override
            public void run() {
                // With no listener set, a tap on the handle does nothing, and the layout stays
                // visible either way.
                if (listener != null) {
                    listener.onOpenAnnounce();
                }
            }
        });
    }

    /**
     * 给外部调用者设置公告内容
     */
    public void setAnnounce(final String text) {
        // Null or empty text is rejected before posting, so both the shown text and announceText
        // keep their previous values.
        if (announceTipView == null || TextUtils.isEmpty(text)) {
            return;
        }
        announceTipView.post(new Runnable() {
            @Override
            public void run() {
                DLLiveAnnounceLayout.this.setAnnounceText(text);
            }
        });
    }

    /**
     * 接收外部跳转链接点击事件
     */
    public void setAnnounceClickListener(AnnounceClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public void setHandleAnnounceListener(OpenAnnounceListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭通用公告视图
     *
     */
    public void closeSelf(){
        post(new Runnable() {
            @Override
            public void run() {
                // Resets the arrow to level 0, the level initView starts it at, before the layout
                // is hidden.
                expandView.setImageLevel(0);
                setVisibility(GONE);
            }
        });
    }

    private void setAnnounceText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // trim掉首尾\n和空格
        announceText = text.trim();
        // Whitespace-only input, for example "  \n", trims to an empty string. It is still stored
        // in announceText, but updateAnnounceText returns early, so the view keeps its old text.
        // Input like "  hi\n" becomes "hi".
        updateAnnounceText(announceText);
    }

    private void updateAnnounceText(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The formatter gets a wrapper listener. A link click first sets urlClicked, then forwards
        // the URL to clickListener if one is set, reading that field at click time.
        CharSequence linkedText = AnnounceTextFormatter.toLinkedSpannable(text,
                new AnnounceClickListener2() {
                    @Override
                    public void onUrlClicked(String url) {
                        setUrlClick(true);
                        if (clickListener != null) {
                            clickListener.onUrlClicked(url);
                        }
                    }
                });
        // The available width is the screen width minus the left and right tip margins, e.g. 1080
        // - 32 - 32 = 1016 pixels.
        int announceWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_left)
                - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_right);
       AnnounceTextFormatter.setCollapsibleText(this, announceTipView, 1,
                linkedText, announceWidth, expandView);
    }

    public boolean isShowAnnounce(){
        // Reads both this layout's and the tip text view's visibility; closeSelf hides only the
        // layout.
        return getVisibility() == VISIBLE && announceTipView.getVisibility() == VISIBLE;
    }

    public boolean isUrlClick() {
        return urlClicked;
    }

    /**
     * Once a link click sets the flag to true, it stays true until setUrlClick(false) is called.
     */
    public void setUrlClick(boolean urlClicked) {
        this.urlClicked = urlClicked;
    }
}
