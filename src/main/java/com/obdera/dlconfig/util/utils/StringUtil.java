/*
 * String helpers for blank checks, video-id normalising, URL host extraction and rewriting,
 * query-string building and a heuristic test for garbled text. Blank means null or whitespace
 * only, and the other methods use isEmpty for that test.
 */
package com.obdera.dlconfig.util.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为空串（null、""或只有空白）
     */
    public static boolean isEmpty(String str) {
        // trim() strips every char up to U+0020, so control characters also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否不为空串
     */
    public static boolean isNotNull(String str) {
        return !isEmpty(str);
    }

    /**
     * null 返回 ""，其余原样返回
     */
    public static String stringNotNil(String str) {
        return str == null ? "" : str;
    }

    /**
     * 视频ID统一格式：去掉首尾空白和前导0（全为0时保留一个0）
     */
    public static String formatVid(String vid) {
        if (vid == null) {
            return "";
        }
        String result = vid.trim();
        int i = 0;
        // Stops one short of the end so an all-zero id keeps a single digit: "007" gives "7",
        // "000" gives "0", "" stays "".
        while (i < result.length() - 1 && result.charAt(i) == '0') {
            i++;
        }
        return result.substring(i);
    }

    /**
     * 取url中的域名（host），解析失败返回 ""
     */
    public static String getDomainByUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            // A string without a known scheme such as http throws MalformedURLException and gives
            // "".
            String host = new URL(url).getHost();
            return host == null ? "" : host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将url中的域名替换为ip（或另一域名）
     */
    public static String getIPUrlByDomain(String url, String ip) {
        String domain = getDomainByUrl(url);
        if (isEmpty(domain) || isEmpty(ip)) {
            return url;
        }
        return url.replaceFirst(Pattern.quote(domain), Matcher.quoteReplacement(ip));
    }

    /**
     * 拼接请求地址：url?key1=value1&key2=value2，值按UTF-8编码
     */
    public static String getRequestUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(first ? '?' : '&');
            first = false;
            // Only values are URL-encoded, keys are appended as given, and the pair order follows
            // the map's iteration order.
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 是否乱码：去掉空白和标点后，非中文、非字母数字的字符超过四成即为乱码
     */
    public static boolean isMessyCode(String str) {
        if (str == null) {
            return false;
        }
        // Removes whitespace and every Unicode punctuation character before counting, so they
        // never weigh as garbled.
        String s = str.replaceAll("\\s*", "").replaceAll("\\p{P}", "");
        if (s.length() == 0) {
            return false;
        }
        int count = 0;
        for (char c : s.toCharArray()) {
            // Counts any char that is not a letter or digit, and any non-ASCII letter or digit
            // outside the blocks isChinese accepts; e.g. "ÃÂ" counts 2 of 2.
            if (!Character.isLetterOrDigit(c) || (c > 0x7f && !isChinese(c))) {
                count++;
            }
        }
        // The ratio must exceed 0.4: 2 counted out of 5 gives exactly 0.4 and is not garbled,
        // while 3 out of 5 is.
        return (float) count / s.length() > 0.4f;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
