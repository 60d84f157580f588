package com.bokecc.sdk.mobile.live.pojo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放信息
 */
public class PlayInfoOld {

    /**
     * 直播进行
     */
    public static final int PLAYING = 0;
    /**
     * 直播即将开始
     */
    public static final int PREPARING = 1;

    /**
     * 直播暂时完结
     */
    public static final int FINISH = 2;

    /**
     * 超过上限
     */
    public static final int OVER_WATCHER = 3;

    /**
     * Room state from the status key, named by the constants above.
     */
    private int status;
    private String stream;
    private String liveId;
    /**
     * Plain hosts. setHost appends to this list, and init clears it before refilling.
     */
    private List<VideoUrlBean> host = new ArrayList<VideoUrlBean>();
    /**
     * Audio-only stream URLs, replaced as a whole by setAudioStream and not cleared by init
     * itself.
     */
    private List<String> audioStream = new ArrayList<String>();
    /**
     * Hosts used for https URLs when requested and non-empty.
     */
    private List<VideoUrlBean> secureHost = new ArrayList<VideoUrlBean>();
    private List<QualityInfo> quality = new ArrayList<QualityInfo>();
    /**
     * Entries for multi-quality play. When this list is empty, URL building uses quality even if
     * multi-quality play was requested.
     */
    private List<QualityInfo> multiQuality = new ArrayList<QualityInfo>();
    /**
     * Holds the most recent URL built by either URL method.
     */
    private String playUrl;

    /**
     * 得到纯音频播放地址
     *
     * @param desiredQuality 指定下标
     */
    public String getAudioPlayUrl(int desiredQuality) {
        // A negative or too-large index becomes 0. For example, index 3 with one stream returns
        // that stream. An empty list makes get(0) throw IndexOutOfBoundsException.
        if (desiredQuality >= audioStream.size() || desiredQuality < 0) {
            desiredQuality = 0;
        }
        return audioStream.get(desiredQuality);
    }

    /**
     * 获得纯音频流
     */
    public List<String> getAudioStream() {
        return audioStream;
    }

    /**
     * 当前可用的播放节点地址
     *
     * @param https 是否优先返回https节点
     */
    public List<VideoUrlBean> getHost(boolean https) {
        // Falls back to the plain list whenever https is not asked for or no secure host exists.
        if (https && secureHost.size() > 0) {
            return secureHost;
        }
        return host;
    }

    /**
     * 获取直播ID
     *
     * @return 直播ID
     */
    public String getLiveId() {
        return liveId;
    }

    /**
     * 分档次播放信息
     */
    public List<QualityInfo> getMultiQuality() {
        return multiQuality;
    }

    /**
     * 获取播放地址
     *
     * @param isMultiQuality 是否是分档次播放
     * @param isHttps        https与http切换
     * @param desiredHost    播放节点下标
     * @param desiredQuality 清晰度下标
     */
    public String getPlayUrl(boolean isMultiQuality, boolean isHttps, int desiredHost,
                             int desiredQuality) {
        // A request for https with no secure hosts still yields an http URL if plain hosts exist.
        // null comes back only when no usable host list exists.
        if (isHttps && secureHost.size() > 0) {
            return getHttpsUrl(isMultiQuality, desiredHost, desiredQuality);
        } else if (host.size() > 0) {
            return getHttpUrl(isMultiQuality, desiredHost, desiredQuality);
        }

        return null;
    }

    /**
     * 直播码率切换信息，在非分档情况下使用
     */
    public List<QualityInfo> getQuality() {
        return quality;
    }

    /**
     * 直播间状态
     *
     * @return {@link PlayInfoOld#PLAYING} 直播正在进行中 {@link PlayInfoOld#PREPARING}
     * 直播即将开始 {@link PlayInfoOld#FINISH} 直播暂时完结{@link PlayInfoOld#OVER_WATCHER} 直播间超过观看上限
     */
    public int getStatus() {
        return status;
    }

    /**
     * 直播流名称
     */
    public String getStream() {
        return stream;
    }

    private String getHttpUrl(boolean isMultiQuality, int desiredHost,
                              int desiredQuality) {
        // The caller guarantees host is non-empty, so index 0 always exists here.
        if (desiredHost >= host.size() || desiredHost < 0) {
            desiredHost = 0;
        }

        // Scans every host and keeps the last one whose URL contains ali1; ip stays empty if none
        // matches.
        String ip = "";
        for (int i = 0; i < host.size(); i++) {
            if (host.get(i) != null && host.get(i).getUrl().contains("ali1")) {
                ip = host.get(i).getUrl();
            }
        }

        // Takes the multi-quality path only when it is requested and entries exist, clamping the
        // quality index to 0 otherwise.
        if (isMultiQuality && getMultiQuality().size() > 0) {
            if (desiredQuality >= getMultiQuality().size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            if (host.get(desiredHost) != null && host.get(desiredHost).getUrl().contains("ali1")) {
                playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else if (TextUtils.isEmpty(multiQuality.get(desiredQuality).getSuffix()) || TextUtils.isEmpty(ip)) {
                playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else {
                playUrl = String.format("http://%s/%s/%s%s.flv", ip, multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            }
        } else {
            // An empty quality list makes the get(0) below throw IndexOutOfBoundsException.
            if (desiredQuality >= quality.size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), quality
                    .get(desiredQuality).getApp(), stream, quality.get(desiredQuality).getSuffix());
        }

        return playUrl;
    }

    /**
     * Applies the same index clamping and host selection rules as getHttpUrl, reading secureHost
     * and emitting https URLs.
     */
    private String getHttpsUrl(boolean isMultiQuality, int desiredHost,
                               int desiredQuality) {
        if (desiredHost >= secureHost.size() || desiredHost < 0) {
            desiredHost = 0;
        }

        // ip is searched for in secureHost, the same way getHttpUrl searches host.
        String ip = "";
        for (int i = 0; i < secureHost.size(); i++) {
            if (secureHost.get(i) != null && secureHost.get(i).getUrl().contains("ali1")) {
                ip = secureHost.get(i).getUrl();
            }
        }

        if (isMultiQuality && getMultiQuality().size() > 0) {
            if (desiredQuality >= getMultiQuality().size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            if (secureHost.get(desiredHost) != null && secureHost.get(desiredHost).getUrl().contains("ali1")) {
                playUrl = String.format("https://%s/%s/%s%s.flv", secureHost.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else if (TextUtils.isEmpty(multiQuality.get(desiredQuality).getSuffix()) || TextUtils.isEmpty(ip)) {
                playUrl = String.format("https://%s/%s/%s%s.flv", secureHost.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else {
                playUrl = String.format("https://%s/%s/%s%s.flv", ip, multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            }
        } else {
            if (desiredQuality >= quality.size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            playUrl = String.format("https://%s/%s/%s%s.flv", secureHost.get(desiredHost).getUrl(), quality
                    .get(desiredQuality).getApp(), stream, quality.get(desiredQuality).getSuffix());
        }

        return playUrl;
    }

    /**
     * status, stream, host, secureHosts and quality must be present, or JSONException is thrown
     * and the object is left partly refilled. The lists are cleared first because the set methods
     * only append. A missing liveId or audioStream keeps the earlier value.
     */
    public void init(JSONObject jsonObject) throws JSONException {

        host.clear();
        secureHost.clear();
        quality.clear();
        multiQuality.clear();
        status = jsonObject.getInt("status");
        if (jsonObject.has("liveId")) {
            liveId = jsonObject.getString("liveId");
        }
        stream = jsonObject.getString("stream");
        setHost(jsonObject.getJSONArray("host"));
        if (jsonObject.has("audioStream")) {
            setAudioStream(jsonObject.getJSONArray("audioStream"));
        }

        setSecureHost(jsonObject.getJSONArray("secureHosts"));
        setQuality(jsonObject.getJSONArray("quality"));

        if (jsonObject.has("multiQuality")) {
            setMultiQuality(jsonObject.getJSONArray("multiQuality"));
        }
    }

    /**
     * Clears before adding, so each call fully replaces the audio streams.
     */
    public void setAudioStream(JSONArray audioStream) throws JSONException {
        this.audioStream.clear();
        for (int i = 0; i < audioStream.length(); i++) {
            this.audioStream.add(audioStream.getString(i));
        }
    }

    /**
     * Appends one VideoUrlBean per string; repeated calls without init accumulate duplicates.
     */
    public void setHost(JSONArray host) throws JSONException {
        for (int i = 0; i < host.length(); i++) {
            this.host.add(new VideoUrlBean(host.getString(i), false));
        }
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Parses each element as a JSON object into QualityInfo and appends it.
     */
    public void setMultiQuality(JSONArray obj) throws JSONException {
        for (int i = 0; i < obj.length(); i++) {
            JSONObject QualityObj = obj.getJSONObject(i);
            QualityInfo info = new QualityInfo(QualityObj);
            multiQuality.add(info);
        }

    }

    /**
     * Appends parsed entries to the list used for single-quality URLs.
     */
    public void setQuality(JSONArray obj) throws JSONException {
        for (int i = 0; i < obj.length(); i++) {
            JSONObject QualityObj = obj.getJSONObject(i);
            QualityInfo info = new QualityInfo(QualityObj);
            quality.add(info);
        }
    }

    /**
     * Appends without clearing, the same way setHost does.
     */
    public void setSecureHost(JSONArray secureHost) throws JSONException {
        for (int i = 0; i < secureHost.length(); i++) {
            this.secureHost.add(new VideoUrlBean(secureHost.getString(i), false));
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

}
