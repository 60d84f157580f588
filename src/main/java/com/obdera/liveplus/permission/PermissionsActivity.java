/*
 * Runs a full-screen activity that asks for a set of runtime permissions and reports the outcome
 * to its caller. A static launcher packs the permission array and message strings into the Intent,
 * and onCreate unpacks them. Each onResume checks the permissions; if any is missing, it shows
 * PlayerPermissionUtil's explanation dialog before the system request. onRequestPermissionsResult
 * either reports success or uses a per-permission denial counter kept in SharedPreferences to
 * choose between opening the app's settings page and reporting refusal. Results go to both
 * setResult and PlayerPermissionUtil, and isRequireCheck keeps a failed round from being asked
 * again on the very next resume.
 */
package com.obdera.liveplus.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.obdera.liveplus.livepluscomponent.R;

/**
 * Describe：运行时权限申请页面
 */
public class PermissionsActivity extends FragmentActivity {
    //权限列表String数组传入的key
    private static final String EXTRA_PERMISSIONS =
            "com.obdera.permission.extra_permission";
    //权限申请提示语 String传入的key
    private static final String HINT_MSG = "com.obdera.permission.hint_msg";
    //权限申请组名 String传入的key
    private static final String TITLE_MSG = "com.obdera.permission.title_msg";
    //权限引导页申请组名 String传入的key
    private static final String STORAGE_MSG = "com.obdera.permission.storage_msg";
    /**
     * The storage, location and information keys are filled only by the guide launcher; the hint
     * launcher leaves them out, so they read back as null.
     */
    private static final String LOCATION_MSG = "com.obdera.permission.location_msg";
    private static final String INFORMATION_MSG = "com.obdera.permission.information_msg";
    private static final String MODE = "com.obdera.permission.mode";

    /**
     * Request code for the system permission request; onRequestPermissionsResult treats any other
     * code as a failure.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    //系统权限管理页面的参数 全部已允许
    public static final int PERMISSIONS_GRANTED = 0;
    //系统权限管理页面的参数 存在被拒绝的
    public static final int PERMISSIONS_DENIED = 1;

    public static final String TAG = PermissionsActivity.class.getSimpleName();
    /**
     * Preferences file named after TAG. It maps each permission name to how many times it came
     * back denied with no rationale; 0 means reset.
     */
    private SharedPreferences mPref;

    //权限判断 判断数组中存 申请所有的权限
    private PermissionsChecker mChecker;
    //权限申请提示
    private String msgStr;
    //权限申请组名
    private String titleStr;

    private String msgStorage;
    private String msgLocation;
    private String msgInformation;
    private int mode = 0;

    //requestPermissions结果 只有税前了一次就不再请求了 所以标记 避免无限循环
    private boolean isRequireCheck;

    /**
     * 启动当前Activity
     *
     * @param activity
     * @param requestCode 用来回调时判断当前u用户上回调的哪个在启动
     * @param title       权限申请组名
     * @param hint        权限申请提示
     * @param permissions 权限列表
     */
    public static void startActivityForResult(Activity activity, int requestCode
            , String title, String hint, String... permissions) {
        // Delegates with mode 0, the same default parseIntentParams uses when MODE is absent.
        startActivityForResult(activity, requestCode, title, hint, 0, permissions);
    }

    public static void startActivityForResult(Activity activity, int requestCode
            , String title, String storageMsg, String locationMsg,
            String informationMsg, int mode, String... permissions) {

        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(TITLE_MSG, title);
        intent.putExtra(STORAGE_MSG, storageMsg);
        intent.putExtra(LOCATION_MSG, locationMsg);
        intent.putExtra(INFORMATION_MSG, informationMsg);
        intent.putExtra(MODE, mode);

        // The caller's requestCode only tags the activity result; it is separate from
        // PERMISSION_REQUEST_CODE, which tags the system request.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, int requestCode
            , String title, String hint, int mode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(HINT_MSG, hint);
        intent.putExtra(TITLE_MSG, title);
        intent.putExtra(MODE, mode);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    //权限自动执行的流程。全部通过 提示 拒绝
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission array is required; without it creation fails with an exception instead of
        // the activity finishing.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            //取不到启动所需的参数 退出整个流程
            throw new RuntimeException(getString(R.string.permission_start_mode_exception));
        }
        parseIntentParams(getIntent());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //初始化权限判断
        mChecker = new PermissionsChecker(this);
        // Starts armed so the first onResume runs the permission check.
        isRequireCheck = true;
        // onResume uses mChecker and mPref, so both must be set here before the first resume.
        mPref = getApplicationContext().getSharedPreferences(TAG, MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private String getTitleMsg() {
        return this.titleStr;
    }

    private void parseIntentParams(Intent intent) {
        if (intent != null) {
            // Extras the chosen launcher did not supply come back null, and mode falls back to 0.
            titleStr = intent.getStringExtra(TITLE_MSG);
            msgStr = intent.getStringExtra(HINT_MSG);
            mode = intent.getIntExtra(MODE, 0);
            msgInformation = intent.getStringExtra(INFORMATION_MSG);
            msgLocation = intent.getStringExtra(LOCATION_MSG);
            msgStorage = intent.getStringExtra(STORAGE_MSG);
        }
    }

    public String getMsgStorage() {
        return msgStorage;
    }

    public String getMsgLocation() {
        return msgLocation;
    }

    public String getMsgInformation() {
        return msgInformation;
    }

    /**
     * 获取权限集合
     *
     * @return
     */
    private String[] getPermissions() {
        // Read from the Intent on every call; onCreate has already checked that the extra exists.
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * Success needs both the matching request code and every result granted. On any failure
     * isRequireCheck turns false, so the next onResume skips one check instead of asking again at
     * once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        //permission被允许
        if (requestCode == PERMISSION_REQUEST_CODE
                && hasAllPermissionsGranted(permissions, grantResults)) {
            //onResume的时候检测到了权限 回传允许
            isRequireCheck = true;
            //权限全部允许 回传允许
            allPermissionsGranted();
        } else {
            // 没有全部被允许
            isRequireCheck = false;
            //存在被拒绝禁止再询问的权限
            if (hasShowRequestPermissionRationale(permissions)) {
                //被拒绝，跳转到应用详情
                PlayerPermissionUtil.startAppSettings(this);
            } else {
                //全部被拒绝
                PlayerPermissionUtil.allPermissionsRefuse(this);
            }
        }
    }

    /**
     * 全部权限被允许 回调并收回
     */
    private void allPermissionsGranted() {
        // The result code is set before finish so the caller's onActivityResult receives it; the
        // static listener is notified first.
        setResult(PERMISSIONS_GRANTED);
        PlayerPermissionUtil.permissionResult(true);
        finish();
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionsGranted(@NonNull String[] permission, @NonNull int[] grantResults) {
        // Whatever the results say, any permission the app now holds has its denial counter
        // cleared, so a later denial counts again from zero.
        for (String per : permission) {
            if (!TextUtils.isEmpty(per) && mPref != null && mChecker != null) {
                if (!mChecker.lacksPermission(per)) mPref.edit().putInt(per, 0).apply();
            }
        }
        // An empty grantResults (interrupted request) counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // One denial fails the whole set; for example, results [granted, denied] return false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断权限是否存在被拒绝禁止再询问的权限
     *
     * @param permissions
     * @return
     */
    private boolean hasShowRequestPermissionRationale(@NonNull String[] permissions) {
        // Walks the permissions in order and returns true at the first one that has no rationale
        // and already has a positive counter. The caller takes that as a reason to open the app
        // settings page.
        try {
            for (String per : permissions) {
                if (mPref == null) return false;
                if (!TextUtils.isEmpty(per)) {
                    // A rationale means the user can still be asked, so the counter is cleared.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                        mPref.edit().putInt(per, 0).apply();
                    } else {
                        // Trace with no rationale: a stored 0 writes 1 and the walk continues; on
                        // the next failed round the stored 1 writes 2 and returns true. Negative
                        // stored values are clamped to 0 first.
                        int value = mPref.getInt(per, 0);
                        if (value < 0) value = 0;
                        if (value > 0) {
                            mPref.edit().putInt(per, value + 1).apply();
                            return true;
                        }
                        mPref.edit().putInt(per, value + 1).apply();
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs only when armed. A false flag is set back to true here, so exactly one
        // resume is skipped.
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            if (mChecker.lacksPermissions(permissions)) {
                // The custom dialog comes before the system one. Its confirm button starts the
                // system request, and its cancel button refuses and finishes.
                PlayerPermissionUtil.showMsgDialog(this, getTitleMsg(),
                        getHintMsg(), new PlayerPermissionUtil.UserAuthorListener() {
                            @Override
                            public void onUserAgree() {
                                isRequireCheck = true;
                                requestPermissions(permissions);
                            }

                            @Override
                            public void onUserFail() {
                                isRequireCheck = false;
                                PlayerPermissionUtil.allPermissionsRefuse(PermissionsActivity.this);
                            }
                        });
            } else {
                // 如果需要的权限都被允许了
                resetAllGranted(permissions);
                //回传允许
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }


    /**
     * 已允许的权限 重置其拒绝次数记录
     *
     * @param permissions 重置历史记录
     */
    private void resetAllGranted(String[] permissions) {
        // Skips a null or empty array and missing helpers; otherwise clears the counter only for
        // permissions currently held.
        if (permissions != null && permissions.length > 0 && mChecker != null && mPref != null) {
            for (String per : permissions) {
                if (!TextUtils.isEmpty(per) && !mChecker.lacksPermission(per))
                    mPref.edit().putInt(per, 0).apply();
            }
        }
    }

    /**
     * 传入permission列表
     *
     * @param permissions
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private String getHintMsg() {
        return msgStr;
    }
}
