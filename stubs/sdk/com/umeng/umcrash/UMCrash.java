// Stand-in for Umeng U-APM crash reporting (native, not served): no crash service here; the
// callback that adds the user id to reports is accepted and never asked.
package com.umeng.umcrash;

public class UMCrash {

    public static void registerUMCrashCallback(UMCrashCallback callback) {
    }
}
