// Stand-in for Umeng U-APM crash reporting (not served): the hook that adds text to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
