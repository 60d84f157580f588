// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): creates items by type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {
    /** Only the right-to-left scrolling type is offered; other types give null, as unknown types do. */
    public BaseDanmaku createDanmaku(int type) {
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            return new R2LDanmaku();
        }
        return null;
    }
}
