/*
 * Runs the runtime permission flow that PermissionHelper starts. It reads the permissions, texts
 * and mode from its launch intent. On each resume it shows an explanation dialog if any permission
 * is missing; agreeing starts the system request and declining finishes with failure. The system
 * result finishes with success, sends the user to app settings when a denied permission shows no
 * rationale, or finishes with failure. The granted flag links these steps, letting one resume
 * after a denial pass without showing the dialog again.
 */
package com.obdera.revenue.permison;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionsActivity extends AppCompatActivity {
    /**
     * Set false by a denial or by the user declining. onResume reads it and resets it to true.
     */
    private boolean granted;
    private PermissionChecker checker;
    private String hintMsg;
    /**
     * A value of 1 selects the permission dialog; any other value selects the settings dialog.
     */
    private int mode = 0;
    private String titleMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching without the permissions extra throws, because every later step reads it.
        if (getIntent() == null || !getIntent().hasExtra("com.obdera.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        parseIntentParams(getIntent());// 解析传递过来的数据

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        this.checker = new PermissionChecker(this);
        // Starts true so the first onResume checks the permissions.
        this.granted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 matches requestPermissions below. An empty grantResults counts as not granted.
        if (requestCode == 0 && grantResults.length > 0 && allGranted(grantResults)) {
            this.granted = true;
            allPermissionsGranted();
            return;
        }
        this.granted = false;
        // True when some permission not yet granted shows no rationale, which covers "don't ask again". The user
        // is then sent to app settings, and this activity stays open.
        if (hasShowRequestPermissionRationale(permissions)) {//不再提醒
            PermissionHelper.openAppSettings(this);
        } else {
            PermissionHelper.finishWithFailure(this);
        }
    }

    private boolean hasShowRequestPermissionRationale(@NonNull String[] permissions) {
        for (String permission : permissions) {
            // Permissions already granted are skipped, so only the denied ones are tested for a
            // rationale.
            if (!checker.isAnyPermissionMissing(permission)) {
                continue;
            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void parseIntentParams(Intent intent) {
        if (intent != null) {
            this.titleMsg = intent.getStringExtra("com.obdera.permission.title_msg");
            this.hintMsg = intent.getStringExtra("com.obdera.permission.hint_msg");
            this.mode = intent.getIntExtra("com.obdera.permission.mode", 0);
        }
    }

    private String getTitleMsg() {
        return this.titleMsg;
    }

    private String getHintMsg() {
        return this.hintMsg;
    }

    private String[] getPermissions() {
        // Read from the launch intent on each call instead of being stored.
        return getIntent().getStringArrayExtra("com.obdera.permission.extra_permission");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.granted) {
            final String[] permissions = getPermissions();
            // When nothing is missing, the activity finishes with success at once. This also
            // covers permissions granted in app settings before the user returns.
            if (this.checker.isAnyPermissionMissing(permissions)) {//缺失
                if (1 == this.mode) {
                    PermissionHelper.showPermissionDialog(this, getTitleMsg(), getHintMsg(), new PermissionHelper.UserChoiceListener() {
                        @Override
                        public void onUserAgree() {
                            // The flag is set true before requesting. A grant then ends in
                            // success, and a denial sets it false in onRequestPermissionsResult.
                            PermissionsActivity.this.granted = true;
                            PermissionsActivity.this.requestPermissions(permissions);
                        }

                        @Override
                        public void onUserFail() {
                            PermissionsActivity.this.granted = false;
                            PermissionHelper.finishWithFailure(PermissionsActivity.this);
                        }
                    });
                } else {
                    PermissionHelper.showSettingsDialog(this, getTitleMsg(), getHintMsg(), new PermissionHelper.UserChoiceListener() {
                        @Override
                        public void onUserAgree() {
                            PermissionsActivity.this.granted = true;
                            PermissionsActivity.this.requestPermissions(permissions);
                        }

                        @Override
                        public void onUserFail() {
                            PermissionsActivity.this.granted = false;
                            PermissionHelper.finishWithFailure(PermissionsActivity.this);
                        }
                    });
                }
            } else {
                allPermissionsGranted();
            }
        } else {
            // Reached on the resume right after a denial. The dialog is skipped once and the flag
            // is reset, so the next resume, such as the return from app settings, checks again.
            this.granted = true;
        }
    }

    /**
     * Result code 0 marks success, against 1 from finishWithFailure. The stored callback is told
     * of the success before the activity finishes.
     */
    private void allPermissionsGranted() {
        setResult(0);
        PermissionHelper.notifyPermissionResult(true);
        finish();
    }

    private void requestPermissions(String... permissions) {
        // Request code 0 is the one onRequestPermissionsResult accepts.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * An empty array gives true, which is why the caller also checks the length.
     */
    private boolean allGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Packs the permissions, texts and mode under the keys that onCreate and parseIntentParams
     * read, then starts this activity for a result from the given activity.
     */
    public static void startActivityForResult(Activity activity, int request, String tips, String hint, int mode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("com.obdera.permission.extra_permission", permissions);
        intent.putExtra("com.obdera.permission.hint_msg", hint);
        intent.putExtra("com.obdera.permission.title_msg", tips);
        intent.putExtra("com.obdera.permission.mode", mode);
        ActivityCompat.startActivityForResult(activity, intent, request, null);
    }
}
