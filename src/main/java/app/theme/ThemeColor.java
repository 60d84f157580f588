/*
 * Picks a hex theme colour string based on BaseVolleyApplication.baseUrl, falling back to #0099ff
 * when no listed value matches. The static initializer parses the default-path result once at
 * class load and discards it, so an unparseable colour string would fail class initialization.
 */
package app.theme;

import android.graphics.Color;

import com.obdera.framework.BaseVolleyApplication;

public class ThemeColor {

    static {
        Color.parseColor(getThemeColor());
    }

    /**
     * 获取主题色
     */
    public static String getThemeColor() {
        String theme = "#0099ff";
        // Compares with ==, which matches only the same String instance, but its colour equals the
        // default, so the result is #0099ff either way.
        if (BaseVolleyApplication.baseUrl == "@site-a.example") {
            theme = "#0099ff";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-b.example")) {
            theme = "#ff3333";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-c.example")) {
            theme = "#33cccc";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-d.example")) {
            theme = "#ff962c";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-e.example")) {
            theme = "#66cc33";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-f.example")) {
            theme = "#58b530";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-g.example")) {
            theme = "#3399ff";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-h.example")) {
            theme = "#9966ff";
        } else if (BaseVolleyApplication.baseUrl.equals("@site-i.example")) {
            theme = "#21b5db";
        }
        return theme;
    }



}
