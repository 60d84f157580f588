package com.bokecc.sdk.mobile.live.pojo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放信息
 * @deprecated 该类已废弃
 */
@Deprecated
public class PlayInfo {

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
     * Room state read from the status key; the constants above name its values.
     */
    private int status;
    private String stream;
    private String liveId;
    /**
     * Plain play hosts. setHost appends to this list, and only init empties it.
     */
    private List<VideoUrlBean> host = new ArrayList<VideoUrlBean>();
    private List<String> audioStream = new ArrayList<String>();
    /**
     * Secure hosts, filled and cleared the same way as host and preferred when https is requested.
     */
    private List<VideoUrlBean> secureHost = new ArrayList<VideoUrlBean>();
    /**
     * Bitrate entries used when multi-quality play is not requested or multiQuality is empty.
     */
    private List<QualityInfo> quality = new ArrayList<QualityInfo>();
    private List<QualityInfo> multiQuality = new ArrayList<QualityInfo>();
    /**
     * Last URL built by getHttpUrl or getHttpsUrl, overwritten on every call.
     */
    private String playUrl;

    /**
     * An index outside the list is clamped to 0, so 5 with two streams returns the first. With an
     * empty list, get(0) throws IndexOutOfBoundsException.
     */
    public String getAudioPlayUrl(int desiredQuality) {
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
        // Secure hosts are returned only when requested and non-empty; otherwise the plain list is
        // returned, even if it is empty.
        if (https && secureHost.size() > 0) {
            return secureHost;
        }
        return host;
    }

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
     * @param isHttps https与http切换
     * @param desiredHost 播放节点下标
     * @param desiredQuality 清晰度下标
     */
    public String getPlayUrl(boolean isMultiQuality, boolean isHttps, int desiredHost,
            int desiredQuality) {
        // With isHttps true but no secure hosts, a plain http URL is built from host. null is
        // returned when host is empty and secure hosts are either empty or not requested.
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
     * @return {@link PlayInfo#PLAYING} 直播正在进行中 {@link PlayInfo#PREPARING}
     *         直播即将开始 {@link PlayInfo#FINISH} 直播暂时完结{@link PlayInfo#OVER_WATCHER} 直播间超过观看上限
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

    /**
     * An out-of-range desiredHost falls back to 0. host must be non-empty, which getPlayUrl checks
     * before calling.
     */
    private String getHttpUrl(boolean isMultiQuality, int desiredHost,
            int desiredQuality) {
        if (desiredHost >= host.size() || desiredHost < 0) {
            desiredHost = 0;
        }

        // ip ends up as the URL of the last host containing ali1, or stays empty when no host
        // does.
        String ip = "";
        for (int i = 0; i < host.size(); i++) {
            if (host.get(i) != null && host.get(i).getUrl().contains("ali1")) {
                ip = host.get(i).getUrl();
            }
        }

        // A false flag and an empty multiQuality both lead to the else branch, which uses quality
        // instead.
        if (isMultiQuality && getMultiQuality().size() > 0) {
            if (desiredQuality >= getMultiQuality().size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            if (host.get(desiredHost) != null && host.get(desiredHost).getUrl().contains("ali1")) {
                playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else if (TextUtils.isEmpty(multiQuality.get(desiredQuality).getSuffix())||TextUtils.isEmpty(ip)) {
                playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            } else {
                playUrl = String.format("http://%s/%s/%s%s.flv", ip, multiQuality
                        .get(desiredQuality).getApp(), stream, multiQuality.get(desiredQuality)
                        .getSuffix());
            }
        } else {
            // If quality is empty, the get(0) below throws IndexOutOfBoundsException.
            if (desiredQuality >= quality.size() || desiredQuality < 0) {
                desiredQuality = 0;
            }

            playUrl = String.format("http://%s/%s/%s%s.flv", host.get(desiredHost).getUrl(), quality
                    .get(desiredQuality).getApp(), stream, quality.get(desiredQuality).getSuffix());
        }

        return playUrl;
    }

    /**
     * Makes the same host and quality choices as getHttpUrl, but over secureHost and with the
     * https scheme.
     */
    private String getHttpsUrl(boolean isMultiQuality, int desiredHost,
            int desiredQuality) {
        if (desiredHost >= secureHost.size() || desiredHost < 0) {
            desiredHost = 0;
        }
        
        // ip is taken from secureHost, the same way getHttpUrl takes it from host.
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
            } else if (TextUtils.isEmpty(multiQuality.get(desiredQuality).getSuffix())||TextUtils.isEmpty(ip)) {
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
     * Keys status, stream, host, secureHosts and quality are required and throw JSONException when
     * missing. The four lists are cleared first because the set methods append. audioStream is
     * cleared only inside setAudioStream, so when that key or liveId is absent, the previous value
     * stays in place.
     */
    public void init(JSONObject jsonObject) throws JSONException {

        host.clear();
        secureHost.clear();
        quality.clear();
        multiQuality.clear();
        status = jsonObject.getInt("status");
        if(jsonObject.has("liveId")){
            liveId = jsonObject.getString("liveId");
        }
        stream = jsonObject.getString("stream");
        setHost(jsonObject.getJSONArray("host"));
        setSecureHost(jsonObject.getJSONArray("secureHosts"));
        setQuality(jsonObject.getJSONArray("quality"));

        if (jsonObject.has("audioStream")) {
            setAudioStream(jsonObject.getJSONArray("audioStream"));
        }
        if (jsonObject.has("multiQuality")) {
            setMultiQuality(jsonObject.getJSONArray("multiQuality"));
        }
    }

    /**
     * Replaces the audio list rather than appending to it.
     */
    public void setAudioStream(JSONArray audioStream) throws JSONException {
        this.audioStream.clear();
        for (int i = 0; i < audioStream.length(); i++) {
            this.audioStream.add(audioStream.getString(i));
        }
    }

    /**
     * Appends one VideoUrlBean per string without clearing, so a call outside init adds to the
     * existing hosts.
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
     * Appends one QualityInfo per element; an element that is not an object throws JSONException.
     */
    public void setMultiQuality(JSONArray obj) throws JSONException {
        for (int i = 0; i < obj.length(); i++) {
            JSONObject QualityObj = obj.getJSONObject(i);
            QualityInfo info = new QualityInfo(QualityObj);
            multiQuality.add(info);
        }

    }

    /**
     * Appends in the same way, into the list used when multi-quality play is off.
     */
    public void setQuality(JSONArray obj) throws JSONException {
        for (int i = 0; i < obj.length(); i++) {
            JSONObject QualityObj = obj.getJSONObject(i);
            QualityInfo info = new QualityInfo(QualityObj);
            quality.add(info);
        }
    }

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
