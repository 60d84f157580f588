// Stand-in for the CC (bokecc) live SDK's live player: plays the line and quality chosen from the
// room's play addresses on the core player (ijkplayer), and keeps the play state.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.player.CorePlayer;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWLivePlayer extends DWBasePlayer {
    private static final String TAG = "DWLivePlayer";

    private LivePlayUrlInfo playUrlInfo;
    private String roomId;
    private String userId;
    private String sessionId;
    private String liveId;
    private String adminUpId;
    private int delayTime;
    private boolean firstPlay;
    private boolean mediaCodec;

    public DWLivePlayer(Context context) {
        player.setLive(true);
        setPlayerEventListener(new CorePlayer.PlayerEventListener() {
            @Override
            public void onPrepared() {
                playState = State.PREPARED;
                player.start();
            }

            @Override
            public void onCompletion() {
                playState = State.PLAYBACK_COMPLETED;
            }

            @Override
            public void onError(int error) {
                ELog.e(TAG, "play error " + error);
                playState = State.ERROR;
            }

            @Override
            public void onInfo(int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playState = State.BUFFERING;
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                        || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                    playState = State.PLAYING;
                }
            }

            @Override
            public void onBufferUpdate(int percent) {
            }

            @Override
            public void onSeekComplete(IMediaPlayer mp) {
            }

            @Override
            public void onSeekCost(long seekCost) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onLoadVideoCost(long videoCost) {
                ELog.i(TAG, "video shown after " + videoCost + "ms" + (firstPlay ? " (first play)" : ""));
                firstPlay = false;
            }

            @Override
            public void onLoadAudioCost(long audioCost) {
                ELog.i(TAG, "audio heard after " + audioCost + "ms");
                firstPlay = false;
            }
        });
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void onLoadUserInfo(String roomId, String userId, String sessionId) {
        this.roomId = roomId;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public void onLoadDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void onLoadLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void onLoadAdminUpId(String adminUpId, String viewerId) {
        this.adminUpId = adminUpId;
    }

    public void onLoadStartTime(long startTime) {
        setLoadStartTime(startTime);
    }

    public void onSetFirstPlay() {
        firstPlay = true;
    }

    public void onSetEnableMediaCodec(boolean enable) {
        mediaCodec = enable;
    }

    public void onSetDefaultPlayMode(PlayMode mode) {
        setPlayMode(mode);
    }

    /** Takes the room's play addresses; the first quality is played unless one is chosen. */
    public void onPlayInfo(LivePlayUrlInfo info) {
        playUrlInfo = info;
        LiveQualityInfo chosen = info.getQualityInfo(info.getQualityList(), quality);
        if (chosen != null) {
            quality = chosen.getQuality();
        }
    }

    /** Chooses another mode, quality or line; false when the room has no such address. */
    public boolean onChangePlaySource(PlayMode mode, int quality, int line) {
        if (playUrlInfo == null) {
            return false;
        }
        List<LiveLineInfo> lines = mode == PlayMode.SOUND ? playUrlInfo.getAudioLineList() : playUrlInfo.getVideoLineList(quality);
        if (line < 0 || line >= lines.size()) {
            return false;
        }
        this.playMode = mode;
        this.quality = quality;
        this.currentPlaySourceIndex = line;
        return true;
    }

    public void onPrepareAsync() {
        String url = currentUrl();
        if (TextUtils.isEmpty(url)) {
            ELog.e(TAG, "no play address for room " + roomId);
            return;
        }
        player.reset();
        player.setDataSource(url);
        if (getSurface() != null) {
            player.setSurface(getSurface());
        }
        playState = State.PREPARING;
        player.prepareAsync();
    }

    /** The stream restarts from the live point. */
    public void onBufferReset() {
        if (playState == State.PLAYING || playState == State.BUFFERING) {
            onPrepareAsync();
        }
    }

    public void onSetVolume(float left, float right) {
        setVolume(left, right);
    }

    public void onStop() {
        if (playState != State.IDLE) {
            player.stop();
        }
        playState = State.IDLE;
    }

    public void onRelease() {
        player.release();
        playState = State.IDLE;
    }

    private String currentUrl() {
        if (playUrlInfo == null) {
            return null;
        }
        List<LiveLineInfo> lines = playMode == PlayMode.SOUND ? playUrlInfo.getAudioLineList()
                : playUrlInfo.getVideoLineList(quality);
        if (lines.isEmpty()) {
            return null;
        }
        int line = currentPlaySourceIndex < lines.size() ? currentPlaySourceIndex : 0;
        return lines.get(line).getUrl();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getTcpSpeed() {
        return player.getTcpSpeed();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }
}
