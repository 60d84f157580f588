/*
 * Starts the live or the replay activity and passes the room or replay details as intent extras. A
 * null context does nothing. Callers can pass a subclass of either activity.
 */
package com.obdera.modules.liveplus.helper;

import android.content.Context;
import android.content.Intent;

import com.obdera.modules.liveplus.activity.NewLivePlusLivePlayActivity;
import com.obdera.modules.liveplus.activity.NewLivePlusRePlayActivity;

public class LivePlusIntentHelper {

    public static void goLivePage(Context context, Class<? extends NewLivePlusLivePlayActivity> activityClass, String roomId, String loginInfo, String startTime){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context,activityClass);
        intent.putExtra("roomId",roomId);
        intent.putExtra("loginInfo",loginInfo);
        intent.putExtra("startTime",startTime);
        context.startActivity(intent);
    }

    public static void goReplayPage(Context context, Class<? extends NewLivePlusRePlayActivity> activityClass, boolean isLocalReplay, String replayId){
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context,activityClass);
        // Replay launches always carry pageType 1. The activity class itself is also added as a
        // Serializable extra.
        intent.putExtra("pageType",1);
        intent.putExtra("isLocalReplay",isLocalReplay);
        intent.putExtra("replayId",replayId);
        intent.putExtra("activityClass",activityClass);
        context.startActivity(intent);
    }

}
