/*
 * Gson target for a video-definition response, wrapped in BaseBean, where the nested class maps
 * three JSON keys onto three definition strings that are read through getters only.
 */
package com.obdera.revenue.hlsplayer.entity;

import com.obdera.revenue.app.entity.BaseBean;
import com.google.gson.annotations.SerializedName;

public class VideoDefinitionBean extends BaseBean<VideoDefinitionBean.VideoDefinitionInfo> {

    public static class VideoDefinitionInfo {
        /**
         * Gson fills these fields by the SerializedName keys, not by the field names, so renaming
         * a field is harmless but changing a key string stops that value from being parsed.
         */
        @SerializedName("effect_g")
        private String HD;
        @SerializedName("effect_h")
        private String FHD;
        @SerializedName("effect_k")
        private String SD;

        public String getFHD() {
            return FHD;
        }

        public String getHD() {
            return HD;
        }

        public String getSD() {
            return SD;
        }
    }

}
