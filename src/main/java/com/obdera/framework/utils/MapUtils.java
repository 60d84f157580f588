/*
 * Emptiness test for maps that treats a null map as empty.
 */
package com.obdera.framework.utils;

import java.util.Map;

/**
 * Map 工具类
 */
public class MapUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
