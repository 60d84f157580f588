// Stand-in for the CC (bokecc) live SDK's document listener: what the SDK asks of the document
// view (load the page, change page, draw, animate, scale ...). The tree's DocView implements it.
package com.bokecc.sdk.mobile.live.doc;

import android.content.res.Configuration;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

public interface ReplayDrawListener {
    void onConfiguration(Configuration newConfig);

    void onLoadUrl(String url);

    void onResetWebView();

    void onLoadHistoryMeta(String historyMeta);

    void onAnimationChange(DWPlayScene scene, String json);

    void onAddDrawPath(String json);

    void onShowDrawPath();

    void onClearDrawInfo();

    void onChangePage(DWPlayScene scene, String json);

    void onCacheAndDraw(DWPlayScene scene, String drawStr);

    void onSetDocScaleType(DocView.ScaleType scaleType);

    void onChangeDocBackgroundColor(String color);

    void onRelease();

    boolean onFreeChangePage(String docId, int pageIndex, RoomDocInfo docInfo);

    void onDocReloadAndRecover();

    void onDocReload();

    void onSetBackgroundBitmap(PageInfo pageInfo, boolean isLand, String extInfo);

    void onException(DWLiveException exception);

    void onChangeDocModeType(DWLive.DocModeType docModeType);
}
