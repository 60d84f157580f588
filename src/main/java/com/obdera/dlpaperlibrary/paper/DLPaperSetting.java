/*
 * Stores display preferences for lecture notes under fixed keys through the AppFramePreference
 * getters and savers: background color, font size and a day/night flag. When nothing is stored,
 * each getter falls back to a DLPaperConfig default, or to true for the day flag.
 */
package com.obdera.dlpaperlibrary.paper;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.AppFramePreference;

/**
 * 讲义设置类
 *
 */

public class DLPaperSetting extends AppFramePreference {


    private DLPaperSetting() {
    }

    private static final String DL_PLAYER_PAPER_BG_COLOR = "dlPlayerPaperBgColor";

    private static final String DL_PLAYER_PAPER_DAY_NIGHT_TAG = "dlPlayerPaperDayNightTag";

    private static final String DL_PLAYER_PAPER_FONT_SIZE = "dlPlayerPaperFontSize";


    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without locks.
     */
    private static final class DLPaperSettingHolder {
        private static final DLPaperSetting DL_PAPER_SETTING = new DLPaperSetting();
    }

    public static DLPaperSetting getInstance() {

        return DLPaperSettingHolder.DL_PAPER_SETTING;
    }

    public String getPaperBgColor() {
        return getString(DL_PLAYER_PAPER_BG_COLOR, DLPaperConfig.PAPER_BG_COLOR);
    }

    public int getPaperFontSize() {
        return getInt(DL_PLAYER_PAPER_FONT_SIZE, DLPaperConfig.PAPER_TEXT_SIZE_NORMAL);
    }

    public boolean isPaperDayTag() {
        return getBoolean(DL_PLAYER_PAPER_DAY_NIGHT_TAG, true);
    }

    public void setPaperBgColor(String color) {

        // A null or empty color is replaced by the DLPaperConfig default, so this setter never
        // stores an empty value.
        saveString(DL_PLAYER_PAPER_BG_COLOR, TextUtils.isEmpty(color) ? DLPaperConfig.PAPER_BG_COLOR : color);
    }

    public void setPaperDayNightTag(boolean isDay) {

        saveBoolean(DL_PLAYER_PAPER_DAY_NIGHT_TAG, isDay);
    }

    public void setPaperFontSize(int size) {
        saveInt(DL_PLAYER_PAPER_FONT_SIZE, size);
    }


}
