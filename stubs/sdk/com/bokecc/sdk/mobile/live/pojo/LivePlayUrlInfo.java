// Stand-in for the CC (bokecc) live SDK's play addresses of a live stream: per quality a list of
// video lines, plus the audio-only lines.
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LivePlayUrlInfo {
    private final String upId;
    private final Map<Integer, List<LiveLineInfo>> videoLines = new LinkedHashMap<>();
    private final List<LiveQualityInfo> qualityList = new ArrayList<>();
    private final List<LiveLineInfo> audioLines = new ArrayList<>();

    public LivePlayUrlInfo(String upId) {
        this.upId = upId;
    }

    /** The publisher's id. */
    public String getUpId() {
        return upId;
    }

    /** Adds a quality and its video lines. */
    public void addQuality(LiveQualityInfo quality, LiveLineInfo... lines) {
        qualityList.add(quality);
        videoLines.put(quality.getQuality(), new ArrayList<>(Arrays.asList(lines)));
    }

    public void addAudioLine(LiveLineInfo line) {
        audioLines.add(line);
    }

    public List<LiveQualityInfo> getQualityList() {
        return qualityList;
    }

    public LiveQualityInfo getQualityInfo(List<LiveQualityInfo> list, int quality) {
        for (LiveQualityInfo info : list) {
            if (info.getQuality() == quality) {
                return info;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public List<LiveLineInfo> getVideoLineList(int quality) {
        List<LiveLineInfo> lines = videoLines.get(quality);
        return lines == null ? new ArrayList<LiveLineInfo>() : lines;
    }

    public List<LiveLineInfo> getAudioLineList() {
        return audioLines;
    }

    /** The lines in the older form: one entry per line of the first quality. */
    public List<LiveLineVideoParams> getOldVideoLineList() {
        List<LiveLineVideoParams> list = new ArrayList<>();
        if (!qualityList.isEmpty()) {
            for (int i = 0; i < getVideoLineList(qualityList.get(0).getQuality()).size(); i++) {
                list.add(new LiveLineVideoParams(i));
            }
        }
        return list;
    }

    public List<LiveLineVideoParams> getOldAudioLineList() {
        List<LiveLineVideoParams> list = new ArrayList<>();
        for (int i = 0; i < audioLines.size(); i++) {
            list.add(new LiveLineVideoParams(i));
        }
        return list;
    }
}
