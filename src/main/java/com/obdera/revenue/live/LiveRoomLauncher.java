/*
 * Starts a live class or its replay. It requests room or replay data, reads the first entry of the
 * parsed response, and branches on the platform code ("cc" or "liveplus") to open the matching
 * player screen. enterLiveRoom calls requestLiveRoom, whose response goes to handleRoomInfo.
 * handleRoomInfo reports the choice through a LiveRoomCallback, whose overrides then call
 * openCcLiveRoom or openLivePlusRoom. requestReplay feeds handleReplayInfo, which launches the
 * replay itself. Both request paths keep their subscriptions in one lazily created
 * CompositeDisposable.
 */
package com.obdera.revenue.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.init.lifecycle.ActivityTracker;
import com.obdera.revenue.live.api.LiveReplayApi;
import com.obdera.revenue.newliving.activity.living.LiveLoadingActivity;
import com.obdera.revenue.newliving.entity.NewLiveClassInfo;
import com.obdera.revenue.newliving.entity.RePlayInfo;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.ModelApplication;

import app.live.callback.PracticeManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 类描述：我的直播 —— 房间入口类，用于选择不同平台，进入不同直播房间
 */
public class LiveRoomLauncher<S> {

    /**
     * Shows a custom two-button dialog. Cancel only dismisses it, while the positive button also
     * finishes the given activity. Failures during inflation or display are caught and printed, so
     * the call does not throw to its caller.
     */
    public static void showMessageDialog(final Activity context, String message) {
        if (context == null)
            return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // 获取布局
            View view = View.inflate(context, R.layout.dialog_new_live, null);
            // 声明控件
            TextView tvMessage = (TextView) view.findViewById(R.id.dialog_new_live_message);
            TextView tvCancel = (TextView) view.findViewById(R.id.dialog_new_live_cancel);
            TextView tvPositive = (TextView) view.findViewById(R.id.dialog_new_live_positive);
            tvMessage.setText(message);
            // 自定义布局应该在这里添加，要在dialog.show()的前面
            builder.setView(view);
            // builder.show() both creates and displays the dialog. The listeners are attached
            // afterwards because they need the returned instance to dismiss it.
            final AlertDialog dialog = builder.show();
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog)
                        dialog.dismiss();
                }
            });
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog)
                        dialog.dismiss();
                    if (context != null)
                        context.finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入直播房间
     */
    public void enterLiveRoom(String liveId) {
        // The id is read as two parts joined by "_". The whole string is used as the course code
        // and the second part as the lesson id, e.g. "abc_123" requests course "abc_123" with
        // lesson "123". An id without "_" or with an empty second part does nothing, while an
        // empty id shows the invalid-room toast.
        if (!TextUtils.isEmpty(liveId)) {
            String[] split = liveId.split("_");
            if (split != null && split.length > 1 && !TextUtils.isEmpty(split[1])) {
                // Only the "cc" and "liveplus" platforms are requested. The overridden callbacks
                // open the room on whichever activity is on top when the response arrives, not
                // when the request was made.
                requestLiveRoom(ActivityTracker.topActivity, liveId, split[1], "cc,liveplus", new LiveRoomCallback() {

                    @Override
                    public void onRoomSelected(String courseCode, NewLiveClassInfo.RoomBean roomBean) {
                        super.onRoomSelected(courseCode, roomBean);
                        openCcLiveRoom(courseCode, roomBean, ActivityTracker.topActivity);
                    }

                    @Override
                    public void onRefresh() {
                        super.onRefresh();
                    }

                    @Override
                    public void onRoomSelectedWithTrace(String courseCode, NewLiveClassInfo.RoomBean roomBean, String liveId) {
                        super.onRoomSelectedWithTrace(courseCode, roomBean, liveId);
                        openLivePlusRoom(courseCode, roomBean, liveId, ActivityTracker.topActivity);
                    }
                });
            }
        } else {
            MyToast.show(ModelApplication.getAppContext(), R.string.toast_live_invalid_room);
        }
    }

    /**
     * Shared by requestLiveRoom and requestReplay. It stays null until addDisposable first runs.
     */
    private CompositeDisposable disposables;
    /**
     * These fields hold the arguments of the latest requestLiveRoom call. The response handler
     * reads the fields rather than its own parameters, so if a second request is made on this
     * instance before the first answers, both responses use the second call's values.
     */
    private String courseCode;
    private LiveRoomCallback callback;
    private String lessonId;

    /**
     * 根据id,获取 直播间 信息
     */
    public void requestLiveRoom(final Context context, String courseCode, String liveId, String platformTypes, LiveRoomCallback callback) {
        this.courseCode = courseCode;
        this.lessonId = liveId;
        this.callback = callback;
        // Each subscription is registered through addDisposable in onSubscribe. An error only
        // toasts the throwable's message on the given context.
        LiveReplayApi.getInstance().getRoom(this.courseCode, platformTypes, new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                if (null != context && null != e)
                    MyToast.showAtCenter(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                // The loading view is hidden right after parsing and before the destroyed-activity
                // check, so it is cleared even when the screen has already gone away.
                final List<NewLiveClassInfo> roomList = LiveJsonParser.parseLiveClassInfo(response);
                AppUtil.hideLoadView();
                // 判断上下文是否为已销毁的Activity
                if (AppUtil.activityIsDestroyToReturn(context)) {
                    return;
                }
                // 暂停、下线
                if (ListUtils.isEmpty(roomList)) {
                    // An empty list means the class is paused or offline. It shows the generic
                    // no-data text rather than the retry message that handleRoomInfo uses.
                    MyToast.showAtCenter(context, R.string.app_no_data);
                    return;
                }
                // 直播平台分离
                handleRoomInfo(LiveRoomLauncher.this.courseCode, LiveRoomLauncher.this.lessonId, roomList, context);
            }
        });
    }

    /**
     * 直播平台分离
     */
    private void handleRoomInfo(String courseCode, String liveId, List<NewLiveClassInfo> roomInfos, Context context) {
        // Only the first entry of the list is used. Its success field is a string that must equal
        // "true" exactly; otherwise the server message is shown, or a default retry text when that
        // message is empty.
        if (roomInfos == null || roomInfos.size() == 0) {
            MyToast.showAtCenter(context, R.string.live_get_room_info_fail_retry);
            return;
        }
        NewLiveClassInfo newLiveClassInfo = roomInfos.get(0);
        if (newLiveClassInfo == null) {
            // 直播间信息为空
            MyToast.showAtCenter(context, R.string.live_get_room_info_fail_retry);
            return;
        }
        if (!"true".equals(newLiveClassInfo.getSuccess())) {
            String message = newLiveClassInfo.getMsg();
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.live_get_room_info_fail_retry);
            }
            MyToast.showAtCenter(context, message);
            return;
        }
        final NewLiveClassInfo.RoomBean room = newLiveClassInfo.getRoom();
        if (room == null) {
            // 房间信息为空
            MyToast.showAtCenter(context, R.string.live_get_room_info_fail_retry);
            return;
        }
        // The isEmpty check also guarantees a non-null code for the equals call in the "cc"
        // branch. "cdel" or a missing code asks the callback to refresh instead of opening a room.
        if ("cdel".equals(room.getPlatformCode()) || TextUtils.isEmpty(room.getPlatformCode())) {
            // 重新获取直播间
            callback.onRefresh();
        } else if (room.getPlatformCode().equals("cc")) {
            // Both supported platforms first store the lesson id as the room id and the course
            // code as the raw room id in the heartbeat and the state holder, and only then hand
            // off to the callback. The two branches differ only in which callback method they
            // call.
            LiveHeartBeat.getInstance().setRoomId(liveId);
            LiveHeartBeat.getInstance().setRawRoomId(courseCode);
            LiveStateHolder.getInstance().onStateEvent(liveId);
            LiveStateHolder.getInstance().onPlayEvent(courseCode);
            callback.onRoomSelected(courseCode, room);
        } else if ("liveplus".equals(room.getPlatformCode())) {
            LiveHeartBeat.getInstance().setRoomId(liveId);
            LiveHeartBeat.getInstance().setRawRoomId(courseCode);
            LiveStateHolder.getInstance().onStateEvent(liveId);
            LiveStateHolder.getInstance().onPlayEvent(courseCode);
            callback.onRoomSelectedWithTrace(courseCode, room, liveId);
        } else {
            // Any other platform code is shown to the user as unsupported and logged together with
            // the code received.
            MyToast.showAtCenter(context, R.string.live_platform_not_supported);
            Logger.e("判断直播平台类型", "直播平台类型为：" + room.getPlatformCode());
        }
    }

    /**
     * Requires a non-null room, because getCc() is called on it. Without the Cc bean only the
     * failure toast is shown. Otherwise the room's group ids go to PracticeManager before
     * LiveLoadingActivity starts with the course code and the room bean as extras.
     */
    public void openCcLiveRoom(String courseCode, NewLiveClassInfo.RoomBean room, Context context) {
        // 进入直播间
        if (null != room.getCc()) {
            PracticeManager.getInstance().setGroupIds(room.getGroupids());
            Intent intent = new Intent(context, LiveLoadingActivity.class);
            intent.putExtra("courseCode", courseCode);
            intent.putExtra("roomBean", room);
            context.startActivity(intent);
        } else {
            MyToast.showAtCenter(context, R.string.live_enter_live_room_failed);
        }
    }

    /**
     * 请求回放信息
     *
     * @param currentCode
     */
    public void requestReplay(String currentCode, String fromPage) {
        // Both early exits hide the loading view themselves, because no request is made and the
        // response handlers that would otherwise hide it never run.
        if (TextUtils.isEmpty(currentCode)) {
            AppUtil.hideLoadView();
            AppUtil.centerToast(ActivityTracker.topActivity, "课程暂未提供回放！");
            return;
        }
        if (!NetUtil.detectAvailable(ActivityTracker.topActivity)) {
            AppUtil.hideLoadView();
            AppUtil.centerToast(ActivityTracker.topActivity, "请连接网络");
            return;
        }
        LiveReplayApi.getInstance().getReplayInfo(currentCode, new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                AppUtil.hideLoadView();
                // All replay feedback targets ActivityTracker.topActivity as it is when the
                // response arrives, since this path is given no context of its own.
                Activity activity = ActivityTracker.topActivity;
                if (null != activity && null != e)
                    MyToast.showAtCenter(activity, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                final List<RePlayInfo> rePlayInfos = LiveJsonParser.parseReplayInfo(response);
                AppUtil.hideLoadView();
                /**判断上下文是否为已销毁的Activity**/
                if (AppUtil.activityIsDestroyToReturn(ActivityTracker.topActivity)) {
                    MyToast.showAtCenter(ActivityTracker.topActivity, R.string.app_no_data);
                    return;
                }
                handleReplayInfo(rePlayInfos, ActivityTracker.topActivity, fromPage);
            }
        });
    }


    /**
     * 直播回放平台分离
     */
    private void handleReplayInfo(List<RePlayInfo> roomInfos, Activity context, String fromPage) {
        // Only the first replay entry is used, and its numeric code must be 1. Any other code
        // shows the server's message as it is.
        if (roomInfos == null || roomInfos.size() == 0) {
            MyToast.showAtCenter(context, R.string.live_no_replay);
            return;
        }
        RePlayInfo rePlayInfo = roomInfos.get(0);
        if (rePlayInfo == null) {
            MyToast.showAtCenter(context, R.string.live_no_replay_room_information);
            return;
        }
        if (rePlayInfo.getCode() != 1) {
            AppUtil.centerToast(context, rePlayInfo.getMsg());
            return;
        }
        // 回放信息
        RePlayInfo.RoomBean room = rePlayInfo.getRoom();
        if (room == null) {
            MyToast.showAtCenter(context, R.string.replay_has_no_this_live);
            return;
        }
        // A null platform code falls through to the not-found toast. For "cc" the Cc bean must
        // be present.
        if ("cc".equals(room.getPlatformCode())) {
            // The viewer name passed to the replay is the current user's uid from PageExtra. Every
            // other identifier and the token come from the room's Cc bean.
            ReplayLauncher.startReplay(
                    context,                                    // 上下文
                    room.getCc().getUserID(),                  // userID
                    room.getCc().getRoomID(),                  // roomID
                    room.getCc().getLiveID(),                  // liveID
                    room.getCc().getRecordID(),                // recordID
                    PageExtra.getUid(),                         // viewername
                    room.getCc().getViewerToken(),             // userToken
                    fromPage);                              // 来自某个页面的回放请求
        } else if ("liveplus".equals(room.getPlatformCode())) {
            // The liveplus replay is identified by room id and replay id and is authorised with
            // the access id and key from the room's LivePlus bean.
            LivePlusLauncher.launchReplay(
                    context,                                     // 上下文
                    room.getLivePlusBean().getRoomID(),         // roomId
                    room.getLivePlusBean().getReplayId(),         // replayId
                    room.getLivePlusBean().getAccessId(),     // accessId
                    room.getLivePlusBean().getAccessKey(),     // accessKey
                    fromPage);                              // 来自某个页面的回放请求
        } else {
            MyToast.showAtCenter(context, R.string.live_room_replay_no_found);
            Logger.e("NewLiveUtil-判断录播平台类型", "录播平台类型为：" + room.getPlatformCode());
        }
    }

    /**
     * 进入 liveplus 直播间
     */
    public void openLivePlusRoom(String courseCode, NewLiveClassInfo.RoomBean roomBean, String lessonId, Context mContext) {
        // A missing room or LivePlus bean shows the retry toast. Otherwise the live room starts
        // with the room's start time, the user id converted to text, and the avatar URL stored in
        // AppPreferences for the current uid.
        if (roomBean == null || roomBean.getLivePlusBean() == null) {
            MyToast.showAtCenter(mContext, R.string.live_get_room_info_fail_retry);
            return;
        }

        String startTime = roomBean.getStartTime();
        roomBean.getEndTime();
        NewLiveClassInfo.RoomBean.LivePlusBean plus = roomBean.getLivePlusBean();
        if (plus == null)
            return;

        LivePlusLauncher.launchLive(mContext, startTime,
                plus.getRoomID(),  // 房间号
                String.valueOf(plus.getUserID()),   // 用户ID
                plus.getUserName(),    // 用户名
                plus.getNickName(),    // 昵称
                plus.getAccessId(), // 用户access_id
                plus.getAccessKey(),// 用户access_key
                AppPreferences.getInstance().getImageUrl(PageExtra.getUid()));    // 用户头像
    }

    /**
     * The composite is created on first use, so an instance that never makes a request holds none.
     * Every subscription from requestLiveRoom and requestReplay is added here.
     */
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }
}
