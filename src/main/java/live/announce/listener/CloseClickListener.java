/*
 * Single-method callback with no arguments and no result.
 */
package live.announce.listener;

public interface CloseClickListener {
    void onCloseClicked();
}
