package com.obdera.liveplus.utils;

import java.util.List;

/**
 * Null-safe list checks.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * True when position is a valid index of the list.
     */
    public static boolean checkList(List<?> list, int position) {
        return list != null && position >= 0 && position < list.size();
    }
}
