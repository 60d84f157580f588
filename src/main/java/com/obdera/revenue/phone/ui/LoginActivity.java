/*
 * Runs the login screen, linking a LoginFormView (widgets, toasts, dialogs) to a LoginPresenter
 * (request, saved user). init must run before setListeners, since it creates the view, presenter
 * and toggle helper that the listeners use. Tapping the login action checks the agreement box,
 * then doLogin reads the userName and password fields and checks the network before calling login.
 * The presenter reports back through loginCallback, and handleLoginUser routes on the returned
 * userflag to navigateAfterLogin or to an error prompt. The back key, a long press on the footer
 * and six quick taps on the title open the exit dialog, settings and the HTTP capture screen.
 */
package com.obdera.revenue.phone.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.common.statusbar.StatusBarHelper;
import com.obdera.revenue.course.data.ExitDialog;
import com.obdera.revenue.faq.widget.CenterToast;
import com.obdera.revenue.log.TraceLogger;
import com.obdera.revenue.view.LoginCallback;
import com.obdera.revenue.view.LoginFormView;
import com.obdera.revenue.view.LoginPresenter;
import com.obdera.revenue.view.ResultListener;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.entity.User;
import com.obdera.revenue.phone.ui.widget.MessageDialog;
import com.obdera.revenue.prepare.ui.X5WebActivity;
import com.pritaren.liveplus.R;

import io.reactivex.disposables.Disposable;

import java.util.Date;

/**
 * 登陆页面
 *
 */

public class LoginActivity extends BaseModelFragmentActivity implements View.OnClickListener {
  private static final String TAG = "LoginActivity";
  /**
   * Sliding window of the six most recent title tap times in uptime milliseconds, oldest at index
   * 0. It starts as zeros, so fewer than six real taps compare against the whole uptime.
   */
  private long[] clickTimestamps = new long[6];
  private LoginPresenter loginPresenter;

  /**
   * Set in doLogin and read again in handleLoginUser, which saves the account and uses this name
   * as the PageExtra user name.
   */
  private String userName;
  private String password;
  private PasswordToggleHelper passwordToggleHelper;
  private LoginFormView loginFormView;
  /**
   * Starts null and is assigned only in release, so the first release of each instance stores the
   * current date.
   */
  private String lastFreshTime;
  /**
   * Read from the "KICK_LOGOUT" extra in init. Any non-empty value shows the forced-logout dialog.
   */
  private String kickLogout = null;// 是否需要弹窗提示
  private String kickMessage = null;// 下线提示信息


  /**
   * Receives the presenter's login outcome. login installs it with setCallback before every
   * request.
   */
  private LoginCallback loginCallback = new LoginCallback() {
    @Override
    public void onStart() {
    }

    @Override
    public void onSubscribe(Disposable d) {
      // Hands the subscription to the base activity's addDisposable, so the request is tracked
      // with this activity.
      LoginActivity.this.addDisposable(d);
    }

    @Override
    public void onSuccess(LoginUser obj) {
      loginFormView.showKeyboard();
      handleLoginUser(obj);
    }

    @Override
    public void onError(String result) {
      // An error can arrive after the screen has started finishing. The guard skips the keyboard
      // and toast in that case.
      if (null == mContext || isFinishing()) {
        return;
      }
      loginFormView.showKeyboard();
      loginFormView.showToast(R.string.tip_login_fail, result);
    }
  };

  /**
   * Registered with the presenter before each login. It overrides nothing, so it keeps whatever
   * defaults ResultListener supplies.
   */
  public ResultListener<ContentValues> valuesListener = new ResultListener<ContentValues>() {
  };

  /**
   * 短显示退出软件对话框
   */
  private void showExitDialog() {
    // The title and button text are set only after show(), on the views returned by getExitView.
    final ExitDialog exitDialog = new ExitDialog(this);
    exitDialog.show();
    final ExitDialog.ExitView exitView = exitDialog.getExitView();
    exitView.title.setText("您确定退出应用吗?");
    exitView.ok.setText("退出");

    exitDialog.exit(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        exitDialog.dismiss();
        AppUtil.closeApp(LoginActivity.this.mContext);
      }
    });
    // Not cancelable, so back or an outside touch cannot close it. Only the dialog's own buttons
    // can.
    exitDialog.setCancelable(false);
  }

  /**
   * Turns the text black when the form already returns a name, for example one restored by
   * fillSavedUser.
   */
  private void fillUserName() {
    userName = loginFormView.getUserName();
    if (null != userName) {
      loginFormView.setTextColor(getResources().getColor(R.color.black));
    }
  }

  /**
   * 发起登录
   */
  private void login() {
    // The callback and values listener are set again on every call, so each request reports to
    // this activity's handlers.
    loginFormView.showMessage(getString(R.string.logining));
    loginPresenter.setCallback(loginCallback);
    loginPresenter.setOnValuesListener(valuesListener);
    loginPresenter.login(mContext, userName, password);
  }

  @Override
  protected void init() {
    // Order matters here. The presenter and form view must exist before fillSavedUser reads the
    // saved user through the presenter and writes it into the form.
    TraceLogger.logMessage(">]登录");
    StatusBarHelper.setStatusBarTransparent(this);
    loginFormView = new LoginFormView(mContext);
    loginPresenter = new LoginPresenter(mContext);

    passwordToggleHelper = new PasswordToggleHelper(mContext);
    fillSavedUser();
    fillUserName();
    loginFormView.requestUserNameFocus();
    String action = getIntent().getStringExtra("key_intent");
    String logout = getIntent().getStringExtra("EXTRA_LOGOUT");
    kickLogout = getIntent().getStringExtra("KICK_LOGOUT");
    Class clazz = (Class) getIntent().getSerializableExtra("CLASS_EXTRA");
    if (!TextUtils.isEmpty(kickLogout)) {
      showKickDialog(mContext);
    }
    // Clears the preference's new-time flag each time the login screen initialises.
    AppPreferences.getInstance().setNewTime(false);
    // Routes title taps to onClick for the six-tap debug check.
    findViewById(R.id.comm_title_tv_center).setOnClickListener(this);
  }

  /**
   * 填入已保存的用户名
   */
  private void fillSavedUser() {
    User user = loginPresenter.getSavedUser();
    if (null != user) {
      loginFormView.getUserNameInput().setText(user.getName());
      loginFormView.userNameClearIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the first empty-field prompt and focuses that field after a short delay. It returns
   * nothing, so onClick continues to doLogin, which repeats the emptiness checks and stops there.
   */
  private void validateInput() {
    String userName = loginFormView.getUserName();
    String pwd = loginFormView.getPassword();
    if (userName.equals("") || userName.equals(null)) {
      loginFormView.showDialogRange(R.string.tip_username_empty,
              0);
      focusAndShowKeyboard(loginFormView.userNameEdit);
      return;
    }
    if (pwd.equals("") || pwd.equals(null)) {
      loginFormView.showDialogRange(R.string.tip_pwd_empty,
              0);
      focusAndShowKeyboard(loginFormView.passwordEdit);
      return;
    }
  }

  /**
   * Checks run in order: user name, then password, then connectivity. An empty field only moves
   * focus, with no message, and no network shows the login-failed dialog without any request.
   */
  private void doLogin() {
    userName = loginFormView.getUserName();
    password = loginFormView.getPassword();
    //用户名为空
    if (null == userName || userName.equals("")) {
      loginFormView.requestUserNameFocus();
      return;
    }

    if (null == password || password.equals("")) {
      loginFormView.requestPasswordFocus();
      return;
    }
    boolean detectAvailable = NetUtil.detectAvailable(mContext);
    if (detectAvailable) {

      login();
    } else {
      loginFormView.showDialogRange(R.string.tip_login_fail, R.string.tip_login_net_not_connect);
    }

  }

  @Override
  protected void handleMessage() {
    // Puts the cursor after the existing text, such as a restored user name.
    loginFormView.moveCursorToEnd();
  }

  @Override
  protected void findViews() {

  }

  @Override
  protected void updateUI() {

  }

  @Override
  protected void setListeners() {
    loginFormView.bindClickListeners();
    loginFormView.addPasswordWatcher(passwordWatcher);
    loginFormView.setUserNameFocusListener(userNameFocusListener);
    loginFormView.setPasswordFocusListener(passwordFocusListener);

    // The password clear icon is passed as the toggle helper's trigger, along with the password
    // field.
    passwordToggleHelper.bindPasswordToggle(loginFormView.passwordClearIcon, loginFormView.passwordEdit);

    // Opens settings on a long press. Returning false leaves the long press unconsumed.
    loginFormView.getFooterView().setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        LoginActivity.this.mContext.startActivity(new Intent(LoginActivity.this, SettingMainActivity.class));
        return false;
      }
    });

  }

  private TextWatcher passwordWatcher = new TextWatcher() {
    private String text;

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

      // Text inserted at position 0 (for example the first character typed into an empty field)
      // shows the toggle icon. Reading the whole password afterwards hides the icon again when the
      // field has become empty.
      if (start == 0 && count > 0) {
        loginFormView.passwordToggleIcon.setVisibility(View.VISIBLE);
      }
      text = loginFormView.getPassword();
      if (text.equals("")) {
        loginFormView.passwordToggleIcon.setVisibility(View.GONE);
      }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  private View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      // The toggle icon is made INVISIBLE rather than GONE when the field loses focus, so the
      // layout keeps its space.
      if (!hasFocus) {
        String pwd = loginFormView.getPassword();
        if (null != pwd) {
          pwd.equals("");

        }
        loginFormView.passwordToggleIcon.setVisibility(View.INVISIBLE);
      } else {
        loginFormView.passwordToggleIcon.setVisibility(View.VISIBLE);
      }
      Logger.i(TAG, "hasFocus 2 " + hasFocus);
      loginFormView
              .setTextColor(getResources().getColor(R.color.black));
    }
  };

  private View.OnFocusChangeListener userNameFocusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      // Every focus change refreshes the userName field, before the empty check below.
      userName = loginFormView.getUserName();
      if (!hasFocus) {
        Logger.i(TAG, "hasFocus 3 " + hasFocus);
        //用户名为空
        if (null == userName || userName.equals("")) {
          loginFormView.showDialogRange(R.string.tip_username_empty, 0);
        } else {
          boolean detectAvailable = NetUtil.detectAvailable(mContext);
          if (detectAvailable) {
            // Only registers stringListener with the presenter when online. No request is started
            // here.
            loginPresenter.setOnStringListener(stringListener);
          }
        }

        loginFormView.userNameClearIcon
                .setVisibility(View.GONE);

      } else {
        Logger.i(TAG, "hasFocus 4 " + hasFocus);

        loginFormView.setTextColor(getResources()
                .getColor(R.color.black));

        loginFormView.userNameClearIcon
                .setVisibility(View.VISIBLE);
      }
    }
  };
  private ResultListener<String> textListener = new ResultListener<String>() {
  };

  private ResultListener<String> stringListener = new ResultListener<String>() {
  };


  /**
   * 点击事件
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivUserNameClear:
        loginFormView.clearUserName();


        break;
      case R.id.tvLoginAction:
        // The order is: validation prompt, hide keyboard, agreement check, then doLogin. An
        // unchecked agreement returns before any request.
        validateInput();
        loginFormView.hideKeyboard(v.getWindowToken());
        if (!loginFormView.isAgreeChecked()) {
          loginFormView.showDialogRange(R.string.tip_agree_rule,
                  0);
          return;
        }
        doLogin();
        break;
      case R.id.ivPswToggle:
        loginFormView.clearPassword();
        break;
      case R.id.tvForgetPsw:
        startActivity(new Intent(mContext, RetrievePasswordActivity.class));
        loginFormView.hideKeyboard(v.getWindowToken());
        break;
      case R.id.tvRegister:
        startActivity(new Intent(mContext, PhoneumberLoginActivity.class));
        break;

      case R.id.comm_title_tv_center:
        // 1秒内连续点击6次提示调试模式
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {
          Toast.makeText(mContext, "debug login mode,effective for this time", Toast.LENGTH_SHORT).show();
          HttpCaptureHomeActivity.start(mContext);
        }
        break;
      case R.id.tv_user_argreement:
        Intent intent = new Intent(mContext, X5WebActivity.class);
        intent.putExtra("theme", "用户使用协议");
        // The path comes from the inherited property table under the "USER_AGREEMENT" key.
        intent.putExtra("filepath", property.getProperty("USER_AGREEMENT"));
        mContext.startActivity(intent);
        break;
      case R.id.tv_user_privacy_policy:
        Intent intent2 = new Intent(mContext, X5WebActivity.class);
        intent2.putExtra("theme", "隐私政策");
        // Uses the "PRIVACY_POLICY" entry when a network is available, otherwise the "policy"
        // entry.
        if (NetUtil.detectAvailable(mContext)) {
          intent2.putExtra("filepath", property.getProperty("PRIVACY_POLICY"));
        } else {
          intent2.putExtra("filepath", property.getProperty("policy"));
        }
        mContext.startActivity(intent2);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Below Lollipop the status bar is left alone. From Lollipop on, translucency is cleared so
    // the window can draw its own white bar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(getResources().getColor(R.color.white_ffffff));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here and never reaches the default handling, so it cannot close the screen
    // directly.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      showExitDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  protected void release() {
    // Requests the gateway resource path for this page name, then stores the refresh time under
    // the current uid once per instance, because lastFreshTime is only empty the first time.
    String pageName = "LoginActivity";
    BaseVolleyApplication.getInstance().getGatewayResourcePath(pageName);
    if (TextUtils.isEmpty(lastFreshTime)) {
      lastFreshTime = DateUtil.getString(new Date());
      AppPreferences.getInstance().setLastFreshTime(PageExtra.getUid(), lastFreshTime);
      Logger.i(TAG, "time sp:" + AppPreferences.getInstance().getLastFreshTime(PageExtra.getUid()));
    }

    // Dismisses the form's popup as the activity is released.
    loginFormView.dismissPopup();
  }

  /**
   * 根据返回登陆结果编码，处理登陆结果
   *
   * @param loginResult 登陆结果编码
   */
  private void navigateAfterLogin(int loginResult) {
    /* 0代表完善资料页，1代表跳转到首页*/

    if (0 == loginResult) {
      // A notify value of 0 goes to NewPhoneNumberActivity, tagged as coming from login. Any other
      // value first finishes every registered LoginActivity through the application's activity
      // manager, then opens MainActivity. Both paths finish this screen.
      Intent intent = new Intent();
      intent.putExtra("FORM_TAG", "login");
      intent.setClass(this, NewPhoneNumberActivity.class);//NewPhoneNumberActivity
      startActivity(intent);
    } else {
      ((ModelApplication) getApplicationContext()).getActivityManager().finishActivity(LoginActivity.class);
      Intent intent = new Intent();
      intent.putExtra("fromSplash", true);
      intent.setClass(this, MainActivity.class);//MainActivity
      startActivity(intent);
    }
    finish();
  }

  /**
   * 处理登陆返回对象
   *
   * @param result
   */

  private void handleLoginUser(LoginUser result) {
    // A null body or a null result counts as failure, and the form is left as it was.
    if (result == null || result.getResult() == null) {
      CenterToast.show(mContext, "登录失败", Toast.LENGTH_LONG);
      return;
    }
    LoginUser.User user = result.getResult();
    String userflag = user.getUserflag();
    String loginMsg = user.getMsg();
    //notify: 0 完善资料页，1首页
    int loginResult = user.getNotify();

    //登录成功
    if ("0".equals(userflag)) {
      // userflag "0" means success. The notify value is reduced to "0" or "1" for PageExtra, so
      // notify 3 stores "1" and opens MainActivity. The account is saved with the userName and
      // password that doLogin captured.
      loginPresenter.setOnTextListener(textListener);
      if (loginResult == 0) {
        PageExtra.setNotify("0");
      } else {
        PageExtra.setNotify("1");
      }
      PageExtra.setIsThird(false);
      PageExtra.setUserName(userName);
      loginPresenter.saveUserInfo(user.getUid(), password, userName);
      navigateAfterLogin(loginResult);
    } else if ("-4".equals(userflag)) {
      loginFormView.requestUserNameFocus();
      new MessageDialog(this, com.obdera.liveplus.livepluscomponent.R.style.MyDialogStyle,
              "账号或密码错误，连续错误5次后锁定").show();
    } else if ("-1".equals(userflag)) {
      loginFormView.requestUserNameFocus();
      if (TextUtils.isEmpty(loginMsg)) {
        loginMsg = "不是正保云平台用户";
        CenterToast.show(mContext, loginMsg, Toast.LENGTH_LONG);
      } else {
        CenterToast.show(mContext, loginMsg, Toast.LENGTH_LONG);
      }
    } else if ("-5".equals(userflag)) {
      loginFormView.requestUserNameFocus();
      loginFormView.showDialogRange(R.string.tip_user_freeze, 0);
    } else if ("2".equalsIgnoreCase(userflag)) {
      loginFormView.showDialogRange(2131821220, 0);
    } else if ("-14".equals(userflag)) {
      new MessageDialog(this, com.obdera.liveplus.livepluscomponent.R.style.MyDialogStyle,
              "密码输入错误5次导致帐号被锁,请更换其他登录方式").show();
    } else {
      // Any unlisted code, including null, shows the raw userflag in the toast.
      CenterToast.show(mContext, "登录失败, 错误码：" + userflag, Toast.LENGTH_LONG);
    }
  }

  /**
   * 显示App在其他地方登陆的对话框
   *
   * @param context
   */

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  private void showKickDialog(Context context) {
    // Picks the dialog theme by SDK level. With the ICE_CREAM_SANDWICH target annotation, the
    // first branch covers devices from that level up.
    int sdkVersion = Build.VERSION.SDK_INT;
    AlertDialog.Builder builder = null;
    if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      builder = new AlertDialog.Builder(context,
              AlertDialog.THEME_DEVICE_DEFAULT_DARK);
    } else if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
      builder = new AlertDialog.Builder(context,
              AlertDialog.THEME_HOLO_DARK);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    // kickMessage is never assigned in this class, so the default text is shown unless it was set
    // beforehand.
    if (StringUtil.isEmpty(kickMessage)) {
      kickMessage = "您的账号已在其它终端登录，当前终端即将下线。";
    }
    // Cancelling and the single button both just close the dialog, leaving the user on the login
    // form.
    builder.setCancelable(true)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
              }
            })
            .setTitle("下线通知")
            .setMessage(kickMessage)
            .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog,
                                  int which) {
                dialog.dismiss();
              }
            }).create().show();
  }

  /**
   * Requests focus at once, then toggles the soft keyboard 100 ms later from the main-thread
   * Handler. A toggle shows the keyboard if it is hidden and hides it if it is already showing.
   */
  public void focusAndShowKeyboard(EditText editText) {
    // 获取焦点后延时切换软键盘
    editText.requestFocus();
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

      }

    }, 100);
  }

  /**
   * Left empty in this class, so this override sets no layout itself.
   */
  @Override
  protected void setContentView() {

  }
}
