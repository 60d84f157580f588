/*
 * A FrameLayout that shows a loading spinner with a caption. Every constructor inflates
 * part_loading_view into the view itself and starts the spinner animation straight away, and
 * setLoadingText changes the caption afterwards.
 */
package com.obdera.revenue.coursenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.revenue.R;
import com.obdera.revenue.app.util.AnimationHelper;

public class PartLoadingView extends FrameLayout {


    private TextView tvLoadingText;
    private ImageView ivRefreshCircle;

    public PartLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PartLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PartLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from each constructor, so the text and image fields are set before any setter can be
     * called.
     */
    private void initView(){
        inflate(getContext(), R.layout.part_loading_view, this);
        tvLoadingText = (TextView) findViewById(R.id.tv_loading_text);
        ivRefreshCircle = (ImageView) findViewById(R.id.iv_refresh_circle);
        // The animation starts as soon as the view is built, whether or not it is visible yet.
        AnimationHelper.animateIn(getContext(), ivRefreshCircle);
    }

    public void setLoadingText(String text){
        tvLoadingText.setText(text);
    }
}
