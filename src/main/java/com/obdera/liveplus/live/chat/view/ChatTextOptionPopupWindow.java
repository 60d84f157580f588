/*
 * Shows a small menu with copy and withdraw entries above a chosen view and reports the tapped
 * entry through OnOptionClickedListener. The constructor inflates and measures the content once,
 * so its height is known before showing, and showPopupWindow uses that height to place the menu
 * above the anchor. onClick turns the tapped view into a position code and passes it on with a
 * null item.
 */
package com.obdera.liveplus.live.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdera.liveplus.live.chat.adapter.ChatTextOptionAdapter;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;

/**
 * 聊天文本菜单PopupWindow
 */
public class ChatTextOptionPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Receives the tapped position code; this popup always passes null as the item.
     */
    public interface OnOptionClickedListener {
        void onOptionClicked(ChatTextOptionAdapter.OptionSelectItem item, int pos);
    }

    private OnOptionClickedListener onOptionClickedListener;

    private Context mContext;
    private View mCopyView, mWithDrawView;
    private final int[] location;
    private final int popupWidth, popupHeight;

    public ChatTextOptionPopupWindow(Context context, boolean isShowWithDraw) {
        this.mContext = context;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_chat_text_option, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // UNSPECIFIED lets the content take its natural size, giving popupHeight a value without a
        // parent to measure against.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        location = new int[2];

        mCopyView = contentView.findViewById(R.id.ll_copy);
        mWithDrawView = contentView.findViewById(R.id.ll_withdraw);
        // With GONE the withdraw entry takes no space and cannot be tapped.
        if (isShowWithDraw) {
            mWithDrawView.setVisibility(View.VISIBLE);
        } else {
            mWithDrawView.setVisibility(View.GONE);
        }

        mCopyView.setOnClickListener(this);
        mWithDrawView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Copy maps to 0 and withdraw to 2; any other id keeps -1, which is still forwarded.
        int position = -1;
        int i = v.getId();
        if (i == R.id.ll_copy) {
            position = 0;
        } else if (i == R.id.ll_withdraw) {
            position = 2;
        }
        if (onOptionClickedListener != null)
            onOptionClickedListener.onOptionClicked(null, position);
    }

    public void setOnOptionClickedListener(OnOptionClickedListener listener) {
        this.onOptionClickedListener = listener;
    }


    public void showPopupWindow(View anchor) {
        // Example: an anchor at (100, 500) with popupHeight 120 gives x = 100 + dp2px(4) and y =
        // 380 - dp2px(2), so the menu's bottom sits just above the anchor.
        anchor.getLocationOnScreen(location);
        this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + DensityUtil.dp2px(mContext, 4.0f),
                (location[1] - popupHeight) - DensityUtil.dp2px(mContext, 2.0f));
    }

}
