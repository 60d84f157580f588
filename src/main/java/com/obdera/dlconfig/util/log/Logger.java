/*
 * Forwards each log call to Logger2 at the matching level (debug, error, info, verbose or warn)
 * and adds nothing of its own. The object overloads use the runtime class name of the given object
 * as the tag, so a null object throws before anything is logged. The String overloads pass tag,
 * content and any format arguments through unchanged.
 */
package com.obdera.dlconfig.util.log;

import app.log.Logger2;

public class Logger {

    // ---------------------------------Simple---------------------------------

    // Debug
    public static void d(Object classObject, String log) {
        // The tag comes from getClass(), so a subclass instance logs under the subclass's name,
        // not the declaring class's.
        Logger2.debug(classObject.getClass().getName(), log);
    }

    // Error
    public static void e(Object classObject, String log) {
        Logger2.error(classObject.getClass().getName(), log);
    }

    // Info
    public static void i(Object classObject, String log) {
        Logger2.info(classObject.getClass().getName(), log);
    }

    // Verbose
    public static void v(Object classObject, String log) {
        Logger2.verbose(classObject.getClass().getName(), log);
    }

    // Warn
    public static void w(Object classObject, String log) {
        Logger2.warn(classObject.getClass().getName(), log);
    }

    // ---------------------------------Simple---------------------------------

    // ---------------------------------Tag_Content---------------------------------

    // Debug
    public static void d(String tag, String content, Object... args) {
        // Java resolves a call with only tag and content to the fixed two-argument d below, so
        // this varargs form runs only when arguments follow the content.
        Logger2.debug(tag, content, args);
    }

    // Error
    public static void e(String tag, String content) {
        Logger2.error(tag, content);
    }

    // Info
    public static void i(String tag, String content) {
        Logger2.info(tag, content);
    }

    // Verbose
    public static void v(String tag, String content) {
        Logger2.verbose(tag, content);
    }

    // Warn
    public static void w(String tag, String content) {
        Logger2.warn(tag, content);
    }

    // ---------------------------------Tag_Content---------------------------------

    // ---------------------------------Base---------------------------------

    // Debug
    public static void d(String tag, String content) {
        Logger2.debug(tag, content);
    }

    // Error
    public static void e(String tag, String content, Object... args) {
        Logger2.error(tag, content, args);
    }

    // Info
    public static void i(String tag, String content, Object... args) {
        Logger2.info(tag, content, args);
    }

    // Verbose
    public static void v(String tag, String content, Object... args) {
        Logger2.verbose(tag, content, args);
    }

    // Warn
    public static void w(String tag, String content, Object... args) {
        Logger2.warn(tag, content, args);
    }

    // ---------------------------------Base---------------------------------

}
