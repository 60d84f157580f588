/*
 * Logs in to the LivePlus live or replay service and, on success, opens the matching activity.
 * Both launch methods show a loading view, build login data from their arguments and stored
 * account details, and hand it to a core handler whose callback decides the outcome. On success
 * the callback closes picture-in-picture on Android O and above, stops background audio and its
 * floating view, then starts the page. On failure it tries to read a message from the returned
 * JSON and shows it as a toast; the loading view is hidden on every callback path.
 */
package com.obdera.revenue.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.DLLiveLoginCallBack;
import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.liveplus.DLReplayResultCallBack;
import com.obdera.modules.liveplus.activity.NewLivePlusRePlayActivity;
import com.obdera.modules.liveplus.helper.LivePlusIntentHelper;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.newliving.activity.living.LivePlusLivingActivity;
import com.obdera.revenue.newliving.activity.replay.LivePlusReplayActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.entity.LivePlusBaseEntity;
import com.pritaren.liveplus.core.entity.LivePlusLoginInfo;
import com.pritaren.liveplus.core.entity.LivePlusReplayInfo;

public class LivePlusLauncher {

    /**
     * 启动直播间
     *
     * @param roomId    房间号
     * @param userId    用户id
     * @param userName  用户名
     * @param userNick  昵称
     * @param accessId  直播平台id
     * @param accessKey 直播平台验证key
     * @param avatar    用户头像
     */
    public static void launchLive(Context context, String traceResult, String roomId, String userId, String userName, String userNick, String accessId, String accessKey, String avatar) {

        AppUtil.showLoadView(context);
        SharedPreferences sp = ModelApplication.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE);
        // A stored login account is preferred; when none is saved the user id is used as the
        // account.
        String account = sp.getString("login_account", "");
        LivePlusLoginInfo loginInfo = new LivePlusLoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setAccount(TextUtils.isEmpty(account) ? userId : account);
        loginInfo.setUserId(userId);
        loginInfo.setUserName(userName);
        // An empty nickname falls back to the stored full name of the current uid.
        loginInfo.setUserNick(TextUtils.isEmpty(userNick) ? AppPreferences.getInstance().getFullName(PageExtra.getUid()) : userNick);
        loginInfo.setAccessId(accessId);
        loginInfo.setAccessKey(accessKey);
        loginInfo.setAvatar(avatar);

        // On success the login result string is passed on to the live page with the room id and
        // trace value.
        DLLiveCoreHandler.getInstance().loginLivePlus(context, loginInfo, new DLLiveLoginCallBack() {
            @Override
            public void onResult(int code, String result) {
                if (LivePlusCode.SUCCESS_CODE == code) {
                    // Picture-in-picture only exists from API 26, so the call is skipped on older
                    // devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PIPManager.getInstance().finishPip();
                    }
                    DLAudioManager.getInstance().stopAudioService(BaseVolleyApplication.appContext);
                    DLAudioManager.getInstance().removeFloatView();
                    LivePlusIntentHelper.goLivePage(context, LivePlusLivingActivity.class, roomId, result, traceResult);
                } else {
                    try {
                        // A failed result is expected to be JSON with a msg field; a parse failure
                        // or a null entity lands in the catch, so no toast is shown.
                        LivePlusBaseEntity baseEntity = GsonUtil.getInstance().jsonStringToObject(LivePlusBaseEntity.class, result);
                        AppUtil.centerToast(context, baseEntity.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both branches, so the loading view is closed whether login succeeded
                // or not.
                AppUtil.hideLoadView();
            }
        });

    }

    /**
     * 启动回放页
     *
     * @param roomId    房间号
     * @param replayId  回放id
     * @param accessId  直播平台id
     * @param accessKey 直播平台验证key
     */
    public static void launchReplay(Context context, String roomId, String replayId, String accessId, String accessKey, String traceResult) {
        AppUtil.showLoadView(context);
        LivePlusReplayInfo loginInfo = new LivePlusReplayInfo();
        loginInfo.setRoomID(roomId);
        loginInfo.setReplayId(replayId);
        loginInfo.setAccessId(accessId);
        loginInfo.setAccessKey(accessKey);

        // Holds the room id and record id for the CC replay SDK alongside the LivePlus replay
        // info.
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setRecordId(replayId);

        DLReplayCoreHandler.getInstance().getReplay(loginInfo, new DLReplayResultCallBack() {
            @Override
            public void onError(int errType, String message) {
                try {
                    // Errors use the same JSON message handling as a failed result.
                    LivePlusBaseEntity baseEntity = GsonUtil.getInstance().jsonStringToObject(LivePlusBaseEntity.class, message);
                    AppUtil.centerToast(context, baseEntity.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtil.hideLoadView();
            }

            @Override
            public void onResult(int code, String result) {
                if (LivePlusCode.SUCCESS_CODE == code) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PIPManager.getInstance().finishPip();
                    }
                    DLAudioManager.getInstance().stopAudioService(BaseVolleyApplication.appContext);
                    DLAudioManager.getInstance().removeFloatView();
                    // Opened as an online replay (isLocalReplay false) with the replay id and
                    // trace value.
                    startReplayActivity(context, LivePlusReplayActivity.class, false, replayId,traceResult);
                } else {
                    try {
                        LivePlusBaseEntity baseEntity = GsonUtil.getInstance().jsonStringToObject(LivePlusBaseEntity.class, result);
                        AppUtil.centerToast(context, baseEntity.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                AppUtil.hideLoadView();
            }
        });
    }

    /**
     * 直接进入LivePlus页面
     */
    public static void startReplayActivity(Context context, Class<? extends NewLivePlusRePlayActivity> pClass, boolean isLocalReplay, String replayId,String traceResult) {
        // A null context starts nothing and does not throw.
        if (context != null) {
            Intent intent = new Intent(context, pClass);
            // The page receives a fixed page type of 1 and its own class as an extra next to the
            // replay details.
            intent.putExtra("pageType", 1);
            intent.putExtra("isLocalReplay", isLocalReplay);
            intent.putExtra("replayId", replayId);
            intent.putExtra("activityClass", pClass);
            intent.putExtra("traceResult",traceResult );
            context.startActivity(intent);
        }
    }

}
