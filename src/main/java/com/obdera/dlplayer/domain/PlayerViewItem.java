/*
 * Holds the on/off switches for the player's on-screen controls, plus whether auto-play is on and
 * whether full screen is enabled, so one object can be handed to the player or across Android
 * components as a Parcelable. Values come from the seven-argument constructor or the setters and
 * are read back through the getters. writeToParcel stores the 21 flags as one byte each in a fixed
 * order, and the Parcel constructor reads them back in exactly that order. Both lists must stay in
 * step, or values land in the wrong flags.
 */
package com.obdera.dlplayer.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放器内部控件 item
 */
public class PlayerViewItem implements Parcelable {
    /**
     * This flag and the next three have no initializer, so they start false like the explicitly
     * initialized ones below; isFullScreen is the only flag that starts true.
     */
    private boolean isShowShare;//分享按钮
    private boolean isShowBuy;//购买
    private boolean isShowChangeAudio;//转为纯音频
    private boolean isShowEvaluate;//评价
    private boolean isShowChapter = false;//课程目录
    private boolean isShowNote = false;//笔记
    private boolean isAutoPlay = false;//是否自动连播
    private boolean showNoteSetting = false;//记笔记
    private boolean isShowDefinition = false;//是否显示播放清晰度按钮
    private boolean isShowCapture = false;//截图按钮
    private boolean isShowReplaySupplementary = false;//补充回放按钮
    private boolean isShowNext = false;//播放下一集按钮
    private boolean isShowMoreSettings = false;//更多设置按钮
    private boolean isShowLock = false;//锁屏按钮
    /**
     * Because this starts true, an item built with either public constructor has full screen
     * enabled until setFullScreen(false) is called; an item rebuilt from a Parcel takes whatever
     * value was written instead.
     */
    private boolean isFullScreen = true;//全屏使能，小屏不可点击

    public boolean isShowSwitchSpeed() {
        return isShowSwitchSpeed;
    }

    public void setShowSwitchSpeed(boolean showSwitchSpeed) {
        isShowSwitchSpeed = showSwitchSpeed;
    }

    /**
     * Java allows the field to be declared after its accessors; like the other
     * undeclared-initializer flags it is false until a setter or the Parcel constructor changes
     * it.
     */
    private boolean isShowSwitchSpeed;//是否显示切换速度：默认不显示

    public boolean isShowProgressOperation() {
        return isShowProgressOperation;
    }

    public void setShowProgressOperation(boolean showProgressOperation) {
        isShowProgressOperation = showProgressOperation;
    }

    private boolean  isShowProgressOperation;//是否显示progress操作：默认不显示

    public boolean isShowPlayLine() {
        return isShowPlayLine;
    }

    public void setShowPlayLine(boolean showPlayLine) {
        isShowPlayLine = showPlayLine;
    }

    private boolean  isShowPlayLine;//是否显示播放线：默认不显示

    public boolean isShowTimer() {
        return isShowTimer;
    }

    public void setShowTimer(boolean showTimer) {
        isShowTimer = showTimer;
    }

    private boolean isShowTimer;//是否显示定时停止设置：默认不显示

    public boolean isPagerAudioPlayer() {
        return isPagerAudioPlayer;
    }

    public void setPagerAudioPlayer(boolean pagerAudioPlayer) {
        isPagerAudioPlayer = pagerAudioPlayer;
    }

    private boolean isPagerAudioPlayer;//是否是讲义中的音频类型的播放器：默认不是

    public boolean isShowPip() {
        return isShowPip;
    }

    public void setShowPip(boolean showPip) {
        isShowPip = showPip;
    }

    /**
     * Only changed through setShowPip or the Parcel constructor, and it is written 20th in the
     * Parcel byte sequence.
     */
    private boolean isShowPip;

    /**
     * Sets only the first seven flags; every other flag keeps its field default, for example
     * isShowPip stays false and isFullScreen stays true.
     */
    public PlayerViewItem(boolean showShare, boolean showBuy, boolean showChangeAudio,
                          boolean showEvaluate, boolean showChapter, boolean showNote, boolean autoPlay) {
        isShowShare = showShare;
        isShowBuy = showBuy;
        isShowChangeAudio = showChangeAudio;
        isShowEvaluate = showEvaluate;
        isShowChapter = showChapter;
        isShowNote = showNote;
        isAutoPlay = autoPlay;
    }

    /**
     * Leaves every flag at its field default: all false except isFullScreen, which is true.
     */
    public PlayerViewItem() {
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isShowBuy() {
        return isShowBuy;
    }

    public boolean isShowCapture() {
        return isShowCapture;
    }

    public boolean isShowChangeAudio() {
        return isShowChangeAudio;
    }

    public boolean isShowChapter() {
        return isShowChapter;
    }

    public boolean isShowDefinition() {
        return isShowDefinition;
    }

    public boolean isShowEvaluate() {
        return isShowEvaluate;
    }

    public boolean isShowLock() {
        return isShowLock;
    }

    public boolean isShowMoreSettings() {
        return isShowMoreSettings;
    }

    public boolean isShowNext() {
        return isShowNext;
    }

    public boolean isShowNote() {
        return isShowNote;
    }

    /**
     * The getter name differs from the field it returns, showNoteSetting, which has no "is"
     * prefix.
     */
    public boolean isShowNoteSetting() {
        return showNoteSetting;
    }

    public boolean isShowReplaySupplementary() {
        return isShowReplaySupplementary;
    }


    public boolean isShowShare() {
        return isShowShare;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setShowBuy(boolean showBuy) {
        isShowBuy = showBuy;
    }

    public void setShowCapture(boolean showCapture) {
        isShowCapture = showCapture;
    }

    public void setShowChangeAudio(boolean showChangeAudio) {
        isShowChangeAudio = showChangeAudio;
    }

    public void setShowChapter(boolean showChapter) {
        isShowChapter = showChapter;
    }

    public void setShowDefinition(boolean showDefinition) {
        isShowDefinition = showDefinition;
    }

    public void setShowEvaluate(boolean showEvaluate) {
        isShowEvaluate = showEvaluate;
    }

    public void setShowLock(boolean showLock) {
        isShowLock = showLock;
    }

    public void setShowMoreSettings(boolean showMoreSettings) {
        isShowMoreSettings = showMoreSettings;
    }

    public void setShowNext(boolean showNext) {
        isShowNext = showNext;
    }

    public void setShowNote(boolean showNote) {
        isShowNote = showNote;
    }

    public void setShowNoteSetting(boolean showNoteSetting) {
        this.showNoteSetting = showNoteSetting;
    }

    public void setShowReplaySupplementary(boolean showReplaySupplementary) {
        isShowReplaySupplementary = showReplaySupplementary;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    @Override
    public int describeContents() {
        // Only plain bytes are written, with no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false, 21 bytes in all. For example,
        // isShowReplaySupplementary is declared among the first fields but written last, so the
        // Parcel constructor must also read it last. A new flag needs a line here and one in the
        // Parcel constructor at the same position.
        dest.writeByte((byte) (this.isShowShare ? 1 : 0));
        dest.writeByte((byte) (this.isShowBuy ? 1 : 0));
        dest.writeByte((byte) (this.isShowChangeAudio ? 1 : 0));
        dest.writeByte((byte) (this.isShowEvaluate ? 1 : 0));
        dest.writeByte((byte) (this.isShowChapter ? 1 : 0));
        dest.writeByte((byte) (this.isShowNote ? 1 : 0));
        dest.writeByte((byte) (this.isAutoPlay ? 1 : 0));
        dest.writeByte((byte) (this.showNoteSetting ? 1 : 0));
        dest.writeByte((byte) (this.isShowSwitchSpeed ? 1 : 0));
        dest.writeByte((byte) (this.isShowDefinition ? 1 : 0));
        dest.writeByte((byte) (this.isShowCapture ? 1 : 0));
        dest.writeByte((byte) (this.isShowNext ? 1 : 0));
        dest.writeByte((byte) (this.isShowMoreSettings ? 1 : 0));
        dest.writeByte((byte) (this.isShowLock ? 1 : 0));
        dest.writeByte((byte) (this.isFullScreen ? 1 : 0));
        dest.writeByte((byte) (this.isShowProgressOperation ? 1 : 0));
        dest.writeByte((byte) (this.isShowPlayLine ? 1 : 0));
        dest.writeByte((byte) (this.isShowTimer ? 1 : 0));
        dest.writeByte((byte) (this.isPagerAudioPlayer ? 1 : 0));
        dest.writeByte((byte) (this.isShowPip ? 1 : 0));
        dest.writeByte((byte) (this.isShowReplaySupplementary ? 1 : 0));
    }

    /**
     * Reads the 21 bytes in the same order writeToParcel wrote them, and any nonzero byte counts
     * as true. Skipping or reordering a read shifts every later value into the wrong flag, for
     * example isShowPip would receive the isShowReplaySupplementary byte.
     */
    protected PlayerViewItem(Parcel in) {
        this.isShowShare = in.readByte() != 0;
        this.isShowBuy = in.readByte() != 0;
        this.isShowChangeAudio = in.readByte() != 0;
        this.isShowEvaluate = in.readByte() != 0;
        this.isShowChapter = in.readByte() != 0;
        this.isShowNote = in.readByte() != 0;
        this.isAutoPlay = in.readByte() != 0;
        this.showNoteSetting = in.readByte() != 0;
        this.isShowSwitchSpeed = in.readByte() != 0;
        this.isShowDefinition = in.readByte() != 0;
        this.isShowCapture = in.readByte() != 0;
        this.isShowNext = in.readByte() != 0;
        this.isShowMoreSettings = in.readByte() != 0;
        this.isShowLock = in.readByte() != 0;
        // Field initializers run before this constructor body, so the written value replaces the
        // default true here.
        this.isFullScreen = in.readByte() != 0;
        this.isShowProgressOperation = in.readByte() != 0;
        this.isShowPlayLine = in.readByte() != 0;
        this.isShowTimer = in.readByte() != 0;
        this.isPagerAudioPlayer = in.readByte() != 0;
        this.isShowPip = in.readByte() != 0;
        this.isShowReplaySupplementary = in.readByte() != 0;
    }

    /**
     * Android locates this static field by name to rebuild items from a Parcel; createFromParcel
     * simply delegates to the protected Parcel constructor.
     */
    public static final Creator<PlayerViewItem> CREATOR = new Creator<PlayerViewItem>() {
        @Override
        public PlayerViewItem createFromParcel(Parcel source) {
            return new PlayerViewItem(source);
        }

        @Override
        public PlayerViewItem[] newArray(int size) {
            // The returned array holds nulls; it only gives the framework room for the given
            // number of items.
            return new PlayerViewItem[size];
        }
    };
}
