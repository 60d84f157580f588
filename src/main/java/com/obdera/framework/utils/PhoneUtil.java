/*
 * Collects device, app, screen and network facts for the framework and builds a persistent device
 * identifier and a User-Agent string from them. Most getters fill a private static field on first
 * use and return it after that, with an empty string meaning the value has not been read yet.
 * getDeviceUniqueID keeps the raw identifier in FramePreferences and in a file at the external
 * storage root, keeps the two in step, and falls back to reading IMEI, Android ID or MAC from the
 * device. It returns the result encrypted through DeviceIdCodec. getUserAgent and getAuthorization
 * join several of these cached values into header strings.
 */
package com.obdera.framework.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.FramePreferences;
import com.obdera.framework.crypto.DeviceIdCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
	private static final int IMEI_LENGTH = 15;
	private static String Tag = "PhoneUtil";
	private static final String defaultDeviceID = "1";
	/**
	 * Exact identifiers that isValidDeviceid rejects even though they pass the length and
	 * character checks.
	 */
	private static List<String> INVALID_DEVICEID = new ArrayList<String>();

	static {
		INVALID_DEVICEID.add("358673013795895");
		INVALID_DEVICEID.add("004999010640000");
		INVALID_DEVICEID.add("00000000000000");
		INVALID_DEVICEID.add("000000000000000");
	}

	/**
	 * 从手机设备读取Id
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	private static String ReadDeviceIdFromDevice(Context context) {
		// Each source is tried in its own try block, so a failure in one still lets the next one
		// run.
		try {
			if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager manager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = manager.getDeviceId();
				// The device id is used only if it passes isValidDeviceid, and the chosen source
				// is recorded as the mid type so readers can tell where the id came from.
				if (isValidDeviceid(deviceId)) {
					FramePreferences.getInstance(
							).setMidType("DeviceId");
					return deviceId;
				}
			}
		} catch (Exception e) {
			Logger.e("ReadDeviceIdFromDevice", e.toString());
		}
		try {

			String androidId = getAndroidID(context);
			if (StringUtil.isNotNull(androidId)) {
				if (!isMessyCode(androidId)) {
					FramePreferences.getInstance(
							).setMidType("AndroidId");
					return androidId;
				}
			}
		} catch (Exception e) {
			Logger.e("ReadDeviceIdFromDevice", e.toString());
		}
		try {
			String macId = getMac(context);
			if (StringUtil.isNotNull(macId)) {
				if (!isMessyCode(macId)) {
					FramePreferences.getInstance(
							).setMidType("MacId");
					return macId;
				}
			}
		} catch (Exception e) {
			Logger.e("ReadDeviceIdFromDevice", e.toString());
		}

		// This method never returns an empty value: when every source fails it returns "1".
		return defaultDeviceID;
	}

	/**
	 * 从文件读取Id
	 * 
	 * @param context
	 * @return
	 */
	private static String ReadDeviceIdFromFile(Context context) {
		if (context == null) {
			return "";
		}
		// Reading depends on the storage permission; without it, or when the file is missing, the
		// caller gets "" and falls through to the next source.
		if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/device";

			File file = new File(filePath);

			if (file.exists()) {
				try {
					InputStream instream = new FileInputStream(file);
					BufferedReader buffReader = new BufferedReader(
							new InputStreamReader(instream));
					String deviceId = "";
					try {
						// Only the first line of the file is read; that line is taken as the whole
						// identifier.
						deviceId = buffReader.readLine();
						buffReader.close();
						instream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (StringUtil.isNotNull(deviceId)) {
						if (!isMessyCode(deviceId)) {
							return deviceId;
						}
					}
				} catch (FileNotFoundException e) {
					Logger.e("ReadDeviceIdFromFile", e.toString());
				}
			}
		}

		return "";

	}

	/**
	 * 从preference中读取Id
	 * 
	 * @return
	 */
	private static String ReadDeviceIdFromPreference() {
		// This returns the raw identifier saved by WriteDeviceIdToPreference, not the encrypted
		// value.
		String deviceId = FramePreferences.getInstance().getMid();
		if (StringUtil.isNotNull(deviceId)) {
			if (!isMessyCode(deviceId)) {
				return deviceId;
			}
		}
		return "";
	}

	/**
	 * 写入到文件系统中
	 * 
	 * @param deviceId
	 */
	private static void WriteDeviceIdToFile(Context context, String deviceId) {
		// An empty id is never written, so an empty value cannot overwrite a good id already in
		// the file.
		if (context == null||TextUtils.isEmpty(deviceId)) {
			return;
		}
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/device";

		if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
			FileUtil.writeFile(filePath, deviceId, "");
		}
	}

	/**
	 * 写入到preference中
	 * 
	 * @param deviceId
	 */
	private static void WriteDeviceIdToPreference(String deviceId) {
		FramePreferences.getInstance().setMid(deviceId);
	}

	public static void addDibas(Context context, Map<String, String> map,
			boolean isEncode) {

		if (context != null && map != null) {
			if (isEncode) {
				// When isEncode is true, "dibas" is set to an empty string, and getDeviceUniqueID
				// is not called.
				map.put("dibas", "");
			} else {
				map.put("dibas", getDeviceUniqueID(context));
			}
		}

	}

	/**
	 * Static caches for the getters below. verCode uses -1 for "not read", and the String fields
	 * use empty or null.
	 */
	private static int verCode = -1;
	private static String verName;
	private static String applicationName;
	private static String phoneNumber = "";
	private static String phoneModel = "";

	private static String systemVersion = "";

	private static String macAddress = "";
	private static String deviceID = "";

	private static String androidID = "";
	private static String appkey;
	private static String authorization = "";
	private static String cpuName = "";

	private static String brand = "";

	/**
	 * Accepts 11-character strings whose first two characters are 13 through 18. For example, a
	 * string of eleven digits starting "15" passes, while twelve digits or a "12" prefix fails.
	 */
	public static boolean checkPhoneNumber(String phoneNum) {
		return (phoneNum.length() == 11)
				&& (phoneNum.startsWith("13") || phoneNum.startsWith("14")
						|| phoneNum.startsWith("15")
						|| phoneNum.startsWith("16")
						|| phoneNum.startsWith("17") || phoneNum
						.startsWith("18"));
	}

	/**
	 * 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds half up. At density 1.5, 15dp gives 22.5 + 0.5 = 23.0, which becomes 23 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取AndroidId
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getAndroidID(Context mContext) {
		// The first non-empty result is cached for the life of the process, and later calls do not
		// query Settings again.
		if (!TextUtils.isEmpty(androidID)) {
			return androidID;
		}

		String androidId = Settings.System.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		androidID = androidId;
		return androidID;
	}

	/**
	 * 获取当前应用的appkey
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppKey(Context context) {

		// The key is cached only once it is non-empty, so a failed lookup is tried again on the
		// next call.
		if (TextUtils.isEmpty(appkey)) {
			// 读config的appKey 失败后再从manifest中读取
			Properties config=BaseConfig.getInstance().getConfig();
			if (config!=null){
				appkey = StringUtil
						.stringNotNil(
								config.getProperty("appkey")
								);
				if (StringUtil.isNotNull(appkey)){
					return  appkey;
				}
			}

			// The manifest meta-data key "APPKEY" is the fallback. A missing meta-data bundle
			// throws here, is caught, and leaves appkey unchanged.
			try {
				ApplicationInfo appInfo = context
						.getApplicationContext()
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				appkey = StringUtil.stringNotNil(appInfo.metaData
						.getString("APPKEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appkey;
	}

	/**
	 * 获取当前应用名
	 * 
	 * @param context
	 * @return
	 */
	public static String getApplicationName(Context context) {
		if (TextUtils.isEmpty(applicationName)) {
			if (context == null) {
				return applicationName;
			}
			try {
				PackageManager packageManager = context
						.getApplicationContext().getPackageManager();
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(context.getPackageName(), 0);
				applicationName = (String) packageManager
						.getApplicationLabel(applicationInfo);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return applicationName;
	}

	public static String getAuthorization() {
		if (!TextUtils.isEmpty(authorization)) {
			return authorization;
		}

		// Uses the static application context, so this works without a caller-supplied Context but
		// needs BaseVolleyApplication.appContext to be set.
		if (TextUtils.isEmpty(appkey)) {
			appkey = getAppKey(BaseVolleyApplication.appContext);
		}

		if (TextUtils.isEmpty(appkey)) {
			return "";
		}

		try {
			// Joins the key and version name with a pipe. For example, key "abc" and version "2.1"
			// give "abc|2.1".
			authorization = appkey + "|"
					+ getVerName(BaseVolleyApplication.appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return authorization;
	}

	/** 获取手机品牌型号 */
	public static String getBrandModel(Context context) {
		if (!TextUtils.isEmpty(brand)) {
			return brand;
		}
		// Joins brand and model with no separator, so brand "Acme" and model "X1" give "AcmeX1",
		// unlike getPhoneModel.
		brand = Build.BRAND + Build.MODEL;
		return brand;
	}

	/**
	 * 获取客户端渠道号
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context){
		return PackLibUtil.getChannel(context);
	}

	// 从 /proc/cpuinfo 第一行读取 CPU 名称
	public static String getCpuName() {

		if (!TextUtils.isEmpty(cpuName)) {
			return cpuName;
		}

		try {
			FileReader fr = new FileReader("/proc/cpuinfo");

			BufferedReader localBufferedReader = new BufferedReader(fr);

			// Splits the first line at the first colon followed by whitespace, into at most two
			// parts. For example, "Processor : X" yields "X" at index 1.
			String[] data = localBufferedReader.readLine().split(":\\s+", 2);
			localBufferedReader.close();

			cpuName = data[1];
			return cpuName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns null on read failure. Nothing is cached in that case, so the file is read again
		// on the next call.
		return null;

	}

	/**
	 * 获取设备Id
	 * 
	 * @param context
	 * @return
	 */
	@Deprecated
	public static String getDeviceID(Context context) {

		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = manager.getDeviceId();
			// Falls back to the Android ID when the telephony id is empty. Any exception,
			// including a missing permission, returns "1" instead.
			if (StringUtil.isEmpty(deviceId)) {
				deviceId = getAndroidID(context);
			}
			return deviceId;
		} catch (Exception e) {
			return defaultDeviceID;
		}
	}

	public static String getDeviceId(Context context, int slotId) {
		// Tries the slot-aware system call first and uses reflection only when that yields
		// nothing.
		String imei = getDeviceIdFromSystemApi(context, slotId);
		if (TextUtils.isEmpty(imei)) {
			imei = getDeviceIdByReflect(context, slotId);
		}
		return imei;
	}

	/**
	 * 通过反射API 获取 双卡情况下的IMEI
	 *
	 * @param context
	 * @param slotId
	 * @return
	 */
	public static String getDeviceIdByReflect(Context context, int slotId) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> aClass = telephonyManager.getClass();
			Method declaredMethod = aClass.getMethod("getDeviceId", int.class);
			// A null result makes toString throw; the Throwable catch turns that into "".
			Object result = declaredMethod.invoke(telephonyManager, slotId);
			return result.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 通过系统API 获取 双卡情况下的IMEI
	 *
	 * @param context
	 * @param slotId
	 * @return
	 */
	public static String getDeviceIdFromSystemApi(Context context, int slotId) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				imei = telephonyManager.getDeviceId(slotId);
			}
		} catch (Throwable e) {
			// If the slot-aware call fails, the no-argument getDeviceId is tried from inside the
			// catch block.
			e.printStackTrace();
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				imei = telephonyManager.getDeviceId();
			}
		}
		return imei;
	}

	/**
	 * 获取加密后的设备唯一ID
	 * @param context
	 * @return String
	 */
	public static String getDeviceUniqueID(Context context) {
		// After the first call this field holds the encrypted id, so later calls return that same
		// encrypted string without reading or encrypting again.
		if(!TextUtils.isEmpty(deviceID)){
			return deviceID;
		}
		deviceID = ReadDeviceIdFromPreference();
		
		// When preferences have an id, it is treated as authoritative. The file is rewritten if it
		// is missing or differs from the preference value, compared ignoring case.
		if (StringUtil.isNotNull(deviceID)) {
			try {
				String deviceIdFromFile = ReadDeviceIdFromFile(context);
				if (StringUtil.isNotNull(deviceIdFromFile)) {
					if (!deviceID.equalsIgnoreCase(deviceIdFromFile)) {
						WriteDeviceIdToFile(context, deviceID);
					}
				} else {
					WriteDeviceIdToFile(context, deviceID);
				}
			} catch (Exception e) {
				Logger.e(Tag, e.toString());
			}
		} else {
			// When preferences are empty, the file is tried next. If the file is empty or fails
			// isMessyCode, the device sources are read and written back to the file.
			deviceID = ReadDeviceIdFromFile(context);
			if (StringUtil.isEmpty(deviceID)||isMessyCode(deviceID)) {
				deviceID = ReadDeviceIdFromDevice(context);
				WriteDeviceIdToFile(context, deviceID);
			}else {
				FramePreferences.getInstance().setMidType("FileId");
			}
			// Either way the raw id is saved to preferences, so the next process start takes the
			// preference branch.
			WriteDeviceIdToPreference(deviceID);
		}
		if(StringUtil.isNotNull(deviceID)){
			 deviceID=DeviceIdCodec.encrypt(deviceID);
			 return deviceID;
		}
		return defaultDeviceID;
	}

	/**
	 * 从逗号分隔的多个值中按位置获取一个值
	 *
	 * @param values
	 * @param position
	 * @return
	 */
	public static String getImei(String values, int position) {
		// Splits comma-separated values. "A,B" with position 1 gives "B", while "A," splits to a
		// single element and returns "A". A value without a comma is returned unchanged.
		if (!TextUtils.isEmpty(values)
				&& values.contains(",")) {
			String[] split = values.split(",");
			if (split != null && split.length > 0) {
				if (split.length > 1) {
					return split[position];
				} else {
					return split[0];
				}
			}
		}

		return values;
	}

	public static String getImeiFirst(Context context) {
		try {
			String imeiStr = getImeiOnly(context, 0);
			//如果有第一个IMEI 则获取第一个
			if (!TextUtils.isEmpty(imeiStr) && imeiStr.length() >= 15) {
				return getImei(imeiStr, 0);
			} else {
				//如果没有第一个IMEI 则获取第二个
				imeiStr = getImeiOnly(context, 1);
				if (!TextUtils.isEmpty(imeiStr) && imeiStr.length() >= 15) {
					return getImei(imeiStr, 1);
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return "";
	}

	public static String getImeiOnly(Context context, int slotId) {

		// Without phone-state permission nothing is read, and the method returns "".
		if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		String imeiStr = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// On API 26 and up, getImei(int) is called through reflection. On API 21 to 25, a
				// system property is read instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					Method declaredMethod = telephonyManager.getClass().getMethod("getImei", int.class);
					imeiStr = (String) declaredMethod.invoke(telephonyManager, slotId);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					imeiStr = getSystemPropertyByReflect("ril.gsm.imei");
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		if (TextUtils.isEmpty(imeiStr)) {
			String deviceId = getDeviceId(context, slotId);
			// The device-id fallback is accepted only when it has at least 15 characters.
			if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 15) {
				imeiStr = deviceId;
			}
		}
		return imeiStr;
	}

	public static String getMac(Context context) {
		// Only the first read is cached; a null context returns "" without caching anything.
		if (!TextUtils.isEmpty(macAddress)) {
			return macAddress;
		}
		if (context != null) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifi.getConnectionInfo();

			macAddress = info.getMacAddress();
			return macAddress;
		}
		return "";

	}

	/**
	 * 获取应用可用的内存级别（MB）
	 *
	 * @param context
	 * @return
	 */
	public static int getMemoryClass(Context context) {

		return ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

	}

	public static String getNetWork(Context context) {
		String netType = "未知";

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// An active Wi-Fi connection takes priority over the mobile network type.
			if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			}
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			int networkType = tm.getNetworkType();
			// Only the listed mobile types map to "3G" or "2G". Every other type, including newer
			// ones, keeps the default unknown label.
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_UMTS:// 3G
			case TelephonyManager.NETWORK_TYPE_HSDPA:// 3G
			case TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
			case TelephonyManager.NETWORK_TYPE_EVDO_A:// 3G
				netType = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:// 2G
			case TelephonyManager.NETWORK_TYPE_EDGE:// 2G
			case TelephonyManager.NETWORK_TYPE_CDMA:// 2G
				netType = "2G";
				break;
			default:
				break;
			}
		}
		return netType;
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// The SIM operator code is compared against fixed codes, each mapped to a fixed carrier
		// label. Any other code, or null, gives the unknown label.
		String operator = tm.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				return "中国移动";
			} else if (operator.equals("46001")) {
				return "中国联通";
			} else if (operator.equals("46003")) {
				return "中国电信";
			}
		}
		return "未知";
	}

	/**
	 * 获取应用包名
	 *
	 * @param context
	 * @return
	 */
	public static String getPacakgeName(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getPhoneModel() {
		if (!TextUtils.isEmpty(phoneModel)) {
			return phoneModel;
		}
		// If MODEL already contains BOARD, only MODEL is used. Otherwise brand and model are
		// joined with a space, so "Acme" and "X1" give "Acme X1".
		if (android.os.Build.MODEL.contains(android.os.Build.BOARD)) {
			phoneModel = Build.MODEL;
		} else {
			phoneModel = Build.BRAND + " " + Build.MODEL;
		}

		return phoneModel;
	}

	/**
	 * 获取当前手机号
	 *
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getPhoneNumber(Context context) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			return phoneNumber;
		}
		if (context == null) {
			return "";
		}
		// The number is cached only when non-empty, so a missing permission or an empty line
		// number is read again on the next call.
		if (PermissionUtil.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				phoneNumber = StringUtil.stringNotNil(manager.getLine1Number());
			}
		}

		return phoneNumber;
	}

	/** 获取系统版本 */
	public static String getPhoneVersion(Context context) {
		return getSystemVersion();
	}

	// 获取屏幕分辨率
	public static String getResolution(Context context) {
		// Formats width, then height, joined by "*", for example "1080*1920".
		return getScreenWidth(context) + "*" + getScreenHeight(context);
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		context = context.getApplicationContext();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		return dm.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		context = context.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取系统属性值
	 *
	 * @param key
	 * @return
	 */
	private static String getSystemPropertyByReflect(String key) {
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method getMethod = clz.getMethod("get", String.class, String.class);
			// Invokes the static SystemProperties.get(key, default) with an empty default, so a
			// missing property and any reflection failure both return "".
			return (String) getMethod.invoke(clz, key, "");
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取系统版本
	 *
	 * @return eg:4.3.1（android版本号）
	 */
	public static String getSystemVersion() {
		if (!TextUtils.isEmpty(systemVersion)) {
			return systemVersion;
		}
		systemVersion = Build.VERSION.RELEASE;
		return systemVersion;
	}

	public static String getUmengAppKey(Context context) {
		PackageManager pm = context.getPackageManager();
		String key = null;
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// A manifest without meta-data makes data null here, and the key then stays null.
			if (data != null) {
				key = data.getString("UMENG_APPKEY_VALUE");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * 获取unionid
	 * @param context
	 * @return
	 */
	public static String getUnionID(Context context) {
		return PackLibUtil.getUnionID(context);
	}

	/**
	 * 获取User-Agent
	 *
	 * @param context
	 * @return
	 */
	public static String getUserAgent(Context context) {

		StringBuilder sb = new StringBuilder();

		try {
			String appKey = BaseVolleyApplication.appKey;
			String version = PhoneUtil.getVerName(context);
			String model = PhoneUtil.getBrandModel(context);
			String systemVer = PhoneUtil.getPhoneVersion(context);
			String czid = PhoneUtil.getDeviceUniqueID(context);
			String domainTag = null;
			Properties props = BaseConfig.getInstance().getConfig();
			// The flag is "1" by default and "7" when isPadComputer reports a large screen. The
			// domain tag becomes domain_flag, flag and version name joined by underscores.
			String flag = "1";
			domainTag = props.getProperty("domain_flag");
			if (PhoneUtil.isPadComputer(context)) {
				flag = "7";
			}
			domainTag = domainTag + "_" + flag + "_" + PhoneUtil.getVerName(context);

			// Fields are separated by ";": app key, "Android", encrypted device id, OS release,
			// version name, brand+model, "cdelapp_" plus the config app key, and the domain tag.
			// An exception before this point, such as null config properties, returns an empty
			// string.
			sb.append(appKey).append(";").append("Android").append(";")
					.append(czid).append(";").append(systemVer).append(";")
					.append(version).append(";").append(model).append(";")
					.append("cdelapp_").append(PhoneUtil.getAppKey(context))
					.append(";").append(domainTag);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("PhoneUtil --->getUserAgent", e.toString());
		}

		return sb.toString();
	}
	/** 获得当前版本的版本号 */
	public static int getVerCode(Context context) {
		int verCodelocal = verCode;
		// Only positive codes are cached. If the code cannot be read, -1 is returned and the
		// lookup is tried again on the next call.
		if (verCodelocal > 0) {
			return verCodelocal;
		} else {
			if (context != null) {
				try {
					PackageInfo info;
					info = context.getApplicationContext().getPackageManager()
							.getPackageInfo(context.getPackageName(), 0);
					verCodelocal = info.versionCode;
					verCode = verCodelocal;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

			}
		}

		return verCodelocal;
	}

	/**
	 *
	 * @param context
	 *            获得当前版本名
	 */
	public static String getVerName(Context context) {
		// A null context returns whatever is cached, which may still be null.
		if (TextUtils.isEmpty(verName) && context != null) {
			try {
				verName = StringUtil.stringNotNil(context
						.getApplicationContext().getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionName);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return verName;
	}

	public static String getZhugeAppKey(Context context) {
		String key = null;

		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data != null) {
				key = data.getString("ZHUGE_APPKEY");
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return key;
	}

	public static boolean isChinese(char c) {
		java.lang.Character.UnicodeBlock ub = java.lang.Character.UnicodeBlock
				.of(c);
		// Besides CJK ideographs, general punctuation, CJK punctuation and half/full-width forms
		// also count. isMessyCode uses this so those characters do not count against a string.
		if (ub == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == java.lang.Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == java.lang.Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == java.lang.Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == java.lang.Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}
	public static boolean isLarge(Context context) {// 判断是否是大屏幕
		// Masks the size bits of screenLayout, so both large and xlarge screens return true.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 判断字符串是否为乱码
	 *
	 * @param
	 * @return boolean
	 */
	public static boolean isMessyCode(String deviceID) {

		try {
			// Null or empty input counts as messy, which makes isValidDeviceid reject it.
			if (StringUtil.isEmpty(deviceID)) {
				return true;
			}
			Pattern p = Pattern.compile("\\s*|t*|r*|n*");
			Matcher m = p.matcher(deviceID);
			String after = m.replaceAll("");
			// Punctuation is removed before counting, so separators such as the colons in a MAC
			// address do not count as bad characters.
			String temp = after.replaceAll("\\p{P}", "");
			char[] ch = temp.trim().toCharArray();
			//字符串长度
			float allleng = (float) (ch.length);
			float errorleng = 0;
			for (int i = 0; i < ch.length; i++) {
				char c = ch[i];
				if (!Character.isLetterOrDigit(c)) {
					if (!isChinese(c)) {
						errorleng++;
					}
				}
			}
			//乱码占比
			float garbledRatio = (errorleng / allleng);
			if (garbledRatio > 0.4) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.e(Tag, e.toString());
			return true;
		}
	}

	public static boolean isPad() {
		boolean isPad = false;
		Class aClass;
		String characteristics;
		try {
			aClass = Class.forName ("android.os.SystemProperties");
			Method method = aClass.getMethod ("get", String.class, String.class);
			// Reads ro.build.characteristics with the default "defaultValue". Only an exact
			// "tablet" sets the result to true, and any reflection failure returns false.
			Object value = method.invoke (aClass, "ro.build.characteristics","defaultValue");
			if (value instanceof String) {
				characteristics = (String) method.invoke (aClass, "ro.build.characteristics","defaultValue");
				if ("tablet".equals (characteristics)) {
					isPad = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace ();

		}

		if(isPad){
			return true;
		}else{
			return false;
		}
	}

	/** PAD if is 7.0 */
	public static boolean isPadComputer(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isValidDeviceid(String deviceid) {
		if (StringUtil.isEmpty(deviceid)) {
			return false;
		}
		// Ids shorter than 10 characters are rejected before the blocklist and isMessyCode checks.
		if (deviceid.length() < 10) {
			return false;
		}

		if (INVALID_DEVICEID.contains(deviceid)) {
			return false;
		}
		boolean isMessyCode = isMessyCode(deviceid);
		if (isMessyCode) {
			return false;
		}
		return true;
	}
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The reverse of dip2px with the same rounding: 45 px at density 3.0 gives 15 + 0.5, which
		// becomes 15 dp.
		return (int) (pxValue / scale + 0.5f);
	}

}
