/*
 * Shows an app-update prompt built from a DownloadTask in the arguments, themed by the optional
 * color and top image also passed there. onViewCreated binds the views before onActivityCreated
 * fills them, and the OK button either opens the installer for an APK that is already ready or
 * binds DownloadService, at once on Wi-Fi or after a confirm dialog otherwise. When the service
 * connects, startDownload passes a callback that drives the progress bar, checks the MD5 and
 * installs or reports errors. A forced update (isConstraint) hides the close row, turns Back into
 * going home and keeps the dialog open with an Install button. The static isDialogShowing flag and
 * the service binding are set and undone across the lifecycle methods.
 */
package com.obdera.dlupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlupdate.callback.CallbackHolder;
import com.obdera.dlupdate.callback.ErrorListener;
import com.obdera.dlupdate.callback.ProgressListener;
import com.obdera.dlupdate.service.DownloadCallback;
import com.obdera.dlupdate.service.DownloadService;
import com.obdera.dlupdate.util.ColorUtil;
import com.obdera.dlupdate.util.DrawableUtil;
import com.obdera.dlupdate.util.FileUtil2;
import com.obdera.dlupdate.util.FileUtils;
import com.obdera.dlupdate.view.NumberProgressBar;
import com.obdera.dlupdate.view.UpdateDialog;

import app.download.model.DownloadPreference;
import app.log.Logger2;

import java.io.File;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    //下载apk版本的信息
    private DownloadTask updateInfo;
    private TextView infoText;
    private TextView titleText;
    private TextView ignoreText;
    private Button okButton;
    private ImageView topImage;
    private ImageView closeButton;
    private NumberProgressBar progressBar;
    private LinearLayout closeLayout;
    /**
     * Optional; told onFinish when the user closes or cancels, or when a non-forced download
     * fails.
     */
    private ProgressListener listener;

    /**
     * Fallback color used when the arguments carry no "theme_color".
     */
    private int defaultThemeColor = 0xffe94339;
    private int defaultTopResId = DrawableResourceIds.lib_update_app_top_bg;
    /**
     * Static, so it is shared by every instance: true from onCreate until onDestroyView, and
     * readable by other code to see whether a prompt is up.
     */
    public static boolean isDialogShowing = false;
    private final static String TAG = UpdateDialogFragment.class.getSimpleName();

    /**
     * Set only once the service connects; until then cancelDownload does nothing.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Records that a bind was issued, so onDestroy unbinds only in that case.
     */
    private boolean serviceBound = false;
    /**
     * Captured in onCreate; download callbacks and the secondary dialogs use this Activity instead
     * of calling getActivity() at callback time.
     */
    private Activity activity;

    /**
     * The bundle is expected to hold the task under "update_dialog_values" and may hold
     * "theme_color" and "top_resId".
     */
    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        // Back is consumed in every case, so it never dismisses the dialog; for a forced update it
        // also sends the user to the home screen.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //禁用返回键
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    }
                    return true;
                }
                // Keys other than Back pass through to the default handling.
                return false;
            }
        });
        Window window = getDialog().getWindow();
        // Without a window there is nothing to size; the key listener above is still in place.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 80% of the screen height, e.g. a 1600 px tall display gives a 1280 px dialog.
        lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views found by bindViews exist when initData writes to
        // them.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and cleared in onDestroyView.
        isDialogShowing = true;
        setStyle(STYLE_NO_TITLE, StyleResourceIds.UpdateAppDialog);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutResourceIds.lib_update_app_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Reads the task, applies the theme, then builds the texts. Click listeners are bound only
     * when a task is present, so with no task the buttons stay inert.
     */
    private void initData() {
        Bundle arguments = getArguments();
        updateInfo = (DownloadTask) arguments.getSerializable("update_dialog_values");
        if (updateInfo != null) {
            Logger2.info(TAG, "接口返回APK文件MD5值 = " + updateInfo.getNewMd5());
        }
        applyThemeFromArguments();
        if (updateInfo != null) {
            String title = updateInfo.getUpdateDefDialogTitle();
            String newVersion = updateInfo.getVername();
            String targetSize = updateInfo.getTargetSize();
            String updateLog = updateInfo.getInfo();
            String msg = "";
            // The message is an optional size line plus a blank line, then the update log; e.g.
            // size "12.5M" and log "Fixes" give the size label, "12.5M", an empty line, then
            // "Fixes".
            if (!TextUtils.isEmpty(targetSize)) {
                msg += getString(StringResourceIds.update_dialog_msg_targetsize) + targetSize;
                msg += "\n\n";
            }
            if (!TextUtils.isEmpty(updateLog)) {
                msg += updateLog;
            }
            infoText.setText(msg);
            // With no custom title, the version name is formatted into the title template.
            if (TextUtils.isEmpty(title)) {
                titleText.setText(String.format(getString(StringResourceIds.update_dialog_msg_title), newVersion));
            } else {
                titleText.setText(title);
            }
            // Forced updates hide the close row, leaving only the OK button; the ignore link
            // appears only for optional updates that ask for it.
            if (updateInfo.isConstraint()) {
                closeLayout.setVisibility(View.GONE);
            } else {
                //是否显示忽略此版本按钮
                if (updateInfo.isShowIgnoreVersion()) {
                    ignoreText.setVisibility(View.VISIBLE);
                }
            }
            bindClickListeners();
        }
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
    }

    /**
     * -1 stands for a missing key for both values, and each falls back to its default
     * independently, so the four branches cover every combination. An int color that equals -1 is
     * read the same as an absent one.
     */
    private void applyThemeFromArguments() {
        // 从arguments中获取主题背景颜色和图片
        int color = getArguments().getInt("theme_color", -1);
        int resId = getArguments().getInt("top_resId", -1);
        if (-1 == resId) {
            if (-1 == color) {
                applyTheme(defaultThemeColor, defaultTopResId);
            } else {
                applyTheme(color, defaultTopResId);
            }
        } else {
            if (-1 == color) {
                applyTheme(defaultThemeColor, resId);
            } else {
                applyTheme(color, resId);
            }
        }
    }

    /**
     * Must run before initData and applyTheme, which write to these fields.
     */
    private void bindViews(View inflate) {
        infoText = inflate.findViewById(ResourceIds.tv_update_info);
        titleText = inflate.findViewById(ResourceIds.tv_title);
        okButton = inflate.findViewById(ResourceIds.btn_ok);
        progressBar = inflate.findViewById(ResourceIds.npb);
        closeButton = inflate.findViewById(ResourceIds.iv_close);
        closeLayout = inflate.findViewById(ResourceIds.ll_close);
        topImage = inflate.findViewById(ResourceIds.iv_top);
        ignoreText = inflate.findViewById(ResourceIds.tv_ignore);
    }

    /**
     * The OK background is a state drawable tinted with the color, taking a 4 dp value converted
     * to pixels. The text turns black on a light color and white on a dark one, to keep it
     * readable.
     */
    private void applyTheme(int color, int topResId) {
        topImage.setImageResource(topResId);
        okButton.setBackgroundDrawable(DrawableUtil.createTintStateDrawable(FileUtils.dpToPx(4, getActivity()), color));
        progressBar.setProgressTextColor(color);
        progressBar.setReachedBarColor(color);
        okButton.setTextColor(ColorUtil.isLight(color) ? Color.BLACK : Color.WHITE);
    }

    /**
     * Replaces the progress bar with an Install button. Its new listener overrides the fragment's
     * onClick, so later taps reopen the installer instead of restarting the download.
     */
    private void installApk(File file) {
        progressBar.setVisibility(View.GONE);
        okButton.setText(StringResourceIds.update_dialog_msg_install);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.openInstaller(getActivity(), file);
            }
        });
    }

    /**
     * Keeps the binder for cancelDownload and starts an APK download. Callbacks that touch views
     * check isRemoving so a dialog already being dismissed is not updated.
     */
    private void startDownload(DownloadService.DownloadBinder binder) {
        if (updateInfo != null) {
            downloadBinder = binder;
            downloadBinder.startDownload(DownloadTypes.APK, updateInfo, new DownloadCallback() {

                @Override
                public void onStart() {
                    if (!isRemoving()) {
                        progressBar.setVisibility(View.VISIBLE);
                        okButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgress(float progress, long totalSize) {
                    if (!isRemoving()) {
                        // Progress is taken as a percentage and rounded, e.g. 42.6 shows as 43 of
                        // a fixed maximum of 100.
                        progressBar.setProgress(Math.round(progress));
                        progressBar.setMax(100);
                        Logger2.debug(TAG, "onProgress progress:" + progress + " totalSize: " + totalSize);
                    }
                }

                @Override
                public void onFileSize(long fileSize) {
                }

                @Override
                public void onPaused(String reason) {
                    // A paused download offers the browser download dialog instead.
                    showBrowserDialog();
                }

                @Override
                public void onError(String message) {
                    // Dismisses first, stores a non-empty message on the task, then either sends
                    // the user home for a forced update or notifies the listener.
                    if (!isRemoving()) dismissAllowingStateLoss();
                    if (updateInfo != null && !TextUtils.isEmpty(message))
                        updateInfo.setMsg(message);
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        if (activity != null && isAdded()) {
                            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                        }
                    } else {
                        if (listener != null)
                            listener.onFinish(updateInfo);
                    }
                }

                @Override
                public boolean onFileReady(File file) {
                    if (file != null)
                        Logger2.info(TAG, "下载APK文件MD5 = " + FileUtil2.md5(file));
                    if (!matchesExpectedMd5(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        onError(null);
                        return false;
                    }
                    // A forced update keeps the dialog open behind the installer.
                    if (!updateInfo.isConstraint()) {
                        dismiss();
                    }
                    if (activity != null) {
                        return FileUtils.openInstaller(activity, file);
                    }
                    return false;
                }

                @Override
                public boolean interceptComplete(final File file) {
                    if (file != null) {
                        Logger2.info(TAG, "下载APK文件MD5 = " + FileUtil2.md5(file));
                    }
                    if (!matchesExpectedMd5(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        onError(null);
                        return true;
                    }
                    if (!isRemoving()) {
                        if (updateInfo.isConstraint())
                            installApk(file);
                        else
                            dismissAllowingStateLoss();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * When the task has no expected hash the check passes. Otherwise the expected value is trimmed
     * and compared ignoring case, e.g. " AB12 " matches a computed "ab12".
     */
    private boolean matchesExpectedMd5(File file) {
        String expected = updateInfo != null ? updateInfo.getNewMd5() : null;
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        return file != null && expected.trim().equalsIgnoreCase(String.valueOf(FileUtil2.md5(file)));
    }

    /**
     * Stops the download with the localized cancel text; it does nothing before the service has
     * connected.
     */
    public void cancelDownload() {
        if (downloadBinder != null)
            downloadBinder.stopDownload(getString(StringResourceIds.update_dialog_msg_cancle));
    }

    /**
     * A ready APK opens the installer at once: optional updates close, and forced ones switch to
     * the Install button so the user can try again. Otherwise the download starts directly on
     * Wi-Fi or after the Wi-Fi prompt, and isHideDialog lets an optional update close the prompt
     * right away.
     */
    private void onOkClicked() {
        if (FileUtils.isApkReady(updateInfo)) {
            FileUtils.openInstaller(getActivity(), FileUtils.getApkFile(updateInfo));
            if (!updateInfo.isConstraint()) dismiss();
            else installApk(FileUtils.getApkFile(updateInfo));
        } else {
            if (FileUtils.isWifiConnected(ConfigManager.getApplicationContext())) {
                bindDownloadService();
            } else {
                showWifiDialog();
            }
            if (updateInfo.isHideDialog() && !updateInfo.isConstraint()) {
                dismiss();
            }
        }
    }

    /**
     * Binds with an application context so the binding does not hold the Activity. onDestroy
     * resolves the context the same way to unbind.
     */
    private void bindDownloadService() {
        Context context = resolveContext();
        if (context != null) {
            DownloadService.bindDownloadService(context, serviceConnection);
            serviceBound = true;
        }
    }

    /**
     * The download starts only when the service connects; a disconnect is ignored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            startDownload((DownloadService.DownloadBinder) service);
        }

    };

    /**
     * Prefers the Activity's application context and falls back to the one from ConfigManager when
     * no Activity is attached.
     */
    private Context resolveContext() {
        Context target = getActivity() != null ? getActivity().getApplicationContext() : null;
        if (target == null) {
            target = ConfigManager.getApplicationContext();
        }
        return target;
    }

    /**
     * Does nothing when getFragmentManager() is null, so late download callbacks can call it
     * without checking attachment.
     */
    @Override
    public void dismissAllowingStateLoss() {
        FragmentManager fragmentManager = getFragmentManager();
        if (null == fragmentManager) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * 显示浏览器下载对话框
     */
    public void showBrowserDialog() {
        // Shown when a download pauses. Continue opens the task's download path in a browser, and
        // Cancel closes both dialogs.
        final UpdateDialog dialog = new UpdateDialog(activity, StyleResourceIds.BaseDialog, LayoutResourceIds.custom_download_brower_dialog);

        View viewContinue = dialog.findViewById(ResourceIds.dlupdate_brower_dialog_continue);
        if (viewContinue != null) {
            viewContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateInfo != null) {
                        openUrl(activity, updateInfo.getDownloadpath());
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        View viewCancel = dialog.findViewById(ResourceIds.dlupdate_brower_dialog_cancel);
        if (viewCancel != null) {
            viewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }

                    // For a forced update, Cancel ends the app process; otherwise the listener is
                    // told the flow finished.
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        // 强制更新被取消，退出app
                        int pid = Process.myPid();
                        Process.killProcess(pid);
                    }
                    if (listener != null) {
                        listener.onFinish(updateInfo);
                    }
                }
            });
        }

        dialog.show();
    }

    public void showWifiDialog() {

        final UpdateDialog dialog = new UpdateDialog(activity, StyleResourceIds.BaseDialog, LayoutResourceIds.custom_download_wifi_dialog);

        View viewContinue = dialog.findViewById(ResourceIds.dlupdate_wifi_dialog_continue);
        if (viewContinue != null) {
            viewContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue clears the download-check preference, then binds the service just
                    // as the Wi-Fi path does.
                    if (DownloadPreference.getInstance().isDownloadCheck()) {
                        DownloadPreference.getInstance().setDownloadCheck(false);
                    }
                    Logger2.debug(TAG, "showNetWifiDialog downloadCheck: " + DownloadPreference.getInstance().isDownloadCheck());
                    bindDownloadService();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        View viewCancel = dialog.findViewById(ResourceIds.dlupdate_wifi_dialog_cancel);
        if (viewCancel != null) {
            viewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }
                    // Cancelling a forced update here sends the user to the home screen instead of
                    // ending the process.
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    }
                    if (listener != null) {
                        listener.onFinish(updateInfo);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * OK runs the download or install flow. Close cancels any download, notifies the listener and
     * dismisses the dialog. Ignore saves the version name as skipped and then dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 升级
        if (id == ResourceIds.btn_ok) {
            onOkClicked();
            // 关闭弹窗
        } else if (id == ResourceIds.iv_close) {
            cancelDownload();
            if (listener != null) {
                listener.onFinish(updateInfo);
            }
            // dismiss can throw once the state is saved; the error is only printed.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ResourceIds.tv_ignore) {
            FileUtils.saveIgnoredVersion(getActivity(), updateInfo.getVername());
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view, so the static flag turns false before the fragment itself is
        // destroyed.
        isDialogShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinds at most once, clearing the flag first. unbindService throws
        // IllegalArgumentException for an unregistered connection, and here that is printed, not
        // rethrown.
        if (serviceBound) {
            serviceBound = false;
            Context context = resolveContext();
            if (context != null) {
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled: a grant retries the OK action, and a denial shows the
        // error tip and closes the dialog.
        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onOkClicked();
            } else {
                Toast.makeText(getActivity(), getString(StringResourceIds.update_app_error_tips), Toast.LENGTH_LONG)
                        .show();
                dismiss();
            }
        }
    }

    /**
     * Returns this so it can be chained before show.
     */
    public UpdateDialogFragment setUpdateListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null context is ignored, and an empty URL or one not starting with "http" (which lets
     * "https" through) only shows a toast. Otherwise ACTION_VIEW opens the URL;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }

        if (url.isEmpty()) {
            MyToast.show(ConfigManager.getApplicationContext(), ConfigManager.getApplicationContext().getString(StringResourceIds.update_app_download_url_error));
            return;
        }

        if (!url.startsWith("http")) {
            MyToast.show(ConfigManager.getApplicationContext(),
                    ConfigManager.getApplicationContext().getString(StringResourceIds.update_app_download_url_illegal));
            return;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A destroyed manager is skipped, checked only above Jelly Bean. Any other exception from
        // show goes to the registered ErrorListener, if there is one, instead of propagating.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed())
            return;
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ErrorListener errorListener = CallbackHolder.getErrorListener();
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }
}
