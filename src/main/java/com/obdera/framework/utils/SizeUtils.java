/*
 * Holds binary byte counts for KB, MB and GB, each a power of 1024.
 */
package com.obdera.framework.utils;

/**
 * <pre>
 *     desc   : utils about size
 * </pre>
 */
public class SizeUtils {

    public static final long KB_2_BYTE = 1024;
    public static final long MB_2_BYTE = 1024 * 1024;
    public static final long GB_2_BYTE = 1024 * 1024 * 1024;

    private SizeUtils() {

        // Throwing here blocks instantiation, even through reflection.
        throw new AssertionError();
    }
}
