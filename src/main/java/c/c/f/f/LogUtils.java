package c.c.f.f;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.log.Logger2;
import app.log.ResourceIds;
import app.log.config.LogConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers of the log file: the entry line, the system header at the top of each file, the process
 * name in the file name, and the search for the last crash written to the log directory.
 */
public class LogUtils {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    /** Module name under which LogBuffer writes crash entries. */
    private static final String CRASH_MODULE = "Crash";

    /**
     * One entry: "yyyy-MM-dd HH:mm:ss.SSS L/module: message", L being V, D, I, W or E for the
     * levels 0 to 4.
     */
    public static String formatEntry(int level, String module, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String lv = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        return time + " " + lv + "/" + module + ": " + message;
    }

    /**
     * What a new log file starts with: the app, the system and the device, one "label: value" line
     * each, the labels being the strings of app.log.ResourceIds.
     */
    public static String buildHeader(Context context) {
        StringBuilder sb = new StringBuilder();
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName + " (" + pi.versionCode + ")";
        } catch (Exception e) {
            // left empty
        }
        line(sb, context, ResourceIds.app_version_field, version);
        line(sb, context, ResourceIds.os_version_field, Build.VERSION.RELEASE);
        line(sb, context, ResourceIds.sdk_version_field, String.valueOf(Build.VERSION.SDK_INT));
        line(sb, context, ResourceIds.device_name_field, Build.MANUFACTURER + " " + Build.MODEL);
        line(sb, context, ResourceIds.cpu_name_field, Build.HARDWARE);
        line(sb, context, ResourceIds.cpu_rate_field, readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mem);
            line(sb, context, ResourceIds.mem_field, mb(mem.totalMem));
            line(sb, context, ResourceIds.available_mem_field, mb(mem.availMem));
        }
        File data = Environment.getDataDirectory();
        line(sb, context, ResourceIds.internal_storage_capacity_field, mb(data.getTotalSpace()));
        line(sb, context, ResourceIds.internal_storage_available_capacity_field, mb(data.getUsableSpace()));
        File external = Environment.getExternalStorageDirectory();
        line(sb, context, ResourceIds.external_storage_capacity_field, mb(external.getTotalSpace()));
        line(sb, context, ResourceIds.external_storage_available_capacity_field, mb(external.getUsableSpace()));
        line(sb, context, ResourceIds.system_time_field,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return sb.toString().trim();
    }

    private static void line(StringBuilder sb, Context context, int labelId, String value) {
        sb.append(context.getString(labelId)).append(": ").append(value == null ? "" : value).append('\n');
    }

    private static String mb(long bytes) {
        return (bytes / (1024 * 1024)) + "MB";
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** The name of the process with this pid, or null when it cannot be found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline"), Charset.forName("UTF-8")))) {
            String line = reader.readLine();
            if (line != null) {
                line = line.trim();
                int end = line.indexOf('\0');
                return end >= 0 ? line.substring(0, end) : line;
            }
        } catch (IOException e) {
            // not readable here
        }
        return null;
    }

    /**
     * The newest archived log file of the log directory (named after the log with a timestamp)
     * that holds a crash entry, or null.
     */
    public static File findLastCrash(Context context) {
        String dir = Logger2.getLogDir();
        if (context == null || TextUtils.isEmpty(dir)) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        String archivedPrefix = LogConfig.getInstance().getName() + "_";
        File last = null;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(archivedPrefix) && hasCrashEntry(f)
                    && (last == null || f.lastModified() >= last.lastModified())) {
                last = f;
            }
        }
        return last;
    }

    private static boolean hasCrashEntry(File file) {
        String marker = "/" + CRASH_MODULE + ": ";
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(marker)) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
