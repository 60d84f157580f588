/*
 * A RelativeLayout that each of its three constructors fills by inflating play_loading_buffer and
 * keeping its image view. loadingRotate passes that image to AnimationHelper.animateOut, which
 * relies on the inflate having already run in the constructor.
 */
package com.obdera.revenue.course.player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.revenue.R;
import com.obdera.revenue.app.util.AnimationHelper;

/**
 * 缓冲的loading动画
 *
 */
public class Buffer extends RelativeLayout {
    private Context context;
    private ImageView imageView ;

    public Buffer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflating with a null parent drops the root's XML layout attributes, which is why
        // explicit WRAP_CONTENT parameters are set before addView.
        View layout = View.inflate(context, R.layout.play_loading_buffer, null);
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        imageView = (ImageView) layout.findViewById(R.id.iv_play_loading_buffer);
        addView(layout);
    }

    /**
     * 旋转动画
     */
    public void loadingRotate(){
        // imageView is set by initView, which every constructor calls, so it is non-null here
        // unless the layout lacks that id.
        AnimationHelper.animateOut(context, imageView);
    }

    public Buffer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public Buffer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        initView();
    }
}
