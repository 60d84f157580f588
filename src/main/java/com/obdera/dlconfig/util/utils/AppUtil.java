/*
 * Collects app-wide helpers for activity liveness, shutting down the app, external-storage paths,
 * package info, the signing key modulus, and main-thread or running-service detection. closeApp
 * follows a fixed order: close the shared database, pop all tracked activities, then kill the
 * process. The path getters return "" when SDCardUtil reports no card, so callers need to check
 * for an empty string before using a path.
 */
package com.obdera.dlconfig.util.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.DLActivityManager;
import com.obdera.framework.database.DBHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

/**
 * 应用工具类
 */
public class AppUtil {
	private final static String TAG = "AppUtil";
	
	/**
	 * Activity 是否是一个释放的Activity
	 */
	public static boolean activityIsDestroyToReturn(Context mContext) {
		// A null context counts as destroyed, and a non-Activity context counts as alive. An
		// Activity counts as destroyed if it is finishing or, on API 17 and above, if isDestroyed
		// is true; below API 17 only finishing is detected.
		if (mContext == null) {
			return true;
		}
		boolean res = false;
		if (mContext instanceof Activity) {
			Activity ac = (Activity) mContext;
			if (ac.isFinishing()) {
				return true;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				res = ac.isDestroyed();
			}
		}
		return res;
	}
	
	/**
	 * Close application
	 */
	public static void closeApp(Context mContext) {
		// All three steps share one try block, so if closing the database or popping activities
		// throws, the exception is printed and the process is not killed.
		try {
			DBHelper.getInstance().closeDatabase();
			DLActivityManager.getInstance().popAllActivity();
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get APP backup path
	 * @return APP backup path
	 */
	public static String getAppBackupPath() {
		// If SDCard is not available return ""
		if (!SDCardUtil.detectAvailable()) {
			return "";
		}
		String _path = android.os.Environment.getExternalStorageDirectory().getPath();
		Properties pro = BaseConfig.getInstance().getConfig();
		// The base directory comes from the "basepath" property, falling back to "backup" when the
		// config is null or the value is empty; for example, an external root of /sdcard yields
		// /sdcard/backup.
		String basePath = pro != null ? pro.getProperty("basepath") : "backup";
		if (TextUtils.isEmpty(basePath)) {
			basePath = "backup";
		}
		return _path + File.separator + basePath;
	}
	
	/**
	 * Get APP Cache path
	 * @return APP cache path
	 */
	public static String getAppCachePath() {
		if (!SDCardUtil.detectAvailable()) {
			return "";
		}
		String _path = android.os.Environment.getExternalStorageDirectory().getPath();
		// The path uses the application context held by ConfigManager, not a passed-in context,
		// giving <external root>/Android/data/<package>/cache; the files getter below does the
		// same with /files.
		_path = _path + "/Android/data" + File.separator + ConfigManager.getApplicationContext().getPackageName() + "/cache";
		return _path;
	}
	
	/**
	 * Get APP Files path
	 * @return APP files path
	 */
	public static String getAppFilesPath() {
		if (!SDCardUtil.detectAvailable()) {
			return "";
		}
		String _path = android.os.Environment.getExternalStorageDirectory().getPath();
		_path = _path + "/Android/data" + File.separator + ConfigManager.getApplicationContext().getPackageName() + "/files";
		return _path;
	}
	
	/**
	 * Get package info
	 */
	public static PackageInfo getPackageInfo(Context context) {
		// Returns null when the package manager cannot find this package, so callers must handle
		// null.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	/**
	 * 获取应用签名公钥
	 */
	public static String getPublicKey(Context context) {

		if (context == null) {
			return "";
		}
		try {
			String packageName = context.getPackageName();

			Signature sig = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES).signatures[0];

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));

			// Uses the same modulus extraction as ApkUtil.getAppSign: after the comma and space
			// normalisation, it returns the text between "modulus" plus its separator and
			// ",public", or "" on any failure.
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
	
	/**
	 * 是否是UI线程
	 */
	public static boolean isMainThread() {
		// myLooper() is null on threads without a Looper, and that compares unequal to the main
		// looper, giving false.
		return Looper.getMainLooper() == Looper.myLooper();
	}
	
	/**
	 * 指定服务是否启动
	 */
	public static boolean serviceIsStart(String className, Context context) {
		// Checks at most 50 running services.
		return serviceIsStart(className, context, 50);
	}
	
	/**
	 * 指定服务是否启动
	 * @param maxListSize 最大列表大小
	 */
	public static boolean serviceIsStart(String className, Context context, int maxListSize) {
		boolean isStart = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = manager
				.getRunningServices(maxListSize);
		// Only the first maxListSize entries the system returns are compared, by fully qualified
		// class name; with no match the method returns false.
		for (int i = 0; i < serviceList.size(); i++) {
			if (className.equals(serviceList.get(i).service.getClassName())) {
				return true;
			}
		}
		return isStart;
	}

}
