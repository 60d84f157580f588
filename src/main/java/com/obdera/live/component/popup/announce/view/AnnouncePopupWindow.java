/*
 * A focusable PopupWindow that shows the portrait announcement layout at full screen width. Its
 * height is what is left of the screen below a 16:9 area. The constructor inflates the content,
 * sets the size and window options, and only then wires the views, so the text view is available
 * once construction ends. Text from setAnnounce or showNoAnnouncement is applied in tasks posted
 * to the announcement view. The close button dismisses the popup in a posted task.
 */
package com.obdera.live.component.popup.announce.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.color.AnimIds;
import app.color.ColorRes2;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;
import app.helper.ScreenUtil2;
import live.announce.listener.AnnounceClickListener2;
import live.announce.popup.AnnounceTextFormatter;

import com.obdera.framework.utils.UiUtil;

/**
 * 公告弹层
 *
 */
public class AnnouncePopupWindow extends PopupWindow {

    private TextView announceView;
    private ImageView closeView;
    /**
     * Protected, so subclasses in other packages can read it. showNoAnnouncement uses it to load
     * its string resource.
     */
    protected Context context;
    private View contentView;
    private AnnounceClickListener2 clickListener;

    public AnnouncePopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(LayoutIds.live_portrait_announce, null);
        setContentView(contentView);

        // wHeight holds the screen height. Height is screenHeight - screenWidth * 9 / 16, e.g. 1920x1080
        // gives 1920 - 607 = 1313.
        int wHeight = ScreenUtil2.getScreenHeight(context);
        int hHeight = ScreenUtil2.getScreenWidth(context) * 9 / 16;
        int popupHeight = wHeight - hHeight;
        // Only a negative result falls back, replaced by screenHeight * 2 / 3. A result of exactly
        // zero is kept.
        if (popupHeight < 0) {
            popupHeight = wHeight * 2 / 3;
        }
        // The height is computed only here in the constructor; nothing else in this class changes
        // it.
        setHeight(popupHeight);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ColorRes2.black_99666666)));
        setOutsideTouchable(false);
        setAnimationStyle(AnimIds.AnnouncePopupAnimation);
        setTouchable(true);

        initViews(contentView);
    }

    /**
     * Null or empty text is ignored, so the previous content stays on screen.
     */
    private void setAnnounceText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AnnounceTextFormatter.setLinkedText(announceView, text, clickListener);
    }

    private void initViews(View contentView) {
        announceView = contentView.findViewById(IdRes2.announce);
        closeView = contentView.findViewById(IdRes2.close_announce);
        // Widens the close button's touch area by 50 on each side through UiUtil, so taps near the
        // icon also close the popup.
        UiUtil.expandViewTouchDelegate(closeView,50,50,50,50);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AnnouncePopupWindow.this.contentView == null) {
                    return;
                }
                AnnouncePopupWindow.this.contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });

            }
        });
    }

    /**
     * 给外部调用者设置公告内容
     */
    public void setAnnounce(final String text) {
        // Does nothing if the text view was not found. Otherwise the update is posted, so the text
        // is set on the UI thread after queued work.
        if (announceView != null) {
            announceView.post(new Runnable() {
                @Override
                public void run() {
                    AnnouncePopupWindow.this.setAnnounceText(text);
                }
            });
        }
    }

    /**
     * 接收外部跳转链接点击事件
     */
    public void setAnnounceClickListener(AnnounceClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 直播间此刻没有公告、如果有公告弹出来后没有内容给他默认展示一个没有公告
     */
    public void showNoAnnouncement() {
        // Loads the have_no_announcement string inside the posted task and sends it through
        // setAnnounceText, so the same formatter and click listener apply as for real announcement
        // text.
        if (announceView != null) {
            announceView.post(new Runnable() {
                @Override
                public void run() {
                    if (AnnouncePopupWindow.this.context != null) {
                        AnnouncePopupWindow.this.setAnnounceText(context.getString(StringIds.have_no_announcement));
                    }
                }
            });
        }
    }

}
