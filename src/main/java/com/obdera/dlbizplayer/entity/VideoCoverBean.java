/*
 * Response type for a video's head and tail cover images: a BaseBean whose result is VideoCover,
 * which carries a logo location and a block time, both kept as strings with no parsing.
 */
package com.obdera.dlbizplayer.entity;

/**
 * @desc : 视频头尾封面图
 */
public class VideoCoverBean extends BaseBean<VideoCoverBean.VideoCover> {
    public static class VideoCover {

        private String logoLocation;
        private String blockTime;

        public String getBlockTime() {
            return blockTime;
        }

        public String getLogoLocation() {
            return logoLocation;
        }

        public void setBlockTime(String blockTime) {
            this.blockTime = blockTime;
        }

        public void setLogoLocation(String logoLocation) {
            this.logoLocation = logoLocation;
        }
    }
}
