/*
 * Looks up a map value, falling back to defaultValue only when the lookup throws, such as on a
 * null map; an absent key yields null.
 */
package com.obdera.liveplus.gift.util;

import java.util.Map;

public class MapUtil {

    public static <KEY, VALUE> VALUE get(Map<KEY, VALUE> map, KEY key, VALUE defaultValue) {
        VALUE result = defaultValue;
        try {
            result = map.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
