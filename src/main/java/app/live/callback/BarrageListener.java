/*
 * Callback contract for receiving barrage text, with a flag for self-sent lines, and on or off
 * toggle events.
 */
package app.live.callback;

public interface BarrageListener {
    void addDanmaku(String text, boolean isSelf);

    void onBarrageOff();

    void onBarrageOn();
}
