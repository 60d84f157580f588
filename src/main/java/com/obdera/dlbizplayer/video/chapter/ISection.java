/*
 * One chapter entry: a title to display and the item it plays.
 */
package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

public interface ISection {

    String getSectionTitle();

    PlayerItem getPlayerItem();
}
