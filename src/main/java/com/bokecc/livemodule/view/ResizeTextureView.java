/*
 * TextureView that measures itself to the largest size with the video's aspect ratio inside the
 * space its parent allows. setVideoSize stores the size and asks for a new layout only when it
 * changes.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按视频宽高比缩放的 TextureView：在给定的区域内保持视频比例
 */
public class ResizeTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置视频的宽高
     */
    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares the ratios by cross-multiplying. Example: a 1920x1080 video in 1000x1000
            // gives 1920000 > 1080000, so height becomes 1000*1080/1920 = 562. Equal ratios, or a
            // zero video size, keep the measured size.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
