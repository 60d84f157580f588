/*
 * Receives redirected player logs when wantLogRedirecting returned true at registration.
 */
package com.obdera.player;

public interface DLCorePlayerHandler {
	boolean wantLogRedirecting();
	void dlRecordLog(int level, String message);
}
