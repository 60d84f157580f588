/*
 * Keeps the barrage (danmaku) visibility choice in shared preferences and applies it to a
 * DanmakuView. The constructor reads the stored flag and reports it to DLLiveCoreHandler.
 * initDanmu must run next: it attaches the view, builds the DanMuUtil and registers this object as
 * the core's barrage listener. After that, onBarrageOn and onBarrageOff store the new flag and
 * show or hide the view, while addDanmaku forwards text messages to DanMuUtil.
 */
package com.obdera.liveplus.live.chat.barrage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.barrage.constants.DanmuBundleKeys;
import com.obdera.liveplus.live.chat.barrage.constants.DanmuConstants;
import com.obdera.liveplus.live.chat.barrage.util.DanMuUtil;
import com.obdera.liveplus.live.listener.DLLiveBarrageListener;
import com.obdera.liveplus.utils.ChatImageUtils;
import com.pritaren.liveplus.log.LPLog;

import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DLLiveBarrageHandler implements DLLiveBarrageListener {
    private static final String TAG= DLLiveBarrageHandler.class.getSimpleName();
    private Context context;
    private SharedPreferences danMuStatuSp;
    private String danMuFlag;
    private DanmakuView danmakuView;
    private DanMuUtil danMuUtil;
    /**
     * DanMuUtil passes this map on to DanmakuContext.setMaximumLines; the constructor puts key 1
     * with a maximum of 4 lines.
     */
    private HashMap maxLinesPair = new HashMap();

    public DLLiveBarrageHandler(Context context) {
        this.context = context;
        danMuStatuSp =  context.getSharedPreferences(DanmuBundleKeys.DANMU_STATUS, Context.MODE_PRIVATE);
        danMuFlag = danMuStatuSp.getString(DanmuBundleKeys.DANMU_STATUS_FLAG, "");//默认显示弹幕
        // The core starts with barrage on unless the stored flag is exactly HIDE_DANMU, so a first
        // run with no stored flag counts as on.
        DLLiveCoreHandler.getInstance().syncBarrageStatus(!DanmuConstants.HIDE_DANMU.equals(danMuFlag));
        maxLinesPair.put(1, 4);
    }

    @Override
    public void addDanmaku(String msg, boolean isLive) {
        // Messages that arrive before initDanmu has created danMuUtil are dropped without a log.
        if (danMuUtil != null) {
            // Image chat messages are only logged and never reach the barrage.
            if(ChatImageUtils.isImgChatMessage(msg)){
                LPLog.d(TAG, "addDanmaku isImgChatMessage content: " + msg +" withBorder: "+isLive);
            }else{
                danMuUtil.addDanmaku(msg, isLive);
            }
            LPLog.d(TAG, "addDanmaku content: " + msg +" withBorder: "+isLive);
        }
    }

    public void hideDanmu() {
        if (danmakuView != null) {
            //不显示弹幕
            danmakuView.hide();
        }
        //设置danMuFlag
        danMuStatuSp.edit().putString(DanmuBundleKeys.DANMU_STATUS_FLAG, DanmuConstants.HIDE_DANMU).commit();
        // commit writes synchronously, so this re-read already returns HIDE_DANMU and keeps the
        // field in step with storage.
        danMuFlag = danMuStatuSp.getString(DanmuBundleKeys.DANMU_STATUS_FLAG, "");
    }

    /*
     * 初始化弹幕
     * activity,danmakuView
     * */
    public void initDanmu(Activity activity, DanmakuView danmakuView) {
        // Only an explicit HIDE_DANMU gives false here. An empty flag gives true.
        boolean danMuStatus = !DanmuConstants.HIDE_DANMU.equals(danMuFlag);
        //初始化danmu
        this.danmakuView = danmakuView;
        danMuUtil = new DanMuUtil(activity, maxLinesPair, danmakuView);
        danMuUtil.initDanmaku();
        // Needs danmakuView, which is set a few lines above; showAndHideDanMu does not check it
        // for null.
        showAndHideDanMu();
        DLLiveCoreHandler.getInstance().setDLLiveBarrageListener(this);
        DLLiveCoreHandler.getInstance().setBarrageStatus(danMuStatus);
    }

    @Override
    public void onBarrageOff() {
        hideDanmu();
    }

    @Override
    public void onBarrageOn() {
        showDanmu();
    }

    public void showAndHideDanMu() {
        // An empty flag (nothing stored yet) and SHOW_DANMU both show the view; any other value
        // hides it.
        if (TextUtils.isEmpty(danMuFlag)) {
            danmakuView.show();
        } else if (TextUtils.equals(danMuFlag, DanmuConstants.SHOW_DANMU)) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    public void showDanmu() {
        if (danmakuView != null) {
            danmakuView.show();
        }
        danMuStatuSp.edit().putString(DanmuBundleKeys.DANMU_STATUS_FLAG, DanmuConstants.SHOW_DANMU).commit();
        // As in hideDanmu, the synchronous commit means this re-read returns SHOW_DANMU.
        danMuFlag = danMuStatuSp.getString(DanmuBundleKeys.DANMU_STATUS_FLAG, "");
    }
}
