/*
 * Null-safe comparison, equality and string helpers, plus element-by-element conversion between
 * primitive and boxed arrays.
 */
package com.obdera.dlconfig.util.utils;

public class ObjectUtils {
    /**
     * Nulls sort first: (null, x) gives -1, (x, null) gives 1 and (null, null) gives 0; otherwise
     * object1 must be Comparable or a ClassCastException is thrown.
     */
    public static <V> int compare(V object1, V object2) {
        return object1 == null ? (object2 == null ? 0 : -1) : (object2 == null ? 1
                : ((Comparable<V>) object1).compareTo(object2));
    }

    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    /**
     * Non-strings become their toString(), e.g. Integer 5 gives "5".
     */
    public static String nullStrToEmpty(Object str) {
        return (str == null ? "" : (str instanceof String ? (String) str : str.toString()));
    }

    public static Integer[] transformIntArray(int[] arrays) {
        Integer[] intArray = new Integer[arrays.length];
        for (int i = 0; i < arrays.length; i++) {
            intArray[i] = arrays[i];
        }
        return intArray;
    }

    public static Long[] transformLongArray(long[] arrays) {
        Long[] retLongArray = new Long[arrays.length];
        for (int i = 0; i < arrays.length; i++) {
            retLongArray[i] = arrays[i];
        }
        return retLongArray;
    }

    /**
     * A null element throws NullPointerException when unboxed, and a null array throws before any
     * copying.
     */
    public static int[] transformIntArray(Integer[] arrays) {
        int[] intArray = new int[arrays.length];
        for (int i = 0; i < arrays.length; i++) {
            intArray[i] = arrays[i];
        }
        return intArray;
    }
}
