/*
 * Builds its layout in code, with no layout file: a black, full-size vertical column that centres
 * an icon above a line of white text. Two public methods switch the icon size, text size and gap
 * between a big and a small preset. Both presets go through one helper that converts dp to pixels
 * with the screen density. The constructor applies the big preset, so the view starts out big.
 */
package com.obdera.modules.liveplus.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;

/**
 * Covers the video area while the teacher's camera is off: an icon and "老师摄像头已关闭". The big
 * style is for the main video area, the small one for the floating window.
 */
public class DLLiveCameraCloseView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public DLLiveCameraCloseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIcon = new ImageView(context);
        mIcon.setImageResource(R.drawable.ic_camera_close);
        addView(mIcon);
        mText = new TextView(context);
        mText.setText(R.string.liveplus_camera_closed);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        addView(mText);
        // The children are added without layout params. This call gives them their first sizes.
        setStyleBig();
    }

    public void setStyleBig() {
        applyStyle(48, 14, 10);
    }

    public void setStyleSmall() {
        applyStyle(24, 10, 4);
    }

    /**
     * New layout params are made on every call instead of editing the old ones. Switching between
     * big and small any number of times therefore gives the same result. For example, on a
     * density-2 screen the big preset gives a 96 px icon, a 20 px gap and 14 sp text.
     */
    private void applyStyle(int iconDp, int textSp, int gapDp) {
        int iconPx = dp(iconDp);
        LayoutParams iconParams = new LayoutParams(iconPx, iconPx);
        mIcon.setLayoutParams(iconParams);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(gapDp);
        mText.setLayoutParams(textParams);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 24 dp at density
        // 1.5 gives 36 + 0.5 = 36.5, which becomes 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
