/*
 * Callback that delivers announcement text together with a reset flag.
 */
package live.announce.listener;

public interface AnnouncementListener {
    void onAnnouncement(boolean reset, String announceText);
}
