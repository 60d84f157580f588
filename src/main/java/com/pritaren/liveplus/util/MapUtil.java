/*
 * defaultValue is used only when map.get throws, as it does for a null map; a missing key returns
 * null.
 */
package com.pritaren.liveplus.util;

import java.util.Map;

public class MapUtil {
    public static <KEY, VALUE> VALUE get(Map<KEY, VALUE> map, KEY key, VALUE defaultValue) {
        VALUE value = defaultValue;
        try {
            value = map.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
