/*
 * Width and height pairs for a big and a small player container; units are not stated.
 */
package com.obdera.modules.liveplus.contants;

public class PlayerConstants {
    public static final int PLAY_BIG_CONTAINIER_WIDTH = 370;
    public static final int PLAY_BIG_CONTAINIER_HEIGHT = 220;
    public static final int PLAY_SMALL_CONTAINIER_WIDTH = 110;
    public static final int PLAY_SMALL_CONTAINIER_HEIGHT = 80;
}
