// Stand-in for Tencent LiteAV's VOD player (com.tencent.rtmp, not served; native decoder).
// It reads the media's length without decoding it: the #EXTINF durations of an HLS playlist (the first
// variant of a master playlist), or the movie header (mvhd) of an MP4 file, local or over HTTP. Then it
// runs a play clock over that length and reports prepared, begin, progress (each second) and end, as the
// real player does. Media that can't be read is reported as an error. Events arrive on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean loop;
    private float rate = 1f;
    private float startTime;
    private int session;
    private boolean prepared;
    private boolean playing;
    private boolean ended;
    /** Media length and play clock, in seconds. */
    private float duration;
    private float basePosition;
    private long baseUptime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            float position = getCurrentPlaybackTime();
            if (duration > 0 && position >= duration) {
                if (loop) {
                    basePosition = 0;
                    baseUptime = SystemClock.uptimeMillis();
                } else {
                    basePosition = duration;
                    playing = false;
                    ended = true;
                    progress(duration);
                    event(TXLiveConstants.PLAY_EVT_PLAY_END, "play end", null);
                    return;
                }
            }
            progress(getCurrentPlaybackTime());
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setRate(float rate) {
        if (rate <= 0) {
            return;
        }
        float position = getCurrentPlaybackTime();
        this.rate = rate;
        basePosition = position;
        baseUptime = SystemClock.uptimeMillis();
    }

    public int startPlay(final String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        stopClock();
        final int attempt = ++session;
        prepared = false;
        ended = false;
        duration = 0;
        basePosition = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float length;
                try {
                    length = readDuration(url, 0);
                } catch (Exception e) {
                    final boolean local = !url.startsWith("http");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (attempt == session) {
                                event(local ? TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND : TXLiveConstants.PLAY_ERR_NET_DISCONNECT,
                                        String.valueOf(e.getMessage()), null);
                            }
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (attempt != session) {
                            return;
                        }
                        duration = length;
                        prepared = true;
                        basePosition = Math.max(0, Math.min(startTime, duration));
                        startTime = 0;
                        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared", null);
                        if (autoPlay) {
                            begin();
                        }
                    }
                });
            }
        }, "TXVodPlayer").start();
        return 0;
    }

    /**
     * No loading or loading-end events are ever sent here, since nothing buffers; the real player
     * sends them whenever playback stalls.
     */
    private void begin() {
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame", null);
        startClock();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
        progress(getCurrentPlaybackTime());
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        stopClock();
        prepared = false;
        basePosition = 0;
        if (clearLastFrame && playerView != null) {
            playerView.removeVideoView();
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPlaybackTime();
            stopClock();
        }
    }

    public void resume() {
        if (!prepared || playing) {
            return;
        }
        if (ended) {
            ended = false;
            basePosition = 0;
        }
        startClock();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
    }

    public int seek(int seconds) {
        seek((float) seconds);
        return 0;
    }

    public void seek(float seconds) {
        if (!prepared) {
            startTime = seconds;
            return;
        }
        basePosition = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        baseUptime = SystemClock.uptimeMillis();
        ended = false;
        progress(basePosition);
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getDuration() {
        return duration;
    }

    public float getCurrentPlaybackTime() {
        if (!playing) {
            return basePosition;
        }
        // The position is the uptime since the last start times the rate, so it never stalls,
        // unlike the real player's, which follows the frames actually shown.
        float position = basePosition + (SystemClock.uptimeMillis() - baseUptime) * rate / 1000f;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    private void startClock() {
        playing = true;
        baseUptime = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(ticker);
        mainHandler.postDelayed(ticker, PROGRESS_INTERVAL_MS);
    }

    private void stopClock() {
        playing = false;
        mainHandler.removeCallbacks(ticker);
    }

    private void progress(float position) {
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) position);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) duration);
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) (position * 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) (duration * 1000));
        // The whole length is reported as playable because nothing is buffered; the real player
        // reports how far it has buffered.
        bundle.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) (duration * 1000));
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress", bundle);
    }

    private void event(int event, String message, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle);
        }
    }

    /** Length in seconds of an HLS playlist or an MP4 file. */
    private static float readDuration(String url, int depth) throws Exception {
        // The whole file is read into memory before any event, so a large MP4 only becomes
        // prepared once it has been fully fetched; the real player starts from the first bytes it
        // gets.
        byte[] data = read(url);
        String head = new String(data, 0, Math.min(data.length, 7), Charset.forName("UTF-8"));
        if (head.startsWith("#EXTM3U")) {
            String text = new String(data, Charset.forName("UTF-8"));
            float total = 0;
            boolean variantNext = false;
            for (String raw : text.split("\n")) {
                String line = raw.trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    total += Float.parseFloat(comma >= 0 ? value.substring(0, comma) : value);
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variantNext = true;
                } else if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                    if (depth > 2) {
                        throw new IllegalStateException("playlist nesting too deep");
                    }
                    return readDuration(resolve(url, line), depth + 1);
                }
            }
            return total;
        }
        // Anything that is neither an HLS playlist nor an MP4 with a moov box, such as an FLV file
        // the real player accepts, throws here and ends in an error event.
        return mp4Duration(data);
    }

    private static String resolve(String base, String ref) throws Exception {
        if (ref.startsWith("http://") || ref.startsWith("https://")) {
            return ref;
        }
        if (base.startsWith("http")) {
            return new URL(new URL(base), ref).toString();
        }
        return new File(new File(base).getParentFile(), ref).getPath();
    }

    private static byte[] read(String url) throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            String path = url.startsWith("file://") ? url.substring(7) : url;
            in = new FileInputStream(path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Finds moov/mvhd and divides its duration by its timescale. */
    private static float mp4Duration(byte[] data) {
        int moov = findBox(data, 0, data.length, "moov");
        if (moov < 0) {
            throw new IllegalStateException("not a playable media file");
        }
        int moovEnd = moov + (int) readUInt(data, moov);
        int mvhd = findBox(data, moov + 8, moovEnd, "mvhd");
        if (mvhd < 0) {
            throw new IllegalStateException("no movie header");
        }
        int version = data[mvhd + 8] & 0xff;
        long timescale;
        long length;
        if (version == 1) {
            timescale = readUInt(data, mvhd + 28);
            length = (readUInt(data, mvhd + 32) << 32) | readUInt(data, mvhd + 36);
        } else {
            timescale = readUInt(data, mvhd + 20);
            length = readUInt(data, mvhd + 24);
        }
        if (timescale <= 0) {
            throw new IllegalStateException("bad timescale");
        }
        return length / (float) timescale;
    }

    private static int findBox(byte[] data, int from, int to, String type) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = readUInt(data, pos);
            String name = new String(data, pos + 4, 4, Charset.forName("US-ASCII"));
            if (name.equals(type)) {
                return pos;
            }
            if (size < 8) {
                return -1;
            }
            pos += size;
        }
        return -1;
    }

    private static long readUInt(byte[] data, int pos) {
        return ((data[pos] & 0xffL) << 24) | ((data[pos + 1] & 0xffL) << 16) | ((data[pos + 2] & 0xffL) << 8) | (data[pos + 3] & 0xffL);
    }
}
