package com.pritaren.liveplus.log;

import android.util.Log;

/**
 * 日志管理
 */
public class LPLog {

    /**
     * Defaults to false, so nothing is logged until init(true) is called.
     */
    private static boolean isDebug = false;

    /**
     * Debug模式，打印Debug日志
     *
     * @param _tag
     * @param _msg
     */
    public static void D(String _tag, String _msg) {
        // The upper-case variants check the flag here and again inside d/e/i, so both routes log
        // only in debug mode.
        if (isDebug) {
            d(_tag, _msg);
        }
    }

    /**
     * Debug模式，打印错误日志
     *
     * @param _tag
     * @param _msg
     */
    public static void E(String _tag, String _msg) {
        if (isDebug) {
            e(_tag, _msg);
        }
    }

    /**
     * Debug模式，打印Info日志
     *
     * @param _tag
     * @param _msg
     */
    public static void I(String _tag, String _msg) {
        if (isDebug) {
            i(_tag, _msg);
        }
    }

    /**
     * Debug日志
     *
     * @param _tag
     * @param _msg
     */
    public static void d(String _tag, String _msg) {
        if (isDebug) {
            // A null message is replaced with an empty string because android.util.Log rejects a
            // null message.
            Log.d(_tag, _msg == null ? "" : _msg);
        }
    }

    /**
     * 错误日志
     *
     * @param _tag
     * @param _msg
     */
    public static void e(String _tag, String _msg) {
        if (isDebug) {
            Log.e(_tag, _msg == null ? "" : _msg);
        }
    }

    /**
     * Info日志
     *
     * @param _tag
     * @param _msg
     */
    public static void i(String _tag, String _msg) {
        if (isDebug) {
            Log.i(_tag, _msg == null ? "" : _msg);
        }
    }

    /**
     * 初始化日志参数
     *
     * @param _isDebug
     */
    public static void init(boolean _isDebug) {
        isDebug = _isDebug;
    }
}
