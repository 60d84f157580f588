/*
 * Maps the definition codes "flash_h", "flash_g" and "flash_k" to support bit flags and display
 * strings, and tests them against the mask that DLPlayerSetting stores. Every check reads the
 * saved mask again, so a change made through the setSupport methods shows up on the next call.
 */
package com.obdera.dlbizplayer.util;

import android.text.TextUtils;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.UiUtil;

import java.util.HashMap;

public class DLVideoDefinitionUtil {
    /**
     * 未设置清晰度支持
     */
    private static final int SUPPORT_NIL=0;
    /**
     * 支持 超清 清晰度
     */
    public static final int SUPPORT_FHD=1;
    /**
     * 支持 高清 清晰度
     */
    public static final int SUPPORT_HD=2;
    /**
     * 支持 标清 清晰度
     */
    public static final int SUPPORT_SD=4;

    /**
     * Codes outside these three have no flag.
     */
    private static HashMap<String,Integer>videoDefinitionMaps=new HashMap<>();
    static{
        videoDefinitionMaps.put("flash_h",SUPPORT_FHD);
        videoDefinitionMaps.put("flash_g",SUPPORT_HD);
        videoDefinitionMaps.put("flash_k",SUPPORT_SD);
    }

    /**
     * 根据设置是否支持该清晰度
     */
    public static boolean isSupport(String definition){
        boolean result=false;
        // An unknown code returns false, even when no restriction has been set.
        if (videoDefinitionMaps.containsKey(definition)){
            int tmp = videoDefinitionMaps.get(definition);
            result=isSupport(tmp);
        }
        return result;
    }

    /**
     * 获取当前清晰度 文本
     */
    public static String getDefinitionText(String definition) {
        // The HD text is the fallback for an empty code and for an unrecognised one.
        String result= UiUtil.getString(R.string.dlplayer_video_hd);
        if(TextUtils.isEmpty(definition)){
            return result;
        }
        switch (definition){
            case "flash_h":
                // 超清
                result= UiUtil.getString(R.string.dlplayer_video_fhd);
                break;
            case "flash_g":
                // 高清
                result= UiUtil.getString(R.string.dlplayer_video_hd);
                break;
            case "flash_k":
                // 标清
                result= UiUtil.getString(R.string.dlplayer_video_sd);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 是否设置了支持的清晰度
     * @return true 设置了 false 没有设置
     */
    public static boolean isHasSupportDefinition(){
        return DLPlayerSetting.getInstance().isSupportDefinition()!=SUPPORT_NIL;
    }

    /**
     * 判断是否支持
     */
    public static boolean isSupport(int definition){
        // Every bit of the argument must be present in the mask. With mask 5 (FHD|SD), 5&2 = 0 ≠ 2
        // means HD is unsupported, and 5&4 = 4 means SD is supported. With mask 0, every non-zero
        // flag tests false, while an argument of 0 tests true.
        int result=(DLPlayerSetting.getInstance().isSupportDefinition()&definition);
        return result==definition;
    }

}
