/*
 * Decides where the app goes after the splash screen: privacy consent comes first, then an
 * automatic login, and finally a jump to the guide, login, phone-number or main screen.
 * onSplashTimeout checks the stored consent flag. Without consent it shows the online consent
 * dialog, or, when offline, a separate policy screen whose result comes back in through
 * onActivityResult. Once consent exists, reportDeviceInfo chooses between a third-party login, a
 * login with stored credentials and the login page. Login replies are parsed into LoginUser, whose
 * userflag picks the next screen, and every navigation path finishes this activity.
 */
package com.obdera.revenue.phone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlconfig.util.utils.KeyUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlplayer.R;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.ApiCache;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.ui.BaseSplashActivity;
import com.obdera.revenue.course.data.CoursePreference;
import com.obdera.revenue.permison.PermissionHelper;
import com.obdera.revenue.permison.c.UrlClickListener;
import com.obdera.revenue.permison.d.PrivacyPolicyRequest;
import com.obdera.revenue.personal.activity.PrivacyPolicyAllowActivity;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.entity.User;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.startup.UserDao;
import com.obdera.revenue.util.UrlOpener;

import app.prefs.SessionPrefs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseSplashActivity {
    /**
     * Set by checkLocalLogin from the local user table. autoLogin reads the name and password from
     * it, so autoLogin must only run after checkLocalLogin has found a record with both fields
     * filled.
     */
    private User currentUser;

    @Override
    protected void init() {
        // Only above API 24 is the window made title-less and fullscreen. requestWindowFeature has
        // to run before setContentView, or the framework throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            /**请求没有ActionBar的主题*/
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void findViews() {
        super.findViews();
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, so the catch
            // also absorbs that NullPointerException and the splash goes on without the directory.
            getExternalFilesDir(null).mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void release() {
        super.release();
        // Cancels pending Volley requests carrying this activity's tag, so their callbacks do not
        // run after the screen is released.
        BaseVolleyApplication.getInstance().cancelRequest(tag);
    }

    @Override
    protected void handleMessage3() {

    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void updateUI() {
        // 标记需要刷新课程详情地址
        CoursePreference.getInstance().saveBoolean("key_need_refresh_course_detail_url", true);
    }

    @Override
    public ActionBarView createTitleBar() {
        // The splash supplies no title bar, loading view or error view to the base class.
        // createLoadingView and createErrorView also return null.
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
    protected void setListeners() {
    }

    @Override
    protected void onSplashTimeout() {
        //若用户同意隐私协议
        if (AppPreferences.getInstance().isAgreePrivacyPrivileges()) {
            doNextAfterLaunch();
        } else if (!NetUtil.detectAvailable(activity)) {
            // Offline the online agreement links cannot open, so the bundled policy is shown on
            // its own screen; its answer comes back through onActivityResult (request 1).
            startActivityForResult(new Intent(this, PrivacyPolicyAllowActivity.class), 1);
        } else {
            // The @USER_SERVICE@ and @PRIVACY_POLICY@ placeholders in the dialog text are replaced
            // with the agreement and policy addresses read from BaseConfig. The links the user
            // taps then carry those addresses.
            String service = getString(R.string.permission_privacy);
            service = service.replace("@USER_SERVICE@", BaseConfig.getInstance().getConfig().getProperty("USER_AGREEMENT"));
            service = service.replace("@PRIVACY_POLICY@", BaseConfig.getInstance().getConfig().getProperty("PRIVACY_POLICY"));
            PermissionHelper.showPrivacyPolicyDialog(
                    this,
                    "",
                    getString(R.string.guide_privacy_content, getString(com.umeng.umzid.R.string.app_name)),
                    service,

                    new PermissionHelper.UserChoiceListener() {
                        @Override
                        public void onUserAgree() {
                            // The order matters here. Consent is persisted first, then the
                            // accepted policy version is reported, then the main-process setup
                            // held back until consent runs, and only then does navigation
                            // continue.
                            AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
                            PrivacyPolicyRequest.syncPolicyVersion(SplashActivity.this, "all");

                            // The application instance is checked for null, so its setup is
                            // skipped if none exists.
                            if (ModelApplication.getInstance() != null) {
                                ModelApplication.getInstance().initMainProcess();//隐私协议同意后初始化主进程中内容
                            }
                            proceedAfterAgree();
                        }

                        @Override
                        public void onUserFail() {
                            //取消隐私协议后，弹出隐私条约
                            showAgreementDialog();
                        }
                    }
                    , new UrlClickListener() {
                        @Override
                        public void onUrlClicked(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                // Empty addresses are ignored. Any other address tapped in the
                                // dialog text is opened through UrlOpener.
                                UrlOpener.open(activity, url);
                            }
                        }
                    }
            );
        }
    }


    /**
     * Shared end point of both consent paths, reached either straight from onSplashTimeout or
     * after the user agrees in a dialog.
     */
    private void doNextAfterLaunch() {
        Log.d("test", "launchCompleteDoNext---------");

        // Both calls are made in sequence without waiting. Navigation itself is started only by
        // reportDeviceInfo.
        reportDeviceInfo();

        startBackgroundService();

    }


    private void proceedAfterAgree() {
        doNextAfterLaunch();
    }

    /**
     * Routes login. A stored logout state or missing network leads straight to the login page, and
     * only an online, not-logged-out start tries the stored session.
     */
    private void reportDeviceInfo() {
        if (AppPreferences.getInstance().isLogout()) {
            fallbackToLogin();
        } else if (NetUtil.detectAvailable(activity)) {
            checkLocalLogin();
        } else {
            fallbackToLogin();
        }
    }

    private void showAgreementDialog() {
        // This is the second-chance dialog. Agreeing here runs the same steps as the first dialog,
        // and refusing it ends the app.
        PermissionHelper.showTouristModeDialog(
                this,
                getString(R.string.agreement_content).replace("@USER_SERVICE@",
                                BaseConfig.getInstance().getConfig().getProperty("USER_AGREEMENT"))
                        .replace("@PRIVACY_POLICY@", BaseConfig.getInstance().getConfig().getProperty("PRIVACY_POLICY")),
                new PermissionHelper.UserChoiceListener() {
                    @Override
                    public void onUserAgree() {
                        AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
                        PrivacyPolicyRequest.syncPolicyVersion(SplashActivity.this, "all");
                        if (ModelApplication.getInstance() != null) {
                            ModelApplication.getInstance().initMainProcess();//隐私协议同意后初始化主进程中内容
                        }
                        proceedAfterAgree();
                    }

                    @Override
                    public void onUserFail() {
                        MyToast.show(SplashActivity.this, R.string.tourist_judgment_tip);
                        // The app closes 800 ms later, which leaves the toast time to appear
                        // before the activity goes away.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtil.closeApp(SplashActivity.this);
                            }
                        }, 800);
                    }
                },
                new UrlClickListener() {
                    @Override
                    public void onUrlClicked(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            UrlOpener.open(activity, url);
                        }
                    }
                }
        );
    }

    /**
     * 清除登录的信息
     */
    private void clearLoginInfo() {
        // Only the session id, the user id and the login flag are reset. Other PageExtra fields,
        // such as the user name and phone, are left as they were.
        PageExtra.setSid("");
        PageExtra.setUid("");
        PageExtra.setLogin(false);
    }


    private void checkLocalLogin() {
        // 用户不存在，先到登录页
        String uid = SessionPrefs.getInstance().getUid();

        if (TextUtils.isEmpty(uid)) {
            uid = AppPreferences.getInstance().getString("uid", "");
        }

        // The third-party check runs before the uid check, so a third-party session is tried even
        // when no uid is stored.
        if (PageExtra.isThird()) {
            loginThirdParty();
            return;
        }
        if (StringUtil.isNotNull(uid)) {
            // Looks up the saved account by uid, using a key derived from the device's Android ID.
            currentUser = UserDao.getUser(uid, KeyUtil.getKeyAndroidId(this));
            // 第一步-查询当前要登录账户是否存在 user表
            if (currentUser == null || TextUtils.isEmpty(currentUser.getName()) || TextUtils.isEmpty(currentUser.getPsw())) {
                // When PageExtra still holds a uid and ApiCache.isUpdateCache(1, ...) returns true
                // for that uid's login key, the in-memory session fields are cleared before
                // navigating away.
                if (!TextUtils.isEmpty(PageExtra.getUid())
                        && ApiCache.isUpdateCache(1, "login.html" + PageExtra.getUid())) {
                    PageExtra.setMajorid("");
                    PageExtra.setSid("");
                    PageExtra.setSubjectid("");
                    PageExtra.setUid("");
                    PageExtra.setTopicid("");
                    PageExtra.setLogin(false);
                }
                fallbackToLogin();
            } else {
                autoLogin();
            }
        } else {
            fallbackToLogin();
        }
    }

    private void openLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Until the guide has been shown once, it comes first and then opens the login page.
        if (AppPreferences.getInstance().getBoolean("show_guide", true)) {
            intent.setClass(this, GuideActivity.class);
            intent.putExtra("goto_activity", LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // come back here.
        finish();
    }

    private void autoLogin() {
        final String name = currentUser.getName();
        final String psw = currentUser.getPsw();
        // Logs in again with the stored credentials. The subscription is registered through
        // addDisposable, so it is held with the activity's other disposables.
        UserAccountApi.getInstance().login(name, psw,
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            LoginUser loginUser = GsonUtil.getInstance().jsonStringToObject(LoginUser.class, s);
                            if (loginUser != null && loginUser.getResult() != null) {
                                // The password is passed along because the reply does not contain
                                // it, and handleLoginResult stores it in PageExtra on success.
                                SplashActivity.this.handleLoginResult(SplashActivity.this.activity, loginUser, psw);
                            } else {
                                SplashActivity.this.fallbackToLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed is handled like a rejected login and
                            // opens the login page.
                            SplashActivity.this.fallbackToLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or server errors do not retry. The login page opens at once.
                        SplashActivity.this.fallbackToLogin();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void fallbackToLogin() {
        openLoginActivity();
    }

    /**
     * 第三方登录
     */
    private void loginThirdParty() {
        // Logs in with the UnionID held in PageExtra. The reply is handled here rather than in
        // handleLoginResult, so none of the session fields are saved on this path.
        UserAccountApi.getInstance().thirdPartyLogin(PageExtra.getUnionID(),
                new ResultCallback<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        fallbackToLogin();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        try {
                            LoginUser loginUser = GsonUtil.getInstance().jsonStringToObject(LoginUser.class, s);
                            if (loginUser != null && loginUser.getResult() != null) {
                                LoginUser.User result = loginUser.getResult();
                                String userflag = result.getUserflag();
                                Logger.i(tag, "code is :" + userflag);
                                int notify = result.getNotify();
                                // Userflag "0" navigates according to notify. "-12" means the
                                // account is signed in on several devices: the session is cleared,
                                // a toast is shown and LoginActivity opens directly. "-18" clears
                                // the session and shows the vip_stats text. Any other value opens
                                // the login page.
                                if ("0".equals(userflag)) {// 可以登录或者绑定
                                    handleNotify(notify);
                                } else if ("-12".equalsIgnoreCase(userflag)) {
                                    clearLoginInfo();
                                    Toast.makeText(activity, "您的账号在多台设备上登录，请重试", Toast.LENGTH_LONG).show();
                                    openLoginWithError();
                                } else if ("-18".equalsIgnoreCase(userflag)) {
                                    clearLoginInfo();
                                    String stats = getResources().getString(R.string.vip_stats);
                                    Toast.makeText(activity, stats, Toast.LENGTH_LONG).show();
                                    fallbackToLogin();
                                } else {
                                    fallbackToLogin();
                                }
                            } else {
                                fallbackToLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fallbackToLogin();
                        }
                    }
                });
    }

    /**
     * Unlike openLoginActivity, this one never routes through GuideActivity, whatever the
     * show_guide flag says.
     */
    private void openLoginWithError() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    private void startBackgroundService() {
        if (NetUtil.detectAvailable(this)) {
            Logger.e(tag,"startStervice");
        }
    }

    /**
     * Back is ignored while the splash decides where to go.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public Resources getResources() {
        // On every resource lookup, a fresh default Configuration, with font scale 1, is applied
        // to the Resources. Text sizes on this screen therefore do not follow the system font
        // setting.
        Resources res = super.getResources();
        //创建一个 Configuration 并根据 Resources 对它设定默认的设置。
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the offline policy screen. Result 2 runs the splash decision again, result
        // 3 closes the splash, and any other result leaves the screen as it is.
        if (1 == requestCode) {
            if (2 == resultCode) {
                onSplashTimeout();
            } else if (3 == resultCode) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // splashDelayMillis is static, so the 1000 ms value also holds for any later instance of
        // the base class.
        BaseSplashActivity.splashDelayMillis = 1000;// splash延迟时间

    }

    private void handleNotify(int notify) {
        navigateByNotify(notify);
    }

    /**
     * A notify value of 0 opens NewPhoneNumberActivity with FORM_TAG "login". Any other value, for
     * example 1, opens MainActivity with fromSplash set to true. Either way the splash is
     * finished.
     */
    private void navigateByNotify(int notify) {
        Intent intent = new Intent();
        if (notify == 0) {

            intent.putExtra("FORM_TAG", "login");
            intent.setClass(this, NewPhoneNumberActivity.class);
        } else {
            intent.putExtra("fromSplash", true);

            intent.setClass(this,MainActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Applies a LoginUser reply from autoLogin. The caller must already have checked that
     * getResult() is not null, because it is read here without a check.
     */
    public void handleLoginResult(Context context, LoginUser loginUser, String psw) {
        LoginUser.User result = loginUser.getResult();
        if ("0".equals(loginUser.getResult().getUserflag())) {
            String uid = result.getUid();
            PageExtra.setUserName(result.getUsername());
            PageExtra.setPhone(uid, result.getMobilephone());
            PageExtra.setUid(uid);

            PageExtra.setAppId(result.getAppid());
            PageExtra.setPsw(psw);
            PageExtra.setSign(result.getSign());
            PageExtra.setSid(result.getSid());
            PageExtra.setLogin(true);
            PageExtra.setIsMen("1".equals(result.getSex()));
            // Marks the login cache for this user. For uid "123" the key is "login.html123", the
            // same key checkLocalLogin passes to ApiCache.isUpdateCache.
            ApiCache.setNowCacheFlag("login.html" + uid);
            // Stores the uid in SessionPrefs, so the next launch's checkLocalLogin finds it
            // without the fallback key.
            SessionPrefs.getInstance().setUid(PageExtra.getUid());
            AppPreferences.getInstance().setImageUrl(uid, result.getIconurl());
            AppPreferences.getInstance().setFullName(uid, result.getFullname());
            // The school fields are set inside a try block, so an exception here cannot stop the
            // navigation that follows.
            try {
                PageExtra.setSchoolId(result.getSchoolID());
                PageExtra.setSchoolName(result.getSchoolName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            handleNotify(result.getNotify());
        } else if ("-12".equals(loginUser.getResult().getUserflag())) {
            clearLoginInfo();
            Toast.makeText(context, "您的账号在多台设备上登录，请重试", Toast.LENGTH_LONG).show();
            openLoginWithError();
        } else if ("-18".equalsIgnoreCase(loginUser.getResult().getUserflag())) {
            clearLoginInfo();
            fallbackToLogin();
        } else {
            fallbackToLogin();
        }
    }
}
