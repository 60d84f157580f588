/*
 * Reacts to connectivity broadcasts for the player. onReceive asks NetWorkUtils whether Wi-Fi is
 * down with mobile data up, and only then runs netWorkChangeHandle. The audio path applies when no
 * video controller is set and the play type is at most PLAYER_AUDIO_VIDEO_LINE. Off Wi-Fi it stops
 * audio behind a prompt or, if non-Wi-Fi playback is allowed, hides prompts and resumes. Otherwise
 * it stops a playing video controller whose network notice is enabled. Local items are skipped on
 * both paths.
 */
package com.obdera.dlplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.base.audio.dialog.AudioNetDialog;
import com.obdera.player.PlayerConstant;

/**
 * 网络状态改变
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Floating prompt, built once per receiver from the application context. It is used when no
     * audio player view is attached.
     */
    private AudioNetDialog audioNetDialog = AudioNetDialog.getInstance(ConfigManager.getApplicationContext());

    private BasePlayerController controller;

    public NetWorkStateReceiver(BasePlayerController controller) {
        this.controller = controller;
    }

    public void netWorkChangeHandle() {
        int playerType = -1;
        try {
            if (controller != null) {
                playerType = controller.getBasePlayerType();
            }

            // When an audio manager instance exists, its play type overrides the controller's
            // type.
            if (DLAudioManager.getInstance() != null) {
                playerType = DLAudioManager.getInstance().getPlayType();
            }

            // With a controller present, the video branch is always taken. A null controller with
            // a larger play type also lands there and returns at once.
            if (controller == null && playerType <= PlayerConstant.PlayerType.PLAYER_AUDIO_VIDEO_LINE) {
                if (DLAudioManager.getInstance().getPlayerItem() == null) {
                    return;
                }
                // 如果播放是本地路径
                if (DLAudioManager.getInstance().getPlayerItem().isLocal()) {
                    return;
                }

                // 4G弹出提示对话框，暂停播放
                if (!PlayerUtil.isWifiConnected(ConfigManager.getApplicationContext())) {
                    if (!PlayerSetting.getInstance().isAllowNotWifiPlay()) {
                        // Without an attached audio player view, the floating dialog is shown;
                        // with one, the view's own Wi-Fi dialog is shown. Play type 0 shows
                        // neither, but audio is still stopped.
                        if (DLAudioManager.getInstance().audioPlayerView == null
                                && playerType != 0) {
                            if (audioNetDialog != null) {
                                audioNetDialog.createDialogView();
                            }
                        } else if (DLAudioManager.getInstance().audioPlayerView != null
                                && playerType != 0) {
                            DLAudioManager.getInstance().audioPlayerView.showWifiDialog();
                        }

                        DLAudioManager.getInstance().stop();
                    } else {
                        if (audioNetDialog != null) {
                            audioNetDialog.removeDialogView();
                        }
                        if (DLAudioManager.getInstance().audioPlayerView != null) {
                            DLAudioManager.getInstance().audioPlayerView.dismissWifiDialog();
                        }

                        // An idle player has to be prepared again; any other state resumes through
                        // clickPlay.
                        if (DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_IDLE) {
                            // 状态为0，未初始化或停止，重新初始化逻辑
                            DLAudioManager.getInstance().preparedMedia();
                        } else {
                            DLAudioManager.getInstance().clickPlay();
                        }
                    }
                } else {
                    // wifi处理
                    if (audioNetDialog != null) {
                        audioNetDialog.removeDialogView();
                    }

                    if (DLAudioManager.getInstance().audioPlayerView != null) {
                        DLAudioManager.getInstance().audioPlayerView.dismissWifiDialog();
                    }
                    if (DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_IDLE) {
                        // 状态为0，未初始化或停止，重新初始化逻辑
                        DLAudioManager.getInstance().preparedMedia();
                    } else {
                        DLAudioManager.getInstance().clickPlay();
                    }
                }
            } else  {
                if (controller == null) {
                    return;
                }
                if (controller.getPlayerItem() == null) {
                    return;
                }
                // 如果播放是本地路径
                if (controller.getPlayerItem().isLocal()) {
                    return;
                }

                // Video on mobile data is only stopped here; no dialog is shown by this method.
                if (controller.isPlaying() && controller.isShowNetWorkNotify()) {
                    // 暂停播放
                    controller.stop();
                }
            }

        } catch (Exception e) {
            // Any exception raised during handling is printed and swallowed, so handling simply
            // ends.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isChange = NetWorkUtils.isNetWorkChange(context);
        if (isChange) {
            netWorkChangeHandle();
        }
    }

}
