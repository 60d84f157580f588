/*
 * Decides whether a dotted version string falls inside interval-style ranges such as
 * "[1.0,2.0)(3.0,]", and whether a string appears in a comma-separated list. isVersionInRanges
 * splits the ranges into bracketed sections. For each section it extracts the bracket kinds and
 * both bounds, then compares the version with them segment by segment. The version matches if any
 * one section accepts it. Empty bounds are open, "[" and "]" are inclusive, and "(" and ")" are
 * exclusive.
 */
package com.obdera.dlupdate.util;

import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VersionUtil {
	private static final String TAG = "f";
	/**
	 * Missing segments read as "", which parseDigits turns into 0, so "1.0" and "1" compare equal.
	 */
	private static String getPart(String[] versionParts, int index) {
		if (versionParts != null && versionParts.length > index) {
			return versionParts[index];
		} else {
			return "";
		}
	}

	private static boolean checkLowerBound(String myVer, String prefix, String lower) {
		if (TextUtils.isEmpty(myVer)) {
			return false;
		}
		if (TextUtils.isEmpty(lower)) {
			return true;
		}
		int ret = compareVersions(myVer, lower);
		// Only "[" accepts equality and only "(" requires strictly greater; any other prefix
		// rejects.
		return ("[".equals(prefix) && ret >= 0)
				|| ("(".equals(prefix) && ret > 0);
	}

	private static boolean checkUpperBound(String myVer, String suffix, String upper) {
		if (TextUtils.isEmpty(myVer)) {
			return false;
		}
		if (TextUtils.isEmpty(upper)) {
			return true;
		}
		int ret = compareVersions(myVer, upper);
		return ("]".equals(suffix) && ret <= 0)
				|| (")".equals(suffix) && ret < 0);
	}

	public static boolean isVersionInRanges(String version, String ranges) {
		if (TextUtils.isEmpty(version)) {
			return false;
		}
		String versionNoSpace = StringUtil.stringNotNil(ranges).trim();
		if (TextUtils.isEmpty(versionNoSpace)) {
			return false;
		}
		List<String> sections = parseRanges(versionNoSpace);
		if (ListUtils.isEmpty(sections)) {
			return false;
		}
		boolean ret = false;
		for (String section : sections) {
			if (TextUtils.isEmpty(section)) {
				continue;
			}
			if (isVersionInSection(version, section)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private static List<String> parseRanges(String ver) {
		List<String> sections = new ArrayList<>();
		int startIndex = -1;
		for (int i = 0; i < ver.length(); i++) {
			char ch = ver.charAt(i);
			// An opening bracket restarts the section, so "[(1,2]" yields "(1,2]"; a closing
			// bracket with no opening bracket is dropped, and text between sections is ignored.
			if ("[".charAt(0) == ch || "(".charAt(0) == ch) {
				startIndex = i;
			} else if ("]".charAt(0) == ch || ")".charAt(0) == ch) {
				if (startIndex >= 0) {
					String section = ver.substring(startIndex, i + 1);
					sections.add(section);
				}
				startIndex = -1;
			}
		}
		return sections;
	}

	private static int compareSegments(String myPart, String otherPart) {
		int res = 0;
		int my = parseDigits(myPart);
		int other = parseDigits(otherPart);
		res = my - other;
		return res;
	}

	/*
	 * 按点分段逐段比较两个版本号，mine 较大时返回正数，较小时返回负数
	 */
	private static int compareVersions(String mine, String other) {
		if (TextUtils.isEmpty(mine)) {
			return -1;
		}

		if (TextUtils.isEmpty(other)) {
			return 1;
		}
		String[] otherVersions = other.split("\\.");
		String[] myVersions = mine.split("\\.");
		int maxParts = Math.max(otherVersions.length, myVersions.length);
		int result = 0;
		// Stops at the first differing segment, e.g. "1.5" vs "2.0" gives 1-2 = -1, while "1.10"
		// vs "1.9" gives 10-9 = 1.
		for (int i = 0; i < maxParts; i++) {
			String myPart = getPart(myVersions, i);
			String otherPart = getPart(otherVersions, i);
			result = compareSegments(myPart, otherPart);
			if (result != 0) {
				break;
			}
		}
		return result;
	}

	private static String getSuffix(String section, String prefix) {
		String suffix = "";
		if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(prefix)) {
			int index = section.indexOf(prefix);
			if (index < 0) {
				return suffix;
			}
			String result = section.substring(index + prefix.length());
			// A "]" anywhere after the prefix wins over ")".
			if (result.contains("]")) {
				suffix = "]";
			} else if (result.contains(")")) {
				suffix = ")";
			}
		}
		return suffix;
	}

	private static int parseDigits(String s) {
		// Segments with any non-digit character, such as "0-beta", count as 0; a digit-only
		// segment too large for int makes Integer.parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
			return Integer.parseInt(s);
		} else {
			return 0;
		}
	}

	private static String getBracketPrefix(String range) {
		if (TextUtils.isEmpty(range)) {
			return "";
		}
		if (range.contains("[")) {
			return "[";
		} else if (range.contains("(")) {
			return "(";
		} else {
			return "";
		}
	}

	private static String getValueBetween(String range, String prefix, String suffix) {
		if (!TextUtils.isEmpty(range) && !TextUtils.isEmpty(prefix)) {
			int prefixIndex = range.indexOf(prefix);
			if (prefixIndex < 0) {
				return "";
			}
			// Without a comma, everything up to the suffix becomes the lower bound, so "[1.0]" has
			// lower bound 1.0 and no upper bound, and it matches any version from 1.0 up.
			int commaIndex = range.indexOf(",", prefixIndex + prefix.length());
			if (commaIndex > prefixIndex) {
				return stripQuotes(range.substring(prefixIndex + prefix.length(), commaIndex));
			} else if (!TextUtils.isEmpty(suffix)) {
				int suffixIndex = range.indexOf(suffix);
				if (suffixIndex > prefixIndex) {
					return stripQuotes(range.substring(prefixIndex + prefix.length(), suffixIndex));
				}
			}
		}
		return "";
	}

	private static String getValueAfterComma(String range, String suffix) {
		if (!TextUtils.isEmpty(range) && !TextUtils.isEmpty(suffix)) {
			// The upper bound is the text after the first comma up to the suffix, e.g. "[1.0,
			// '2.0')" yields 2.0 after stripQuotes.
			int commaIndex = range.indexOf(",");
			if (commaIndex < 0) {
				return "";
			}
			int suffixIndex = range.indexOf(suffix, commaIndex + 1);
			if (suffixIndex > commaIndex) {
				return stripQuotes(range.substring(commaIndex + 1, suffixIndex));
			}
		}
		return "";
	}

	public static boolean isInList(String s, String list) {
		String listNoWhiteSpace = StringUtil.stringNotNil(list).trim();
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(listNoWhiteSpace)) {
			return false;
		}
		// Items are compared case-insensitively but are not trimmed, so "a, b" contains " b" and
		// does not match "b".
		String[] items = listNoWhiteSpace.split(",");
		for (String item : items) {
			if (s.equalsIgnoreCase(item)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSectionFormat(String sec) {
		return !TextUtils.isEmpty(sec) && (sec.contains("[") || sec.contains("("));
	}

	private static boolean isVersionInSection(String version, String destSection) {
		if (!isSectionFormat(destSection)) {
			Logger2.printDebug(TAG, "destSection is not section format: " + destSection);
			return false;
		}
		String prefix = getBracketPrefix(destSection);
		String suffix = getSuffix(destSection, prefix);

		// Traced: "1.5" in "[1.0,2.0)" gives prefix "[", suffix ")", lower 1.0 and upper 2.0; 1.5
		// vs 1.0 returns 5 and 1.5 vs 2.0 returns -1, so it matches.
		String lower = getValueBetween(destSection, prefix, suffix);
		String upper = getValueAfterComma(destSection, suffix);
		boolean flag = checkLowerBound(version, prefix, lower);
		if (flag) {
			flag = checkUpperBound(version, suffix, upper);
		}
		return flag;
	}

	private static String stripQuotes(String value) {
		// Trims and removes every single and double quote, so bounds may be written quoted and
		// with spaces around them.
		String replacedQuotes = StringUtil.stringNotNil(value).trim();
		if (!TextUtils.isEmpty(replacedQuotes)) {
			String stripedValue = replacedQuotes.replaceAll("'", "");
			stripedValue = stripedValue.replaceAll("\"", "");
			return stripedValue;
		}
		return replacedQuotes;
	}

}
