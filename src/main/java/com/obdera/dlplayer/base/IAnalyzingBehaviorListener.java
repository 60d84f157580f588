/*
 * Callback contract through which playback behaviour events such as line switches, errors, speed
 * changes and proxy use are reported, mostly as message strings.
 */
package com.obdera.dlplayer.base;

import com.obdera.dlplayer.domain.PlayerItem;

public interface IAnalyzingBehaviorListener {

    void autoSwitchLine(String msg);

    void onPlayErrorCorrespondIp(String msg);

    void setTimer(int timer);

    void switchSpeed(float speed, boolean fast);

    void tipsAlways4G(boolean isAlways4G);

    void tipsPlay(PlayerItem playerItem, boolean cacheIsVid);

    void useProxyPlay(String url);

    void userClickSwitchLine(String msg);

    void userPlayerType(String msg);
}
