/*
 * A ConstraintLayout for larger screens that shows a trimmed, collapsible announcement with close,
 * expand and handle controls. Text given to setAnnounceText is trimmed, wrapped with a link
 * listener that records clicks in urlClicked, and passed with a computed width to
 * PadAnnounceTextFormatter.setCollapsibleText. The width rule depends on fullWidth: either the
 * whole screen or half of it, minus margins. Tapping close logs a click event, posts the hide and
 * then calls the CloseClickListener. Tapping the handle posts a call to the OpenAnnounceListener.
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

import app.color.IdRes2;
import app.color.DimenRes;
import app.color.LayoutIds;
import app.helper.EventTracker;
import live.announce.listener.AnnounceClickListener2;
import live.announce.listener.CloseClickListener;
import live.announce.listener.OpenAnnounceListener;
import live.announce.popup.AnnounceTextFormatter;
import live.announce.popup.PadAnnounceTextFormatter;

import com.obdera.framework.utils.UiUtil;

/**
 * pad通用公告布局
 *
 */
public class PadDLLiveAnnounceLayout extends ConstraintLayout {
    private View rootView;
    /**
     * Chooses the width rule in updateAnnounceText. It is false unless assigned, which selects the
     * half-screen rule.
     */
    private boolean fullWidth;
    private TextView announceTipView;
    private ConstraintLayout handleView;
    private ImageView closeView,expandView;
    private Context context;
    private OpenAnnounceListener listener;
    private CloseClickListener closeListener;
    private AnnounceClickListener2 clickListener;
    private String announceText;//公告的原始文本
    private boolean urlClicked;//公告中的链接是否被点击过

    public PadDLLiveAnnounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initClick();
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.pad_live_announce_layout, this, true);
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
                // closeSelf only posts the hide, so closeListener runs before the layout is
                // actually GONE.
                closeSelf();
                if (closeListener != null) {
                    closeListener.onCloseClicked();
                }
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
                if (listener != null) {
                    listener.onOpenAnnounce();
                }
            }
        });
    }

     /**
     * 接收外部跳转链接点击事件
     */
    public void setAnnounceClickListener(AnnounceClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public void setAnnounceCloseListener(CloseClickListener listener){
        this.closeListener = listener;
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
                // Resets the arrow to level 0, the level initView sets, before hiding the layout.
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
        // Whitespace-only text trims to an empty string. announceText is still overwritten, but
        // updateAnnounceText returns early and the old display stays.
        updateAnnounceText(announceText);
    }

    private void updateAnnounceText(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Link clicks set urlClicked before forwarding the URL to clickListener. That field is
        // read at click time and may be null.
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
        int announceWidth;
        if (fullWidth){
            // Full width is the screen width minus both margins, e.g. 1600 - 32 - 32 = 1536.
            announceWidth = context.getResources().getDisplayMetrics().widthPixels
                    - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_left)
                    - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_right);
        }else {
            // Half width is half the screen, minus the left margin and twice the right margin,
            // e.g. 1600/2 - 32 - 2*32 = 704. Integer division drops the extra pixel of an odd
            // screen width.
            announceWidth = context.getResources().getDisplayMetrics().widthPixels /2
                    - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_left)
                    - context.getResources().getDimensionPixelSize(DimenRes.announce_tip_margin_right) * 2;
        }
        // The collapsible step uses the pad formatter, while the link spans still come from
        // AnnounceTextFormatter.
        PadAnnounceTextFormatter.setCollapsibleText(this, announceTipView, 1,
                linkedText, announceWidth, expandView);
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
