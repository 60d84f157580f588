/*
 * Wraps package-manager and activity-manager queries for the current app. It extracts the signing
 * certificate's public-key modulus, checks whether a package is installed or this app has a live
 * task, and starts a package through its launch intent. launch(Context) calls isRunning first and
 * starts the app only when no task of its own is found. killProcess ends the calling process at
 * once.
 */
package com.obdera.dlconfig.util.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Apk工具类
 */
public class ApkUtil {

	@SuppressWarnings("unused")
	private static final String TAG = ClassUtil.getClassTag(ApkUtil.class);

    /**
     * 获取应用签名公钥
     */
    public static String getAppSign(Context context) {

        if (context == null) {
            return "";
        }
        try {
            String packageName = context.getPackageName();

            // Only the first signing certificate is read, and the GET_SIGNATURES flag is needed
            // for the signatures array to be filled in.
            Signature sig = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures[0];

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(sig.toByteArray()));

            // The modulus is cut from the key's text form: newlines become commas and spaces are
            // removed. The substring then runs from one character past "modulus", skipping its
            // separator, up to ",public". If ",public" is absent, the end index is -1, substring
            // throws, and the catch returns "".
            String pubKey = cert.getPublicKey().toString();
            pubKey = pubKey.replace("\n", ",");
            pubKey = pubKey.replace(" ", "");

            return pubKey.substring(
                    pubKey.indexOf("modulus") + "modulus".length() + 1,
                    pubKey.indexOf(",public"));

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	public static boolean isApkInstalled(Context context, String pName) {
		PackageManager pm = context.getPackageManager();
		// Collects every installed package name and then checks membership, so a null list from
		// the manager gives false.
		List<PackageInfo> pis = pm.getInstalledPackages(0);
		List<String> pNames = new ArrayList<String>();
		if (pis != null) {
			for (int i = 0; i < pis.size(); i++) {
				PackageInfo packageInfo = pis.get(i);
				pNames.add(packageInfo.packageName);
			}
		}
		return pNames.contains(pName);
	}

	/**
	 * 检测响应程序是否运行
	 */
	public static boolean isRunning(Context context) {
		boolean isAppRunning = false;
		String MY_PKG_NAME = context.getPackageName();

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 tasks are inspected, and a task counts as this app's only when both
		// its base and top activities come from this package.
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(100);

		for (ActivityManager.RunningTaskInfo info : taskInfos) {
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
					&& info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * 关闭程序进程
	 */
	public static void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 启动应用
	 */
	public static void launch(Context ctx) {
		if (ctx == null)
			return;
		if (ApkUtil.isRunning(ctx)) {
			return;
		}
		String pkgName = ctx.getPackageName();
		launch(ctx, pkgName);
	}

	public static void launch(Context ctx, String packageName) {
		if (ctx == null || TextUtils.isEmpty(packageName))
			return;
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent();
		// The new Intent created above is replaced here. getLaunchIntentForPackage returns null
		// for packages without a launcher activity, and in that case nothing starts.
		intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is needed because the start goes through the application context, which is
			// not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			ctx.getApplicationContext().startActivity(intent);
		}
	}

}
