/*
 * Wraps one MediaRecorder that records the microphone as AMR narrow-band into the given file. The
 * constructor configures and prepares it, start begins recording, getAmplitude samples the peak
 * level, and stop ends and releases it.
 */
package com.obdera.revenue.newfaq.tools;

import android.media.MediaRecorder;

import com.obdera.dlconfig.util.log.Logger;

import java.io.IOException;

public class RecorderTools {
    private MediaRecorder mRecorder;
    private static final String TAG = "MyRecorder";
    String path;

    public RecorderTools(String path) {
        this.mRecorder = new MediaRecorder();
        this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        this.mRecorder.setOutputFile(path);
        // Prepare failures are only logged; MediaRecorder.start on an unprepared recorder then
        // throws, and the exception reaches the caller of start.
        try {
            mRecorder.prepare();
        } catch (IllegalStateException e) {
            Logger.i(TAG, e.toString());
        } catch (IOException e) {
            Logger.i(TAG, e.toString());
        }
    }

    public double getAmplitude() {
        // 取话筒音量的峰值，录音器为空时返回0
        if (mRecorder != null) {
            // getMaxAmplitude gives the peak since its previous call, so one call per second reads
            // that second's peak.
            return (mRecorder.getMaxAmplitude());
        } else {
            return 0;
        }
    }

    public void start() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.mRecorder.setOutputFile(path);
            try {
                mRecorder.prepare();
            } catch (IllegalStateException e) {
                Logger.i(TAG, e.toString());
            } catch (IOException e) {
                Logger.i(TAG, e.toString());
            }
        }
        mRecorder.start();
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
        } finally {
            // Release runs even when stop throws, for example when stop comes before any audio was
            // captured.
            mRecorder.release();
        }
    }
}
