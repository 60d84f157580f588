/*
 * Callback through which SpeedDownloader passes its value after a successful download.
 */
package app.download.speed;

public interface ProgressListener {
    void onSuccess(int percentage);
}
