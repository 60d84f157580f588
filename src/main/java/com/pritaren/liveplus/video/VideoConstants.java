/*
 * Groups the enums shared by the video view and its player: screen orientation, player kind,
 * display mode, playback state and a playback error code. Each enum is a plain constant set,
 * except Orientation and VodPlayerError, which carry values.
 */
package com.pritaren.liveplus.video;

import android.content.res.Configuration;

public class VideoConstants {

    /**
     * 方向常量 水平 和 竖直方向
     */
    public enum Orientation {
        PORTRAIT {
            @Override
            public int value() {
                // Each constant returns the matching Configuration orientation value through
                // value(), so callers can compare it with a configuration's orientation field.
                return Configuration.ORIENTATION_PORTRAIT;
            }
        },
        LANDSCAPE {
            @Override
            public int value() {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        },
        ;

        public abstract int value();
    }

    /**
     * 播放器分为点播和直播两种
     * <p>
     * vod就是普通的 MP4/HLS/FLV 等播放，播放状态可控制，有进度条变化，有时长，播放状态可控制
     * <p>
     * live就是直播，播放层主动 stopVideo 会断流无法恢复，没有进度条，没有总时长，通常也没有截图
     * <p>
     * live_timeshift就是时移，基于直播基础上做了优化，可以恢复断流，让直播以点播方式进行播放
     */
    public enum PlayerType {
        VOD,            // 点播
        LIVE,           // 直播
        LIVE_SHIFT,     // 直播时移
    }

    /*
    播放的三种模式
     */
    public enum PlayerMode {
        /**
         * The video view moves between WINDOW and FULLSCREEN through setFullScreen.
         */
        WINDOW,         // 小窗口
        FULLSCREEN,     // 全屏
        FLOAT,          // 浮窗
    }

    /*
    这部分表示播放的几种状态
     */
    public enum PlayerState {
        /**
         * These are the states the player reports through getPlayerState; the view passes them on
         * without mapping.
         */
        FIRST_FRAME,        // 渲染第一桢
        PREPARED,           // 准备就绪
        PLAYING,            // 播放中
        PAUSE,              // 暂停
        LOADING,            // 缓冲
        LOADING_END,        // 缓冲结束
        END,                // 播放结束
        NET_DISCONNECT,     // 播放中网络断开
    }

    /**
     * 异常状态码
     */
    public enum VodPlayerError {
        /**
         * Pairs a numeric code with a fixed message; getErrorCode and getErrorMessage return them
         * unchanged.
         */
        NET_DISCONNECT(-2301, "vod player net error!"), // 网络断开
        ;

        private int errorCode;
        private String errorMessage;

        VodPlayerError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
