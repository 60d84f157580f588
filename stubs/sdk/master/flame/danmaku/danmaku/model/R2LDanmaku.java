// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): an item scrolling right to left.
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {
    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }
}
