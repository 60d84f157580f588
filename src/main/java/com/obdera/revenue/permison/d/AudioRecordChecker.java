/*
 * Tests whether the microphone can actually record. It opens an AudioRecord with the public static
 * settings, starts it and reads back its recording state. The settings are read at each call, so
 * changing the static fields changes the next test, and bufferSize is overwritten with the minimum
 * buffer size every time.
 */
package com.obdera.revenue.permison.d;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordChecker {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize;

    public static boolean canRecord() {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audio = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);

        try {
            // A failed start is only logged; the state check below decides the result.
            audio.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        //检测是否进入录音状态
        if (audio.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            try {
                audio.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // Recording did start, so stop and release to leave the microphone free; a failure in
        // either step is logged and the answer stays true.
        try {
            audio.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            audio.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
