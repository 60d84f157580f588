/*
 * Holds process-wide references to the last player item list and video part list, so one component
 * can set them and others read them. The holder class creates the single instance on the first
 * getInstance call, and class initialization makes that creation thread-safe. The setters store
 * the lists as given, and the getters return null until a setter has run.
 */
package com.obdera.revenue.newplayer.video;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.revenue.coursenew.entity.VideoPart;

import java.util.List;

/**
 * Description:视频信息缓存
 */

public class VideoDataCache {
    private List<PlayerItem> playerItems;
    private List<VideoPart> videoParts;

    public List<PlayerItem> getPlayerItems() {
        return playerItems;
    }

    public List<VideoPart> getVideoParts() {
        return videoParts;
    }

    private static final class SingletonHolder {
        private static final VideoDataCache instance = new VideoDataCache();
    }

    private VideoDataCache() {
    }

    public static VideoDataCache getInstance() {
        return SingletonHolder.instance;
    }

    public void setPlayerItems(List<PlayerItem> playerItems) {
        this.playerItems = playerItems;
    }

    public void setVideoParts(List<VideoPart> videoParts) {
        this.videoParts = videoParts;
    }
}
