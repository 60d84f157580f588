/*
 * Receives taps from chapter rows: a section's player item, or the row itself.
 */
package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

public interface IChapterItemListener {

    void onItemClick(PlayerItem playerItem);

    void onViewClick();
}
