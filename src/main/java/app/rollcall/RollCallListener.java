/*
 * Callback run when the user taps the roll-call popup's sign-in button.
 */
package app.rollcall;

/**
 * 签到弹出框监听器
 */

public interface RollCallListener {
    void sendRollCall();
}
