/*
 * Holds the switches, image resource ids, group string and click callbacks that a live-stream page
 * reads. It is assembled once through the nested Builder. A caller gets a Builder from builder(),
 * chains setters, then calls build(), which hands every Builder value to the private constructor
 * by position. The built object has getters but no setters, so its values stay as built. The page
 * reads flags and ids through the getters and forwards taps to the execute methods, which call the
 * stored listener only when one was supplied.
 */
package com.obdera.liveplus.config;

import com.obdera.liveplus.live.listener.click.LivePlusClickListener;

/**
 * 直播页面布局的配置类
 *
 */

public class LivePlusLivePageConfig {

    /**
     * This is the only way to obtain an instance, because the constructor is private; each call
     * returns a new, independent Builder.
     */
    public static LivePlusLivePageConfig.Builder builder() {
        return new LivePlusLivePageConfig.Builder();
    }
    /**************************************************模块点击监听*************************************************/
    //点击在线客服 的监听回调
    private LivePlusClickListener onlineServiceClickListener;

    //点击秒杀的监听回调
    private LivePlusClickListener secKillClickListener;

    //点击福袋盒子
    private LivePlusClickListener prizeClickListener;

    //点击出题按钮
    private LivePlusClickListener scorePopShowListener;

    /**
     * Each execute method forwards one tap to its listener. A listener never set in the Builder
     * arrives here as null, so the tap is silently dropped instead of throwing.
     */
    public void executeOnlineServiceClick() {
        if (onlineServiceClickListener != null)
            onlineServiceClickListener.onExecute();

    }

    public void executePrizeClick() {
        if (prizeClickListener != null)
            prizeClickListener.onExecute();
    }

    public void executeSecKillClick() {
        if (secKillClickListener != null)
            secKillClickListener.onExecute();
    }

    /**
     * The score-dialog callback follows the same rule: it runs only when a listener was supplied,
     * otherwise the call does nothing.
     */
    public void executeShowScoreDlg() {
        if (scorePopShowListener != null) {
            scorePopShowListener.onExecute();
        }
    }

    /******************************************************开关配置******************************************************/
    //是否显示秒杀按钮
    private boolean supportSecKillBtn;

    //是否显示在线客服按钮
    private boolean showOnlineServiceBtn;

    //是否显示赠送礼物按钮
    private boolean showGiftBtn = true;

    //是否显示反馈
    private boolean showFeedBackDlg = false;

    //是否显示福袋按钮
    private boolean supportPrizeBtn;

    //是否显示测试对话框
    private boolean showScoreDlg;

    //是否展示文档快照
    private boolean showDocSnapshotBtn = false;

    //是否展示在线人数
    private boolean supportOnlineNumber;

    /******************************************************开关配置******************************************************/

    /******************************************************布局配置******************************************************/
    private int secKillImgRes = -1;//用户自定义的点击秒杀按钮的图片
    /**
     * -1 is the value that arrives when setPrizeBtnRes or setSecKillBtnRes is never called, so it
     * marks the case of no custom image for anyone reading the getters.
     */
    private int prizeImgRes = -1;//用户自定义的福利按钮图片
    /**
     * Passed through unchanged from the Builder; null when setImGroupBelong is never called.
     */
    private String imGroupBelong;

    /******************************************************布局配置******************************************************/

    private LivePlusLivePageConfig(int secKillImgRes, int prizeImgRes,
                                 boolean showOnlineServiceBtn,
                                 boolean supportSecKillBtn,
                                 boolean supportPrizeBtn,
                                 boolean showScoreDlg,
                                 boolean showGiftBtn,
                                 boolean showFeedBackDlg,
                                 boolean showLivePlusUploadDlg,
                                 boolean showLinkMicBtn,
                                 boolean showDocSnapshotBtn,
                                 boolean supportOnlineNumber,
                                 String imGroupBelong,
                                 LivePlusClickListener onlineServiceClickListener,
                                 LivePlusClickListener secKillClickListener,
                                 LivePlusClickListener prizeClickListener,
                                 LivePlusClickListener scorePopShowListener) {
        // Every field is assigned from the arguments, so the field initializers in the class body
        // are always overwritten and the Builder's defaults decide. For example, showGiftBtn is
        // initialised to true above, but a built object holds false unless setShowGiftBtn(true)
        // was called.
        this.secKillImgRes = secKillImgRes;
        this.prizeImgRes = prizeImgRes;
        this.showOnlineServiceBtn = showOnlineServiceBtn;
        this.supportSecKillBtn = supportSecKillBtn;
        this.showGiftBtn = showGiftBtn;
        this.showFeedBackDlg = showFeedBackDlg;
        this.supportPrizeBtn = supportPrizeBtn;
        this.showScoreDlg = showScoreDlg;
        // These two fields are declared below this constructor, but Java runs all field
        // initializers before the constructor body, so these assignments still take effect.
        this.showLivePlusUploadDlg = showLivePlusUploadDlg;
        this.showLinkMicBtn = showLinkMicBtn;
        this.showDocSnapshotBtn = showDocSnapshotBtn;
        this.supportOnlineNumber = supportOnlineNumber;
        this.imGroupBelong = imGroupBelong;
        this.onlineServiceClickListener = onlineServiceClickListener;
        this.secKillClickListener = secKillClickListener;
        this.prizeClickListener = prizeClickListener;
        this.scorePopShowListener = scorePopShowListener;
    }

    //测试卷上传功能,有的话就显示
    private boolean showLivePlusUploadDlg;
    //是否显示连麦Button
    private boolean showLinkMicBtn = false;


    public String getImGroupBelong() {
        return imGroupBelong;
    }

    /**
     * Returns -1 unless an id was set through setPrizeBtnRes.
     */
    public int getPrizeImgRes() {
        return prizeImgRes;
    }

    public int getSecKillImgRes() {
        return secKillImgRes;
    }

    public boolean isShowDocSnapshotBtn() {
        return showDocSnapshotBtn;
    }

    public boolean isShowFeedBackDlg() {
        return showFeedBackDlg;
    }

    public boolean isShowGiftBtn() {
        return showGiftBtn;
    }

    public boolean isShowLinkMicBtn() {
        return showLinkMicBtn;
    }

    public boolean isShowLivePlusUploadDlg() {
        return showLivePlusUploadDlg;
    }

    public boolean isShowOnlineServiceBtn() {
        return showOnlineServiceBtn;
    }

    public boolean isShowScoreDlg() {
        return showScoreDlg;
    }

    public boolean isSupportOnlineNumber() {
        return supportOnlineNumber;
    }

    public boolean isSupportPrizeBtn() {
        return supportPrizeBtn;
    }

    public boolean isSupportSecKillBtn() {
        return supportSecKillBtn;
    }

    /**
     * Collects values in mutable fields until build(). build() may be called more than once; each
     * call makes a new config from the current values, and listener references are shared with
     * every config built, not copied.
     */
    public static class Builder {
        private int secKillImgRes = -1;
        private int prizeImgRes = -1;
        private boolean showGiftBtn = false;
        private boolean supportSecKillBtn = false;
        private boolean showFeedBackDlg = false;
        private boolean supportPrizeBtn = false;
        private boolean showOnlineServiceBtn = false;
        private boolean showScoreDlg = false;
        private boolean showLivePlusUploadDlg = false;
        private boolean showLinkMicBtn = false;
        private boolean showDocSnapshotBtn = false;
        /**
         * Has no initializer, so it starts at Java's default of false, like the explicitly false
         * flags above.
         */
        private boolean supportOnlineNumber;
        private String imGroupBelong;

        /**
         * All four listeners stay null until set. Null is allowed and makes the matching execute
         * method a no-op.
         */
        private LivePlusClickListener onlineServiceClickListener;
        private LivePlusClickListener secKillClickListener;
        private LivePlusClickListener prizeClickListener;
        private LivePlusClickListener scorePopShowListener;

        public Builder() {

        }


        /**
         * 是否展示文档快照
         * @param showDocSnapshotBtn
         * @return
         */
        public Builder setShowDocSnapshot(boolean showDocSnapshotBtn) {
            // Every setter returns this for chaining, and a later call to the same setter replaces
            // the earlier value.
            this.showDocSnapshotBtn = showDocSnapshotBtn;
            return this;
        }

        /**
         * 是否显示反馈
         * @param showFeedBackDlg
         * @return
         */
        public Builder setShowFeedbackDlg(boolean showFeedBackDlg) {
            this.showFeedBackDlg = showFeedBackDlg;
            return this;
        }

        /**
         * 是否显示赠送礼物按钮
         * @param showGiftBtn
         * @return
         */
        public Builder setShowGiftBtn(boolean showGiftBtn) {
            this.showGiftBtn = showGiftBtn;
            return this;
        }

        /**
         * 是否显示连麦按钮
         * @param showLinkMicBtn
         * @return
         */
        public Builder setShowLinkMicBtn(boolean showLinkMicBtn) {
            this.showLinkMicBtn = showLinkMicBtn;
            return this;
        }

        /**
         * 是否支持在线考试上传功能
         *
         * @param showLivePlusUploadDlg
         * @return
         */
        public Builder setShowLivePlusUploadDlg(boolean showLivePlusUploadDlg) {
            this.showLivePlusUploadDlg = showLivePlusUploadDlg;
            return this;
        }


        /**
         * 是否支持查看在线人数
         *
         * @param supportOnlineNumber
         * @return
         */
        public Builder setSupportOnlineNumber(boolean supportOnlineNumber) {
            this.supportOnlineNumber = supportOnlineNumber;
            return this;
        }

        /**
         * 是否支持福袋
         *
         * @param supportPrizeBtn
         * @return
         */
        public Builder setSupportPrizeBtn(boolean supportPrizeBtn) {
            this.supportPrizeBtn = supportPrizeBtn;
            return this;
        }

        /**
         * 是否支持秒杀的功能
         *
         * @param supportSecKillBtn
         * @return
         */
        public Builder setSupportSecKillBtn(boolean supportSecKillBtn) {
            this.supportSecKillBtn = supportSecKillBtn;
            return this;
        }

        /**
         * 设置在线客服按钮是否显示
         *
         * @param showOnlineServiceBtn
         * @return
         */
        public Builder setShowOnlineServiceBtn(boolean showOnlineServiceBtn) {
            this.showOnlineServiceBtn = showOnlineServiceBtn;
            return this;
        }

        /**
         * 设置在线客服点击监听
         * @param onlineServiceClickListener
         * @return
         */
        public Builder setOnlineServiceClickListener(LivePlusClickListener onlineServiceClickListener) {
            // Passing null clears a listener set earlier, so the corresponding click is then
            // ignored.
            this.onlineServiceClickListener = onlineServiceClickListener;
            return this;
        }

        /**
         * 设置点击秒杀的监听
         * @param secKillClickListener
         * @return
         */
        public Builder setSecKillClickListener(LivePlusClickListener secKillClickListener) {
            this.secKillClickListener = secKillClickListener;
            return this;

        }

        /**
         * 设置点击福袋的监听
         * @param prizeClickListener
         * @return
         */
        public Builder setPrizeClickListener(LivePlusClickListener prizeClickListener) {
            this.prizeClickListener = prizeClickListener;
            return this;
        }
        /**
         * 是否显示答题对话框
         *
         * @param showScoreDlg
         * @return
         */
        public Builder setShowScoreDlg(boolean showScoreDlg) {
            this.showScoreDlg = showScoreDlg;
            return this;
        }

        /**
         * 设置弹出答题框的监听回调
         * @param scorePopShowListener
         * @return
         */
        public Builder setScorePopShowListener(LivePlusClickListener scorePopShowListener) {
            this.scorePopShowListener = scorePopShowListener;
            return this;
        }

        /**
         * 设置秒杀按钮的图表资源
         *
         * @param resId
         * @return
         */
        public Builder setSecKillBtnRes(int resId) {
            // The id is stored as given with no check. Passing -1 returns to the unset state.
            this.secKillImgRes = resId;
            return this;
        }

        /**
         * 设置福利按钮的图片
         *
         * @param resId
         * @return
         */
        public Builder setPrizeBtnRes(int resId) {
            this.prizeImgRes = resId;
            return this;
        }

        //设置群组的属性
        public Builder setImGroupBelong(String imGroupBelong) {
            // Stored without validation; null is accepted and is also the default.
            this.imGroupBelong = imGroupBelong;
            return this;
        }

        //创建对象
        public LivePlusLivePageConfig build() {
            // The arguments are positional and most are booleans, so their order must match the
            // constructor's parameter list exactly. Swapping two would still compile but would
            // cross the flags, for example handing supportSecKillBtn to the showOnlineServiceBtn
            // parameter.
            return new LivePlusLivePageConfig(secKillImgRes, prizeImgRes, showOnlineServiceBtn, supportSecKillBtn,
                    supportPrizeBtn, showScoreDlg, showGiftBtn, showFeedBackDlg, showLivePlusUploadDlg, showLinkMicBtn, showDocSnapshotBtn,
                    supportOnlineNumber, imGroupBelong, onlineServiceClickListener, secKillClickListener,
                    prizeClickListener, scorePopShowListener
            );
        }


    }
}
