/*
 * Reports a call joining with its audio and video flags and user id, ending, or failing with an
 * exception.
 */
package app.live.core.room;

/**
 * 连麦状态
 */
public interface SpeakStatusListener {

    void onEnterSpeak(boolean hasAudio, boolean hasVideo, String userId);

    void onDisconnectSpeak();

    void onSpeakError(Exception e);
}
