/*
 * Item clicks carry a code string, which BaseLivePlusReplayPlayer treats as a "start-end" time
 * list.
 */
package com.obdera.modules.liveplus.interfaces;

public interface ISupplementaryPopItemListener {

    void onItemClick(String code);

    void onViewClick();
}
