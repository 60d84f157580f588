package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.List;

/**
 * Callback contract for whiteboard page data: one page animation, one page's info, a whole list of
 * page infos, and batches of draw records, each delivered through its own method.
 */
public interface PageDataListener {
    void onPageAnimation(ReplayStaticPageAnimation replayPageAnimation);
    void onPageInfo(ReplayStaticPageInfo replayPageInfo);
    void onPageInfoList(List<ReplayStaticPageInfo> replayPageInfoList);
    void onDrawData(List<ReplayDrawData> drawDataList);
}
