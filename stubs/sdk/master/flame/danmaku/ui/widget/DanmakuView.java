// Stand-in for DanmakuFlameMaster's view (master.flame.danmaku, Bilibili; not served, optional native cache).
// It keeps the added items on its own clock and draws the ones due, scrolling right to left on the lines the
// context allows. Callbacks arrive on the main thread.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private IDanmakus danmakus;
    private boolean prepared;
    private boolean started;
    private boolean danmakuVisible = true;
    private boolean drawingCache;
    private boolean showFps;
    private long startUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Only stored; this stub draws each frame straight onto the canvas, whereas the library caches
     * drawn items when this is on.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        this.drawingCache = enable;
    }

    /**
     * Only stored; the library then draws a frames-per-second counter, which this stub never does.
     */
    public void showFPS(boolean show) {
        this.showFps = show;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.context = config;
        this.danmakus = parser.getDanmakus();
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void start() {
        if (!prepared) {
            return;
        }
        started = true;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startUptime : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (danmakus != null && item != null) {
            danmakus.addItem(item);
            invalidate();
        }
    }

    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || !danmakuVisible || danmakus == null || context == null) {
            return;
        }
        long now = getCurrentTime();
        if (callback != null) {
            timer.update(now);
            callback.updateTimer(timer);
        }
        int maxLines = context.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL);
        int line = 0;
        boolean pending = false;
        List<BaseDanmaku> items = danmakus.items();
        for (BaseDanmaku item : items) {
            if (!item.isShownAt(now)) {
                pending |= item.getTime() > now;
                continue;
            }
            if (maxLines > 0 && line >= maxLines) {
                break;
            }
            float width = context.getCacheStuffer().measureWidth(item, paint);
            long duration = (long) (item.duration / Math.max(0.1f, context.getScrollSpeedFactor()));
            float progress = Math.min(1f, (now - item.getTime()) / (float) duration);
            float left = getWidth() - progress * (getWidth() + width);
            float top = line * (item.textSize + 2 * item.padding);
            context.getCacheStuffer().drawDanmaku(item, canvas, left, top, paint);
            if (callback != null && progress == 0f) {
                callback.danmakuShown(item);
            }
            line++;
            pending = true;
        }
        if (pending) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }
}
