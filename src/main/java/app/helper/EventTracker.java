/*
 * Forwards click events to one static EventCallback: trackClick copies the caller's params into a
 * new map, adds click=click, and reports only when a listener has been set.
 */
package app.helper;

import java.util.HashMap;
import java.util.Map;

import app.listener.EventCallback;

public class EventTracker {

    private static EventCallback listener;

    public static void setListener(EventCallback listener) {
        EventTracker.listener = listener;
    }

    public static void trackClick(String eventId) {
        trackClick(eventId, null);
    }

    public static void trackClick(String eventId, Map<String, String> paramsMap) {
        Map<String, String> trackmap = new HashMap<>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            trackmap.putAll(paramsMap);
        }
        // Put after copying, so a caller-supplied click key is overwritten.
        trackmap.put("click", "click");
        if (listener != null) {
            listener.reportEvent(eventId, trackmap);
        }
    }
}
