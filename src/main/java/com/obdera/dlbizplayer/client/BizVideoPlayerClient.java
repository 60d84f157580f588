/*
 * Singleton client for the video cover request: it sends the cwareID and videoID to the cover path
 * and returns the raw response string through postRaw.
 */
package com.obdera.dlbizplayer.client;

import com.obdera.dlbizplayer.client.client.BaseModelClient;
import com.obdera.dlbizplayer.client.client.DataPolicy;


import java.util.WeakHashMap;
import io.reactivex.Observable;

public class BizVideoPlayerClient extends BaseModelClient {

    /**
     * The holder class creates the instance on first access, and every caller shares it.
     */
    public static BizVideoPlayerClient getInstance() {
        return BizVideoPlayterClientHolder.INSTANCE;
    }

    public static class BizVideoPlayterClientHolder {
        public static final BizVideoPlayerClient INSTANCE = new BizVideoPlayerClient();
    }

    /**
     * 获取封面
     * @param cwareId 课件ID
     * @param videoID 视频ID
     */
    public Observable<String> getVideoCover(String cwareId, String videoID) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("cwareID", cwareId);
        params.put("videoID", videoID);
        DataPolicy dataPolicy = new DataPolicy(BizVideoPlayerConfig.GET_VIDEO_COVER, params);
        // Emits the full body only when its "success" field is true; otherwise the stream ends
        // with an exception.
        return postRaw(dataPolicy);
    }
}
