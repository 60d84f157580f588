/*
 * Single callback that receives a URL string from a link tap.
 */
package live.announce.listener;

public interface AnnounceClickListener2 {

    void onUrlClicked(String url);
}
