/*
 * No-argument callback; both controllers here use it to reveal their announcement views.
 */
package live.announce.listener;

public interface OpenAnnounceListener {
    void onOpenAnnounce();
}
