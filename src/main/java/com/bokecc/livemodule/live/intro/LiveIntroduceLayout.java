/*
 * Shows the name and description of the room held by the replay SDK. The constructor inflates the
 * layout once and keeps the two text views, and each call to showRoomInfo copies the current
 * RoomInfo into them.
 */
package com.bokecc.livemodule.live.intro;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.obdera.revenue.R;

/**
 * 回放的简介页：直播间名称和简介
 */
public class LiveIntroduceLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;

    public LiveIntroduceLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.live_intro_layout, this, true);
        titleView = (TextView) findViewById(R.id.live_intro_title);
        descView = (TextView) findViewById(R.id.live_intro_desc);
    }

    /**
     * 显示已登录的回放的直播间信息
     */
    public void showRoomInfo() {
        RoomInfo roomInfo = DWLiveReplay.getInstance().getRoomInfo();
        // With no RoomInfo yet, both views keep their previous text.
        if (roomInfo == null) {
            return;
        }
        titleView.setText(roomInfo.getName());
        // The description is HTML; a null or empty one falls back to a placeholder string rather
        // than showing nothing.
        if (TextUtils.isEmpty(roomInfo.getDesc())) {
            descView.setText(R.string.live_intro_empty);
        } else {
            descView.setText(Html.fromHtml(roomInfo.getDesc()));
        }
    }
}
