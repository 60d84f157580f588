package com.obdera.liveplus.live.chat.barrage.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.pritaren.liveplus.log.LPLog;

import e.a.a.a.c_2;
import e.a.a.b.a.d_2;
import e.a.a.b.a.l;
import e.a.a.b.a.r.b_2;
import e.a.a.b.a.r.f_2;
import e.a.a.b.a.r.k;
import e.a.a.b.b.a;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Builds the danmaku context for a DanmakuView and adds text items to it. The activity is held
 * weakly, so this object does not keep it reachable.
 */
public class DanMuUtil {
    private final String TAG = DanMuUtil.class.getSimpleName();
    private WeakReference<Activity> mActivityWeakReference;
    private DanmakuView mDanmakuView;
    private e.a.a.b.a.r.d_2 danmakuContext;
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

    public void addDanmaku(String msg, boolean isLive) {
        // Does nothing when the activity is gone, the message is empty, or initDanmaku has not yet
        // created danmakuContext.
        if (mActivityWeakReference != null && mActivityWeakReference.get() != null
                && !TextUtils.isEmpty(msg)
                && danmakuContext != null) {
            LPLog.d(TAG, "showDanmaku: " +  DLLiveCoreHandler.getInstance().isBarrageOn());
            SpannableString spannableString = new SpannableString(msg);
            spannableString = EmojiUtil.parseFaceMsg(mActivityWeakReference.get().getApplicationContext(), spannableString);
            // A null item ends the call with an error log. A missing view does the same.
            d_2 danmaku = danmakuContext.v.a(1);
            if (danmaku == null) {
                LPLog.e(TAG, "addDanmaku createDanmaku failed ");
                return;
            } else if (mDanmakuView == null) {
                LPLog.e(TAG, "addDanmaku mDanmakuView is null ");
                return;
            }
            danmaku.c =  spannableString;
            danmaku.n =5;
            // Example: 15sp at scaledDensity 3.0 gives (int)(45 + 0.5) = 45 px.
            danmaku.l = sp2px(15);
            danmaku.g = -1;
            danmaku.j = Color.BLACK;
            danmaku.c(mDanmakuView.getCurrentTime());
            if (isLive) {
                danmaku.m = Color.GREEN;
            }
            // The item is always built, but it is only handed to the view while the core handler
            // reports the barrage as on.
            if(DLLiveCoreHandler.getInstance().isBarrageOn()){
                mDanmakuView.a(danmaku);
            }
        }
    }

    /**
     * Does nothing without a view. It must run before addDanmaku, which needs danmakuContext.
     */
    public void initDanmaku() {
        if (mDanmakuView == null) {
            return;
        }
        mDanmakuView.setCallback(new c_2.d_2() {
            @Override
            public void updateTimer(e.a.a.b.a.f_2 timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(d_2 danmaku) {
            }

            @Override
            public void prepared() {
                // Runs once the view reports prepared.
                mDanmakuView.g();
            }
        });
        mDanmakuView.a(true);
        danmakuContext = e.a.a.b.a.r.d_2.g();
        danmakuContext.a(1, new float[]{3.0f});
        danmakuContext.a(true);
        danmakuContext.a(1.2f);
        danmakuContext.a(new k(), mCacheStufferAdapter);
        // This is the map from DLLiveBarrageHandler, holding 1 -> 4.
        danmakuContext.a(maxLinesPair);//弹幕的最大显示行数,value = maxLines

        mDanmakuView.a(parser, danmakuContext);
        mDanmakuView.b(false);

    }

    private b_2.a mCacheStufferAdapter = new b_2.a() {
        @Override
        public void prepareDrawing(d_2 danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(d_2 danmaku) {

        }

    };
    private a parser = new a() {
        @Override
        protected l parse() {
            return (new f_2());
        }
   };

    /**
     * Rounds to the nearest pixel. For example, 15sp at 2.75 gives 41.25 + 0.5, which is 41 px.
     * Without an activity it returns the sp value truncated and unscaled.
     */
    public int sp2px(float spValue) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return (int) spValue;
        }
        final float fontScale = mActivityWeakReference.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
