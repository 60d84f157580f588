/*
 * A static helper with no state; for example, index 4 becomes the text "5".
 */
package app.live.module.util;

/**
 * 列表序号的显示文字：从 0 起的下标显示为从 1 起的序号
 */
public class NumberFormatter {

    public static String formatIndex(int index) {
        return String.valueOf(index + 1);
    }
}
