/*
 * Runs a runtime-permission request for the permissions in its launch intent, then finishes once
 * the outcome is known. onCreate reads the intent extras and opens a preferences file. Each
 * onResume, while the shouldCheck flag is set, checks the permissions and either finishes at once
 * or shows one of the two PermissionDialogs prompts, whose agree callback calls
 * ActivityCompat.requestPermissions. onRequestPermissionsResult then finishes with success,
 * finishes with failure, or opens the app's settings page. The preferences hold a per-permission
 * count of denials made while no rationale would be shown, and that count chooses between the last
 * two outcomes.
 */
package com.obdera.dlpermison.permison;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlpermison.R;
import com.obdera.dlpermison.permison.util.PermissionDialogs;

public class PermissionsActivity extends AppCompatActivity {

    public static final String TAG = PermissionsActivity.class.getSimpleName();
    private PermissionChecker permissionChecker;
    /*申请权限*/
    private boolean shouldCheck; //开关
    /*是否授权过记录*/
    private SharedPreferences preferences;
    //dialog title
    private String titleMsg;
    //dialog content
    private String hintMsg;

    //dialog 确定按钮
    private String sureBtnMsg;

    //dialog 取消按钮
    private String cancelBtnMsg;

    //是否使用针对特定页面使用指定的dialog
    private int mode = 0;
    /**
     * These three are filled from the storage, location and information extras, and only the mode
     * 1 dialog uses them; startActivityForResult below does not set those extras, so when launched
     * through it they are null and showPermissionDialog uses its default strings.
     */
    private String storageMsg;
    private String locationMsg;
    private String informationMsg;

    /**
     * 取消
     */
    private String getCancelBtnMsg() {
        return cancelBtnMsg;
    }

    /**
     * 确定
     */
    private String getSureBtnMsg() {
        return sureBtnMsg;
    }

    /**
     * 获取dialog title
     */
    private String getTitleMsg() {
        return titleMsg;
    }

    /**
     * 获取dialog content
     */
    private String getHintMsg() {
        return hintMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission array extra is required; without it the activity throws during creation
        // instead of running with nothing to check.
        if (getIntent() == null || !getIntent().hasExtra("com.obdera.permission.extra_permission")) {
            throw new RuntimeException(getString(R.string.permission_start_mode_exception));
        }
        parseIntentParams(getIntent());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        permissionChecker = new PermissionChecker(this);
        shouldCheck = true;
        // Keyed by permission name; each int counts denials seen while no rationale would be
        // shown, as kept by hasShowRequestPermissionRationale.
        preferences = ConfigManager.getApplicationContext().getSharedPreferences(TAG, MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 0 is the code used by requestPermissions. An empty grantResults array (an interrupted
        // request) counts as not granted.
        if (0 == requestCode && hasAllPermissionsGranted(permissions, grantResults)) {
            shouldCheck = true;
            allPermissionsGranted();
        } else {
            // Clearing the flag makes the next onResume skip its check once and re-arm it, so the
            // prompt does not reappear straight after this result.
            shouldCheck = false;
            //是否不再提示
            if (hasShowRequestPermissionRationale(permissions)) {
                //拒绝 or 不再提示
                PermissionDialogs.openAppSettings(this);
            } else {
                PermissionDialogs.finishWithFailure(this);
            }
        }
    }

    //判断是否有权限拒绝+不再提示
    private boolean hasShowRequestPermissionRationale(@NonNull String[] permissions) {
        // For each permission: when a rationale would be shown, its count resets to 0; otherwise
        // the count is read (negative treated as 0) and incremented. A count already above 0
        // returns true at once, and the remaining permissions are not visited. Example: the first
        // such denial finds 0, stores 1 and returns false, so the activity finishes with failure;
        // the next finds 1, stores 2 and returns true, opening settings. Any exception is printed
        // and yields false.
        try {
            for (String onePermission : permissions) {
                if (preferences == null) {
                    return false;
                }
                if (TextUtils.isEmpty(onePermission)) {
                    continue;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, onePermission)) {
                    preferences.edit().putInt(onePermission, 0).apply();
                } else {
                    int value = preferences.getInt(onePermission, 0);
                    if (value < 0) {
                        value = 0;
                    }
                    if (value > 0) {
                        preferences.edit().putInt(onePermission, value + 1).apply();
                        return true;
                    } else {
                        preferences.edit().putInt(onePermission, value + 1).apply();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断是否所有权限都授权
    private boolean hasAllPermissionsGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        //已授权的权限清除拒绝记录
        for (String onePermission : permissions) {
            if (TextUtils.isEmpty(onePermission)) continue;
            if (preferences == null) continue;
            if (permissionChecker != null) {
                // Counts are cleared for permissions the system now reports as granted, checked
                // afresh and not read from grantResults, so this runs even when the request as a
                // whole fails.
                if (!permissionChecker.isPermissionDenied(onePermission)) {
                    preferences.edit().putInt(onePermission, 0).apply();
                }
            }
        }
        // Only the results decide the answer; an empty array gives false.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is false, this pass only re-arms it in the else branch, skipping one
        // check.
        if (shouldCheck) {
            final String[] permissions = getPermissions();
            if (permissionChecker.isAnyPermissionDenied(permissions)) {
                // Mode 1 selects the itemised dialog with storage, location and information lines;
                // any other mode, including the default 0, shows the title and hint dialog with
                // configurable buttons. In both, agreeing requests the permissions and declining
                // finishes with failure.
                if (1 == mode) {
                    PermissionDialogs.showPermissionDialog(this, getTitleMsg(), getMsgStorage(), getMsgLocation(), getMsgInformation(),
                            new PermissionDialogs.PermissionCallback() {
                                @Override
                                public void onUserAgree() {
                                    shouldCheck = true;
                                    requestPermissions(permissions);
                                }

                                @Override
                                public void onUserFail() {
                                    shouldCheck = false;
                                    PermissionDialogs.finishWithFailure(PermissionsActivity.this);
                                }
                            });
                } else {
                    PermissionDialogs.showGoToSettingsDialog(this, getTitleMsg(), getHintMsg(), getSureBtnMsg(), getCancelBtnMsg(),
                            new PermissionDialogs.PermissionCallback() {
                                @Override
                                public void onUserAgree() {
                                    shouldCheck = true;
                                    requestPermissions(permissions);
                                }

                                @Override
                                public void onUserFail() {
                                    shouldCheck = false;
                                    PermissionDialogs.finishWithFailure(PermissionsActivity.this);
                                }
                            });
                }
            } else {
                // Nothing is denied: counts are cleared before success is reported, so a later
                // denial starts counting from zero.
                resetAllGranted(permissions);
                allPermissionsGranted();
            }
        } else {
            shouldCheck = true;
        }
    }

    //重置
    private void resetAllGranted(String[] permissions) {
        if (permissions != null && permissions.length > 0 && permissionChecker != null && preferences != null) {
            for (String onePermission : permissions) {
                if (TextUtils.isEmpty(onePermission)) continue;
                if (!permissionChecker.isPermissionDenied(onePermission)) {
                    preferences.edit().putInt(onePermission, 0).apply();
                }
            }
        }
    }

    //已经授权，结束activity
    private void allPermissionsGranted() {
        // The caller's onActivityResult sees RESULT_CANCELED here, while finishWithFailure sets
        // RESULT_FIRST_USER; the listener receives true.
        setResult(Activity.RESULT_CANCELED);
        PermissionDialogs.notifyPermissionResult(true);
        finish();
    }

    //同意权限申请
    private void requestPermissions(String... permissions) {
        // Request code 0 is what onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra("com.obdera.permission.extra_permission");
    }

    //解析传递的参数
    private void parseIntentParams(Intent intent) {
        // Absent string extras leave their fields null, and an absent mode leaves 0.
        if (intent != null) {
            titleMsg = intent.getStringExtra("com.obdera.permission.title_msg");
            hintMsg = intent.getStringExtra("com.obdera.permission.hint_msg");
            sureBtnMsg = intent.getStringExtra("com.obdera.permission.sure_Btn_Msg");
            cancelBtnMsg = intent.getStringExtra("com.obdera.permission.cancel_Btn_Msg");
            mode = intent.getIntExtra("com.obdera.permission.mode", 0);
            informationMsg = intent.getStringExtra("com.obdera.permission.information_msg");
            locationMsg = intent.getStringExtra("com.obdera.permission.location_msg");
            storageMsg = intent.getStringExtra("com.obdera.permission.storage_msg");
        }
    }

    public String getMsgInformation() {
        return informationMsg;
    }

    public String getMsgLocation() {
        return locationMsg;
    }

    public String getMsgStorage() {
        return storageMsg;
    }

    /**
     * Only the permission array, hint, title and mode are put here, and permissionMod becomes the
     * mode tested in onResume; button texts and the three itemised messages are not set, so the
     * dialogs keep the layout's labels or their default strings.
     */
    public static void startActivityForResult(Activity parent, int requestCode, String title, String hint, int permissionMod, String... permissions) {
        Intent intent = new Intent(parent, PermissionsActivity.class);
        intent.putExtra("com.obdera.permission.extra_permission", permissions);
        intent.putExtra("com.obdera.permission.hint_msg", hint);
        intent.putExtra("com.obdera.permission.title_msg", title);
        intent.putExtra("com.obdera.permission.mode", permissionMod);
        ActivityCompat.startActivityForResult(parent, intent, requestCode, null);
    }
}
