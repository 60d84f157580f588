// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp, not served; native decoder).
// It opens the stream URL and checks that an FLV stream answers (the "FLV" signature); then it reports
// connect, first frame and play begin, as the real player does. A stream that can't be opened is
// reported as a network disconnect. Nothing is decoded or drawn. Events arrive on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean hardwareDecode;
    private String url;
    private int playType;
    /** Incremented on every start/stop/switch so answers of an older attempt are dropped. */
    private int session;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * The mode is only stored and nothing is drawn, whereas the real SDK uses it to fit the
     * picture to the view.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /**
     * This always returns true and the flag changes nothing here, unlike the real SDK, which
     * returns false on devices that can't decode in hardware.
     */
    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public int startPlay(String playUrl, int type) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        if (type != PLAY_TYPE_LIVE_FLV && type != PLAY_TYPE_LIVE_RTMP && type != PLAY_TYPE_LIVE_RTMP_ACC) {
            return -2;
        }
        this.url = playUrl;
        this.playType = type;
        paused = false;
        open(++session, playUrl, false);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        paused = false;
        if (clearLastFrame && playerView != null) {
            playerView.removeVideoView();
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    /**
     * This only sets a flag and no stream stops, since nothing is received after the check; the
     * real player pauses the live stream.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            if (playing) {
                post(session, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play resumed");
            }
        }
    }

    public int switchStream(String playUrl) {
        if (TextUtils.isEmpty(playUrl) || !playing) {
            return -1;
        }
        this.url = playUrl;
        open(++session, playUrl, true);
        return 0;
    }

    private void open(final int attempt, final String playUrl, final boolean switching) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = answersFlv(playUrl);
                if (ok) {
                    if (switching) {
                        post(attempt, TXLiveConstants.PLAY_EVT_STREAM_SWITCH_SUCC, "stream switched");
                    } else {
                        post(attempt, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
                        post(attempt, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
                        post(attempt, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
                    }
                } else if (switching) {
                    post(attempt, TXLiveConstants.PLAY_ERR_STREAM_SWITCH_FAIL, "stream switch failed");
                } else {
                    post(attempt, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "network disconnected");
                }
            }
        }, "TXLivePlayer").start();
    }

    private static boolean answersFlv(String playUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(playUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            InputStream in = connection.getInputStream();
            byte[] head = new byte[3];
            int n = 0;
            while (n < 3) {
                int r = in.read(head, n, 3 - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.close();
            return n == 3 && head[0] == 'F' && head[1] == 'L' && head[2] == 'V';
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(final int attempt, final int event, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (attempt != session) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN || event == TXLiveConstants.PLAY_EVT_STREAM_SWITCH_SUCC) {
                    playing = true;
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    playing = false;
                }
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TXLiveConstants.EVT_DESCRIPTION, message);
                    bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
                    bundle.putLong(TXLiveConstants.EVT_UTC_TIME, System.currentTimeMillis());
                    listener.onPlayEvent(event, bundle);
                }
            }
        });
    }
}
