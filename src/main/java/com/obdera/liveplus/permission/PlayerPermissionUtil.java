/*
 * Static entry points that launch PermissionsActivity when a permission is missing, plus the
 * dialog, settings and refusal helpers that activity calls back into. Each check call stores the
 * listener in a static field and checks the permissions. It then either launches the activity or
 * reports success at once. The activity later calls permissionResult or allPermissionsRefuse,
 * which notify that same stored listener. Because the listener is one shared field, a newer call
 * replaces the listener an earlier, still-running request would notify.
 */
package com.obdera.liveplus.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.permission.listener.PermissionListener;

/**
 * Describe：编写权限申请类
 */
public class PlayerPermissionUtil {
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Request code passed to the activity launch by each entry point.
     */
    private static int PERMISSIONS_REQUEST_CODE = 101;
    private static PermissionListener permissionListener;

    /**
     * Replaced on each check call; it keeps only the application context.
     */
    static PermissionsChecker mPermissionsChecker;

    /**
     * 权限申请入口
     *
     * @param ac
     * @param listener
     * @param hintMsg
     * @param permissions
     */
    public static void checkPermission(Activity ac, PermissionListener listener, String hintMsg, String... permissions) {
        // Passes an empty title, so showMsgDialog hides the title view.
        checkPermission(ac, listener, "", hintMsg, permissions);
    }

    public static void checkPermissionByGuide(Activity ac, PermissionListener listener, String titleStr,
                                              String storageMsg, String locationMsg,
                                              String informationMsg, String... permissions) {
        // The listener is stored first so the immediate success branch below also reaches it.
        permissionListener = listener;
        mPermissionsChecker = new PermissionsChecker(ac);
        // A null array skips the activity and counts as success. Guide mode passes 1 along with
        // the three section messages instead of a hint.
        if (permissions != null && mPermissionsChecker.lacksPermissions(permissions))
            PermissionsActivity.startActivityForResult(ac, PERMISSIONS_REQUEST_CODE, titleStr,
                    storageMsg, locationMsg, informationMsg,
                    1, permissions);
        else
            permissionResult(true);
    }

    /**
     * 权限申请入口
     *
     * @param ac
     * @param listener
     * @param titleStr    权限申请的标题
     * @param hintMsg
     * @param permissions
     */
    public static void checkPermission(Activity ac, PermissionListener listener, String titleStr, String hintMsg,
                                       String... permissions) {
        checkPermission(ac, listener, titleStr, hintMsg, 0, permissions);
    }

    /**
     * 权限申请入口
     *
     * @param ac
     * @param listener
     * @param titleStr    权限申请的标题
     * @param hintMsg
     * @param permissions
     */
    public static void checkPermission(Activity ac, PermissionListener listener, String titleStr, String hintMsg,
                                       int mode, String... permissions) {
        permissionListener = listener;
        mPermissionsChecker = new PermissionsChecker(ac);
        if (permissions != null && mPermissionsChecker.lacksPermissions(permissions))
            PermissionsActivity.startActivityForResult(ac, PERMISSIONS_REQUEST_CODE, titleStr, hintMsg, mode,
                    permissions);
        else
            permissionResult(true);
    }

    /**
     * 查看该app是否拥有某权限
     *
     * @param ac
     * @param permission
     * @return true：表示有权限；false表示没有权限；
     */
    public static boolean checkSinglePermission(Activity ac, String permission) {
        // A null or empty name returns false without any check.
        if (TextUtils.isEmpty(permission)) return false;
        mPermissionsChecker = new PermissionsChecker(ac);
        return !mPermissionsChecker.lacksPermissions(permission);
    }

    /**
     * 权限结果通知
     *
     * @param success
     */
    public static void permissionResult(boolean success) {
        // With no listener stored, nothing is notified.
        if (success && permissionListener != null) {
            permissionListener.havePermission();
        } else if (!success && permissionListener != null) {
            permissionListener.requestPermissionFail();
        }
    }

    private static Dialog  configDialogWindow(View view,Context mContext){
       AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window is configured, because AlertDialog builds its own
        // layout during show and setContentView below then replaces it.
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        // 设置宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width is three quarters of the screen width, for example 1080 px gives 810 px; integer
        // division drops any remainder.
        params.width = (metrics.widthPixels * 3) / 4;
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        return  mAlertDialog;
    }

    public static boolean isActivityError(Activity ac){
        if(ac ==null){
            return true;
        }
        if(ac.isFinishing()){
            return true;
        }
        // isDestroyed exists from API 17; on older versions only the null and finishing checks
        // apply.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
            return ac.isDestroyed();
        }else{
            return  false;
        }
    }

    /**
     * 显示 自定义 dialog
     *
     * @param title               标题
     * @param msg                 消息体
     * @param userAuthorListener  用户授权回调
     */
    public static void showMsgDialog(final Activity ac, String title, String msg,
                                     final UserAuthorListener userAuthorListener) {
        // No dialog is shown on a missing, finishing or destroyed activity, so neither callback
        // fires.
        if(isActivityError(ac)) return;
        View view = View.inflate(ac, R.layout.permission_view_dialog, null);
        final Dialog  dialog = configDialogWindow(view,ac);
        TextView contentTxv = (TextView) view.findViewById(R.id.tv_msg);
        TextView titleTxv = (TextView) view.findViewById(R.id.tv_title);
        contentTxv.setText(msg);
        if (TextUtils.isEmpty(title)) {
            titleTxv.setVisibility(View.GONE);
        } else {
            titleTxv.setVisibility(View.VISIBLE);
            titleTxv.setText(title);
        }
        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog before calling back, so a callback such as the
                // system permission request runs with the dialog gone.
                if (dialog != null) {
                    dialog.dismiss();
                }
                //去设置
                if (userAuthorListener != null) {
                    userAuthorListener.onUserAgree();
                }

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (userAuthorListener != null) {
                    userAuthorListener.onUserFail();
                }
            }
        });
    }

    /**
     * 跳转到应用的详情来进行权限管理
     *
     * @param ac Activity 当前的页面
     */
    public static void startAppSettings(Activity ac) {
        if (ac == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app so the settings screen opens on its details page.
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + ac.getPackageName());
        intent.setData(uri);
        ac.startActivity(intent);
    }

    /**
     * 拒绝所有
     */
    public static void allPermissionsRefuse(Activity ac) {
        // Does nothing, including no listener call, when the activity is missing, finishing or
        // destroyed.
        if(isActivityError(ac)) return;
        // Result code PERMISSIONS_DENIED is set before finish so the caller receives it.
        if (ac != null) ac.setResult(PermissionsActivity.PERMISSIONS_DENIED);
        permissionResult(false);
        if (ac != null) ac.finish();
    }

    /**
     * 是否存在 自定义 dialog 回调用户的回调
     */
    public interface UserAuthorListener {
        /**
         * onUserAgree follows the confirm button; onUserFail follows the cancel button.
         */
        void onUserAgree();

        void onUserFail();
    }
}
