package com.obdera.revenue.faq.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms and reports taps through its own PhotoViewListener.
 */
public class PhotoView extends AppCompatImageView {

	private PhotoViewListener attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewListener(this);
	}

	public void setMaxScale(float maxScale) {
		attacher.setMaxScale(maxScale);
	}

	public void setScale(float scale, float focalX, float focalY) {
		attacher.setScale(scale, focalX, focalY);
	}

	public void setOnViewTapListener(PhotoViewListener.ViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// setImageBitmap and setImageResource come through here; the picture is fitted anew.
		if (attacher != null) {
			attacher.update();
		}
	}
}
