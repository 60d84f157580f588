/*
 * Handles zoom and pan of an ImageView with three matrices. baseMatrix fits the drawable centred
 * into the padded view, suppMatrix holds the user's zoom and pan on top of that, and drawMatrix
 * combines the two and is what the view draws with. Touches go to a ScaleGestureDetector for pinch
 * and a GestureDetector for drag and taps. Each change edits suppMatrix; applyMatrix then corrects
 * the position and pushes drawMatrix to the view. update() refits the picture and resets zoom, and
 * after cleanup() the null imageView makes the methods return early.
 */
package com.obdera.revenue.faq.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView touchable: pinch and double tap zoom, drag while zoomed, and taps reported to
 * a ViewTapListener (anywhere on the view) or a PhotoTapListener (on the picture, with the tap as
 * a fraction of the picture's width and height).
 */
public class PhotoViewListener implements View.OnTouchListener, View.OnLayoutChangeListener {

	public interface ViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public interface PhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/**
	 * Scales are relative to the fitted picture: 1 means fitted, and MID_SCALE is the double-tap
	 * target.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;

	private ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	/**
	 * Bounds pinch and double tap. setScale does not check it.
	 */
	private float maxScale = 3.0f;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private ViewTapListener viewTapListener;
	private PhotoTapListener photoTapListener;

	public PhotoViewListener(ImageView view) {
		imageView = view;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		// MATRIX scale type is required for setImageMatrix to take effect.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// Zooming in is allowed only below maxScale, and zooming out only above MIN_SCALE.
				// The factor is then clamped so a step stops at the bound. For example, at scale
				// 2.5 with max 3 and factor 1.5: min(1.2, 1.5) = 1.2, then max(0.4, 1.2) = 1.2,
				// which lands exactly on 3.0.
				if ((scale < maxScale || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
					factor = Math.max(MIN_SCALE / scale, Math.min(maxScale / scale, factor));
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					applyMatrix();
				}
				// Returning true makes the detector measure the next factor from this event, so
				// each factor is relative to the previous step.
				return true;
			}
		});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets onTouch report the gesture as handled, so the view
				// goes on receiving its moves and taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning works only when zoomed. At fitted scale the drag is not consumed.
				if (getScale() > MIN_SCALE) {
					// GestureDetector reports distances as previous position minus current
					// position. The negation makes the picture follow the finger.
					suppMatrix.postTranslate(-dx, -dy);
					applyMatrix();
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below MID_SCALE this zooms in to MID_SCALE, capped at maxScale, so a maxScale of
				// 1.5 gives 1.5. At MID_SCALE or above, it returns to fitted.
				float target = getScale() < MID_SCALE ? Math.min(MID_SCALE, maxScale) : MIN_SCALE;
				zoomTo(target, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (imageView == null) {
					return false;
				}
				// A tap on the picture goes to photoTapListener as fractions of the picture's
				// size. For example, with the picture's left edge at 100, width 400 and a tap at x
				// 300, the fraction is 0.5. A tap off the picture, or with no photo listener set,
				// falls through to viewTapListener in view pixels.
				if (photoTapListener != null) {
					RectF rect = getDisplayRect();
					if (rect != null && rect.contains(e.getX(), e.getY())) {
						photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
						return true;
					}
				}
				if (viewTapListener != null) {
					viewTapListener.onViewTap(imageView, e.getX(), e.getY());
				}
				return false;
			}
		});
		// Fits the picture now. Before layout the view size is zero, so baseMatrix stays the
		// identity until onLayoutChange refits it.
		update();
	}

	public void setOnViewTapListener(ViewTapListener listener) {
		viewTapListener = listener;
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setMaxScale(float scale) {
		maxScale = scale;
	}

	/**
	 * Current zoom relative to the fitted picture; 1.0 when not zoomed.
	 */
	public float getScale() {
		suppMatrix.getValues(values);
		// For a scale-and-translate matrix this is simply the x scale.
		return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
				+ values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
	}

	/**
	 * Zooms to the given scale around the given point of the view.
	 */
	public void setScale(float scale, float focalX, float focalY) {
		// Replaces the whole user matrix, so any pan is dropped. The scale is used as given,
		// without the bounds that pinch applies.
		suppMatrix.setScale(scale, scale, focalX, focalY);
		applyMatrix();
	}

	/**
	 * Fits the picture into the view again, for a new drawable or view size.
	 */
	public void update() {
		if (imageView == null) {
			return;
		}
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// Resetting first means a missing drawable or an unmeasured view leaves the identity, not
		// the previous fit.
		baseMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			// CENTER keeps the aspect ratio. For example, a 2000x1000 picture in a 1000x1000 view
			// is scaled by 0.5 and gets 250 px margins above and below.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		// Any zoom is discarded, so a relayout returns the picture to fitted.
		suppMatrix.reset();
		applyMatrix();
	}

	/**
	 * Detaches from the view; the listener does nothing afterwards.
	 */
	public void cleanup() {
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(this);
		}
		viewTapListener = null;
		photoTapListener = null;
		imageView = null;
	}

	private void zoomTo(final float target, final float focalX, final float focalY) {
		// The animation is linear over 200 ms, with one step per posted frame.
		final float start = getScale();
		final long startTime = System.currentTimeMillis();
		ViewPostHelper.postOnNextFrame(imageView, new Runnable() {
			@Override
			public void run() {
				if (imageView == null) {
					return;
				}
				float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 200f);
				float scale = start + (target - start) * t;
				// Each frame scales by the wanted scale divided by the current scale, so the steps
				// do not compound. For example, going from 1 to 2 at t = 0.5 the wanted scale is
				// 1.5; if the view is at 1.2, the factor is 1.25.
				float factor = scale / getScale();
				suppMatrix.postScale(factor, factor, focalX, focalY);
				applyMatrix();
				// Reposts itself until t reaches 1, so the last frame lands exactly on the target.
				if (t < 1f) {
					ViewPostHelper.postOnNextFrame(imageView, this);
				}
			}
		});
	}

	private RectF getDisplayRect() {
		// Needs a non-null imageView. Returns the picture's bounds in view pixels under
		// drawMatrix.
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * Keeps a zoomed picture from being dragged off its edges, then shows it.
	 */
	private void applyMatrix() {
		if (imageView == null) {
			return;
		}
		// The fit is applied first, and the user's zoom and pan after it, in view pixels.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = getDisplayRect();
		if (rect != null) {
			int width = imageView.getWidth();
			int height = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			// Each axis is handled alike: a picture no wider than the view is centred, and a wider
			// one has any gap at its left or right edge closed. For example, in a view 1000 wide,
			// a picture 2000 wide with its left at 30 gets dx = -30, and one 800 wide with its
			// left at 50 gets dx = 50, centring it.
			if (rect.width() <= width) {
				dx = (width - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < width) {
				dx = width - rect.right;
			}
			if (rect.height() <= height) {
				dy = (height - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < height) {
				dy = height - rect.bottom;
			}
			// The correction is stored in suppMatrix, so the next gesture starts from the
			// corrected position. drawMatrix is rebuilt so it includes the correction.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Without a drawable, touches are not consumed.
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		if (v.getParent() != null) {
			// While zoomed the picture takes the drag; otherwise a pager around it may page.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
		}
		boolean handled = scaleDetector.onTouchEvent(event);
		// The gesture detector is evaluated first, so it sees every event even when the scale
		// detector has already handled it.
		handled = gestureDetector.onTouchEvent(event) || handled;
		return handled;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Refits only when the bounds really change, because update() also discards zoom.
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			update();
		}
	}
}
