package com.obdera.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放常量
 */
public interface PlayerConstant {

    /**
     * BasePlayerFactory switches on these values, so audio and video types must stay distinct from
     * one another.
     */
    interface PlayerType {
        /**
         * Audio types are 1 to 4, below PLAYER_AUDIO_VIDEO_LINE (10).
         */
        interface AudioPlayer {
            // 音频播放器：系统自带
            int PLAYER_SYSTEM_AUDIO = 1;
            // 音频播放器：Vitamio
            int PLAYER_VITAMIO_AUDIO = 2;
            // 音频播放器：Ijk
            int PLAYER_IJK_AUDIO = 3;
            //音频播放器：Exo
            int PLAYER_EXO_AUDIO = 4;
            //默认播放器：ExoPlayer
            int PLAYER_DEFAULT_AUDIO = PLAYER_EXO_AUDIO;
        }

        /**
         * Video types are 11 to 14, above PLAYER_AUDIO_VIDEO_LINE (10).
         */
        interface VideoPlayer {
            // 视频播放器：系统自带
            int PLAYER_SYSTEM_VIDEO = 11;
            // 视频播放器：Vitamio
            int PLAYER_VITAMIO_VIDEO = 12;
            // 视频播放器：Ijk
            int PLAYER_IJK_VIDEO = 13;
            //视频播放器：Exo
            int PLAYER_EXO_VIDEO = 14;
            //默认播放器：ExoPlayer
            int PLAYER_DEFAULT_VIDEO = PLAYER_EXO_VIDEO;
        }

        // 音视频专用
        int PLAYER_AUDIO_VIDEO_LINE = 10;
    }

    // 画面宽高比
    interface AspectRatio {
        // 默认比例
        int AR_ASPECT_FIT_PARENT = 0;
        // 填充父布局
        int AR_ASPECT_FILL_PARENT = 1;
        // 包装内容
        int AR_ASPECT_WRAP_CONTENT = 2;
        // 匹配父类
        int AR_MATCH_PARENT = 3;
        // 16:9模式
        int AR_16_9_FIT_PARENT = 4;
        // 4:3模式
        int AR_4_3_FIT_PARENT = 5;
    }

    // 播放器播放模式
    interface PlayerMode {
        // 顺序播放循环
        int PLAYER_MODE_ORDER_LOOP = 1;
        // 顺序播放不循环
        int PLAYER_MODE_ORDER_NOT_LOOP = 2;
        // 随机播放
        int PLAYER_MODE_RANDOM = 3;
        // 单曲播放
        int PLAYER_MODE_SINGLE = 4;
    }

    /**
     * SOURCE retention keeps this annotation out of class files, and it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {
    }

    // 播放状态
    interface PlayerStatus {
        // 播放错误
        int STATE_ERROR = -1;
        // 播放未开始
        int STATE_IDLE = 0;
        // 播放准备中
        int STATE_PREPARING = 1;
        // 播放中
        int STATE_PLAYING = 2;
        // 暂停播放
        int STATE_PAUSED = 3;
        // 播放完毕
        int STATE_COMPLETED = 4;
    }

    // 播放器窗口模式
    interface PlayerWindowMode {
        // 小窗口
        int MODE_TINY_WINDOW = 10;
        // 全屏幕
        int MODE_FULL_WINDOW = 11;
    }

    // 播放媒体类型
    interface MediaType {
        // 音频类型
        int AUDIO = 1;
        // 视频类型
        int VIDEO = 2;
    }

    // 系统Media error
    interface MediaError {
        /* 服务器挂掉 */
        int MEDIA_ERROR_SERVER_DIED = 100;

        /* 视频格式不支持渐进式播放 */
        int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

        /* 未知错误，库没有包含正确的错误码时 */
        int MEDIA_ERROR_UNKNOWN = 1;

        /* IO 错误 */
        int MEDIA_ERROR_IO = -1004;

        /* 格式不正确 */
        int MEDIA_ERROR_MALFORMED = -1007;

        /* 格式不支持 */
        int MEDIA_ERROR_UNSUPPORTED = -1010;

        /* 连接超时 */
        int MEDIA_ERROR_TIMED_OUT = -110;

        /* 渲染错误 */
        int MEDIA_ERROR_RENDERER = -1008;

        /**
         * error 内存溢出
         */
        int MEDIA_ERROR_OUT_OF_MEMORY = 2000;

        /**
         * The custom codes 10001 to 10006 reuse the numbers of MEDIA_INFO_VIDEO_ROTATION_CHANGED
         * and MEDIA_INFO_AUDIO_RENDERING_START, so errors and infos must be told apart by the
         * callback that delivers them, not by value.
         */
        int MEDIA_ERROR_COMPLETION_ERROR = 10006;

        /* doPrepared参数为空 */
        int MEDIA_ERROR_DOPREPARED_PARAM_NULL = 10001;
        /* doPrepared中捕获的异常 */
        int MEDIA_ERROR_DOPREPARED_CATCH_EXCEPTION = 10002;
        /* doPrepared中调用setSurface方法异常 */
        int MEDIA_ERROR_SETSURFACE_CATCH_EXCEPTION = 10003;
        /* doPrepared中调用setDisplay方法异常 */
        int MEDIA_ERROR_SETDISPLAY_CATCH_EXCEPTION = 10004;
        /* doPrepared中播放地址为null */
        int MEDIA_ERROR_DOPREPARED_URL_NULL = 10005;
    }

    // 系统MediaInfo
    interface MediaInfo {
        /**
         * Bad interleaving means that a media has been improperly interleaved or
         * has a poor bandwidth estimation, which results in many pre-fetched frames
         * and high memory consumption.
         */
        int MEDIA_INFO_BAD_INTERLEAVING = 800;

        /**
         * The media cannot be seeked (e.g live stream)
         */
        int MEDIA_INFO_NOT_SEEKABLE = 801;

        /**
         * A new set of metadata is available.
         */
        int MEDIA_INFO_METADATA_UPDATE = 802;

        int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

        /**
         * This has the same value 1 as MEDIA_ERROR_UNKNOWN.
         */
        int MEDIA_INFO_UNKNOWN = 1;

        /**
         * The player just pushed the very first video frame for rendering.
         */
        int MEDIA_INFO_VIDEO_RENDERING_START = 3;

        /**
         * MediaPlayer is temporarily pausing playback internally in order to
         * buffer more data.
         */
        int MEDIA_INFO_BUFFERING_START = 701;

        /**
         * MediaPlayer is resuming playback after filling buffers.
         */
        int MEDIA_INFO_BUFFERING_END = 702;

        /**
         * The media is started as a result of next. This is useful for MediaPlayer
         * instances backing a playlist. The user application will be notified
         * before OnPreparedListener#onPrepared
         */
        int MEDIA_INFO_STARTED_AS_NEXT = 2;


        /**
         * The player just pushed the very first audio frame for rendering.
         */
        int MEDIA_INFO_AUDIO_RENDERING_START = 10002;


        /**
         * The subtitle format is not supported
         */
        int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;


        /**
         * download rate
         */
        int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

        /**
         * The video rotation changed
         */
        int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

        /**
         * MEDIA_INFO_UNSUPPORTED_SUBTITLE and MEDIA_INFO_DOWNLOAD_RATE_CHANGED share 901, so a
         * single switch cannot list both as case labels.
         */
        int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
        int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
        int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    }

    // 播放倍速
    interface PlayerSpeed {
        /**
         * Playback rate multipliers from 0.8 to 2.5, where 1.0 is normal speed. Most of them are
         * not exact binary floats, so a rate read back from a player should be compared within a
         * small tolerance instead of with ==.
         */
        float SPEED0X8 = 0.8f;
        float SPEED1X0 = 1.0f;
        float SPEED1X2 = 1.2f;
        float SPEED1X3 = 1.3f;
        float SPEED1X4 = 1.4f;
        float SPEED1X5 = 1.5f;
        float SPEED1X6 = 1.6f;
        float SPEED1X8 = 1.8f;
        float SPEED2X0 = 2.0f;
        float SPEED2X2 = 2.2f;
        float SPEED2X4 = 2.4f;
        float SPEED2X5 = 2.5f;
    }
}
