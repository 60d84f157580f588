/*
 * Wraps a DanmakuFlameMaster DanmakuView for the live chat barrage. initDanmaku must be called
 * first. It sets up the DanmakuContext, starts the view once the view reports prepared, and
 * prepares it with a parser that yields an empty list, so every item comes from later addDanmaku
 * calls. addDanmaku turns a chat string into a styled item with emoji spans and stamps it with the
 * view's current time.
 */
package com.obdera.liveplus.live.chat.barrage.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.pritaren.liveplus.log.LPLog;


import java.lang.ref.WeakReference;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanMuUtil {
    private final String TAG = DanMuUtil.class.getSimpleName();
    /**
     * Held weakly so this helper does not keep the activity alive; a cleared reference makes
     * addDanmaku do nothing and sp2px return its input unchanged.
     */
    private WeakReference<Activity> mActivityWeakReference;
    private DanmakuView mDanmakuView;
    /**
     * Null until initDanmaku runs, which keeps addDanmaku from adding anything before then.
     */
    private DanmakuContext danmakuContext;
    private HashMap maxLinesPair;
    private HashMap<Integer, Boolean> overlappingEnablePair;

    public DanMuUtil(@NonNull Activity activity, HashMap maxLinesPair, DanmakuView danmakuView) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.maxLinesPair = maxLinesPair;
        this.mDanmakuView = danmakuView;
        overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);
    }

    /**
     * Empty messages, a gone activity or a missing context end the call quietly, without a log.
     */
    public void addDanmaku(String msg, boolean isLive) {
        if (mActivityWeakReference != null && mActivityWeakReference.get() != null
                && !TextUtils.isEmpty(msg)
                && danmakuContext != null) {
            LPLog.d(TAG, "showDanmaku: " +  DLLiveCoreHandler.getInstance().isBarrageOn());
            SpannableString spannableString = new SpannableString(msg);
            spannableString = EmojiUtil.parseFaceMsg(mActivityWeakReference.get().getApplicationContext(), spannableString);
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null) {
                LPLog.e(TAG, "addDanmaku createDanmaku failed ");
                return;
            } else if (mDanmakuView == null) {
                LPLog.e(TAG, "addDanmaku mDanmakuView is null ");
                return;
            }
            danmaku.text =  spannableString;
            danmaku.padding =5;
            // 15 sp converted to pixels; see sp2px for the rounding.
            danmaku.textSize = sp2px(15);
            // -1 as an ARGB int has every bit set, which is opaque white.
            danmaku.textColor = -1;
            danmaku.textShadowColor = Color.BLACK;
            // Using the view's current playback time makes the item appear now rather than at
            // another point of the timeline.
            danmaku.setTime(mDanmakuView.getCurrentTime());
            if (isLive) {
                danmaku.borderColor = Color.GREEN;
            }
            // The item is built even when barrage is off in the core, but it is only added to the
            // view when barrage is on.
            if(DLLiveCoreHandler.getInstance().isBarrageOn()){
                mDanmakuView.addDanmaku(danmaku);
            }
        }
    }

    public void initDanmaku() {
        if (mDanmakuView == null) {
            return;
        }
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Playback begins only after the view has finished prepare, not when initDanmaku
                // returns.
                mDanmakuView.start();
            }
        });
        mDanmakuView.enableDanmakuDrawingCache(true);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(1, new float[]{3.0f});
        danmakuContext.setDuplicateMergingEnabled(true);
        danmakuContext.setScrollSpeedFactor(1.2f);
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter);
        danmakuContext.setMaximumLines(maxLinesPair);//弹幕的最大显示行数,value = maxLines

        mDanmakuView.prepare(parser, danmakuContext);
        mDanmakuView.showFPS(false);

    }

    /**
     * Field initializers run at construction, so this proxy and the parser below already exist
     * when initDanmaku passes them on.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }

    };
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return (new Danmakus());
        }
   };

    public int sp2px(float spValue) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return (int) spValue;
        }
        final float fontScale = mActivityWeakReference.get().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 sp at scaledDensity 3.5
        // gives 52.5 + 0.5 = 53.0, so 53 px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
