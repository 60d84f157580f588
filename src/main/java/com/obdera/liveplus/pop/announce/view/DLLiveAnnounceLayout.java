/*
 * Announcement bar view. The constructor inflates live_announce_layout into this view and wires
 * the close and reopen taps. setAnnounce trims the text and turns it into spannable text through
 * HtmlTextViewUtils. It then passes that text, a width and the expand icon to
 * HtmlTextViewUtils.expandTextView. Link taps set isUrlClick before reaching the outer
 * AnnounceClickListener. Text updates, closing and reopening are all posted rather than run
 * inline, and reopening only notifies HandleAnnounceListener.
 */
package com.obdera.liveplus.pop.announce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.pop.announce.AnnounceClickListener;
import com.obdera.liveplus.pop.announce.HandleAnnounceListener;
import com.obdera.liveplus.pop.announce.utils.HtmlTextViewUtils;
import com.obdera.framework.utils.UiUtil;

public class DLLiveAnnounceLayout extends ConstraintLayout {

    /**
     * 公告展开
     */
    public static final int LEVEL_EXPAND = 0;

    /**
     * 公告收起
     */
    public static final int LEVEL_COLLAPSE = 1;

    private ImageView imgClose;
    private TextView tvAnnounce;
    private ConstraintLayout reHandleAnnounce;//重新打开公告区域，用于公告关闭状态再次重新打开

    /**
     * This is the same object as this layout, because inflate with a root and attachToRoot true
     * returns the root, not the inflated child.
     */
    private View announceView;
    private String announceStr;
    private Context context;

    private ImageView ivExpand;//公告展开、关闭控件

    private boolean isUrlClick;//是否点击过公告的url链接 防止点击url之后，显示收起关闭操作

    private HandleAnnounceListener handleAnnounceListener;
    private AnnounceClickListener announceClickListener;

    public DLLiveAnnounceLayout(Context context) {
        this(context, null);
    }

    public DLLiveAnnounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // initView must run first, because initClick sets listeners on views that initView looks
        // up and that would otherwise be null.
        initView();
        initClick();
    }

    /**
     * 设置url点击监听回调
     *
     * @param announceClickListener
     */
    public void setAnnounceClickListener(AnnounceClickListener announceClickListener) {
        this.announceClickListener = announceClickListener;
    }

    private void initClick() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });

        reHandleAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnnounce();
            }
        });
    }

    /**
     * 打开公告
     */
    private void openAnnounce() {
        // The listener is read when the posted task runs, not at tap time.
        post(new Runnable() {
            @Override
            public void run() {
                if (handleAnnounceListener != null) {
                    handleAnnounceListener.onOpenAnnounce();
                }
            }
        });
    }

    public void setHandleAnnounceListener(HandleAnnounceListener handleAnnounceListener) {
        this.handleAnnounceListener = handleAnnounceListener;
    }

    /**
     * 设置公告
     */
    public void setAnnounce(final String announce) {
        // Null or empty text is dropped here; otherwise the update is posted to the TextView, so
        // it runs from its message queue instead of inside this call.
        if (tvAnnounce != null && !TextUtils.isEmpty(announce)) {
            tvAnnounce.post(new Runnable() {
                @Override
                public void run() {
                    setAnnounceText(announce);
                }
            });
        }
    }

    private void setAnnounceText(String announce) {
        if (!TextUtils.isEmpty(announce)) {
            // Example: "  Hi  " is stored as "Hi"; "   " passes the check above but trims to "",
            // which updateAnnounceText then skips.
            this.announceStr = announce.trim();
            updateAnnounceText(this.announceStr);
        }
    }

    public boolean isShowAnnounce() {
        // Checks the text view's own visibility; closeSelf hides this layout without touching that
        // value.
        return tvAnnounce.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新公告内容
     */
    private void updateAnnounceText(String announceStr) {
        if (TextUtils.isEmpty(announceStr)) {
            return;
        }
        // The wrapper marks a URL click before forwarding, so the flag is set even when no outer
        // listener is registered.
        CharSequence spannableText = HtmlTextViewUtils.getSpannableText(announceStr, new AnnounceClickListener() {
            @Override
            public void onUrlClicked(String url) {
                setUrlClick(true);
                if (announceClickListener != null) {
                    announceClickListener.onUrlClicked(url);
                }
            }
        });
        // Screen width minus both announce margins, e.g. 1080 - 32 - 32 = 1016 px if each margin
        // resolved to 32 px.
        int mWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.announce_tip_margin_left)
                - context.getResources().getDimensionPixelSize(R.dimen.announce_tip_margin_right);
        HtmlTextViewUtils.expandTextView(this, tvAnnounce, LEVEL_COLLAPSE, spannableText, mWidth, ivExpand);
    }

    /**
     * 隐藏本身
     */
    public void closeSelf() {
        post(new Runnable() {
            @Override
            public void run() {
                // Resets the expand icon to LEVEL_EXPAND, the level initView sets, before hiding
                // the whole layout.
                ivExpand.setImageLevel(LEVEL_EXPAND);
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initView() {
        announceView = LayoutInflater.from(context).inflate(R.layout.live_announce_layout, this, true);
        imgClose = (ImageView) announceView.findViewById(R.id.img_announce_close);
        UiUtil.expandViewTouchDelegate(imgClose, 50, 50, 50, 50);
        tvAnnounce = (TextView) announceView.findViewById(R.id.re_handle_announce_tip);
        reHandleAnnounce = (ConstraintLayout) announceView.findViewById(R.id.re_handle_announce);
        ivExpand = (ImageView) announceView.findViewById(R.id.img_announce_expand);
        UiUtil.expandViewTouchDelegate(ivExpand, 50, 50, 50, 50);
        ivExpand.setImageLevel(LEVEL_EXPAND);
    }

    public boolean isUrlClick() {
        return isUrlClick;
    }

    public void setUrlClick(boolean urlClick) {
        // Inside this class it is only ever set to true, by link taps; clearing it is up to
        // callers.
        isUrlClick = urlClick;
    }
}
