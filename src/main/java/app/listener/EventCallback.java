/*
 * A single callback that reports an event type with a map of string keys to string values.
 */
package app.listener;

import java.util.Map;

public interface EventCallback {

    void reportEvent(String eventType, Map<String,String> map);
}
