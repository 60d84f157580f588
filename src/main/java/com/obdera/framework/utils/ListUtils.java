package com.obdera.framework.utils;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具类，同 com.obdera.dlconfig.util.utils.ListUtils
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return com.obdera.dlconfig.util.utils.ListUtils.isEmpty(list);
    }

    public static int getSize(Collection<?> list) {
        return com.obdera.dlconfig.util.utils.ListUtils.getSize(list);
    }

    public static boolean checkList(List<?> list, int position) {
        return com.obdera.dlconfig.util.utils.ListUtils.checkList(list, position);
    }
}
