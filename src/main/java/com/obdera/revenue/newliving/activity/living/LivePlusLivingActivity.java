/*
 * Live play screen built on NewLivePlusLivePlayActivity. It starts the LiveHeartBeat singleton in
 * onResume and stops it in onStop, and supplies a page config with the online-service and seckill
 * buttons turned off. The message, orientation and function-controller hooks are left empty.
 */
package com.obdera.revenue.newliving.activity.living;

import android.view.View;

import com.obdera.liveplus.config.LivePlusLivePageConfig;
import com.obdera.liveplus.func.controller.ILiveFuncController;
import com.obdera.modules.liveplus.activity.NewLivePlusLivePlayActivity;
import com.obdera.revenue.live.LiveHeartBeat;

public class LivePlusLivingActivity extends NewLivePlusLivePlayActivity {
    private View contentView;
    @Override
    protected void doInit() {
        // android.R.id.content is the frame in the decor view that holds the activity's own
        // layout.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public void onReceiveMsg(String data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveHeartBeat.getInstance().start();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping in onStop rather than onPause keeps the heartbeat running while the screen is
        // still visible but partly covered.
        LiveHeartBeat.getInstance().stop();
    }

    @Override
    public void onScreenOrientationChange(boolean isPortrait) {

    }

    @Override
    public void getFuncController(ILiveFuncController controller) {

    }

    @Override
    public LivePlusLivePageConfig createConfig() {
        return LivePlusLivePageConfig.builder()
                .setShowOnlineServiceBtn(false)
                .setSupportSecKillBtn(false)
                .build();
    }
}
