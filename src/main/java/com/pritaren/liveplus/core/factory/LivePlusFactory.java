/*
 * Abstract factory for the three modules a live session uses, board, IM and RTC; a subclass
 * decides which concrete type each dl method returns.
 */
package com.pritaren.liveplus.core.factory;

import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;

public abstract class LivePlusFactory {

    public abstract LivePlusBoardModular dlBoardModular();

    public abstract LivePlusIMModular dlIMModular();

    public abstract LivePlusRTCModular dlRTCModular();

}
