/*
 * Logs in to the CC live replay SDK and opens the replay activity when login succeeds. startReplay
 * shows a loading view, packs the ids and viewer details into a ReplayLoginInfo and starts the
 * login with a listener that keeps the activity and trace value. Both listener outcomes switch to
 * the activity's UI thread: an exception hides the loading view and shows a failure toast, while a
 * login hides it and calls openReplayPage. openReplayPage closes the floating audio view and audio
 * service before launching the replay activity.
 */
package com.obdera.revenue.live;

import android.app.Activity;
import android.content.Context;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.newliving.activity.replay.NewLiveRePlayActivity;

public class ReplayLauncher {

    static void openReplayPage(final TemplateInfo templateInfo, final Context context, final String traceResult) {
        DLAudioManager.getInstance().removeFloatView();
        DLAudioManager.getInstance().stopAudioService(context);
        // The template's hasDoc flag is passed so the replay page knows whether a document is
        // present.
        NewLiveRePlayActivity.launch(context, traceResult, templateInfo.hasDoc());
    }

    /**
     * 开始回放操作
     */
    public static void startReplay(Activity activity, String userId, String roomId, String liveId, String recordId, String viewerName,
                                   String viewerToken, String traceResult) {
        AppUtil.showLoadView(activity);
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(userId);
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(viewerName);
        replayLoginInfo.setViewerToken(viewerToken);
        // The listener holds the activity until a login callback arrives.
        DWLiveReplay.getInstance().startLogin(replayLoginInfo, new ReplayLoginListener(activity, traceResult));
    }


    /**
     * 定义房间登录结果监听
     */
    static final class ReplayLoginListener extends DWLiveReplayLoginListener {
        final Activity activity;
        final String traceResult;

        ReplayLoginListener(Activity activity, String traceResult) {
            this.activity = activity;
            this.traceResult = traceResult;
        }

        @Override
        public void onException(DWLiveException e) {
            // Loading view and toast work is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtil.hideLoadView();
                    AppUtil.centerToast(activity, "进入录播失败，请重试");
                }
            });
        }

        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer) {
            // The base class handling runs before the page is opened.
            super.onLogin(templateInfo, viewer);
            activity.runOnUiThread(new ReplayLoginRunnable(this, templateInfo));
        }

        /**
         * Carries the template from the login callback to the UI thread, reaching the activity and
         * trace value through the listener.
         */
        class ReplayLoginRunnable implements Runnable {
            final ReplayLoginListener listener;
            final TemplateInfo info;

            ReplayLoginRunnable(ReplayLoginListener listener, TemplateInfo templateInfo) {
                this.listener = listener;
                this.info = templateInfo;
            }

            @Override
            public void run() {
                AppUtil.hideLoadView();
                ReplayLauncher.openReplayPage(info, listener.activity, listener.traceResult);
            }
        }

    }
}
