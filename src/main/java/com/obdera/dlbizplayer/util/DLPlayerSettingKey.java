/*
 * Names the keys under which DLPlayerSetting stores its values in the shared "playerSetting" MMKV
 * store. Renaming a string here leaves any value already saved under the old name unreachable.
 */
package com.obdera.dlbizplayer.util;

/**
 * desc :  DLPlayerSetting 的 K-V key
 */
public interface DLPlayerSettingKey {
    // 默认关闭
    String DL_CHANGE_LINE_SWITCH_AUDIO="dlChangeLineSwitchAudio";
    String DL_CHANGE_LINE_F_AUDIO_TO_VIDEO="dlChangeLineFAudioToVideo";

    String DL_PLAY_ERROR_STRATEGY_TYPE="dlPlayErrorStrategyType";

    String DL_PLAYER_AUDIO_PERMISSION_CHECK="dlPlayerAudioPermissionCheck";

    String DL_PLAYER_UPLOAD_COUNT="dlPlayerUploadCount";

    String DL_PLAYER_URL_TYPE_CHECK="dlPlayerUrlTypeCheck";


    String DL_PLAYER_DEBUG_WIDGET="dlPlayerDebugWidget";

    /**
     *  hls :true
     *  mp4 :false
     * */
    String DL_PLAYER_URL_TYPE_HLS_CHECK="dlPlayerUrlTypeHlsCheck";

    /**
     * Holds a definition code such as "flash_g".
     */
    String DL_DEFINITION="dldefinition";

    String DL_PLAYER_PLAY_LINE_LIST_TAG="dlPlayerPlayLineListTag";

    String DL_PLAYER_PLAY_URL_TAG="dlPlayerPlayUrlTag";
    String DL_PLAYER_PLAY_ORIGINAL_URL_TAG ="dlPlayerPlayOriginalUrlTag";
    String DL_PLAYER_AUTO_CHANGE="dlPlayerAutoChange";

    /**
     * Holds an int bit mask built from DLVideoDefinitionUtil's SUPPORT_* flags.
     */
    String DL_SUPPORT_DEFINITION="dlsupportdefinition";

}
