// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): a collection of danmaku items.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    List<BaseDanmaku> items();
}
