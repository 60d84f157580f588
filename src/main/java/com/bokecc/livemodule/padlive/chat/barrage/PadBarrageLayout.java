/*
 * Text barrage layer. addBarrage creates a white single-line TextView, places it in a randomly
 * chosen row, and animates its horizontal translation from the right edge to just past the left
 * edge. The view is removed when the animation ends.
 */
package com.bokecc.livemodule.padlive.chat.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 文字弹幕层：每条弹幕是一行文字，从右边进入，匀速横穿到左边外面后移除
 */
public class PadBarrageLayout extends FrameLayout {

    private static final long DURATION = 8000;
    private final Random random = new Random();

    public PadBarrageLayout(Context context) {
        super(context);
    }

    public PadBarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(String text) {
        final TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        // Measured by hand because the view is not laid out yet, and both the row height and the
        // travel distance depend on its size.
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The number of rows that fit the height, never below 1. Example: height 300 with text
        // height 40 gives 7 rows and top margins of 0, 40, up to 240. Before layout the height is
        // 0, so each barrage uses row 0.
        int rows = Math.max(1, getHeight() / Math.max(1, textView.getMeasuredHeight()));
        params.topMargin = random.nextInt(rows) * textView.getMeasuredHeight();
        addView(textView, params);
        // Every barrage takes 8 seconds, so longer text travels farther and moves faster.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", getWidth(), -textView.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(textView);
            }
        });
        animator.start();
    }
}
