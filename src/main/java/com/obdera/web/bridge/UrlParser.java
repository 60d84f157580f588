/*
 * Pulls parts out of dash-separated page URLs; both methods return an empty string rather than
 * null when nothing is found.
 */
package com.obdera.web.bridge;

import com.obdera.framework.utils.StringUtil;

public class UrlParser {

    public static String extractSegment(String url) {
        String temPositon_id = "";

        if (StringUtil.isNotNull(url)) {
            String temp = url.substring(url.indexOf("-") + 1);
            int start = temp.indexOf("-") + 1;
            int end = temp.indexOf("/");
            // Example: for "xjs06-1-80/x", temp is "1-80/x", start is 2 and end is 4, giving "80".
            // With no "/", end is -1 and the result stays empty.
            if (end >= start) {
                temPositon_id = temp.substring(start, end);
            }
        }

        return temPositon_id;
    }



    /**
     * 获取"positon-id-即".html"中的id
     * xjs06-1-80.html
     */
    public static String extractIdBeforeHtml(String url) {
        try {
            if (!StringUtil.isNotNull(url)) {
                return "";
            }
            String[] split = url.split(".html");

            if (split.length > 0) {
                String split0 = split[0];
                // For "xjs06-1-80.html", split0 is "xjs06-1-80" and the last dash is at 7, giving
                // "80". With no dash, i is -1 and the whole stem before ".html" is returned.
                int i = split0.lastIndexOf("-");
                int length = split0.length();

                if (i < length) {
                    return split0.substring(i + 1, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
