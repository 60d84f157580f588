/*
 * Dialog that only inflates the pop_live_plus_gift_fail layout with an empty gravity argument and
 * adds no behavior.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;

import com.obdera.liveplus.live.popup.DialogCustom;

import com.obdera.liveplus.liveplus_gift_library.R;

public class LivePlusGiftFailPop extends DialogCustom {
    public LivePlusGiftFailPop(Context context) {
        super(context, R.layout.pop_live_plus_gift_fail, "");
    }
}
