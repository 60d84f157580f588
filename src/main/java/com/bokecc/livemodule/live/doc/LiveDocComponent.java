/*
 * Fills its parent with a single centered DocView and hands that view to the DWLive singleton in
 * the constructor, so the live SDK draws into it without further calls from this class.
 */
package com.bokecc.livemodule.live.doc;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * 直播文档：显示老师的课件和画笔，交给 DWLive 加载
 */
public class LiveDocComponent extends RelativeLayout {

    public LiveDocComponent(Context context) {
        super(context);
        DocView docView = new DocView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(docView, params);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        DWLive.getInstance().setDWLivePlayDocView(docView);
    }
}
