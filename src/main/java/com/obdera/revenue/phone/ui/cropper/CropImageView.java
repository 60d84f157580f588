/*
 * Shows a bitmap scaled to fit and keeps a crop window in view pixels, which it maps back to
 * bitmap pixels on request. setImageBitmap (and so rotateImage), both ratio setters and size
 * changes go through resetCropRect, which recomputes imageRect from the current layout and
 * recentres cropRect. onDraw shades the part of imageRect outside cropRect, and touch moves
 * cropRect within imageRect. Drawing, touch and cropping all read these two rectangles, and
 * cropRect only means something measured against the imageRect of the same layout.
 */
package com.obdera.revenue.phone.ui.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view with a crop window over it. The window keeps the given
 * aspect ratio when fixed, is dragged with the finger, and getCroppedImage cuts that part out of
 * the picture at the picture's own resolution.
 */
public class CropImageView extends ImageView {

    /**
     * The picture at full resolution; cropping cuts from this, not from the scaled drawable on
     * screen.
     */
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    /** 0: no guidelines, 1: while touching, 2: always. */
    private int guidelines = 1;
    /**
     * Crop window in view pixels, kept inside imageRect; empty when there is no picture, and
     * onDraw then draws nothing over the image.
     */
    private final RectF cropRect = new RectF();
    /**
     * Bounds of the fitted picture in view pixels, recomputed by updateImageRect.
     */
    private final RectF imageRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint guidePaint = new Paint();
    /**
     * Previous touch point, so each move shifts the window by only the step since the last event.
     */
    private float lastX;
    private float lastY;
    private boolean touching;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // updateImageRect assumes this fit (smaller scale of the two axes, centred); another scale
        // type would put the window off the picture.
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        shadePaint.setColor(0xB0000000);
        guidePaint.setColor(0x80FFFFFF);
        guidePaint.setStrokeWidth(1);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // Runs after the new picture is stored, so the window is rebuilt for it and any earlier
        // window position is dropped.
        resetCropRect();
    }

    /** Turns the picture by the given degrees clockwise. */
    public void rotateImage(int degrees) {
        // Covers 0, 360, -360 and the like, where the picture would not turn.
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 400x300 picture turned 90 degrees gives a 300x400 one; going through setImageBitmap
        // recentres the window on it.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // resetCropRect divides by aspectRatioY, so zero or negative values must not get in.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The part of the picture under the crop window, as a bitmap of its own: callers may recycle it. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // The layout may have changed since the window was set, so the picture bounds are
        // refreshed before mapping.
        updateImageRect();
        if (imageRect.width() <= 0 || imageRect.height() <= 0) {
            return bitmap.copy(bitmap.getConfig(), false);
        }
        // The fit keeps the picture's proportions, so one factor serves both axes: a
        // 1000-pixel-wide bitmap shown 500 wide gives 2, and a window left edge 60 with picture
        // left 10 gives x = 100.
        float scale = bitmap.getWidth() / imageRect.width();
        // The clamps keep the origin inside the bitmap and the size at least 1 and within its
        // edge, so rounding cannot push createBitmap out of bounds.
        int x = clamp((int) ((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp((int) ((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int w = clamp((int) (cropRect.width() * scale), 1, bitmap.getWidth() - x);
        int h = clamp((int) (cropRect.height() * scale), 1, bitmap.getHeight() - y);
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        // A window over the whole of an immutable picture gives the picture itself.
        return cropped != bitmap ? cropped : bitmap.copy(bitmap.getConfig(), false);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Where the fitted picture lies in the view. */
    private void updateImageRect() {
        imageRect.setEmpty();
        if (bitmap == null) {
            return;
        }
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewW <= 0 || viewH <= 0) {
            // Not laid out: the picture's own size stands for the view.
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return;
        }
        // A 600x400 area and a 1200x600 bitmap give min(0.5, 0.667) = 0.5, so the picture is
        // 600x300 with 50 pixels above and below.
        float scale = Math.min(viewW / bitmap.getWidth(), viewH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - w) / 2;
        float top = getPaddingTop() + (viewH - h) / 2;
        imageRect.set(left, top, left + w, top + h);
    }

    /** The largest window of the ratio (or the whole picture) centred on the picture. */
    private void resetCropRect() {
        updateImageRect();
        if (imageRect.isEmpty()) {
            cropRect.setEmpty();
            invalidate();
            return;
        }
        if (!fixedAspectRatio) {
            cropRect.set(imageRect);
        } else {
            // Tries the full width first and shrinks if too tall: a 600x300 picture with ratio 1
            // gives h = 600, cut to 300 with w = 300, centred at centerX - 150.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float w = imageRect.width();
            float h = w / ratio;
            if (h > imageRect.height()) {
                h = imageRect.height();
                w = h * ratio;
            }
            float left = imageRect.centerX() - w / 2;
            float top = imageRect.centerY() - h / 2;
            cropRect.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Top and bottom bands span the picture width; the side bands cover only the window's
        // height, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        if (guidelines == 2 || (guidelines == 1 && touching)) {
            float thirdW = cropRect.width() / 3;
            float thirdH = cropRect.height() / 3;
            // i = 1 and 2 place lines at one and two thirds of the window's width and height.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Claiming the down event is what brings the later move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // The window moves with the finger but stays on the picture.
                dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
