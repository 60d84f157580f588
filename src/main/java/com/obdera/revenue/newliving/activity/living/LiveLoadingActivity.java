/*
 * Live-room loading screen. It reads room credentials from the launching intent, logs the viewer
 * into the room through the DWLive SDK, and on success opens NewLiveRtcPlayActivity. setListeners
 * takes the course code and a serialized room bean from the intent and derives user id, room id,
 * viewer token, start time and the paper flag from them. It uses the PageExtra uid as the viewer
 * name, then either calls login or closes with an error toast. Each login callback posts its work
 * to the UI thread, hides the loading view there and finishes this activity, whatever the outcome.
 */
package com.obdera.revenue.newliving.activity.living;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.base.activity.BaseModelTranslucentActivity;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.newliving.entity.NewLiveClassInfo;
import com.obdera.revenue.phone.entity.PageExtra;

/**
 * 描    述：直播加载页面，登录成功后进入播放页面
 */
public class LiveLoadingActivity extends BaseModelTranslucentActivity {

    private String courseCode;
    private String userId;
    private String roomId;
    private String viewerToken;
    private String viewerName;
    private NewLiveClassInfo.RoomBean roomBean;

    /**
     * Relies on the fields filled in by setListeners, which is its only caller here.
     */
    private void login() {
        AppUtil.showLoadView(this);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(viewerName);
        loginInfo.setViewerToken(viewerToken);
        // A group id is sent only when PracticeManager holds a non-empty one; otherwise the login
        // carries none.
        if (!TextUtils.isEmpty(PracticeManager.getInstance().getGroupId())) {
            loginInfo.setGroupId(PracticeManager.getInstance().getGroupId());
        }
        DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
            @Override
            public void onLogin(final TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // A null template counts as failure: a toast is shown, no play page opens and the
                // page closes, as on an exception.
                if (templateInfo == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.show(getApplicationContext(), R.string.live_hint_loading_fail);
                            AppUtil.hideLoadView();
                            finish();
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AppUtil.hideLoadView();
                        // startTime and hasPaper come from the room bean. Without a bean they are
                        // still null and false when passed on.
                        NewLiveRtcPlayActivity.start(LiveLoadingActivity.this, startTime, courseCode, roomId, hasPaper);
                        finish();
                    }
                });

            }

            @Override
            public void onException(final DWLiveException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null exception closes the page without any message.
                        if (exception != null) {
                            MyToast.show(LiveLoadingActivity.this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT);
                        }
                        AppUtil.hideLoadView();
                        finish();
                    }
                });
            }
        });

    }


    @Override
    protected void init() {
        setContentView(R.layout.activity_live_load);
    }

    @Override
    protected void handleMessage3() {
        titleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set in setListeners before login runs and read only in the success callback.
     */
    private boolean hasPaper;
    private String startTime;

    @Override
    protected void setListeners() {
        // Hides the title bar whose left button handleMessage3 wires to finish().
        titleBar.hideView();

        Intent intent = getIntent();
        if (intent != null) {
            courseCode = intent.getStringExtra("courseCode");
            roomBean = (NewLiveClassInfo.RoomBean) intent.getSerializableExtra("roomBean");
            if (roomBean != null) {
                // Without cc data, the user id, room id and token stay null, but the start time is
                // still read from the bean.
                if (roomBean.getCc() != null) {
                    userId = roomBean.getCc().getUserID();
                    roomId = roomBean.getCc().getRoomID();
                    // Only the exact string "1" sets the flag; null, empty or any other value
                    // gives false.
                    if (!TextUtils.isEmpty(roomBean.getHasPaper()) && "1".equals(roomBean.getHasPaper())) {
                        hasPaper = true;
                    } else {
                        hasPaper = false;
                    }
                    roomBean.getCc().getViewerCustomUA();
                    viewerToken = roomBean.getCc().getViewerToken();
                }
                startTime = roomBean.getStartTime();
            }
        }
        viewerName = PageExtra.getUid();
        // Either value is enough. With a course code but no room id, login still runs, using a
        // null room id.
        if (!TextUtils.isEmpty(courseCode) || !TextUtils.isEmpty(roomId)) {
            login();
        } else {
            MyToast.show(this, R.string.live_hint_loading_parameter_error);
            finish();
        }
    }
}
