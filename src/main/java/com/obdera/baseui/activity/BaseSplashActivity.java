/*
 * Abstract splash screen that waits on an update check, may show an ad web view, then calls
 * onAdFinished after a countdown. onStart builds an Updater with the internal handler; with a
 * network it calls checkUpdate, otherwise it starts the countdown at once. The handler switches on
 * message codes: code 7 stops, other codes start the countdown and upload run info, and code 1
 * also shows the ad view for a duration. The countdown task removes the ad view and calls
 * onAdFinished, and release cancels it.
 */
package com.obdera.baseui.activity;

import android.os.Handler;
import android.os.Message;

import app.analysis.provider.PhoneMessageProvider;
import app.core.util.RunInfoSerializer;
import app.prefs.SessionPrefs;
import app.update.Updater;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.baseui.activity.view.WebOverlayView;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.startup.entity.AppRunTimeInfo;
import com.obdera.startup.entity.MobileSystem;

import java.util.Date;

/**
 * 带广告位的闪屏
 *
 */
public abstract class BaseSplashActivity extends BaseFragmentActivity {
    private WebOverlayView adView;// 广告
    private Updater adLoader;// 广告加载器
    private PhoneMessageProvider reporter;

    /**
     * Static, so a duration set from one ad stays for later splash instances in the same process.
     */
    public static int splashDuration = 3000;// 页面存留时间
    private String adUrl = "";// 广告url
    private String adDuration = "";// 页面存留时间
    public boolean timedOut;// 倒计时是否已结束
    private String uploadEnabled = "";

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    public EmptyView createLoadingView() {
        return null;
    }

    @Override
    public LoadingView2 createErrorView() {
        return null;
    }

    @Override
    protected void init() {
        // Run-info upload is switched on by default; uploadAppInfo requires exactly "1", so a
        // subclass passing any other value to setUploadEnabled turns it off.
        setUploadEnabled("1");
        recordNetwork();
    }

    private void recordNetwork() {
        // Stores the network type and current date joined by '#' in SessionPrefs.
        String networkMsg = PhoneUtil.getNetWork(mContext) + "#" + DateUtil.getString(new Date());
        SessionPrefs.getInstance().recordAppRun(networkMsg);
    }

    protected void setUploadEnabled(String uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    protected abstract void onAdFinished();

    @Override
    protected void release() {
        // Cancels the pending countdown so onAdFinished does not run after the activity is
        // destroyed.
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * 不允许有返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Updater is created on every onStart, so returning to the screen repeats the check
        // or the countdown.
        adLoader = new Updater(mContext, handler, "SPLASH");
        if (NetUtil.detectAvailable(mContext)) {
            adLoader.checkUpdate();
        } else {
            startCountdown();
            uploadAppInfo();
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Any message cancels a pending countdown first, so each branch that restarts it
                // gets a fresh full duration.
                handler.removeCallbacks(timeoutTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (msg.what) {
                // No countdown starts here, so onAdFinished is not reached from this branch and
                // the splash stays.
                case 7:// 强制升级
                    Logger.i(TAG, "强制升级，不走后面流程");

                    break;
                case 8:// 非强制升级
                    Logger.i(TAG, "非强制升级，继续后面流程");
                    startCountdown();
                    uploadAppInfo();
                    break;

                case 1:// 广告页加载成功
                    try {
                        // Seconds to milliseconds: "5" gives 5000; a value that isn't an integer
                        // falls back to 3000.
                        splashDuration = Integer.parseInt(adDuration) * 1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        splashDuration = 3000;
                    }
                    adView = new WebOverlayView(mContext, adUrl);
                    adView.show();
                    startCountdown();
                    uploadAppInfo();
                    Logger.i(TAG, "广告页加载成功");
                    break;
                case 0:// 广告页加载失败
                    startCountdown();
                    uploadAppInfo();
                    Logger.i(TAG, "广告页加载失败");
                    break;
                default:
                    startCountdown();
                    uploadAppInfo();
            }
        }
    };

    private void uploadAppInfo() {
        // The reporter check makes the upload happen at most once per activity instance, even if
        // several messages arrive.
        if ("1".equals(uploadEnabled) && reporter == null) {
            String json = RunInfoSerializer.serialize(new AppRunTimeInfo(this, MobileSystem.ANDROID_MOBILE));
            reporter = new PhoneMessageProvider(json, mContext);
            reporter.execute();
        }
    }

    protected void startCountdown() {
        if (handler != null) {
            // Removing first restarts rather than stacks the countdown when called more than once.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, splashDuration);
        } else {
            onAdFinished();
        }
    }

    private Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            timedOut = true;
            if (adView != null) {
                adView.removeWebView();
            }
            onAdFinished();
        }
    };
}
