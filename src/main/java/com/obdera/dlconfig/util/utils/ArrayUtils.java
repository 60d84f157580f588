package com.obdera.dlconfig.util.utils;

/**
 * Array Util
 */
public class ArrayUtils {
	/**
	 * Only static members; throwing here also blocks instantiation through reflection.
	 */
	private ArrayUtils() {
		throw new AssertionError();
	}

	/**
	 * Get the item before the needle in the array
	 * @param haystack source array, must have feature {@link Object#equals(Object)}
	 * @param needle the item which need to search
	 * @param defVal default return value if miss the needle or the needle is at the start of the array and no item before it
	 * @param recycleSearch if it needs to recycle the search
	 * @return the item before the needle, or defVal
	 */
	public static <V> V getLast(final V[] haystack, final V needle, final V defVal, boolean recycleSearch) {

		if (isEmpty(haystack)) return defVal;
		int index = -1;    // -1 : miss the needle
		// Only the first match counts; later duplicates are ignored.
		for (int i = 0; i < haystack.length; i++) {
			if (ObjectUtils.isEquals(needle, haystack[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return defVal;
		}
		if (index == 0) {
			// With recycling, the item before the first wraps to the last: {a,b,c} with needle a
			// gives c.
			return recycleSearch ? haystack[haystack.length - 1] : defVal;
		} else {
			return haystack[index - 1];
		}
	}

	/**
	 * Get the next item of the array
	 * @param haystack source array, must have feature {@link Object#equals(Object)}
	 * @param needle the item which need to search
	 * @param defVal default return value if miss the needle or the needle is at the end of the array and no item after it
	 * @param recycleSearch if it needs to recycle the search
	 * @return the next item after the needle, or defVal
	 */
	public static <V> V getNext(final V[] haystack, final V needle, final V defVal, boolean recycleSearch) {

		if (isEmpty(haystack)) return defVal;
		int index = -1;    // -1 : miss the needle
		for (int i = 0; i < haystack.length; i++) {
			if (ObjectUtils.isEquals(needle, haystack[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return defVal;
		}
		if (index == haystack.length - 1) {
			// With recycling, {a,b,c} with needle c gives a; a one-element array returns that same
			// element.
			return recycleSearch ? haystack[0] : defVal;
		} else {
			return haystack[index + 1];
		}
	}

	/**
	 * return whether array is empty
	 */
	public static <V> boolean isEmpty(final V[] sourceArray) {
		// Null and zero-length arrays are treated alike.
		return sourceArray == null || sourceArray.length == 0;
	}

	/**
	 * @see #getLast(Object[], Object, Object, boolean)
	 */
	public static <V> V getLast(final V[] haystack, final V needle, boolean recycleSearch) {
		return getLast(haystack, needle, null, recycleSearch);
	}

	/**
	 * @see #getLast(Object[], Object, Object, boolean)
	 */
	public static long getLast(final long[] haystack, final long needle, final long defVal, boolean recycleSearch) {
		// Unlike the object version, an empty primitive array throws instead of returning defVal,
		// and a null one throws NullPointerException.
		if (haystack.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Long[] longs = ObjectUtils.transformLongArray(haystack);
		return getLast(longs, needle, defVal, recycleSearch);
	}

	/**
	 * @see #getNext(Object[], Object, Object, boolean)
	 */
	public static <V> V getNext(final V[] haystack, final V needle, boolean recycleSearch) {
		return getNext(haystack, needle, null, recycleSearch);
	}

	/**
	 * @see #getNext(Object[], Object, Object, boolean)
	 */
	public static long getNext(final long[] haystack, final long needle, final long defVal, boolean recycleSearch) {
		if (haystack.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Long[] longs = ObjectUtils.transformLongArray(haystack);
		return getNext(longs, needle, defVal, recycleSearch);
	}

	/**
	 * @see #getLast(Object[], Object, Object, boolean)
	 */
	public static int getLast(final int[] haystack, final int needle, final int defVal, boolean recycleSearch) {
		if (haystack.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Integer[] ints = ObjectUtils.transformIntArray(haystack);
		return getLast(ints, needle, defVal, recycleSearch);
	}

	/**
	 * @see #getNext(Object[], Object, Object, boolean)
	 */
	public static int getNext(final int[] haystack, final int needle, final int defVal, boolean recycleSearch) {
		if (haystack.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Integer[] ints = ObjectUtils.transformIntArray(haystack);
		return getNext(ints, needle, defVal, recycleSearch);
	}

}
