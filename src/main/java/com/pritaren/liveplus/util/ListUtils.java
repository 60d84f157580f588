package com.pritaren.liveplus.util;

import java.util.List;

/**
 * Null-safe list check.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
