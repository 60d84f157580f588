/*
 * Animates a photo between a thumbnail's screen rectangle and the full view using one progress
 * value from 0 to 1. onDraw turns that value into a translate and a scale of the image, over black
 * whose alpha follows progress. Call setOriginalInfo before a transform, or onDraw draws the plain
 * full-size image. transformIn starts at once if the view has a width, otherwise onSizeChanged
 * starts it after layout. transformOut runs from the current progress down to 0. pendingState is
 * cleared when the animator ends, and the listener is told which transform finished.
 */
package com.obdera.baseui.picture.imagewidget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.obdera.baseui.picture.imagewidget.PhotoAttacher;

/**
 * Full-screen photo that grows out of the rectangle of its thumbnail (transformIn) and shrinks back
 * into it (transformOut) over a fading black background. Taps go to the OnViewTapListener; the
 * end of a transform goes to the OnTransformListener with STATE_TRANSFORM_IN or
 * STATE_TRANSFORM_OUT.
 */
public class SmoothPhoto extends AppCompatImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    /**
     * Every transform runs for this many milliseconds, even one that starts partway through.
     */
    private static final long DURATION = 300L;

    /** Completion of a transform, with its state. */
    public interface OnTransformListener {
        void onTransformComplete(int mStatus);
    }

    private int originalX;
    private int originalY;
    private int originalWidth;
    private int originalHeight;
    /**
     * 0 when no transform is pending or running.
     */
    private int pendingState;
    /** 0 = at the original rectangle, 1 = full view. */
    private float progress = 1f;
    private OnTransformListener transformListener;
    private PhotoAttacher.OnViewTapListener tapListener;
    private final GestureDetector gestureDetector;

    public SmoothPhoto(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN makes the detector receive the rest of the gesture, which
                // it needs to confirm a single tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(SmoothPhoto.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Screen rectangle of the thumbnail the photo opens from and closes into.
     */
    public void setOriginalInfo(int x, int y, int width, int height) {
        originalX = x;
        originalY = y;
        originalWidth = width;
        originalHeight = height;
    }

    /** Grows from the original rectangle once the view is laid out. */
    public void transformIn() {
        pendingState = STATE_TRANSFORM_IN;
        progress = 0f;
        // Before layout the width is 0 and onDraw cannot scale, so onSizeChanged starts the
        // animation instead.
        if (getWidth() > 0) {
            runTransform();
        }
    }

    /** Shrinks back into the original rectangle. */
    public void transformOut() {
        pendingState = STATE_TRANSFORM_OUT;
        runTransform();
    }

    /** Shown at full size without animation. */
    public void showDirectly() {
        pendingState = 0;
        progress = 1f;
        invalidate();
    }

    public void setOntransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    public void setOnViewTapListener(PhotoAttacher.OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a transform-in that has not yet advanced is started here, so a later size change
        // does not restart it.
        if (pendingState == STATE_TRANSFORM_IN && progress == 0f) {
            runTransform();
        }
    }

    private void runTransform() {
        // Copied so the end callback reports the state this particular animator was started for.
        final int state = pendingState;
        float from = progress;
        // transformIn always animates from 0 to 1. transformOut starts from wherever progress
        // stands, for example from 0.5 if a transform-in is halfway through.
        float to = state == STATE_TRANSFORM_OUT ? 0f : 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pendingState = 0;
                if (transformListener != null) {
                    transformListener.onTransformComplete(state);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Background alpha follows progress: at 0.5 it is (int) 127.5 = 127, which is
        // half-transparent black.
        canvas.drawColor(Color.argb((int) (255 * progress), 0, 0, 0));
        // At full progress, or when the view or the thumbnail rectangle has no size, the image is
        // drawn unscaled.
        if (progress >= 1f || width == 0 || height == 0 || originalWidth <= 0 || originalHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Between the thumbnail's rectangle (progress 0) and the whole view (progress 1).
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        // setOriginalInfo takes screen coordinates, so the view's own screen position is
        // subtracted to get the thumbnail's offset inside the view.
        float startLeft = originalX - onScreen[0];
        float startTop = originalY - onScreen[1];
        // Example: a view 1000 px wide with a 200 px thumbnail at progress 0.5 gives (200 + 800 *
        // 0.5) / 1000 = 0.6.
        float scaleX = (originalWidth + (width - originalWidth) * progress) / width;
        float scaleY = (originalHeight + (height - originalHeight) * progress) / height;
        canvas.save();
        // The offset shrinks to 0 as the scale grows to 1, so at progress 1 the image fills the
        // view exactly.
        canvas.translate(startLeft * (1 - progress), startTop * (1 - progress));
        canvas.scale(scaleX, scaleY);
        super.onDraw(canvas);
        canvas.restore();
    }
}
