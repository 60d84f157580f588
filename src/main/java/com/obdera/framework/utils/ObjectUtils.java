package com.obdera.framework.utils;

/**
 * 对象工具类
 *
 */
public class ObjectUtils {

    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * 两个对象比较（null 视为最小）
     * @return 小于返回负数，相等返回0，大于返回正数
     */
    public static <V> int compare(final V object1, final V object2) {
        // Null sorts first: compare(null, "a") is -1, compare("a", null) is 1, and compare(null,
        // null) is 0.
        if (object1 == null) {
            return object2 == null ? 0 : -1;
        }
        // A non-null first argument must implement Comparable, otherwise this throws
        // ClassCastException.
        return object2 == null ? 1 : ((Comparable<V>) object1).compareTo(object2);
    }

    /**
     * 两个对象比较是否相等
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 相等返回true 否则返回false
     */
    public static boolean isEquals(final Object obj1, final Object obj2) {
        // The identity check short-circuits, and null equals only null.
        return obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }

    /**
     * 对象转换为字符串（null 转换为空字符串）
     *
     * @param obj 要转换的对象
     * @return String
     */
    public static String nullStrToEmpty(Object obj) {
        // A String is returned as it is, without calling toString.
        return obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString());
    }

    /**
     * int数组转换为Integer
     *
     * @param array
     * @return Integer[]
     */
    public static Integer[] transformIntArray(int[] array) {
        // A null array throws NullPointerException; an empty array gives an empty result.
        Integer[] objArrays = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            objArrays[i] = Integer.valueOf(array[i]);
        }
        return objArrays;
    }

    /**
     * long数组转换为Long
     *
     * @param array
     * @return Long[]
     */
    public static Long[] transformLongArray(long[] array) {
        Long[] objArrays = new Long[array.length];
        for (int i = 0; i < array.length; i++) {
            objArrays[i] = Long.valueOf(array[i]);
        }
        return objArrays;
    }

    /**
     * Integer数组转换为int
     * @param array
     * @return int[]
     */
    public static int[] transformIntArray(Integer[] array){
        int[] ints = new int[array.length];

        for (int i=0;i<array.length;i++){
            // A null element throws NullPointerException on unboxing.
            ints[i] = array[i].intValue();
        }
        return ints;
    }

    /**
     * Long数组转换为long
     * @param array
     * @return long[]
     */
    public static long[] transformLongArray(Long[] array){
        long[] longs = new long[array.length];

        for (int i=0;i<array.length;i++){
            // A null element throws NullPointerException on unboxing.
            longs[i] = array[i].longValue();
        }
        return longs;
    }

}
