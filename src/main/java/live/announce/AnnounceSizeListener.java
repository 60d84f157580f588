/*
 * Single callback that receives the two int values w and h.
 */
package live.announce;

public interface AnnounceSizeListener {
    void onSizeChanged(int w, int h);
}
