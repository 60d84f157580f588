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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.app.util.BitmapCompressor;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.CropImageActivity;
import com.obdera.revenue.phone.ui.MainActivity;
import com.obdera.revenue.phone.ui.PersonalActivity;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;
import com.obdera.revenue.start.AppStart;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The avatar, as a new user goes: the app from its launcher, logged in, 个人中心 → 资料 → 头像 →
 * 拍照, the camera's square photo on the crop screen laid out at phone size, its confirm handing
 * the cropped picture back to the profile (the photo kept under the user's id), then the upload
 * that makes it the user's icon on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarCropJobTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
    }

    @After
    public void tearDown() {
        StandInServer.start().reset();
    }

    @Test
    public void squareCameraPhotoIsCroppedAndBecomesTheUsersIcon() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        // the update offer on the home screen closed
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        home.findViewById(R.id.home_personal_avatar).performClick();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        PersonalInfoActivity info = PersonalCentreJobTest.openProfile(personal);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the camera writes its photo where the profile told it to
        File photo = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), PersonalInfoActivity.TEMP_PHOTO_NAME)
                : new File(info.getFilesDir(), PersonalInfoActivity.TEMP_PHOTO_NAME);
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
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

        // the crop screen opens on that photo, laid out at phone size
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("camera", crop.intent.getStringExtra("type"));
        assertEquals(photo.getPath(), crop.intent.getStringExtra("path"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        HomeSession.onScreen(cropper.findViewById(R.id.CropImageView), cropper.findViewById(R.id.btn_cancel));

        // confirm: the cropped picture comes back at most 160 px, the photo is kept for the user
        cropper.findViewById(R.id.Button_rotateLeft).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        Bitmap cropped = result.getExtras().getParcelable("extra-data");
        assertNotNull(cropped);
        assertTrue(cropped.getWidth() <= 160 && cropped.getHeight() <= 160);
        File kept = BitmapCompressor.getInstance().getCacheFile(PageExtra.getUid(), info);
        // the kept photo is the cropped picture, not the camera's
        byte[] keptBytes = Files.readAllBytes(kept.toPath());
        Bitmap keptPicture = BitmapFactory.decodeByteArray(keptBytes, 0, keptBytes.length);
        assertEquals(cropped.getWidth(), keptPicture.getWidth());
        assertEquals(cropped.getHeight(), keptPicture.getHeight());

        // back on the profile the kept photo is uploaded and the server keeps its address as the icon
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, result);
        HomeSession.until("avatar uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())
                || "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        StandInServer server = StandInServer.start();
        List<JsonObject> uploads = server.data().stored("uploads");
        assertEquals(uploads.get(uploads.size() - 1).get("url").getAsString(),
                server.data().account("zhangwei").get("iconurl").getAsString());
    }
}
