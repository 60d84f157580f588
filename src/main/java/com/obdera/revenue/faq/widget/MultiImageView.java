/*
 * Lays out a list of image URLs as a grid of square ColorFilterImageView cells loaded with Glide.
 * Cell size comes from the first usable width measured by any instance, held in the static
 * measuredWidth. Before that width exists, setList only stores the list and adds an empty child,
 * and onMeasure calls setList again once the width is known. Four images form two rows of two, any
 * other count fills rows of three, and clicks and long clicks report the image's index to the
 * registered listeners.
 */
package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obdera.framework.utils.PhoneUtil;

import java.util.List;

public class MultiImageView extends LinearLayout {
	private List<String> imageUrls;
	private int imageSize = 0;
	private int spacing = PhoneUtil.dip2px(getContext(), 3f);
	/**
	 * Static: once any instance records a width, every instance uses it for cell size and stops
	 * checking its own width in onMeasure.
	 */
	public static int measuredWidth = 0;

	private LayoutParams singleImageParams;
	private LayoutParams rowParams;
	private LayoutParams leftmostParams;
	private LayoutParams spacedParams;
	private int maxImageHeight;
	private int columnCount = 3;

	private ItemClickListener itemClickListener;
	private ItemLongClickListener itemLongClickListener;

	public MultiImageView(Context context) {
		super(context);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measuredWidth == 0) {
			int width = resolveMeasuredWidth(widthMeasureSpec);
			// A resolved width of 0 leaves measuredWidth unset, so a later measure pass tries
			// again.
			if (width > 0) {
				measuredWidth = width;
				if (imageUrls != null && imageUrls.size() > 0) {
					// Rebuilds the grid now that cell sizes can be computed, replacing the empty
					// child added earlier.
					setList(imageUrls);
				}
			}
			resolveSpecSize(heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setList(List<String> lists) throws IllegalArgumentException {
		this.imageUrls = lists;
		// Until a width is known the layout params stay unset, and layoutImages returns after
		// adding only an empty child, so the params are never used unset.
		if (measuredWidth > 0) {
			// Example: width 900 and spacing 9 give (900-18)/3 = 294 px per cell, and
			// maxImageHeight is 300.
			imageSize = (measuredWidth - (2 * spacing)) / 3;
			maxImageHeight = measuredWidth * 1 / 3;
			updateLayoutParams();
		}
		layoutImages();
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	private int resolveSpecSize(int measureSpec) {
		int size = 0;
		int mode = MeasureSpec.getMode(measureSpec);

		if (mode == MeasureSpec.EXACTLY) {
			size = MeasureSpec.getSize(measureSpec);
		} else if (mode == MeasureSpec.AT_MOST) {
			size = Math.min(0, MeasureSpec.getSize(measureSpec));
		}
		return size;
	}

	private int resolveMeasuredWidth(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			result = Math.min(0, size);
		}
		return result;
	}

	private void updateLayoutParams() {
		// Leftmost and spaced cells are the same size; only spaced cells add a left margin of
		// spacing, giving 3 * 294 + 2 * 9 = 900 px in the example above.
		singleImageParams = new LayoutParams(imageSize, imageSize);
		leftmostParams = new LayoutParams(imageSize, imageSize);
		spacedParams = new LayoutParams(imageSize, imageSize);
		spacedParams.setMargins(spacing, 0, 0, 0);
		rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void layoutImages() {
		this.setOrientation(VERTICAL);
		removeAllViews();
		if (measuredWidth == 0) {
			// An empty child is added until onMeasure provides a width and calls setList again.
			addView(new View(getContext()));
			return;
		}
		if (imageUrls == null || imageUrls.size() == 0) {
			return;
		}
		int count = imageUrls.size();
		if (count == 4) {// 四张图排成两行
			columnCount = 2;
		} else {
			columnCount = 3;// 其他的每行三张
		}

		// Ceiling division: 7 images in 3 columns give 2 + 1 = 3 rows, and 4 images in 2 columns
		// give 2 rows.
		int rows = count / columnCount + (count % columnCount > 0 ? 1 : 0);
		for (int i = 0; i < rows; i++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(HORIZONTAL);
			rowLayout.setLayoutParams(rowParams);
			if (i != 0) {
				// Top padding puts spacing between rows; the first row has none.
				rowLayout.setPadding(0, spacing, 0, 0);
			}
			int rowImageCount = columnCount;
			if (i == rows - 1) {
				// The last row holds the remainder: 7 images in 3 columns leave 1 cell for row
				// three, and an exact multiple fills the row.
				rowImageCount = count % columnCount == 0 ? columnCount : count % columnCount;
			}
			addView(rowLayout);
			for (int j = 0; j < rowImageCount; j++) {
				// The index i * columnCount + j is the image's position in imageUrls and is the
				// value the click wrappers report.
				rowLayout.addView(createImageView(i * columnCount + j, true));
			}
		}
	}

	private ImageView createImageView(int pos, boolean isMultiImage) {
		String url = imageUrls.get(pos);
		ImageView imageView;
		imageView = new ColorFilterImageView(getContext());
		if (isMultiImage) { // 多张图片
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A cell in the first column gets no left margin, so margins fall only between cells.
			imageView.setLayoutParams((pos % columnCount == 0) ? leftmostParams : spacedParams);
		} else { // 一张图片
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setMaxHeight(maxImageHeight);
			imageView.setLayoutParams(singleImageParams);
		}
		// The id is the URL's hash, so duplicate URLs give their views the same id.
		imageView.setId(url.hashCode());
		imageView.setOnClickListener(new ItemClickWrapper(pos));
		imageView.setOnLongClickListener(new ItemLongClickWrapper(pos));
		Glide.with(getContext()).load(url).into(imageView);
		return imageView;
	}

	private class ItemClickWrapper implements OnClickListener {
		private int position;

		public ItemClickWrapper(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The listener field is read at click time, so a listener set after the grid was built
			// still receives clicks.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, position);
			}
		}
	}

	private class ItemLongClickWrapper implements View.OnLongClickListener {
		private int position;

		public ItemLongClickWrapper(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemLongClick(v, position);
				// The long click is consumed only when a listener is set; otherwise returning
				// false lets normal handling continue.
				return true;
			}
			return false;
		}
	}

	public interface ItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}
}
