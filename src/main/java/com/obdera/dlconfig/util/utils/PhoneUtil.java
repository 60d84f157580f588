/*
 * Gathers device, app, network and hardware facts for other code, mostly through one-shot reads of
 * Build fields, system services, package info, Settings and files under /proc and /sys. Methods
 * are independent apart from a few chains: getAuthorization joins getAppKey and getVerName,
 * getResolution joins the two screen-size getters, and isPad and showWarningToast reuse the tablet
 * checks. The only shared state is the device-id blocklist filled in the static block and the
 * public user-agent flag field. Many lookups catch their failures and return a fixed fallback such
 * as an empty string, "1", "N/A", "0GB", "未知", -1 or DEFAULT_KEY instead of throwing.
 */
package com.obdera.dlconfig.util.utils;

import static android.provider.Settings.Secure.ANDROID_ID;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.DLHttpUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @Description: 手机信息类，获取手机的各种信息
 */
@Deprecated
@SuppressWarnings("all")
public class PhoneUtil {
    private static final String TAG = ClassUtil.getClassTag(PhoneUtil.class);
    // 默认手机key
    public static final String DEFAULT_KEY = "008759598666173";
    public static String USER_AGENT_SCHOOL_FLAG;
    /**
     * 校验合法的设备iD <br>
     * 现在发现有以下合法的手机在读取读取设备id时为同一个手机id<br>
     */
    private static List<String> INVALID_DEVICEID = new ArrayList<>();

    static {
        // isValidDeviceid matches these with List.contains, so an entry rejects only the exact
        // same string, not a prefix or pattern.
        INVALID_DEVICEID.add("358673013795895");
        INVALID_DEVICEID.add("004999010640000");
        INVALID_DEVICEID.add("00000000000000"); // 假冒设备
        INVALID_DEVICEID.add("000000000000000"); // 假冒设备
    }

    /**
     * 验证手机号码是否合法
     *
     * @param mobile
     * @return boolean true成功 false失败
     */
    public static boolean checkPhoneNumber(String mobile) {
        // Only length and leading characters are checked: "13812345678" passes, "19912345678"
        // fails on the prefix, and an 11-character string starting with "13" passes even if the
        // rest are not digits.
        boolean isPass = false;
        if (StringUtil.isEmpty(mobile)) {
            isPass = false;
        } else if (mobile.length() == 11) {
            if (mobile.startsWith("13") || mobile.startsWith("14")
                    || mobile.startsWith("15") || mobile.startsWith("16")
                    || mobile.startsWith("17") || mobile.startsWith("18")
                    || mobile.startsWith("190")) {
                isPass = true;
            }
        }
        return isPass;
    }

    /**
     * 获取AndroidID
     *
     * @param context 上下文对象
     * @return AndroidID
     */
    public static String getAndroidID(Context context) {
        if (context == null) {
            return "";
        }
        // Looks the ANDROID_ID name up through Settings.System, while getKeyAndroidId uses
        // Settings.Secure; the result is returned without any empty-value fallback.
        return Settings.System.getString(context.getContentResolver(), ANDROID_ID);
    }

    /**
     * 获取加密需要的APPKey
     *
     * @return AppKey
     */
    public static String getAppKey() {
        String pkey = "";
        // Reads the appkey entry from the COMMON_PARAMS configuration map. It gives "" when the
        // map is absent or empty, and whatever Map.get returns, possibly null, when the entry is
        // missing.
        Map<String, String> content = (Map<String, String>) ConfigManager
                .getConfiguration("COMMON_PARAMS");
        if (content != null && content.size() > 0) {
            pkey = content.get("appkey");
        }
        return pkey;
    }

    /**
     * 获取授权信息--加密需要的APPkey、Viersion
     * <p>
     * 采用|的方式分隔
     *
     * @return Authorization信息
     */
    public static String getAuthorization() {
        String Authorization = "";
        try {
            String sKey = PhoneUtil.getAppKey();
            String strVersion = PhoneUtil.getVerName(ConfigManager.getApplicationContext()); // 版本号
            // Format is key|versionName, e.g. "abc|2.1.0"; a null key becomes the text "null"
            // through string concatenation, and any exception leaves the result as "".
            Authorization = sKey + "|" + strVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Authorization;
    }

    /**
     * 获取剩余内存
     *
     * @param context 上下文对象
     * @return 剩余内存大小
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        // Formatter turns the byte count into display text, so callers get a human-readable size
        // rather than a number.
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取手机品牌和型号
     *
     * @return String 品牌+型号
     */
    public static String getBrandModel() {
        // Brand and model are joined with no separator, unlike getPhoneModel.
        return Build.BRAND + Build.MODEL;
    }

    /**
     * 获取CPU名称
     *
     * @return CPU名称
     */
    public static String getCpuName() {
        String cpuName = "";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            if (!StringUtil.isEmpty(line)) {
                // Only the first line of /proc/cpuinfo is used. The split limit of 2 keeps any
                // later colons in the value, so "Processor : A : B" gives "A : B".
                cpuName = line.split(":\\s+", 2)[1];
                return cpuName;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the first line is empty or reading failed; callers get null here, not the
        // empty string.
        return null;
    }

    /**
     * 获取CPU当前频率
     *
     * @return
     */
    public static String getCurCpuFreq() {
        String result = "N/A";
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            try {
                String text = br.readLine();
                // Only the first line of the cpu0 scaling file is read, so the result reflects
                // that one core.
                result = text.trim();
            } finally {
                br.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays "N/A" when the file cannot be opened or read, and then the conversion below is
        // skipped.
        if ("N/A".equals(result)) {
            return result;
        }
        // The value read is multiplied by 1e-6, so 1800000 gives "1.8GHz".
        float fValue = (float) (Float.valueOf(result.trim()).floatValue()
                * 1e-3 * 1e-3);
        return String.valueOf(fValue) + "GHz";
    }

    /***
     * 获取设备ID
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceID(Context context) {

        if (context == null) {
            return "1";
        }
        String deviceId = "1";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Three outcomes: the telephony device id; the Android ID when that id is empty; or
            // "1" when the lookup throws, for example without phone-state permission.
            deviceId = tm.getDeviceId();
            if (StringUtil.isEmpty(deviceId)) {
                deviceId = getAndroidID(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /***
     * 获取设备ID
     * @param context
     * @return
     */
    public static String getDeviceUniqueID(Context context) {
        return com.obdera.framework.utils.PhoneUtil.getDeviceUniqueID(context);
    }

    /**
     * SD卡剩余空间
     */
    public static String getFreeSize(String dir) {
        if (StringUtil.isNotNull(dir) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs sf = new StatFs(dir);
            int blockSize = sf.getBlockSize(); // 块大小,单位byte
            int availCount = sf.getAvailableBlocks(); // 空闲块数
            // The (float) cast makes the product floating point, so large block counts do not
            // overflow int. For example, 4096-byte blocks × 2621440 free blocks = 10 GiB gives
            // "10.00GB", and the "#.00" pattern renders half a GB as ".50GB".
            String rom_sd = new DecimalFormat("#.00").format(blockSize
                    * (float) availCount / 1024 / 1024 / 1024)
                    + "GB";
            return rom_sd;
        } else {
            return "0GB";
        }
    }

    /***
     * 获取Key
     *
     * @param context
     * @return
     */
    public static String getKeyAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // Starts with DEFAULT_KEY so that a throwing lookup still returns it; a null context,
        // however, returns "" instead.
        String key = DEFAULT_KEY;
        try {
            key = Settings.Secure.getString(context.getContentResolver(),
                    ANDROID_ID);
            if (StringUtil.isEmpty(key)) {
                key = DEFAULT_KEY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /***
     * 获取Key
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getKeyDeviceId(Context context) {
        // Any exception, including one from a null context or missing permission, is swallowed
        // silently and leaves DEFAULT_KEY as the result.
        String key = DEFAULT_KEY;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            key = tm.getDeviceId();
            if (StringUtil.isEmpty(key)) {
                key = DEFAULT_KEY;
            }
        } catch (Exception e) {
        }
        return key;
    }

    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns the Wi-Fi connection's reported MAC address as is, with no fallback.
        return info.getMacAddress();
    }

    public static String getMemorySize(String sdPath) {
        String size = "0GB";
        if (StringUtil.isNotNull(sdPath) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StatFs sf = new StatFs(sdPath);
            int block_size = sf.getBlockSize(); // 块大小,单位byte
            int block_count = sf.getBlockCount(); // 总块数
            // Same float arithmetic as getFreeSize, but over all blocks, so it gives total rather
            // than free capacity; the result is "0GB" when the path is empty or external storage
            // is not mounted.
            size = new DecimalFormat("#.00").format(block_size
                    * (float) block_count / 1024 / 1024 / 1024)
                    + "GB";
        }
        return size;
    }

    /**
     * 返回当前手机联网状态
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getNetWork(Context context) {
        String[] netInfo = {"3G", "WIFI", "2G"};
        ConnectivityManager connManager = null;
        String netType = "未知";
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first on the active network and wins outright; only otherwise is the
        // cellular type mapped.
        if (connManager != null) {
            NetworkInfo netinfo_wifi = connManager.getActiveNetworkInfo();
            if (netinfo_wifi != null) {
                if (netinfo_wifi.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = netInfo[1];
                    return netType;
                }
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int state = telephonyManager.getNetworkType();
            switch (state) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = netInfo[0];
                    break;
                // 电信的2g是cdma
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = netInfo[2];
                    break;
                // Every type not listed above, LTE and other newer types included, reports "未知"; a
                // missing TelephonyManager also leaves "未知".
                default:
                    netType = "未知";
                    break;
            }
        }
        return netType;
    }

    /**
     * 获取运营商信息
     *
     * @param context 上下文对象
     * @return 运营商信息
     */
    public static String getOperator(Context context) {
        String operator = "";
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telManager.getSimOperator();
        // Matches the SIM operator code exactly against the fixed codes below; any other code, an
        // empty string or null gives "未知".
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002")
                    || IMSI.equals("46007")) {
                operator = "中国移动";
            } else if (IMSI.equals("46001")) {
                operator = "中国联通";
            } else if (IMSI.equals("46003")) {
                operator = "中国电信";
            } else {
                operator = "未知";
            }
        } else {
            operator = "未知";
        }
        return operator;
    }

    /**
     * 获取手机型号信息(如果遇到部分厂商手机型号不带品牌用以下方式获取型号，全网通用)
     *
     * @return 手机型号信息
     */
    public static String getPhoneModel() {
        // If the model string already contains the board name it is returned alone; otherwise the
        // brand is prefixed, e.g. brand "Acme", model "X1" and board "alpha" give "Acme X1".
        if (Build.MODEL.contains(Build.BOARD)) {
            return Build.MODEL;
        } else {
            StringBuilder phoneModel = new StringBuilder();
            phoneModel.append(Build.BRAND);
            phoneModel.append(" ");
            phoneModel.append(Build.MODEL);
            return phoneModel.toString();
        }
    }

    /***
     * 获取手机号码
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        if (context == null) {
            return phoneNumber;
        }
        // Without READ_PHONE_STATE the number is not requested and "" is returned; with it,
        // whatever getLine1Number gives is passed through unchanged.
        if (PermissionUtil.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                phoneNumber = tm.getLine1Number(); // 获取自己号码
            }
        }
        return phoneNumber;
    }

    /***
     * 获取手机系统版本 例如：4.0.3
     *
     * @param context
     * @return
     */
    public static String getPhoneVersion(Context context) {
        // getPhoneVersion, getSystemRelase and getSystemVersion all return the same
        // Build.VERSION.RELEASE; the context argument here is not used.
        return Build.VERSION.RELEASE;
    }

    /***
     * 获取分辨率
     *
     * @param context
     * @return
     */
    public static String getResolution(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Width comes first, e.g. "1080*2340"; both sizes are taken from the application context's
        // display metrics.
        return width + "*" + height;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取手机型号
     *
     * @return String 型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取安卓releae版本号
     *
     * @return String
     */
    public static String getSystemRelase() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取安卓SDK版本号
     *
     * @return String
     */
    public static String getSystemSDK() {
        // Build.VERSION.SDK is the API level as a string such as "29"; numeric version checks such
        // as hasKitkat use SDK_INT instead.
        return Build.VERSION.SDK;
    }

    /***
     * 获取当前系统的时间
     *
     * @return
     */
    public static String getSystemTime() {
        return DateUtil.getString(new Date());
    }

    /**
     * 获取Android版本号
     *
     * @return String 安卓版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * API大于16使用该方法获取内存大小
     *
     * @param context 上下文对象
     * @return 总内存大小
     */
    @TargetApi(16)
    public static String getTotalMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        // MemoryInfo.totalMem exists only from API 16, hence the TargetApi annotation.
        return Formatter.formatFileSize(context, mi.totalMem);
    }

    /**
     * API小于16使用该方法获取内存大小
     *
     * @param context 上下文对象
     * @return 总内存大小
     */
    public static String getTotalMemory(Context context) {
        long total = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            String[] temp = line.split("\\s+");
            // Takes the second whitespace-separated token of the first /proc/meminfo line as a kB
            // count, e.g. "MemTotal:  3809724 kB" gives 3809724 × 1024 bytes. Multiplying by 1024L
            // widens the product to long so it cannot overflow int.
            total = Integer.valueOf(temp[1]).intValue() * 1024L;
            // A negative parse result is clamped to 0, which formats as a zero size.
            if (total < 0) {
                total = 0L;
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, total);
    }

    /**
     * 友盟id
     *
     * @return
     */
    public static String getUmeng(Context context) {
        String result = "";
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Concatenating onto "" turns a missing meta-data value into the text "null" rather
            // than a null reference.
            result = result + info.metaData.getString("UMENG_APPKEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @return
     */
    public static String getUnionID(Context context) {
        if (context == null) {
            return "";
        }
        String unionID = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // get plus String.valueOf accepts numeric meta-data values as well as strings, e.g. a
            // manifest value 1001 becomes "1001"; a missing key gives "null".
            unionID = String.valueOf(info.metaData.get("UNIONID"));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return unionID;
    }

    /***
     * 获取UA
     *
     * @return
     */
    public static String getUserAgent() {
        String userAgent = "";
        Context context = ConfigManager.getApplicationContext();
        if (context != null) {
            // Returns "" until ConfigManager has an application context; otherwise the string
            // comes from DLHttpUtil.
            userAgent = DLHttpUtil.getUserAgent(context);
        }
        return userAgent;
    }

    /**
     * 获取应用程序版本号
     *
     * @param context 上下文对象
     * @return versionCode
     */
    public static int getVerCode(Context context) {
        if (context != null) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
                return versionCode;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // -1 signals a null context or a package the manager cannot find.
        return -1;
    }

    /**
     * 获取应用程序版本名称
     *
     * @param context 上下文对象
     * @return versionName
     */
    public static String getVerName(Context context) {
        String verName = "";
        if (context != null) {
            try {
                verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return verName;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Empty string for a null context or an unknown package.
        return verName;
    }

    /**
     * 判断当前Android版本是否支持4.4（API为19）
     *
     * @return 当前Android版本是否支持4.4
     */
    public static boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 是否平板
     *
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        return isPadComputer(context);
    }

    public static boolean isPadComputer(Context context) {
        // 15 and 3 are the values of Configuration.SCREENLAYOUT_SIZE_MASK and
        // SCREENLAYOUT_SIZE_LARGE, so this is the isTablet test without its null-context check:
        // large and xlarge screens count.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /***
     * 是否是平板模式
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // Large and xlarge size classes count as tablets; normal and small do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断设备id是否正确 有少部分机型有问题
     *
     * @param deviceid
     * @return true是 false否
     */
    public static boolean isValidDeviceid(String deviceid) {
        // Checks run in order: empty, shorter than 10 characters (e.g. "12345"), on the blocklist,
        // then StringUtil.isMessyCode; the first check that hits returns false.
        boolean isValidDeviceid = true;
        if (StringUtil.isEmpty(deviceid)) {
            isValidDeviceid = false;
        } else if (deviceid.length() < 10) {
            isValidDeviceid = false;
        } else if (INVALID_DEVICEID.contains(deviceid)) {
            isValidDeviceid = false;
        } else {
            if (StringUtil.isMessyCode(deviceid)) {
                isValidDeviceid = false;
            }
        }
        return isValidDeviceid;
    }

    public static void setUserAgentSchoolFlag(String userAgentSchoolFlag) {
        USER_AGENT_SCHOOL_FLAG = userAgentSchoolFlag;
    }

    /*
     * 提示安装与设备类型匹配的版本
     */
    public static void showWarningToast(String pkeytype, Context context) {
        // pkeytype "7" on a non-tablet suggests the phone build, and "1" on a tablet suggests the
        // HD build; other combinations show nothing. The toast goes through ToastUtil, not
        // MyToast.
        if (pkeytype.equals("7") && !PhoneUtil.isTablet(context)) {
            ToastUtil.showAtCenter(context, "建议安装手机版，否则会影响您的设备权限");
        } else if (pkeytype.equals("1") && PhoneUtil.isTablet(context)) {
            ToastUtil.showAtCenter(context, "建议安装HD版，否则会影响您的设备权限");
        }
    }

}
