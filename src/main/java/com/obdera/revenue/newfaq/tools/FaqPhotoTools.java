/*
 * Runs an Activity's photo flow: a bottom dialog offers camera or album, and each choice first
 * requests its permission. After that, takePhoto starts the camera under request code 1, or the
 * album picker opens with the given paths. The Activity reads paths back through the getters, so
 * getCameraPath, getImageCaptureUri and getImageCropPath are only valid once takePhoto or
 * getImageCropUri has set them. Images are timestamp-named JPEGs in the external cache directory.
 * preProcessingImage rotates a photo by the degree ImageProcessor reports before it is used.
 */
package com.obdera.revenue.newfaq.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obdera.dlconfig.util.utils.DialogUtil;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.MyToast;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.album.ImagePicker;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.newfaq.FaqPermissions;
import com.obdera.revenue.newfaq.image.ImageProcessor;
import com.obdera.revenue.newfaq.ui.widget.FaqBottomDialog;
import com.obdera.revenue.newfaq.ui.widget.FaqPanelHolder;

import java.io.File;
import java.util.ArrayList;

public class FaqPhotoTools {
    private Activity context;
    /**
     * Only the camera permission is requested for taking photos; album access uses
     * FaqPermissions.storagePermissions.
     */
    private final String[] REQUEST_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * 从相机中选择照片
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * 从相册中调用图像
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_PICK_PHOTO_CANCEL = 101;
    /**
     * 剪裁
     */
    public static final int CROP_PHOTO = 3;

    private String imageCropPath;// 裁减之后的图片路径
    private Uri mImageCaptureUri;// 拍照时Uri路径
    private FaqPanelHolder mbodyView;// 显示装置的VIew
    private FaqBottomDialog faqdialog;

    /**
     * Maximum number of images the album picker allows: 3 unless setPickerCount changes it.
     */
    private int pickerCount = 3;
    private int canselect;
    /**
     * Static, so every instance shares it. The last takePhoto or setImagePath call on any instance
     * decides what getCameraPath returns.
     */
    private static String picturePath;

    /**
     * Appended to the package name to form the FileProvider authority, which has to match the
     * provider declared in the manifest.
     */
    private final String FILE_PROVIDER = ".fileprovider";

    public String getCameraPath() {
        return picturePath;
    }

    public FaqPhotoTools(Activity context, FaqPanelHolder holder) {
        this.context = context;
        this.mbodyView = holder;
    }

    public void setPickerCount(int pickerCount) {
        this.pickerCount = pickerCount;
    }

    public void setCanselect(int canselect) {
        this.canselect = canselect;
    }

    public void setImagePath(String path) {
        picturePath = StringUtil.stringNotNil(path);
    }

    private PhotoCancelListener mPhotoCancelListener;

    public void setPhotoCancelListener(PhotoCancelListener photoCancelListener) {
        this.mPhotoCancelListener = photoCancelListener;
    }

    public interface PhotoCancelListener {
        void userCancel();
    }

    /**
     * 弹出选择拍照或从相册选择的对话框
     */
    public void showPhotoNoDialog(final ArrayList<String> path) {
        // With no Activity there is nothing to show the dialog on, so the call does nothing.
        if (context == null) {
            return;
        }
        faqdialog = new FaqBottomDialog(context, R.style.MyDialogStyle, R.layout.faq_picselect_bottomwindow);
        // Not cancelable, so the back key and outside taps do not close it. Only the option
        // buttons and the cancel button dismiss it.
        faqdialog.setCancelable(false);
        DialogUtil.show(faqdialog);

        faqdialog.setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first on either choice. A tap on any other view only closes the
                // dialog.
                DialogUtil.cancel(faqdialog);
                if (v.getId() == R.id.choose_camera) {
                    checkAndStartTakePhoto();
                }
                if (v.getId() == R.id.choose_gallery) {
                    checkAndStartPickAlbum(path);
                }
            }
        }, ResourceUtil.getString( R.string.camera_menu_takephoto),ResourceUtil.getString(R.string.camera_menu_selfromlocalAlbum));
        faqdialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if set, runs before the dialog is dismissed, and only on this
                // cancel path.
                if (mPhotoCancelListener != null) {
                    mPhotoCancelListener.userCancel();
                }
                DialogUtil.cancel(faqdialog);
            }
        }, ResourceUtil.getString(R.string.cancel));
    }

    /**
     * 检查获取拍照权限
     */
    private void checkAndStartTakePhoto() {
        // takePhoto runs only after the permission is granted; a refusal shows a toast and starts
        // nothing.
        PermissionDialogs.requestPermissionsWithTitle(context, new PermissionListener2() {
            @Override
            public void havePermission() {
                takePhoto();
            }

            @Override
            public void requestPermissionFail() {
                MyToast.show(context, R.string.camera_open_failed);
            }
        }, context.getString(R.string.photo_permission_camera_title), context.getString(R.string.photo_permission_camera_hint), REQUEST_CAMERA);
    }

    public void takePhoto() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String strImgName = makeImageName();
            // picturePath is set before the camera starts, so it names the expected output file
            // even though the camera writes it later.
            picturePath = getLocalPath() + File.separator + strImgName;
            // 调用相机拍摄
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageCaptureUri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER,
                        new File(getLocalPath(), strImgName));
            } else {
                mImageCaptureUri = Uri.fromFile(new File(getLocalPath(), strImgName));
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            context.startActivityForResult(i, SELECT_PIC_BY_TACK_PHOTO);
        } catch (Exception e) {
            // Any failure, including a null external cache directory, ends with a toast and no
            // camera launch.
            e.printStackTrace();
            MyToast.show(context, R.string.camera_open_failed);
        }
    }

    /**
     * 检查是否有存储读写权限
     *
     * @param path 默认选中的图片路径
     */
    private void checkAndStartPickAlbum(final ArrayList<String> path) {
        PermissionDialogs.requestPermissionsWithTitle(context, new PermissionListener2() {
            @Override
            public void havePermission() {
                startPickAlbum(path);
            }

            @Override
            public void requestPermissionFail() {
                MyToast.show(context, R.string.reading_picture_permission);
            }
        }, context.getString(R.string.photo_permission_storage_title), context.getString(R.string.reading_picture_permission_hint), FaqPermissions.storagePermissions);
    }

    /**
     * 跳转相册列表页
     *
     * @param path 默认选中的图片路径
     */
    private void startPickAlbum(ArrayList<String> path) {
        ImagePicker.from(context)
                .setPickerCount(pickerCount)
                .setSpanCount(4)
                .setColors(Color.parseColor("#3F51B5"), Color.parseColor("#303F9F"))
                .setLimitReachedMessage("Limit Reached!")
                .setNothingSelectedMessage("Nothing Selected")
                .setImagePaths(path)
                .setAlbumSpanCount(2, 4)
                .setCamera(true)
                .start();
    }


    /**
     * 用其他app裁剪时的Intent
     *
     * @param photoUri 需要裁剪的imageUri
     * @param outUri   裁剪后的imageUri
     */
    public Intent getCropIntentWithOtherApp(Uri photoUri, Uri outUri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        // com.android.camera.action.CROP这个action是用来裁剪图片用的
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant lets the crop app open photoUri, which may be a FileProvider content Uri.
        intent.setDataAndType(photoUri, "image/*");

        intent.putExtra("crop", "true");//需要裁剪
        // Equal aspect values ask for a square crop.
        intent.putExtra("aspectX", 160);
        intent.putExtra("aspectY", 160);//裁剪的宽和高的比例
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//把裁剪的结果保存到outUri中
        // With return-data false, the cropped image is expected at outUri rather than in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    public String getImageCropPath() {
        return imageCropPath;
    }

    public Uri getImageCropUri() {
        String imageCropName = makeImageName();
        imageCropPath = getLocalPath() + File.separator + imageCropName;
        return Uri.fromFile(new File(getLocalPath(), imageCropName));
    }

    private String getLocalPath() {
        // getExternalCacheDir returns null when shared storage is unavailable, which makes this
        // throw.
        return context.getExternalCacheDir().getPath();
    }


    /**
     * 生成新的图片名字
     */
    private String makeImageName() {
        // Names come from the millisecond clock, so two calls in the same millisecond produce the
        // same name.
        return System.currentTimeMillis() + ".jpg";
    }

    public Uri getPhotoUri(String path) {
        Uri imageUri = null;
        // Same rule as takePhoto: a content Uri from Android 7.0, a file Uri before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, new File(path));
        } else {
            imageUri = Uri.fromFile(new File(path));
        }
        return imageUri;
    }

    public Uri getImageCaptureUri() {
        return mImageCaptureUri;
    }

    /**
     * 图片预处理：按拍摄方向旋转后写入目标路径
     *
     * @param src 源图片路径
     * @param dst 目标图片路径
     */
    public boolean preProcessingImage(String src, String dst) {
        // Returns false when the source is missing or the parent folder of dst cannot be made.
        if (!FileUtil.isFileExist(src)) {
            return false;
        }
        boolean res = FileUtil.makeDirs(new File(dst).getParent());
        boolean isRenamed = false;
        if (!res) {
            return false;
        }
        Bitmap newInst = null;
        Bitmap rotateInst = null;
        try {
            int rotateDegree = ImageProcessor.getRotationDegree(src);
            // An upright photo is copied byte for byte, keeping its size and quality.
            if (rotateDegree == 0) {
                return FileUtil.copyFile(src, dst);
            }
            // Rotated photos are first downsampled and re-encoded by getFixSizeBitmap, so dst can
            // be smaller than src.
            newInst = FaqBitmapTools.getFixSizeBitmap(src);
            if (newInst == null) {
                return false;
            }
            rotateInst = ImageProcessor.rotateBitmap(newInst, rotateDegree);
            if (rotateInst == null) {
                return false;
            }
            String fileName = FileUtil.getFileName(src);
            // The old cache entry under the source file name is removed before saving, so getCache
            // returns the rotated bitmap's file.
            ImageProcessor.getInstance().removeCache(fileName, BaseVolleyApplication.appContext);
            ImageProcessor.getInstance().saveCache(fileName,
                    rotateInst, BaseVolleyApplication.appContext);
            File tempFile = ImageProcessor.getInstance().getCache(fileName,
                    BaseVolleyApplication.appContext);
            if (tempFile != null && tempFile.exists()) {
                // dst is deleted first and the cached file is renamed onto it. If the cache file
                // is missing, the result stays false.
                FileUtil.delete(dst);
                isRenamed = FileUtil.renameFile(tempFile.getPath(), dst);
            }
            return isRenamed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both bitmaps are recycled on every exit from the try block; any that were never
            // created are null and skipped.
            if (newInst != null && !newInst.isRecycled()) {
                newInst.recycle();
            }
            if (rotateInst != null && !rotateInst.isRecycled()) {
                rotateInst.recycle();
            }
        }
    }
}
