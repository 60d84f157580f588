// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): one danmaku item and its look.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    /** How long the item stays on screen, in ms. */
    public long duration = 4000;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public abstract int getType();

    public boolean isShownAt(long now) {
        return now >= time && now < time + duration;
    }
}
