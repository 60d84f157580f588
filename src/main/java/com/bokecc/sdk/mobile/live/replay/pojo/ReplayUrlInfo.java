package com.bokecc.sdk.mobile.live.replay.pojo;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayUrlInfo {
    /**
     * 存放所有的视频和清晰度。
     */
    public LinkedHashMap<Integer, ReplayVideo> videoUrls = new LinkedHashMap<Integer, ReplayVideo>();
    /**
     * 存放所有的音频地址。
     */
    public ArrayList<String>            audioUrls = new ArrayList<String>();
    /**
     * 视频时长
     */
    private int duration;
    /**
     * Read from vod.pcmToken, and stays null when that key is missing.
     */
    private String pcmToken;

    /**
     * Without a "vod" key, both collections stay empty and duration stays 0. Each key inside vod
     * is optional on its own.
     */
    public ReplayUrlInfo(JSONObject object) throws JSONException {
        if (object.has("vod")) {
            JSONObject vodObject = object.getJSONObject("vod");
            if (null != vodObject) {
                if (vodObject.has("video")) {
                    JSONArray videoArray = vodObject.getJSONArray("video");
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject videoObject = videoArray.getJSONObject(i);
                        final ReplayVideo video = new ReplayVideo();
                        ArrayList<String> lineArrayList = new ArrayList<String>();
                        if (null != videoObject) {
                            // 解析保密地址
                            if (!addVideo(lineArrayList, videoObject)) {
                                // Plain addresses are read only when addVideo found no secure
                                // object. addVideo returns true once a secure object exists, even
                                // if it yields no URL, so the plain fields are then ignored.
                                addNoSecureVideo(lineArrayList, videoObject);
                            }
                            video.setUrls(lineArrayList);
                            // A video without a quality key is stored under 0, which matches
                            // ReplayVideo's default quality of 0, so the map key and getQuality
                            // agree in both cases.
                            int quality = 0;
                            if (videoObject.has("quality")) {
                                quality = videoObject.getInt("quality");
                                video.setQuality(quality);
                            }
                            if (videoObject.has("desp")) {
                                video.setDesp(videoObject.getString("desp"));
                            }
                            // A second video with the same quality replaces the first, while the
                            // LinkedHashMap keeps the key in its first position. For example,
                            // qualities 20, 10, 20 leave two entries in the order 20, 10, with 20
                            // holding the last video.
                            videoUrls.put(quality, video);
                        }
                    }
                }
                if (vodObject.has("audio")) {
                    JSONArray audioArray = vodObject.getJSONArray("audio");
                    for (int i = 0; i < audioArray.length(); i++) {
                        JSONObject audioObject = audioArray.getJSONObject(i);
                        if (!addAudio(audioObject)) {
                            addNoSecureAudio(audioObject);
                        }
                    }
                }
                if (vodObject.has("duration")) {
                    this.duration = vodObject.getInt("duration");
                }
                if (vodObject.has("pcmToken")) {
                    pcmToken = vodObject.getString("pcmToken");
                }
            }
        }
    }

    /**
     * Appends the secure primary, then the backup, skipping empty strings. Returns true whenever a
     * secure object is present, even if nothing was added, so the plain audio fields are then
     * skipped.
     */
    private boolean addAudio(JSONObject audioItem) throws JSONException {
        if (null == audioItem) return false;

        if (audioItem.has("secure")) {
            JSONObject secureObject = audioItem.getJSONObject("secure");
            if (null != secureObject) {
                if (secureObject.has("primary")) {
                    String primaryUrl = secureObject.getString("primary");
                    if (!TextUtils.isEmpty(primaryUrl)) {
                        audioUrls.add(primaryUrl);
                    }
                }
                if (secureObject.has("backup")) {
                    String backupUrl = secureObject.getString("backup");
                    if (!TextUtils.isEmpty(backupUrl)) {
                        audioUrls.add(backupUrl);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Plain audio URLs are appended unchanged, with no http-to-https rewrite like the one applied
     * to plain video.
     */
    private void addNoSecureAudio(JSONObject audioItem) throws JSONException {
        if (null == audioItem) return;

        if (audioItem.has("primary")) {
            String primaryUrl = audioItem.getString("primary");
            if (!TextUtils.isEmpty(primaryUrl)) {
                audioUrls.add(primaryUrl);
            }
        }
        if (audioItem.has("backup")) {
            String backupUrl = audioItem.getString("backup");
            if (!TextUtils.isEmpty(backupUrl)) {
                audioUrls.add(backupUrl);
            }
        }
    }

    private void addNoSecureVideo(ArrayList<String> lineArrayList, JSONObject videoItem) throws JSONException {
        if (null == videoItem) return;
        
        if (videoItem.has("primary")) {
            String primaryUrl = videoItem.getString("primary");
            if (!TextUtils.isEmpty(primaryUrl)) {
                lineArrayList.add(primaryUrl.replaceFirst("^http:", "https:"));
            }
        }
        if (videoItem.has("backup")) {
            String backupUrl = videoItem.getString("backup");
            if (!TextUtils.isEmpty(backupUrl)) {
                lineArrayList.add(backupUrl.replaceFirst("^http:", "https:"));
            }
        }
    }

    /**
     * Fills lineArrayList with the secure primary, then the backup, skipping empty strings.
     * Returns false when there is no secure object, letting the caller fall back to plain
     * addresses.
     */
    private boolean addVideo(ArrayList<String> lineArrayList, JSONObject videoItem) throws JSONException {
        if (null == videoItem) return false;

        if (videoItem.has("secure")) {
            JSONObject secureObject = videoItem.getJSONObject("secure");
            if (null != secureObject) {
                if (secureObject.has("primary")) {
                    String primaryUrl = secureObject.getString("primary");
                    if (!TextUtils.isEmpty(primaryUrl)) {
                        lineArrayList.add(primaryUrl);
                    }
                }
                if (secureObject.has("backup")) {
                    String backupUrl = secureObject.getString("backup");
                    if (!TextUtils.isEmpty(backupUrl)) {
                        lineArrayList.add(backupUrl);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when line is at or past the number of audio URLs, including when there are
     * none. line is expected to be non-negative.
     */
    public String getAudioPlayUrl(int line) {
        String playUrl = null;
        int size = audioUrls.size();
        if (size > 0 && size > line) {
            playUrl = audioUrls.get(line);
        }
        return playUrl;
    }

    /**
     * Returns the first quality in videoUrls iteration order, that is, the first distinct quality
     * parsed. Returns null when no video was parsed.
     */
    public ReplayQualityinfo getDefaultQuality() {
        List<ReplayQualityinfo> qualityInfList = getQualityInfList();
        if (qualityInfList.size() > 0) {
            return qualityInfList.get(0);
        }
        return null;
    }
    
    public int getDuration() {
        return duration;
    }
    
    /**
     * Returns line + 1 while line + 1 is below the line count for this mode and quality, otherwise 0,
     * so moving past the last line starts over at the first line.
     */
    public int getNextPlayUrl(DWBasePlayer.PlayMode playMode, int quality, int line) {
        int newLine = 0;
        if (playMode == DWBasePlayer.PlayMode.SOUND) {
            if (null != audioUrls && line + 1 < audioUrls.size()) {
                newLine = line + 1;
            }
        } else {
            List<ReplayLineInfo> replayLineInfoList = getReplayVideoLineInfoList(quality);
            if (null != replayLineInfoList && line + 1 < replayLineInfoList.size()) {
                newLine = line + 1;
            }
        }
        return newLine;
    }

    public String getPcmToken() {
        return pcmToken;
    }

    /**
     * SOUND reads audioUrls and ignores quality. Every other mode reads the video lines of the
     * given quality.
     */
    public String getPlayUrl(DWBasePlayer.PlayMode playMode,int quality, int line) {
        if (playMode == DWBasePlayer.PlayMode.SOUND) {
            return getAudioPlayUrl(line);
        }
        return getVideoPlayUrl(quality, line);
    }

    /**
     * Builds fresh objects on each call, one per stored quality in map order, so index 0 matches
     * getDefaultQuality.
     */
    public List<ReplayQualityinfo> getQualityInfList() {
        List<ReplayQualityinfo> qualityInfoList = new ArrayList<ReplayQualityinfo>();
        for (Map.Entry<Integer, ReplayVideo> entry : videoUrls.entrySet()) {
            ReplayVideo replayVideo = entry.getValue();
            ReplayQualityinfo replayQualityinfo = new ReplayQualityinfo();
            replayQualityinfo.setQuality(replayVideo.getQuality());
            replayQualityinfo.setDesc(replayVideo.getDesp());
            qualityInfoList.add(replayQualityinfo);
        }
        return qualityInfoList;
    }

    /**
     * Labels are 1-based ("line1", "line2", ...) while getAudioPlayUrl takes a 0-based index, so
     * the label "line1" is index 0. There is one label per entry in audioUrls.
     */
    public List<ReplayLineInfo> getReplayAudioLineInfoList() {
        List<ReplayLineInfo> replayAudioLineInfoList = new ArrayList<ReplayLineInfo>();
        for (int i = 0; i < audioUrls.size(); i++) {
            ReplayLineInfo replayLineInfo = new ReplayLineInfo();
            replayLineInfo.setLine("line" + (i + 1));
            replayAudioLineInfoList.add(replayLineInfo);
        }
        return replayAudioLineInfoList;
    }
    
    /**
     * Stops at the first video whose quality matches. Since the map is keyed by quality there is
     * at most one match, and an unknown quality yields an empty list.
     */
    public List<ReplayLineInfo> getReplayVideoLineInfoList(int quality) {
        List<ReplayLineInfo> replayVideoLineInfoList = new ArrayList<ReplayLineInfo>();
        for (ReplayVideo replayVideo : videoUrls.values()) {
            if (replayVideo.getQuality() != quality) {
                continue;
            }
            List<String> urlList = replayVideo.getUrls();
            for (int i = 0; i < urlList.size(); i++) {
                ReplayLineInfo replayLineInfo = new ReplayLineInfo();
                replayLineInfo.setLine("line" + (i + 1));
                replayVideoLineInfoList.add(replayLineInfo);
            }
            break;
        }
        return replayVideoLineInfoList;
    }

    public String getVideoPlayUrl(int quality, int line) {
        String playUrl = null;
        for (Map.Entry<Integer, ReplayVideo> entry : videoUrls.entrySet()) {
            ReplayVideo replayVideo = entry.getValue();
            if (replayVideo.getQuality() != quality) {
                continue;
            }
            if (null != replayVideo) {
                int size = replayVideo.getUrls().size();
                if (size > 0 && size > line) {
                    playUrl = replayVideo.getUrls().get(line);
                }
            }
            break;
        }
        return playUrl;
    }

    /**
     * 视频。
     */
    public static class ReplayVideo {
        /**
         * Copied from the desp key and reported by getQualityInfList as the description. It is
         * null when the key is absent.
         */
        String desp;
        /**
         * 清晰度 标识。
         */
        int      quality;

        /**
         * 每个清晰度的 多个 视频播放地址。
         */
        List<String> urls;

        public String getDesp() {
            return desp;
        }

        public int getQuality() {
            return quality;
        }

        /**
         * For videos parsed by ReplayUrlInfo this is never null but may be empty. In that case
         * getVideoPlayUrl returns null for every line.
         */
        public List<String> getUrls() {
            return urls;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public String toString() {
            // Prints only desp and urls; quality is left out.
            return "ReplayVideo{" +
                    "desp='" + desp + '\'' +
                    ", urls=" + urls +
                    '}';
        }
    }
}
