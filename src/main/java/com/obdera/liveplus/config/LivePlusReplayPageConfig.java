/*
 * Holds the options a replay page reads: four visibility flags, the selectable playback speeds, a
 * starting position and two click callbacks. These are collected in the nested Builder and passed
 * by position to a private constructor. The built object exposes getters and two execute methods,
 * which forward taps to a listener only when one was set.
 */
package com.obdera.liveplus.config;

import com.obdera.liveplus.live.listener.click.LivePlusClickListener;

/**
 * 录播页面布局的配置类
 *
 */

public class LivePlusReplayPageConfig {

    /**
     * The constructor is private, so this is the only route to an instance; each call returns a
     * fresh Builder.
     */
    public static LivePlusReplayPageConfig.Builder builder() {
        return new LivePlusReplayPageConfig.Builder();
    }

    /**************************************************可变参数*******************************************************/


    //是否展示在线客服按钮
    private boolean showOnlineServiceBtn;

    //是否展示答题按钮
    private boolean showScoreDlg;

    //是否展示简介
    private boolean showIntroduce ;

    //测试卷上传功能
    private boolean showLivePlusUploadDlg;

    //设置播放器可以调节的倍速
    private float[] playerSpeedArr;

    //直播回放应该初始化进度
    private long seekPosition;

    //点击在线客服 的监听回调
    private LivePlusClickListener onlineServiceClickListener;

    //点击出题按钮
    private LivePlusClickListener scorePopShowListener;



    /**************************************************可变参数*******************************************************/

    public boolean isShowOnlineServiceBtn() {
        return showOnlineServiceBtn;
    }

    public boolean isShowIntroduce() {
        return showIntroduce;
    }

    public boolean isShowScoreDlg() {
        return showScoreDlg;
    }

    public boolean isShowLivePlusUploadDlg() {
        return showLivePlusUploadDlg;
    }

    /**
     * Returns -1 when setSeekPosition was never called, since the Builder starts from -1.
     */
    public long getSeekPosition() {
        return seekPosition;
    }

    /**
     * Returns the very array passed to setVodPlayerSpeedList, or null if none was set. The
     * reference is never copied, so later edits to that array by the caller show up here.
     */
    public float[] getPlayerSpeedArr() {
        return playerSpeedArr;
    }

    private LivePlusReplayPageConfig(boolean showOnlineServiceBtn,
                                    boolean showScoreDlg,
                                    boolean showIntroduce,
                                    boolean showLivePlusUploadDlg,
                                    float[] playerSpeedArr,
                                    long seekPosition,
                                    LivePlusClickListener onlineServiceClickListener,
                                    LivePlusClickListener scorePopShowListener) {
        // Every field comes from the arguments, so defaults such as showIntroduce being true come
        // from the Builder, not from this class.
        this.showOnlineServiceBtn = showOnlineServiceBtn;
        this.showScoreDlg = showScoreDlg;
        this.showLivePlusUploadDlg = showLivePlusUploadDlg;
        this.showIntroduce = showIntroduce;
        this.playerSpeedArr = playerSpeedArr;
        this.seekPosition = seekPosition;
        this.onlineServiceClickListener = onlineServiceClickListener;
        this.scorePopShowListener = scorePopShowListener;


    }




    public static class Builder {

        //是否展示在线客服按钮
        private boolean showOnlineServiceBtn = false;

        //是否展示答题按钮
        private boolean showScoreDlg = false;

        //是否展示简介 默认是展示的
        private boolean showIntroduce = true;

        //测试卷上传功能
        private boolean showLivePlusUploadDlg = false;

        //设置播放器可以调节的倍速
        private float[] playerSpeedArr;

        //直播回放应该初始化的进度
        private long seekPosition = -1;

        /**
         * Null until set; null makes executeOnlineServiceClick do nothing.
         */
        private LivePlusClickListener onlineServiceClickListener;

        //点击出题按钮
        private LivePlusClickListener scorePopShowListener;

        public Builder(){

        }


        /**
         * 设置调节倍速
         * @param playerSpeedArray
         * @return
         */
        public Builder setVodPlayerSpeedList(float[] playerSpeedArray) {
           // Stores the reference as given; null or an empty array are accepted without checks.
           this.playerSpeedArr = playerSpeedArray;
           return this;
        }

        /**
         * 设置回放跳转的进度
         * @param seekPosition
         * @return
         */
        public Builder setSeekPosition(long seekPosition) {
            // There is no range check, so any long, including negatives, passes through; -1 is the
            // unset default.
            this.seekPosition =seekPosition;
            return this;
        }

        /**
         * 是否显示测试卷上传的dialog
         * @param showLivePlusUploadDlg
         * @return
         */
        public Builder setShowLivePlusUploadDlg(boolean showLivePlusUploadDlg) {
            this.showLivePlusUploadDlg = showLivePlusUploadDlg;
            return this;
        }

        /**
         * 设置是否展示答题的dialog
         *
         * @param showScoreDlg
         * @return
         */
        public Builder setShowScoreDlg(boolean showScoreDlg) {
            this.showScoreDlg = showScoreDlg;
            return this;
        }

        /**
         * 设置是否显示简介
         *
         * @param showIntroduce
         * @return
         */
        public Builder setShowIntroduce(boolean showIntroduce) {
            // This is the only flag whose Builder default is true, so callers must pass false to
            // hide the introduction.
            this.showIntroduce = showIntroduce;
            return this;


        }

        /**
         * 设置弹出ScoreDialog的时候的监听
         */
        public Builder setScorePopShowListener(LivePlusClickListener scorePopShowListener) {
            this.scorePopShowListener = scorePopShowListener;
            return this;
        }

        /**
         * 设置是否展示在线客服按钮
         *
         * @param showOnlineServiceBtn
         * @return
         */
        public Builder setShowOnlineServiceBtn(boolean showOnlineServiceBtn) {
            this.showOnlineServiceBtn = showOnlineServiceBtn;
            return this;
        }

        /**
         * 设置点击在线客服的回调
         *
         * @param onlineServiceClickListener
         * @return
         */
        public Builder setOnlineServiceClickListener(LivePlusClickListener onlineServiceClickListener) {
            this.onlineServiceClickListener = onlineServiceClickListener;
            return this;
        }

        //创建对象
        public LivePlusReplayPageConfig build() {
            // The arguments are positional. showIntroduce must stay third and
            // showLivePlusUploadDlg fourth to match the constructor's parameters, even though the
            // constructor assigns them in the other order.
            return new LivePlusReplayPageConfig(showOnlineServiceBtn, showScoreDlg, showIntroduce,
                    showLivePlusUploadDlg, playerSpeedArr,seekPosition,
                    onlineServiceClickListener, scorePopShowListener);
        }


    }

    /**
     * 执行客服按钮的回调
     */
    public void executeOnlineServiceClick () {
        // With no listener set, the tap does nothing rather than failing.
        if (onlineServiceClickListener != null) {
            onlineServiceClickListener.onExecute();
        }

    }

    /**
     * 执行ShowScoreDialog的回调
     */
    public void executeShowScoreDlg () {
        // The score-dialog callback follows the same null rule as the online-service one.
        if (scorePopShowListener != null) {
            scorePopShowListener.onExecute();
        }

    }

}
