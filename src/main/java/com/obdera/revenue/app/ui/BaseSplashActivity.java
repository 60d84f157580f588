/*
 * Splash screen base that waits a set delay, then calls the subclass's onSplashTimeout. findViews
 * reports device info and starts the timer. overlayHandler reacts to ad page load results: on
 * success it shows a web overlay and restarts the timer with a delay taken from delaySeconds, and
 * on failure it just starts the timer. The timeout task removes the overlay before handing off,
 * and release cancels the pending timeout.
 */
package com.obdera.revenue.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obdera.baseui.activity.BaseActivity;
import com.obdera.baseui.activity.view.WebOverlayView;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.PhoneUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public abstract class BaseSplashActivity extends BaseActivity {
    /**
     * Static, so a delay parsed for an ad persists for later instances in the same process.
     */
    public static int splashDelayMillis = 3000;
    private CompositeDisposable disposables;

    private boolean timeUp;
    private String adUrl = "";
    private String delaySeconds = "";
    protected Handler handler;

    protected abstract void onSplashTimeout();

    private WebOverlayView splashAd;
    // 0: ad page failed to load, 1: ad page loaded
    @SuppressLint("HandlerLeak")
    private Handler overlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    scheduleTimeout();
                    Logger.i(tag, "广告页加载失败");
                    break;
                case 1:
                    try {
                        // delaySeconds is whole seconds: "5" gives 5000 ms, and text that does not
                        // parse falls back to 3000.
                        splashDelayMillis = Integer.parseInt(delaySeconds) * 1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        splashDelayMillis = 3000;
                    }

                    //统一显示广告逻辑
                    splashAd = new WebOverlayView(activity, adUrl);
                    splashAd.show();
                    scheduleTimeout();

                    Logger.i(tag, "广告页加载成功");
                    break;

            }
        }
    };

    /**
     * 上报设备详细信息
     */
    private void reportDeviceInfo() {
        String network = PhoneUtil.getNetWork(activity);
        String loginTime = DateUtil.getString(new Date());
        String deviceInfo = network + "#" + loginTime;

        // Sends the network type and the current time as one string joined by '#'.
        c.c.m.i.DeviceInfoReporter.getInstance().report(deviceInfo);
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timeUp = true;
            if (splashAd != null) {
                splashAd.removeWebView();
            }
            onSplashTimeout();
        }
    };

    protected void scheduleTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(timeoutTask, splashDelayMillis);
    }

    /**
     * Left empty so the back key cannot leave the splash screen before it times out.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void release() {
        if (handler != null) {
            // Removing timeoutTask keeps onSplashTimeout from firing after release.
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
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
    protected void findViews() {
        setAdType("1");

        reportDeviceInfo();
        scheduleTimeout();

    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Hook with no base behavior; findViews passes "1" before reporting and scheduling.
     */
    protected void setAdType(String adType) {
    }
}
