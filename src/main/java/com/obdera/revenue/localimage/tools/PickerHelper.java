/*
 * Supports LocalImagePickerActivity with camera capture, touch blocking on its RecyclerView and
 * the result it finishes with. openCamera creates a uniquely named JPEG file in the given
 * directory, records its path and starts the system camera writing to it. After the shot,
 * scanCameraFile asks the media scanner to index that same path. finishWithResult returns only the
 * picked images, while finishWithResultAndPosition also returns the paths collected through
 * addSelectedPath.
 */
package com.obdera.revenue.localimage.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.localimage.activities.LocalImagePickerActivity;
import com.obdera.revenue.localimage.bean.Define;
import com.obdera.revenue.localimage.bean.PickedImageBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PickerHelper {

    //需要判定点击事件，是不是合理点击事件
    private RecyclerView.OnItemTouchListener touchListener;
    private RecyclerView                     recyclerView;
    LocalImagePickerActivity activity;
    /**
     * Set by openCamera before the camera starts and read by scanCameraFile, so scanning depends
     * on a prior successful openCamera.
     */
    private String cameraFilePath;
    /**
     * Paths accumulate in call order, and duplicates are kept.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * An empty string means not computed yet; getCameraDir fills it on first use.
     */
    private String            cameraDir     = "";

    /**
     * The listener is built once and reused, so setTouchEnabled adds and removes the same
     * instance.
     */
    public PickerHelper(LocalImagePickerActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        activity.getContentResolver();
        // intercepts every touch so the list items receive none
        touchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
    }

    /**
     * The name is "JPEG_" plus a timestamp to the second. createTempFile adds unique characters,
     * so two shots in the same second do not collide. The directory is created if missing; it
     * throws IOException if the file cannot be created there.
     */
    private File createImageFile(String cameraDir) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        FileUtil.createFolder(cameraDir);
        File file = new File(cameraDir);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                file      /* directory */
        );
        return image;
    }

    /**
     * Passing false attaches the blocking listener, so items get no touches until a call with true
     * detaches it.
     */
    public void setTouchEnabled(boolean enabled) {
        if (enabled) {
            recyclerView.removeOnItemTouchListener(touchListener);
        } else {
            recyclerView.addOnItemTouchListener(touchListener);
        }
    }

    public void setCameraFilePath(String path) {
        cameraFilePath = path;
    }


    /**
     * 系统照相机
     */
    public void openCamera(String cameraDir) {
        //调用系统的相机;
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens unless an installed app can handle ACTION_IMAGE_CAPTURE. If the file
        // cannot be created, a toast is shown and image stays null, so the camera is not launched.
        if (imageCapture.resolveActivity(activity.getPackageManager()) != null) {
            //创建文件
            File image = null;
            try {
                image = createImageFile(cameraDir);
                setCameraFilePath(image.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                MyToast.show(activity, "无法创建图片文件");
            }
            //设置文件输出路径
            if (activity == null) {
                return;
            }
            if (image != null) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image);
                } else {
                    imageUri = Uri.fromFile(image);
                }
                imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The outcome comes back to the activity's onActivityResult under
                // Define.TAKE_A_PICK_REQUEST_CODE.
                activity.startActivityForResult(imageCapture, Define.TAKE_A_PICK_REQUEST_CODE);
            }
        }
    }

    public String getCameraDir() {
        // Computed once and cached as the absolute path of the public DCIM/Camera directory.
        if (cameraDir.equals("")) {
            File cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
            this.cameraDir = cameraDir.getAbsolutePath();
        }
        return cameraDir;
    }

    public void onPositionSelected(int index) {
        activity.updateTitle(index);
    }

    public void addSelectedPath(String path) {
        selectedPaths.add(path);
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void scanCameraFile() {
        // Uses the path saved by openCamera, so the new photo enters MediaStore, where
        // AlbumLoader's query can find it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getCameraFilePath())));
    }

    /**
     * Returns the picked images' paths, in list order, under Define.INTENT_PATH with RESULT_OK.
     */
    public void finishWithResult(ArrayList<PickedImageBean> imageBeans) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < imageBeans.size(); i++) {
            paths.add(imageBeans.get(i).getImgPath());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Define.INTENT_PATH, paths);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void finishWithResultAndPosition(ArrayList<PickedImageBean> imageBeans, int position) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < imageBeans.size(); i++) {
            paths.add(imageBeans.get(i).getImgPath());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Define.INTENT_PATH, paths);
        intent.putStringArrayListExtra(Define.INTENT_ADD_PATH, getSelectedPaths());
        intent.putExtra(Define.INTENT_POSITION, position);
        // Result code 29 instead of RESULT_OK lets the caller tell this result apart; it also
        // carries selectedPaths and the position.
        activity.setResult(29, intent);
        activity.finish();
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }


}
