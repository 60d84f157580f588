/*
 * Converts strings to and from the %XX and %uXXXX forms one char at a time: escape chooses the
 * form by char value, and unescape tries a %u code before a %XX code, checking length and hex
 * digits through isHex before parsing.
 */
package com.obdera.dlconfig.dlutil.crypto;

/**
 * JavaScript escape() / unescape() for text handed to and taken from web pages.
 */
public class Encoder {

    private static final String SAFE = "@*_+-./";

    /**
     * Letters, digits and @*_+-./ stay; other chars below 256 become %XX, the rest %uXXXX.
     */
    public static String escape(String src) {
        if (src == null) {
            return null;
        }
        // Sized for the common %XX case; %uXXXX output simply grows the builder.
        StringBuilder out = new StringBuilder(src.length() * 3);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || SAFE.indexOf(c) >= 0) {
                out.append(c);
            } else if (c < 256) {
                out.append('%');
                // Pads to two digits: tab (9) becomes %09, space (32) becomes %20, and 0xE9
                // becomes %E9.
                if (c < 16) {
                    out.append('0');
                }
                out.append(Integer.toHexString(c).toUpperCase());
            } else {
                out.append("%u");
                String hex = Integer.toHexString(c).toUpperCase();
                // Pads to four digits: U+0100 becomes %u0100, and U+4E2D becomes %u4E2D.
                for (int k = hex.length(); k < 4; k++) {
                    out.append('0');
                }
                out.append(hex);
            }
        }
        return out.toString();
    }

    /**
     * Reverses escape(); a '%' not followed by a valid code stays as it is.
     */
    public static String unescape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(src.length());
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (c == '%') {
                // Needs six chars starting at the '%', hence i + 5 < length; lowercase hex is
                // accepted too, so %u4e2d and %u4E2D give the same char.
                if (i + 5 < src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
                    out.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                }
                // Falls back to two digits, so %41 gives 'A'; "%u12" fails both tests and its '%'
                // is copied unchanged.
                if (i + 2 < src.length() && isHex(src, i + 1, 2)) {
                    out.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
                    i += 3;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static boolean isHex(String s, int start, int count) {
        // Keeps charAt from running past the end of the string.
        if (start + count > s.length()) {
            return false;
        }
        for (int i = start; i < start + count; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
