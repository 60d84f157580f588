/*
 * Key names under which Configurator stores values in its shared map. ConfigManager and the
 * Configurator setters use these constants to put and read entries, so readers must use the same
 * constant as the writer. The text of USER_AGENT and APP_PAGE differs from their field names.
 */
package com.obdera.dlconfig.config;

public interface ConfigKeys {
    String ACTIVITY = "ACTIVITY";
    String APPLICATION_CONTEXT = "APPLICATION_CONTEXT";
    String APP_FLAG = "APP_FLAG";
    String APP_NAME = "APP_NAME";
    String APP_PAGE = "AppPage";
    String COMMON_PARAMS = "COMMON_PARAMS";
    String CONFIG_READY = "CONFIG_READY";
    String INTERCEPTOR = "INTERCEPTOR";
    String JAVASCRIPT_INTERFACE = "JAVASCRIPT_INTERFACE";
    String JS_CALL_BACK = "JS_CALL_BACK";
    String LOADER_DELAYED = "LOADER_DELAYED";
    String LOADING_TEXT = "LOADING_TEXT";
    String RETRY_TIMES = "RETRY_TIMES";
    String TIME_OUT_SECONDS = "TIME_OUT_SECONDS";
    String USER_AGENT = "USER-AGENT";
    String WE_CHAT_APP_ID = "WE_CHAT_APP_ID";
    String WE_CHAT_APP_SECRET = "WE_CHAT_APP_SECRET";
    String X5WEBVIEW_INTERCEPTOR = "X5WEBVIEW_INTERCEPTOR";
}
