/*
 * Values stored under the barrage flag key for the hidden and shown states.
 */
package com.obdera.liveplus.live.chat.barrage.constants;

public class DanmuConstants {
    public static  String HIDE_DANMU = "danMuHide";
    public static  String SHOW_DANMU = "danMuShow";
}
