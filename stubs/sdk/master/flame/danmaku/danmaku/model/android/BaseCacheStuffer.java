// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): how an item's text is measured and drawn.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        this.mProxy = proxy;
    }

    public float measureWidth(BaseDanmaku danmaku, Paint paint) {
        paint.setTextSize(danmaku.textSize);
        return paint.measureText(danmaku.text == null ? "" : danmaku.text.toString()) + 2 * danmaku.padding;
    }

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        paint.setShadowLayer(1f, 0f, 0f, danmaku.textShadowColor);
        canvas.drawText(danmaku.text == null ? "" : danmaku.text.toString(), left + danmaku.padding,
                top + danmaku.padding + danmaku.textSize, paint);
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + measureWidth(danmaku, paint), top + danmaku.textSize + 2 * danmaku.padding, border);
        }
    }
}
