/*
 * Shows and edits the current user's profile. Each onResume fetches it through UserAccountApi into
 * userInfo and fills the rows, showing 未填写 (not filled in) for empty fields. Gender, birthday and
 * education open bottom pickers. Each choice goes out as a one-field updateUserDataTax call, and
 * the row text changes only after the server reports success. Sign, phone and password open their
 * own screens. A new avatar passes from the camera or gallery through CropImageActivity to
 * uploadAvatar, then UploadParamsCallback and UploadThread, and ends in uploadCallback, which
 * saves the returned icon URL.
 */
package com.obdera.revenue.phone.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import lib.common.ui.dialog.LoadingDialog;
import lib.io.file.util.FileProviderUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.util.BitmapCompressor;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.tools.FaqRequestCallback;
import com.obdera.revenue.newfaq.tools.FaqUploadProgressCallback;
import com.obdera.revenue.permison.PermissionHelper;
import com.obdera.revenue.permison.c.PermissionCallback;
import com.obdera.revenue.phone.checkphone.ChangePhoneNumberActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.entity.UserDataTaxBean;
import com.obdera.revenue.phone.ui.cropper.InternalStorageContentProvider;
import com.obdera.revenue.phone.ui.widget.BottomDialog;
import com.obdera.revenue.phone.ui.widget.CircleImageView;
import com.obdera.revenue.phone.ui.widget.IndexedBottomDialog;
import com.obdera.revenue.phone.ui.widget.PhotoPickerDialog;
import com.obdera.revenue.phone.ui.widget.picker.DatePickerHolder.DateResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    private TextView backButton;

    private RelativeLayout avatarLayout;
    /**
     * Name of the temporary camera file; init places it on external storage when that is mounted,
     * otherwise in the app's files directory.
     */
    public static String TEMP_PHOTO_NAME = "temp_photo.jpg";
    private CircleImageView avatarImage;

    private RelativeLayout fullNameLayout;
    private TextView fullNameText;

    private RelativeLayout genderLayout;
    private TextView genderText;

    private RelativeLayout birthdayLayout;
    private TextView birthdayText;

    private RelativeLayout eduLayout;
    private TextView eduText;

    private RelativeLayout memberIdLayout;
    private TextView memberIdText;

    private RelativeLayout phoneLayout;
    private TextView phoneText;

    private RelativeLayout schoolLayout;
    private TextView schoolText;

    private RelativeLayout classLayout;
    private TextView classText;

    private RelativeLayout passwordLayout;
    private TextView passwordText;

    private RelativeLayout signLayout;
    private TextView signText;

    /**
     * Last profile parsed by loadUserInfo; it stays null until the first successful fetch, which
     * is why onClick null-checks it before reading the sign or phone.
     */
    UserDataTaxBean.ResultBean userInfo;
    /**
     * Gender menu entries, built on first use in showSexPicker and reused by every later gender
     * dialog.
     */
    List<PhotoPickerDialog.MenuItem2> genderItems;

    /**
     * Cropped image from the 958 result, kept so uploadCallback can show and save it once the
     * server accepts the new icon URL.
     */
    private Bitmap avatarBitmap;

    /**
     * Where the camera writes its photo, chosen in init; takePhoto points the camera at it and
     * startCrop hands its path to the cropper.
     */
    private File photoFile;

    /**
     * Camera and storage permissions requested when the avatar row is tapped.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void handleMessage() {
    }

    @Override
    protected void setContentView() {
        setContentView(2131558471);
    }

    @Override
    protected void findViews() {
        // Binds each row and its value text, then loads the avatar URL stored for the current uid
        // with Glide, showing a default head image while it loads.
        backButton = ((TextView) findViewById(R.id.tv_back));
        avatarLayout = findViewById(R.id.layout_avatar);
        avatarImage = ((CircleImageView) findViewById(R.id.image_avatar));
        fullNameLayout = findViewById(R.id.layout_full_name);
        fullNameText = ((TextView) findViewById(R.id.tv_full_name));
        genderLayout = findViewById(R.id.layout_gender);
        genderText = ((TextView) findViewById(R.id.tv_gender));
        birthdayLayout = findViewById(R.id.layout_birthday);
        birthdayText = ((TextView) findViewById(R.id.tv_birthday));
        eduLayout = findViewById(R.id.layout_edu);
        eduText = ((TextView) findViewById(R.id.tv_edu));
        memberIdLayout = findViewById(R.id.layout_memid);
        memberIdText = ((TextView) findViewById(R.id.tv_memid));
        phoneLayout = findViewById(R.id.layout_phone);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        schoolLayout = findViewById(R.id.layout_school);
        schoolText = ((TextView) findViewById(R.id.tv_school));
        classLayout = findViewById(R.id.layout_class);
        classText = ((TextView) findViewById(R.id.tv_class));
        passwordLayout = findViewById(R.id.layout_password);
        passwordText = ((TextView) findViewById(R.id.tv_password));
        signLayout = findViewById(R.id.layout_sign);
        signText = ((TextView) findViewById(R.id.tv_sign));
        ((RequestBuilder) Glide.with(this).load(AppPreferences.getInstance().getImageUrl(PageExtra.getUid()))
                .placeholder(com.obdera.revenue.newfaq.R.mipmap.ic_default_head)).into(avatarImage);
        // Widens the back button's touch area by 100 on each side.
        UiUtil.expandViewTouchDelegate(backButton, 100, 100, 100, 100);
    }

    @Override
    protected void init() {
        // Uses the same mounted check as takePhoto, so photoFile is on external storage exactly
        // when takePhoto builds a file or FileProvider URI for it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
        } else {
            photoFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
        }
    }

    @Override
    public ActionBarView createTitleBar() {
        // Returns null for the title bar; leaving the screen goes through the backButton listener
        // set in setListeners.
        return null;
    }

    @Override
    protected void setListeners() {
        // The back button gets its own listener that just finishes the screen, so onClick(View)
        // never sees it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The remaining rows are dispatched by id in onClick(View); name, member id, school and
        // class get no listener, so they are display-only here.
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        eduLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is checked, so data is
        // read only for successful returns.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // photo taken with the camera
            case 9528: {
                // The camera wrote straight into photoFile, so the crop starts with no intent and
                // startCrop falls back to that file's path.
                startCrop(null);
                break;
            }
            // cropped photo
            case 958: {
                // The crop result carries the cropped image as a Parcelable under extra-data;
                // nothing is uploaded when it is missing.
                avatarBitmap = data.getExtras().getParcelable("extra-data");
                if (avatarBitmap != null) {
                    uploadAvatar();
                }
                break;
            }
            // picture chosen from the gallery
            case 28: {
                // Passes the gallery result intent on so the cropper can read the chosen picture
                // from it.
                startCrop(data);
                break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after returning from the sign, phone or
        // password screens, which are started without expecting a result.
        loadUserInfo();
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void release() {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_gender:
                showSexPicker();
                break;
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_edu:
                showEduPicker();
                break;
            case R.id.layout_sign:
                intent = new Intent(PersonalInfoActivity.this, UpdateSignActivity.class);

                // A sign extra is always put, an empty string when no profile or sign is loaded
                // yet, so the receiving screen never reads null.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getSign())) {
                    intent.putExtra("sign", userInfo.getSign());
                } else {
                    intent.putExtra("sign", "");
                }
                startActivity(intent);
                break;
            case R.id.layout_phone:
                intent = new Intent(PersonalInfoActivity.this, ChangePhoneNumberActivity.class);
                // Same pattern for the phone: the raw stored number, or an empty string.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobilePhone())) {
                    intent.putExtra("phone", userInfo.getMobilePhone());
                } else {
                    intent.putExtra("phone", "");
                }
                startActivity(intent);
                break;
            case R.id.layout_password:
                intent = new Intent(PersonalInfoActivity.this, UpdatePswActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_avatar:
                // Asks for camera and storage access; both callbacks are empty, and the photo
                // picker dialog is created right after this request call.
                PermissionHelper.requestPermissionsWithCallback(this, new PermissionCallback() {
                    @Override
                    public void havePermission() {

                    }

                    @Override
                    public void requestPermissionFail() {

                    }
                }, getResources().getString(R.string.permission_camera), getResources().getString(R.string.permission_rationale_camera), permissions);
                PhotoPickerDialog dialog = new PhotoPickerDialog(this);
                dialog.show();
                break;
        }
    }

    private void loadUserInfo(){
        // Fetches the profile only when a network is detected; offline nothing happens and the
        // rows keep their previous text.
        if (NetUtil.detectAvailable(this)){
            UserAccountApi.getInstance().getUserDataTax(new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    // Request errors are only logged, with no toast, since this runs on every
                    // resume.
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    PersonalInfoActivity.this.addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String s) {
                    Logger.d("request", s);
                    try {
                        // Rows are refreshed only when the body parses and has a result; any
                        // exception while parsing or setting text is printed and leaves earlier
                        // text in place.
                        UserDataTaxBean bean = GsonUtil.getInstance().jsonStringToObject(UserDataTaxBean.class, s);
                        if (bean != null && bean.getResult() != null) {
                            userInfo = bean.getResult();
                            if (TextUtils.isEmpty(userInfo.getFullName())) {
                                fullNameText.setText("未填写");
                            } else {
                                fullNameText.setText(userInfo.getFullName());
                            }
                            // Sex code 1 shows as 男 (male) and any other non-empty code as 女
                            // (female), matching updateSex, which sends 1 or 0.
                            if (TextUtils.isEmpty(userInfo.getSex())) {
                                genderText.setText("未填写");
                            } else if ("1".equals(userInfo.getSex())) {
                                genderText.setText("男");
                            } else {
                                genderText.setText("女");
                            }
                            if (TextUtils.isEmpty(userInfo.getBirthday())) {
                                birthdayText.setText("未填写");
                            } else {
                                birthdayText.setText(userInfo.getBirthday());
                            }
                            // Education ids 0 to 5 map to other, high school, junior college,
                            // bachelor, master and doctorate; any other non-empty id leaves the
                            // row's earlier text.
                            if (TextUtils.isEmpty(userInfo.getEduLevelID())) {
                                eduText.setText("未填写");
                            } else if (userInfo.getEduLevelID().equals("0")) {
                                eduText.setText("其他");
                            } else if (userInfo.getEduLevelID().equals("1")) {
                                eduText.setText("高中");
                            } else if (userInfo.getEduLevelID().equals("2")) {
                                eduText.setText("专科");
                            } else if (userInfo.getEduLevelID().equals("3")) {
                                eduText.setText("本科");
                            } else if (userInfo.getEduLevelID().equals("4")) {
                                eduText.setText("硕士");
                            } else if (userInfo.getEduLevelID().equals("5")) {
                                eduText.setText("博士");
                            }
                            if (TextUtils.isEmpty(userInfo.getMemberid())) {
                                memberIdText.setText("未填写");
                            } else {
                                memberIdText.setText(userInfo.getMemberid());
                            }
                            if (TextUtils.isEmpty(userInfo.getMobilePhone())) {
                                phoneText.setText("未填写");
                            } else {
                                String phone = userInfo.getMobilePhone();
                                // The raw number, including any | characters, is saved in
                                // PageExtra before it is masked for display.
                                PageExtra.setPhone(PageExtra.getUid(), phone);
                                if (phone.contains("|")) {
                                    phone = phone.replace("|", "");
                                }
                                // An 11-character number keeps its first three and last four
                                // characters, so 12345678901 shows as 123****8901; other lengths
                                // are shown unmasked.
                                if (phone.length() == 11) {
                                    phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                                }
                                phoneText.setText(phone);
                            }
                            if (TextUtils.isEmpty(userInfo.getSchoolName())) {
                                schoolText.setText("未填写");
                            } else {
                                schoolText.setText(userInfo.getSchoolName());
                            }
                            if (TextUtils.isEmpty(userInfo.getClassName())) {
                                classText.setText("未填写");
                            } else {
                                classText.setText(userInfo.getClassName());
                            }

                            if (TextUtils.isEmpty(userInfo.getSign())) {
                                signText.setText("未填写");
                            } else {
                                signText.setText(userInfo.getSign());
                                // The sign is cached in PageExtra only when non-empty, so an empty
                                // sign leaves any earlier cached value in place.
                                PageExtra.setSign(userInfo.getSign());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            });
        }
    }

    /**
     * Sends the DateResult string unchanged; the row text changes only when the response's success
     * field equals the string true.
     */
    private void updateBirthday(String date){
        if (NetUtil.detectAvailable(this)){
            UserAccountApi.getInstance().updateUserDataTax("birthday", date, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    LoadingDialog.dismiss(PersonalInfoActivity.this);
                    Toast.makeText(getApplicationContext(), "生日修改失败", Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The loading dialog opens on subscribe; onError and every onNext branch
                    // dismiss it.
                    PersonalInfoActivity.this.addDisposable(d);

                    LoadingDialog.show(PersonalInfoActivity.this, "正在提交...");
                }

                @Override
                public void onNext(@NonNull String s) {
                    Logger.d("request", s);
                    try {
                        BaseBean<String> bean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>() {
                        }.getType(), s);
                        if (bean != null && TextUtils.equals("true", bean.getSuccess())) {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            birthdayText.setText(date);
                            Toast.makeText(getApplicationContext(), "生日修改成功", Toast.LENGTH_SHORT).show();
                        }else {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            Toast.makeText(getApplicationContext(), "生日修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LoadingDialog.dismiss(PersonalInfoActivity.this);
                        Toast.makeText(getApplicationContext(), "生日修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // Offline, only a toast is shown and no request or dialog is started.
            Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateSex(String gender){
        if (NetUtil.detectAvailable(this)){
            // 男 maps to 1, 女 to 0, and any other label falls back to 1; on success the row shows
            // the label, not the code.
            String sex = gender.equalsIgnoreCase("男") ? "1" : gender.equalsIgnoreCase("女") ? "0" : "1";
            UserAccountApi.getInstance().updateUserDataTax("sex", sex, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    LoadingDialog.dismiss(PersonalInfoActivity.this);
                    Toast.makeText(getApplicationContext(), "性别修改失败", Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    PersonalInfoActivity.this.addDisposable(d);
                    LoadingDialog.show(PersonalInfoActivity.this, "正在提交...");
                }

                @Override
                public void onNext(@NonNull String s) {
                    Logger.d("request", s);
                    try {
                        BaseBean<String> bean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>() {
                        }.getType(), s);
                        if (bean != null && TextUtils.equals("true", bean.getSuccess())) {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            genderText.setText(gender);
                            Toast.makeText(getApplicationContext(), "性别修改成功", Toast.LENGTH_SHORT).show();
                        }else {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            Toast.makeText(getApplicationContext(), "性别修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LoadingDialog.dismiss(PersonalInfoActivity.this);
                        Toast.makeText(getApplicationContext(), "性别修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateEduLevel(String edu) {
        if (NetUtil.detectAvailable(this)){
            // Labels map to the same ids that loadUserInfo displays; a label matching none leaves
            // eduLevelID empty, and that empty value is still sent.
            String eduLevelID = "";
            if (edu.equalsIgnoreCase("高中")) {
                eduLevelID = "1";
            } else if (edu.equalsIgnoreCase("专科")) {
                eduLevelID = "2";
            } else if (edu.equalsIgnoreCase("本科")) {
                eduLevelID = "3";
            } else if (edu.equalsIgnoreCase("硕士")) {
                eduLevelID = "4";
            } else if (edu.equalsIgnoreCase("博士")) {
                eduLevelID = "5";
            } else if (edu.equalsIgnoreCase("其他")) {
                eduLevelID = "0";
            }
            UserAccountApi.getInstance().updateUserDataTax("eduLevel", eduLevelID, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    LoadingDialog.dismiss(PersonalInfoActivity.this);
                    Toast.makeText(getApplicationContext(), "学历修改失败", Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    PersonalInfoActivity.this.addDisposable(d);
                    LoadingDialog.show(PersonalInfoActivity.this, "正在提交...");
                }

                @Override
                public void onNext(@NonNull String s) {
                    Logger.d("request", s);
                    try {
                        BaseBean<String> bean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>() {
                        }.getType(), s);
                        if (bean != null && TextUtils.equals("true", bean.getSuccess())) {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            // Shows the chosen label itself, which keeps the row text in step with
                            // the labels showEduPicker matches on.
                            eduText.setText(edu);
                            Toast.makeText(getApplicationContext(), "学历修改成功", Toast.LENGTH_SHORT).show();
                        }else {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            Toast.makeText(getApplicationContext(), "学历修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LoadingDialog.dismiss(PersonalInfoActivity.this);
                        Toast.makeText(getApplicationContext(), "学历修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void showEduPicker() {
        // Preselects the current level by reading the row text back; -1 is passed when the text
        // matches no level, such as 未填写.
        int position = -1;
        if (eduText.getText().equals("其他")){
            position = 0;
        }else if (eduText.getText().equals("高中")){
            position = 1;
        }else if (eduText.getText().equals("专科")){
            position = 2;
        }else if (eduText.getText().equals("本科")){
            position = 3;
        }else if (eduText.getText().equals("硕士")){
            position = 4;
        }else if (eduText.getText().equals("博士")){
            position = 5;
        }
        IndexedBottomDialog dialog = new IndexedBottomDialog(this, position);
        dialog.show();
        // The confirm listener is set after show; a null result sends nothing.
        dialog.setOnLevelConfirmListener(new BottomDialog.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    return;
                }
                updateEduLevel(result);
            }
        });
    }

    private void showSexPicker() {
        // The list is built once and kept in the field, so repeated taps reuse the same entries.
        if (genderItems == null){
            genderItems = new ArrayList<>();
            genderItems.add(new PhotoPickerDialog.MenuItem2("男", PhotoPickerDialog.COLOR_BLUE));
            genderItems.add(new PhotoPickerDialog.MenuItem2("女", PhotoPickerDialog.COLOR_BLUE));
        }
        // The photo picker is reused as a two-choice menu with its items set to genderItems: its
        // openCamera action submits male and its openGallery action submits female.
        PhotoPickerDialog dialog = new PhotoPickerDialog(this) {
            @Override
            public void openCamera() {
                updateSex("男");
            }

            @Override
            public void openGallery() {
                updateSex("女");
            }
        };
        dialog.show();
        dialog.setItems(genderItems);
    }

    private void showBirthdayPicker() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.show();
        dialog.setOnConfirmListener(new BottomDialog.ResultCallback<DateResult>() {
            @Override
            public void onResult(DateResult result) {
                // The same DateResult string is both logged and sent to updateBirthday, which
                // shows it in the row on success.
                final String date = result.toString();
                Log.d("test", "birthday=" + date);
                updateBirthday(date);
            }
        });
    }

    /**
     * Launches the camera with request code 9528 and asks it to write into photoFile;
     * onActivityResult then starts the crop from that file.
     */
    public void takePhoto() {
        Intent intent;
        String state = Environment.getExternalStorageState();
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri imgUri;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(this, FileProviderUtil.getAuthority(this), photoFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imgUri = Uri.fromFile(photoFile);
                }
            } else { // 手机没插sd的处理方法
                imgUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 9528);
        } catch (Exception e) {
            // A failure while building the URI or starting the camera is only logged; no toast is
            // shown.
            Log.d(TAG, "cannot take picture", e);
        }
    }

    /**
     * Starts CropImageActivity for request 958, either with the gallery result intent (type
     * gallery) or, when data is null, with photoFile's path (type camera).
     */
    private void startCrop(Intent data) {
        Intent intent = new Intent(this, CropImageActivity.class);
        if (data != null) {
            intent.putExtra("type", "gallery");
            intent.putExtra("intent", data);
        } else {
            intent.putExtra("path", photoFile.getPath());
            intent.putExtra("type", "camera");
        }
        startActivityForResult(intent, 958);
    }

    /**
     * Runs after the image upload: it reads url from the first object of the returned JSON array
     * and saves it as the profile's iconUrl. Only when that update succeeds are the avatar view,
     * the stored image URL for the uid and the compressor's files updated.
     */
    FaqRequestCallback<String> uploadCallback = new FaqRequestCallback<String>() {
        @Override
        public void successCallback(String result) {
            try {
                JSONArray array = new JSONArray(result);
                JSONObject jsonObject = array.getJSONObject(0);
                // Malformed JSON, an empty array or a missing url throws JSONException, caught
                // below to dismiss the dialog and toast the failure.
                final String url = jsonObject.getString("url");
                UserAccountApi.getInstance().updateUserDataTax("iconUrl", url, new ResultCallback<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoadingDialog.dismiss(PersonalInfoActivity.this);
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.v(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // No dialog is opened here; the one shown in uploadAvatar is still up and
                        // is closed by this request's callbacks.
                        PersonalInfoActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Logger.d("request", s);
                        try {
                            BaseBean<String> bean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>() {
                            }.getType(), s);
                            if (bean != null && TextUtils.equals("true", bean.getSuccess())) {
                                LoadingDialog.dismiss(PersonalInfoActivity.this);
                                Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_success, Toast.LENGTH_SHORT).show();
                                avatarImage.setImageBitmap(avatarBitmap);
                                String uid = PageExtra.getUid();
                                // Storing the URL under the uid lets findViews load the new avatar
                                // through Glide the next time the screen opens.
                                AppPreferences.getInstance().setImageUrl(uid, url);
                                // Saves the cropped bitmap keyed by the new URL, then calls
                                // deleteCache for the uid.
                                BitmapCompressor.getInstance().saveBitmap(url, avatarBitmap, mContext);
                                BitmapCompressor.getInstance().deleteCache(uid, mContext);
                            }else {
                                LoadingDialog.dismiss(PersonalInfoActivity.this);
                                Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LoadingDialog.dismiss(PersonalInfoActivity.this);
                            Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.dismiss(PersonalInfoActivity.this);
                Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void failCallback() {
            LoadingDialog.dismiss(PersonalInfoActivity.this);
            Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
        }
    };

    FaqUploadProgressCallback<Long> progressCallback = new FaqUploadProgressCallback<Long>() {
        @Override
        public void callback(Long total, int current) {
        }
    };

    /**
     * Shows the loading dialog, then starts the upload chain; the dialog stays up until
     * uploadCallback or one of the error paths dismisses it.
     */
    private void uploadAvatar() {
        try {
            if (NetUtil.detectAvailable(this)) {
                LoadingDialog.show(this, "正在提交...");
                // The upload reads BitmapCompressor's cache file for the uid rather than
                // avatarBitmap itself.
                String filePath = BitmapCompressor.getInstance().getCacheFile(PageExtra.getUid(), this).toString();
                requestUploadParams(filePath);
            } else {
                Toast.makeText(getApplicationContext(), R.string.revenue_check_net, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception here, such as from locating the cache file, is logged and reported
            // with the upload-failure toast.
            Logger.e(TAG, e.toString());
            Toast.makeText(getApplicationContext(), R.string.revenue_head_upload_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for upload parameters; UploadParamsCallback keeps filePath and starts the
     * upload once they arrive.
     */
    private void requestUploadParams(String filePath){
        FaqApi.getInstance().fetchUploadParam(new UploadParamsCallback(this, filePath));
    }
}
