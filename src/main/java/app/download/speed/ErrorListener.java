/*
 * Callback through which SpeedDownloader passes the text of a failure.
 */
package app.download.speed;

public interface ErrorListener {
    void onError(String message);
}
