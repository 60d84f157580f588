/*
 * Asks the upgrade gateway for version info and turns the answer into a listener callback and,
 * when needed, the upgrade dialog. check posts appkey, time and version name through the client.
 * In the callback, parse either returns null, meaning no update, or builds a DownloadTask. The
 * task then goes through the ignored-version and downloaded-package checks before showDialog. The
 * setters only store fields that showDialog reads once the response arrives, so call them before
 * check.
 */
package com.obdera.dlupdate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlupdate.net.NetUpdateService;
import com.obdera.dlupdate.util.FileUtils;

import app.log.Logger2;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测新版本：经门神网关查询升级信息，有新版本时弹出升级弹框（UpdateDialogFragment），
 * 结果通过 UpdateListener 回调。
 * entry 为 "splash" 时是进入首页的自动检测（可忽略此版本），其它入口为手动检测（无新版本时提示）。
 */
public class UpdateChecker {

    private static final String TAG = "UpdateChecker";
    /**
     * Only this entry counts as an automatic check; every other value is manual and shows toasts.
     */
    private static final String ENTRY_SPLASH = "splash";
    /**
     * 升级接口 /analysisApi/upgrade/constraintUpgradeNew.shtm 的网关路径
     */
    private static final String UPGRADE_PATH = "+/upgrade/constraintUpgradeNewGateway";

    private final FragmentActivity activity;
    private final String entry;
    private final NetworkClient client = new NetUpdateService();
    private int themeColor;
    /**
     * Needed because 0 is a valid color int, so themeColor alone cannot tell unset from set.
     */
    private boolean hasThemeColor;
    private int backgroundRes;
    private int iconRes;

    public UpdateChecker(FragmentActivity activity, String entry) {
        this.activity = activity;
        this.entry = entry;
    }

    /**
     * 升级按钮与进度条的主题色
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        this.hasThemeColor = true;
    }

    /**
     * 弹框顶部背景图
     */
    public void setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * 弹框顶部图标，未设置背景图时使用
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void check(final UpdateListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", PhoneUtil.getAppKey());
        // Time string comes from DateUtil; the version name, not the code, is sent as versioncode.
        params.put("time", DateUtil.getString(new Date()));
        params.put("versioncode", PhoneUtil.getVerName(activity));
        client.post(UPGRADE_PATH, params, new NetworkClient.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                DownloadTask task;
                try {
                    task = parse(json);
                } catch (JSONException e) {
                    Logger2.error(TAG, "升级信息解析失败: " + e.getMessage());
                    // Automatic checks fail silently; a parse failure returns here without any
                    // listener callback.
                    if (!isAutoCheck()) {
                        MyToast.show(activity, "检测更新失败");
                    }
                    return;
                }
                // A null task covers code not 1, update 0 and a server vercode not above the
                // installed one.
                if (task == null) {
                    if (!isAutoCheck()) {
                        MyToast.show(activity, StringResourceIds.update_app_nonewapp);
                    }
                    listener.onNoUpdate();
                    return;
                }
                // A forced update is shown even if ignored, and ignoring applies only to automatic
                // checks.
                if (isAutoCheck() && !task.isConstraint() && FileUtils.isIgnoredVersion(activity, task.getVername())) {
                    listener.onIgnored();
                    return;
                }
                // Order matters: onNeedUpdate, then onDownloaded if the verified package already
                // exists, then the dialog.
                listener.onNeedUpdate();
                if (FileUtils.isApkReady(task)) {
                    listener.onDownloaded();
                }
                showDialog(task);
            }

            @Override
            public void onError(String errorMessage) {
                Logger2.error(TAG, "检测更新失败: " + errorMessage);
                if (!isAutoCheck() && !TextUtils.isEmpty(errorMessage)) {
                    MyToast.show(activity, errorMessage);
                }
            }
        });
    }

    private boolean isAutoCheck() {
        return ENTRY_SPLASH.equals(entry);
    }

    /**
     * 返回新版本信息；code 不为 1、update 为 0 或版本号不高于当前版本时返回 null
     */
    private DownloadTask parse(String json) throws JSONException {
        JSONObject result = new JSONObject(json).getJSONObject("result");
        // Example: code "1" with update "0" means no update; update "1" is optional; update "2" is
        // forced.
        if (!"1".equals(result.optString("code")) || "0".equals(result.optString("update"))) {
            return null;
        }
        // A missing vercode reads as 0 through optInt, so it never counts as newer.
        if (result.optInt("vercode") <= PhoneUtil.getVerCode(activity)) {
            return null;
        }
        DownloadTask task = new DownloadTask();
        task.setVername(result.optString("vername"));
        task.setInfo(result.optString("info"));
        // The key has a capital D here, unlike the other keys.
        task.setDownloadpath(result.optString("Downloadpath"));
        task.setNewMd5(result.optString("md5"));
        task.setTargetSize(result.optString("size"));
        // update 为 2 时强制更新
        task.setConstraint("2".equals(result.optString("update")));
        // The ignore-version option is offered only for the splash check.
        task.setShowIgnoreVersion(isAutoCheck());
        // 下载引擎只接受存储卡上的目录
        File cacheDir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        task.setTargetPath(new File(cacheDir, "update").getAbsolutePath());
        return task;
    }

    private void showDialog(DownloadTask task) {
        // A static flag on the dialog class blocks a second dialog while one is showing.
        if (UpdateDialogFragment.isDialogShowing) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_dialog_values", task);
        if (hasThemeColor) {
            bundle.putInt("theme_color", themeColor);
        }
        // The background image wins over the icon, and 0 means unset, so no top image is passed
        // when neither is set.
        int topResId = backgroundRes != 0 ? backgroundRes : iconRes;
        if (topResId != 0) {
            bundle.putInt("top_resId", topResId);
        }
        UpdateDialogFragment.newInstance(bundle).show(activity.getSupportFragmentManager(), TAG);
    }
}
