/*
 * Loads a photo from either a camera file path or a gallery result, shows it in a square-locked
 * CropImageView, and on confirm returns the cropped image to the caller. onCreate runs initViews
 * first because loadImageFromIntent and setConfirmClickListener use the view fields it assigns.
 * The shared BitmapCompressor singleton holds a max size that each use sets just before it: screen
 * size for decoding the source, 160x160 for scaling the crop. The decoded source bitmap is kept in
 * a field so onDestroy can recycle it.
 */
package com.obdera.revenue.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.framework.utils.UiUtil;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.util.BitmapCompressor;
import com.obdera.revenue.app.util.DrawableUtil;
import com.obdera.revenue.log.TraceLogger;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.cropper.CropImageView;

import java.io.FileNotFoundException;

/**
 * 剪裁图片
 */
public class CropImageActivity extends Activity {

    /**
     * Stays null when decoding fails or the source type is unknown, in which case nothing is shown
     * in the crop view.
     */
    private Bitmap        originalBitmap;        // 原始图片
    private CropImageView cropImageView;        // 截图控件
    /**
     * Both ratio fields start at 10 (a 1:1 ratio) and are written to and read from the
     * instance-state bundle under the ASPECT_RATIO keys.
     */
    private int           aspectRatioX;         // 横向比例
    private int           aspectRatioY;         // 纵向比例
    private ImageView     confirmButton;        // 确定按钮
    private ImageView     cancelButton;         // 取消按钮

    public CropImageActivity() {
        this.aspectRatioX = 10;
        this.aspectRatioY = 10;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the views must be found before the image is loaded into cropImageView and
        // before the confirm listener is attached.
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_image);
        initViews();
        loadImageFromIntent();
        setConfirmClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        System.gc();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // These keys must match the ones written in onSaveInstanceState.
        aspectRatioX = bundle.getInt("ASPECT_RATIO_X");
        aspectRatioY = bundle.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("ASPECT_RATIO_X", aspectRatioX);
        bundle.putInt("ASPECT_RATIO_Y", aspectRatioY);
    }

    // 绑定按钮事件
    private void setConfirmClickListener() {
        // Confirm crops, scales to at most 160x160, saves the result under PageExtra.getUid(),
        // then finishes with RESULT_OK. If scaling or saving throws, the exception is only printed
        // and the bitmap held at that point (possibly the unscaled crop) is still returned; a null
        // from scaleBitmap is returned as null.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                Bitmap cropedImage = cropImageView.getCroppedImage();
                // This overwrites the screen-size limit set while loading, so it must come before
                // scaleBitmap.
                BitmapCompressor.getInstance().setMaxSize(160, 160);
                try {
                    cropedImage = BitmapCompressor.getInstance().scaleBitmap(
                            cropedImage, CropImageActivity.this);
                    if (cropedImage != null) {
                        Bitmap bitmap = cropedImage;
                        BitmapCompressor.getInstance().saveBitmap(
                                PageExtra.getUid(), bitmap, CropImageActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The caller reads the image from the "extra-data" key.
                bundle.putParcelable("extra-data", cropedImage);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The "type" extra must be present, since equals is called on it directly. For "camera" the
     * file at the "path" extra is decoded and its rotation read from the file. For "gallery" the
     * nested Intent under "intent" is used: a "data" bitmap in its extras is preferred, otherwise
     * the image is decoded from its data Uri with orientation taken from the content resolver.
     */
    private void loadImageFromIntent() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        BitmapCompressor bitmapFactory = BitmapCompressor.getInstance();
        // 设置解码的大小为屏幕大小
        bitmapFactory.setMaxSize(UiUtil.SCREEN_WIDTH, UiUtil.SCREEN_HEIGHT);
        // Stays 0 when no orientation is found, and rotation is applied only when it is nonzero,
        // e.g. a value of 90 turns the view a quarter turn.
        int photoDegree = 0;
        if (type.equals("camera")) {
            String stringPath = intent.getStringExtra("path");
            try {
                photoDegree = BitmapCompressor.readPhotoDegree(stringPath);
                originalBitmap = bitmapFactory.decodeSampledFile(stringPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (type.equals("gallery")) {
            try {
                Intent intent2 = (Intent) intent.getParcelableExtra("intent");
                Uri uri = intent2.getData();
                Bundle bundle = intent2.getExtras();
                if (bundle != null) {
                    // A bitmap delivered directly in the extras is used as-is: no orientation is
                    // read and the compressor's size limit is not applied.
                    originalBitmap = (Bitmap) bundle.get("data");
                    if (originalBitmap == null && uri != null) {
                        photoDegree = readImageOrientation(uri);
                        originalBitmap = bitmapFactory.decodeFromUri(uri, this);
                    }
                } else if (uri != null) {
                    photoDegree = readImageOrientation(uri);
                    originalBitmap = bitmapFactory.decodeFromUri(uri, this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (originalBitmap != null) {
            cropImageView.setImageBitmap(originalBitmap);
        }
        if (photoDegree != 0) {
            cropImageView.rotateImage(photoDegree);
        }
    }

    private void initViews() {
        TraceLogger.logMessage(">] CropImageActivity");
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // The crop box is fixed to the ratio, guidelines use mode 0, and the ratio is set to 10:10
        // after the field-based call.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
        cropImageView.setGuidelines(0);
        cropImageView.setAspectRatio(10, 10);
        // The confirm action is bound to the view with id Button_rotateLeft.
        confirmButton = (ImageView) findViewById(R.id.Button_rotateLeft);
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);

        Drawable confirmNormal = getResources().getDrawable(R.drawable.crop_image_dagou);
        Drawable confirmPressed = getResources().getDrawable(R.drawable.crop_image_dagou_click);
        // The normal and pressed images are combined into one state drawable, so the button shows
        // its pressed image while touched.
        Drawable confirmDrawable = DrawableUtil.createStateDrawable(confirmNormal, confirmPressed);
        confirmButton.setImageDrawable(confirmDrawable);

        Drawable cancleNormal = getResources().getDrawable(R.drawable.crop_image_cha);
        Drawable cancelPressed = getResources().getDrawable(R.drawable.crop_image_cha_click);
        Drawable cancelDrawable = DrawableUtil.createStateDrawable(cancleNormal, cancelPressed);
        cancelButton.setImageDrawable(cancelDrawable);

        // Button widths are known only after layout, so the margins are computed in the first
        // global layout pass. Three button widths are taken from the screen width and the rest is
        // split into quarters, e.g. screen 1080 and button 120 give (1080 - 360) / 4 = 180 for the
        // confirm right margin and the cancel left margin.
        confirmButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams confirmLayoutParams = ((RelativeLayout.LayoutParams) confirmButton
                                .getLayoutParams());
                        RelativeLayout.LayoutParams cancelLayoutParams = ((RelativeLayout.LayoutParams) cancelButton
                                .getLayoutParams());
                        confirmLayoutParams.rightMargin = (UiUtil.SCREEN_WIDTH - 3 * confirmButton
                                .getMeasuredWidth()) / 4;
                        cancelLayoutParams.leftMargin = confirmLayoutParams.rightMargin;
                        // Removing the listener keeps the margins from being recomputed on every
                        // later layout pass.
                        confirmButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }

    // 加载图片时 获取角度
    private int readImageOrientation(Uri uri) {
        // Reads the ORIENTATION column of the first row for the Uri. It returns 0 when the query
        // gives no cursor, the value is empty or not a number, or any exception occurs during the
        // lookup. The cursor is closed in finally on every path.
        int orientation = 0;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                String strOrientation = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                if (strOrientation != null && !"".equals(strOrientation)) {
                    try {
                        orientation = Integer.parseInt(strOrientation);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return orientation;
    }
}
