// Stand-in for WebRTC for Android (org.webrtc, the old libjingle API the CC SDK copy uses): the Camera1 enumerator; the formats are those android.hardware.Camera reports.
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator {
    /** The name has the form "Camera N, Facing ..., Orientation ..." (the camera index is N). */
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
        int index = Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(',')).trim());
        Camera camera = Camera.open(index);
        try {
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                formats.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height));
            }
        } finally {
            camera.release();
        }
        return formats;
    }
}
