/*
 * Serves both as the entry point for callers and as the dialog factory for PermissionsActivity.
 * The requestPermissions methods store one caller listener in a static field, then either report
 * success at once when nothing is denied or launch PermissionsActivity. That activity later
 * reaches the same listener through notifyPermissionResult, either directly or by way of
 * finishWithFailure. The two show methods build a dialog with createDialog, fill an inflated
 * layout and route its buttons to a PermissionCallback.
 */
package com.obdera.dlpermison.permison.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.utils.DialogUtil;
import com.obdera.dlpermison.R;
import com.obdera.dlpermison.permison.PermissionChecker;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.dlpermison.permison.listener.PermissionListener2;

public class PermissionDialogs {
    /**
     * This is the request code used to launch PermissionsActivity; it is unrelated to the int
     * parameter of requestPermissionsWithCode, which becomes the dialog mode.
     */
    private static int requestCode = 101;
    /**
     * Only one listener is held: each requestPermissionsWithCode call replaces it, so results
     * delivered afterwards go to the newest caller.
     */
    private static PermissionListener2 listener;
    static PermissionChecker permissionChecker;

    //返回结果
    public static void notifyPermissionResult(boolean havePermission) {
        // With a null listener neither branch runs and the result is dropped.
        if (havePermission && listener != null) {
            listener.havePermission();
        } else if (!havePermission && listener != null) {
            listener.requestPermissionFail();
        }
    }

    //展示针对某个页面自定义权限提示dialog
    public static void showPermissionDialog(final Activity activity, String title, String storage, String location,
                                            String information, final PermissionDialogs.PermissionCallback callback) {
        // For a gone or finishing activity, or a null callback, no dialog is built and neither
        // callback fires.
        if (PermissionDialogs.isActivityInvalid(activity)) {
            return;
        }
        if (callback == null) return;
        View contentView = View.inflate(activity, R.layout.view_permission, null);
        final Dialog dialog = createDialog(contentView, activity);
        // Not cancelable, so the back key cannot close it; only the close icon or the sure button
        // decides the outcome.
        dialog.setCancelable(false);
        TextView textViewTitle = contentView.findViewById(R.id.tv_permission_title);
        //存储
        TextView tvStorage = contentView.findViewById(R.id.permission_tv_storage);
        //定位
        TextView tvLocation = contentView.findViewById(R.id.permission_tv_location);
        //通知权限
        TextView tvInformation = contentView.findViewById(R.id.permission_tv_information);
        LinearLayout linLocation = contentView.findViewById(R.id.lin_location);
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.permission_request_title);
        }
        if (TextUtils.isEmpty(storage)) {
            storage = activity.getString(R.string.permission_storage_msg);
        }
        // The location row is made visible only for caller-supplied text; with the default text,
        // its visibility is whatever the layout declares.
        if (TextUtils.isEmpty(location)) {
            location = activity.getString(R.string.permission_location_msg);
        } else {
            linLocation.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(information)) {
            information = activity.getString(R.string.permission_information_msg);
        }
        try {
            textViewTitle.setText(title);
            // Texts are parsed as HTML, using the flag overload from API 24 and the
            // single-argument one before. A failure here is printed, and the dialog keeps whatever
            // text was already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvStorage.setText(Html.fromHtml(storage, Html.FROM_HTML_MODE_LEGACY));
                tvLocation.setText(Html.fromHtml(location, Html.FROM_HTML_MODE_LEGACY));
                tvInformation.setText(Html.fromHtml(information, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvStorage.setText(Html.fromHtml(storage));
                tvLocation.setText(Html.fromHtml(location));
                tvInformation.setText(Html.fromHtml(information));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
                if (callback != null) {
                    callback.onUserFail();
                }
            }
        });
        // Widens the close icon's tap area by 50 px on each side.
        TouchAreaExpander.expandTouchArea(imgClose, 50, 50, 50, 50);
        TextView textSure = contentView.findViewById(R.id.tv_sure);
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
                if (callback != null) {
                    callback.onUserAgree();
                }
            }
        });
    }


    public static void showGoToSettingsDialog(Activity activity, String title, String hint, String sureBtnMsg, String cancelBtnMsg,
                                              final PermissionCallback callback) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Unlike showPermissionDialog, this accepts a null callback; an empty title hides the
        // title view, and empty button texts keep the layout's own labels.
        View contentView = View.inflate(activity, R.layout.view_dialog, null);
        final Dialog dialog = createDialog(contentView, activity);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvSetting = (TextView) contentView.findViewById(R.id.tv_setting);
        tvMsg.setText(hint);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(sureBtnMsg)) {
            //确认(切换到应用设置页 or 再次请求权限)
            tvSetting.setText(sureBtnMsg);
        }
        if (!TextUtils.isEmpty(cancelBtnMsg)) {
            //取消
            tvCancel.setText(cancelBtnMsg);
        }
        tvSetting.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onUserAgree();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onUserFail();
            }

        });
    }

    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so earlier releases rely on the null and finishing
        // checks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    private static Dialog createDialog(View view, Context context) {
        // The dialog is passed to DialogUtil.show before its window is sized and given content.
        AlertDialog builder = new AlertDialog.Builder(context).create();
        DialogUtil.show(builder);
        builder.setCanceledOnTouchOutside(false);
        Window window = builder.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is three quarters of the screen width in pixels, e.g. 1080 px gives 810 px; the
        // height is left as the window attributes had it.
        attributes.width = displayMetrics.widthPixels * 3 / 4;
        window.setAttributes(attributes);
        // A transparent window background lets the inflated layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Setting content on the window replaces the AlertDialog's own content with the inflated
        // view.
        window.setContentView(view);
        return builder;
    }


    /**
     * @param title 标题
     * @param hint  内容
     */
    public static void requestPermissionsWithTitle(Activity activity, PermissionListener2 permissionListener2, String title, String hint, String... permissions) {
        // Mode 0 makes PermissionsActivity.onResume show the title and hint dialog.
        requestPermissionsWithCode(activity, permissionListener2, title, hint, 0, permissions);
    }

    /**
     * @param permissionListener2 对权限的监听
     * @param hint                弹框提示（内容）
     * @param permissions         请求的权限
     */
    public static void requestPermissionsWithHint(Activity activity, PermissionListener2 permissionListener2, String hint, String... permissions) {
        // An empty title hides the title view in showGoToSettingsDialog.
        requestPermissionsWithTitle(activity, permissionListener2, "", hint, permissions);
    }

    /**
     * @param permissionListener 权限回调监听
     * @param requestCode        弹框模式
     * @param title              弹框提示
     * @param hint               内容
     * @param permissions        请求的权限
     */
    public static void requestPermissionsWithCode(Activity activity, PermissionListener2 permissionListener, String title, String hint, int requestCode, String... permissions) {
        listener = permissionListener;
        permissionChecker = new PermissionChecker(activity);
        // A null array, or one with nothing denied, reports success at once through the
        // just-stored listener without starting the activity.
        if (permissions == null || !permissionChecker.isAnyPermissionDenied(permissions)) {
            //权限已经授权 返回权限成功
            notifyPermissionResult(true);
        } else {
            PermissionsActivity.startActivityForResult(activity, PermissionDialogs.requestCode, title, hint, requestCode, permissions);
        }
    }

    //转到权限授权界面
    public static void openAppSettings(Activity context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name opens its details page in system settings;
        // the calling activity is not finished here.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    //用户同意权限或者拒绝权限
    public interface PermissionCallback {

        void onUserAgree();

        void onUserFail();
    }


    //用户拒绝权限  返回result， finish Activity
    public static void finishWithFailure(Activity activity) {
        // For an invalid activity, nothing is set, notified or finished, so the listener gets no
        // failure call.
        if (isActivityInvalid(activity)) return;
        // RESULT_FIRST_USER tells failure apart from the RESULT_CANCELED that
        // allPermissionsGranted sets.
        activity.setResult(Activity.RESULT_FIRST_USER);
        PermissionDialogs.notifyPermissionResult(false);
        activity.finish();
    }

}
