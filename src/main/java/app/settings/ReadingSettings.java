/*
 * Lazily created single instance that reads reading settings through the inherited getPrefs(): a
 * background color string defaulting to "#ecedee" and a text size int defaulting to 100.
 */
package app.settings;

import app.prefs.SessionPrefs;

/**
 * topic: 阅读设置
 */
public class ReadingSettings extends SessionPrefs {

    private static ReadingSettings instance;


    public static ReadingSettings getInstance() {
        if (instance == null) {
            instance = new ReadingSettings();
        }
        return instance;
    }

    /**
     * 背景颜色
     */
    public String getBackgroundColor() {
        return getPrefs().getString("background_color", "#ecedee");
    }

    /**
     * 字体大小
     */
    public int getPaperTextSize() {
        return getPrefs().getInt("paper_text_size", 100);
    }
}
