/*
 * Notifies a listener when recording starts, pauses or stops; FaqRecordTools calls start and stop.
 */
package com.obdera.revenue.newfaq.tools;

public interface RecorderListener {
    void onRecorderStarted();

    void onRecorderPaused();

    void onRecorderStopped();
}
