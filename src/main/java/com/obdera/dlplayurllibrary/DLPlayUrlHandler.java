package com.obdera.dlplayurllibrary;

/**
 * Handler for redirecting DLPlayUrl logs
 */
public interface DLPlayUrlHandler {

    /**
     * Whether logs should be redirected to this handler
     */
    boolean wantLogRedirecting();

    /**
     * Receives a redirected log
     *
     * @param level
     * @param msg
     */
    void dlRecordLog(int level, String msg);

}
