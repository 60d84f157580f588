package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.obdera.revenue.R;
import com.obdera.revenue.app.util.BitmapCompressor;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.ui.CropImageActivity;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * J19 avatar: the profile's avatar row, 拍照, the camera's photo on the crop screen, its confirm
 * handing the cropped picture back to the profile (the photo kept under the user's id), then the
 * upload that makes it the user's icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarCropJobTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        HomeSession.loggedIn();
    }

    @After
    public void tearDown() {
        StandInServer.start().reset();
    }

    @Test
    public void cameraPhotoIsCroppedAndHandedBackToTheProfile() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the camera writes its photo where the profile told it to
        File photo = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), PersonalInfoActivity.TEMP_PHOTO_NAME)
                : new File(info.getFilesDir(), PersonalInfoActivity.TEMP_PHOTO_NAME);
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        info.findViewById(R.id.layout_avatar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View takePhoto = HomeSession.findText(picker.getWindow().getDecorView(), "拍照");
        (takePhoto.hasOnClickListeners() ? takePhoto : (View) takePhoto.getParent()).performClick();
        ShadowActivity shadow = shadowOf(info);
        // the avatar row also asks for the camera permission first (already granted here)
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        while (camera != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadow.getNextStartedActivityForResult();
        }
        assertNotNull(camera);
        assertEquals(9528, camera.requestCode);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        // the crop screen opens on that photo
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("camera", crop.intent.getStringExtra("type"));
        assertEquals(photo.getPath(), crop.intent.getStringExtra("path"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertNotNull(cropper.findViewById(R.id.btn_cancel));

        // confirm: the cropped picture comes back at most 160 px, the photo is kept for the user
        cropper.findViewById(R.id.Button_rotateLeft).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        Bitmap cropped = result.getExtras().getParcelable("extra-data");
        assertNotNull(cropped);
        assertTrue(cropped.getWidth() <= 160 && cropped.getHeight() <= 160);
        File kept = BitmapCompressor.getInstance().getCacheFile(PageExtra.getUid(), info);
        assertTrue(kept.isFile() && kept.length() > 0);

        // back on the profile the kept photo is uploaded and becomes the user's icon
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, result);
        HomeSession.until("avatar uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())
                || "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.getInstance().getImageUrl(PageExtra.getUid()).length() > 0);
    }
}
