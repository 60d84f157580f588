// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): the camera capturer (captures nothing here: no camera frames reach a track).
package org.webrtc;

public class VideoCapturerAndroid implements CameraVideoCapturer {
    private final String deviceName;
    private final CameraEventsHandler eventsHandler;
    private boolean capturing;
    private boolean frontFacing;

    private VideoCapturerAndroid(String deviceName, CameraEventsHandler eventsHandler) {
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
        this.frontFacing = deviceName != null && deviceName.contains("front");
    }

    public static VideoCapturerAndroid create(String deviceName, CameraEventsHandler eventsHandler) {
        return new VideoCapturerAndroid(deviceName, eventsHandler);
    }

    public void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(deviceName);
        }
    }

    public void stopCapture() throws InterruptedException {
        if (capturing && eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
        capturing = false;
    }

    /**
     * Flips the flag and reports success at once; WebRTC reports onCameraSwitchError when the
     * device has fewer than two cameras.
     */
    public void switchCamera(CameraSwitchHandler handler) {
        frontFacing = !frontFacing;
        if (handler != null) {
            handler.onCameraSwitchDone(frontFacing);
        }
    }

    public void dispose() {
        capturing = false;
    }
}
