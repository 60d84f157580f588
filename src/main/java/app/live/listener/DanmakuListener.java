/*
 * Callbacks for adding one barrage message and for turning barrage display on or off.
 */
package app.live.listener;

public interface DanmakuListener {
    void addDanmaku(String msg, boolean isMySend);
    void onBarrageOn();
    void onBarrageOff();
}
