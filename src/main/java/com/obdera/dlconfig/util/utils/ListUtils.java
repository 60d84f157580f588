/*
 * Collection checks that treat null the same as an empty collection, so callers need no separate
 * null test.
 */
package com.obdera.dlconfig.util.utils;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 */
public class ListUtils {

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 集合大小，null为0
     */
    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 集合不为null且position在范围内
     */
    public static boolean checkList(List<?> list, int position) {
        // Bounds check before get(): for a list of size 3, positions 0 to 2 pass, while -1 and 3
        // fail.
        return list != null && position >= 0 && position < list.size();
    }
}
