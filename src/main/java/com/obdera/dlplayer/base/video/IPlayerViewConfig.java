package com.obdera.dlplayer.base.video;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;

/**
 * A part of the player view that is configured by the item being played and by the view item
 * (which controls to show).
 */
public interface IPlayerViewConfig {
    void setPlayerItemConfig(PlayerItem playerItem);

    void setPlayerViewConfigItem(PlayerViewItem playerViewItem);
}
