/*
 * Keeps the barrage on/off choice in SharedPreferences and applies it to a DanmakuView driven by
 * DanMuUtil. The constructor reads the saved flag. initDanmu must run before text or on/off events
 * have any visible effect, because until then the view and DanMuUtil are null and those calls only
 * skip them. The on and off events both switch the view and save the new flag.
 */
package com.bokecc.livemodule.live.chat.barrage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.live.callback.BarrageListener;
import app.live.callback.PracticeManager;

import com.obdera.liveplus.live.chat.barrage.constants.DanmuBundleKeys;
import com.obdera.liveplus.live.chat.barrage.constants.DanmuConstants;
import com.obdera.liveplus.live.chat.barrage.util.DanMuUtil;

import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕：把直播间的聊天以弹幕显示在视频上。用户的开关记在 SharedPreferences，再进直播间时沿用。
 */
public class LiveBarrageHandler implements BarrageListener {

    private final SharedPreferences statusPreferences;
    /**
     * Anything other than HIDE_DANMU, including the empty default, means the barrage is shown.
     */
    private String statusFlag;
    private DanmakuView danmakuView;
    private DanMuUtil danMuUtil;
    /**
     * Built in the constructor with the single pair 1 → 4 and handed to DanMuUtil in initDanmu.
     */
    private final HashMap<Integer, Integer> maxLinesPair = new HashMap<>();

    public LiveBarrageHandler(Context context) {
        statusPreferences = context.getSharedPreferences(DanmuBundleKeys.DANMU_STATUS, Context.MODE_PRIVATE);
        // 从未切换过时为空，默认显示弹幕
        statusFlag = statusPreferences.getString(DanmuBundleKeys.DANMU_STATUS_FLAG, "");
        maxLinesPair.put(1, 4);
    }

    /**
     * 初始化弹幕视图，并登记为直播间的弹幕监听
     */
    public void initDanmu(Activity activity, DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        danMuUtil = new DanMuUtil(activity, maxLinesPair, danmakuView);
        danMuUtil.initDanmaku();
        // Applies the saved flag before the listener is registered, so the view starts in the
        // user's last choice.
        showAndHideDanMu();
        PracticeManager.getInstance().setBarrageListener(this);
        // Gives PracticeManager the same rule as showAndHideDanMu: only an explicit HIDE_DANMU
        // means hidden.
        PracticeManager.getInstance().setBarrageShow(!TextUtils.equals(statusFlag, DanmuConstants.HIDE_DANMU));
    }

    /**
     * 按用户的开关显示或隐藏弹幕
     */
    public void showAndHideDanMu() {
        if (danmakuView == null) {
            return;
        }
        if (TextUtils.equals(statusFlag, DanmuConstants.HIDE_DANMU)) {
            danmakuView.hide();
        } else {
            danmakuView.show();
        }
    }

    @Override
    public void addDanmaku(String text, boolean isSelf) {
        // Barrage text that arrives before initDanmu is dropped.
        if (danMuUtil != null) {
            danMuUtil.addDanmaku(text, isSelf);
        }
    }

    @Override
    public void onBarrageOff() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
        // The flag is saved even when there is no view yet, so the choice still holds the next
        // time the live room is entered.
        saveFlag(DanmuConstants.HIDE_DANMU);
    }

    @Override
    public void onBarrageOn() {
        if (danmakuView != null) {
            danmakuView.show();
        }
        saveFlag(DanmuConstants.SHOW_DANMU);
    }

    private void saveFlag(String flag) {
        // apply() writes in the background; the field is updated at once so showAndHideDanMu sees
        // the new state straight away.
        statusPreferences.edit().putString(DanmuBundleKeys.DANMU_STATUS_FLAG, flag).apply();
        statusFlag = flag;
    }
}
