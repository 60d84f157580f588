/*
 * Entry screen of the capture tool: one button opens the request list, another clears the
 * CaptureManager's records, and a checkbox turns capture mode on and off. Capture mode is stored
 * through CaptureSettings and shown as a FloatingWindow, which needs overlay permission. Without
 * that permission the box is forced back to unchecked and OverlayPermissionHelper is asked to
 * request it. applyCaptureState is the single place that shows or hides the window.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureManager;
import com.obdera.accmobile.httpcapture.util.CaptureSettings;
import com.obdera.accmobile.httpcapture.util.NetworkUtils;
import com.obdera.accmobile.httpcapture.widget.a.FloatingWindow;
import com.obdera.accmobile.httpcapture.widget.a.OverlayPermission;
import com.obdera.accmobile.httpcapture.widget.a.OverlayPermissionHelper;

/** 首页
 */
public class HttpCaptureHomeActivity extends BaseActivity {
  private TextView netButton;
  private TextView requestsButton; // 查看所有请求
  private TextView cleanButton; // 清空所有请求
  private CheckBox enterCheckBox; // 进入抓包模式
  private FloatingWindow floatingWindow;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as a
   * service or the application context.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, HttpCaptureHomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void initData() {}

  @Override
  public int getLayoutId() {
    return R.layout.activity_debug_home;
  }

  @Override
  public void initViews() {
    netButton = findViewById(R.id.tv_debug_net);
    requestsButton = findViewById(R.id.tv_debug_requests);
    cleanButton = findViewById(R.id.tv_debug_clean);
    enterCheckBox = findViewById(R.id.cb_debug_enter);
    // 初始化悬浮窗控制器
    floatingWindow = FloatingWindow.getInstance(context);
  }

  @Override
  public void initTitleBar() {
    getTitleView().setText(getString(R.string.debug_agent_package));
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the result for NetworkUtils.permissionRequestCode is handled. The window is fetched
    // again if the field is still null, then its info text is refreshed with the current network
    // info.
    if (requestCode == NetworkUtils.permissionRequestCode) {
      if (floatingWindow == null) {
        floatingWindow = FloatingWindow.getInstance(context);
      }
      floatingWindow.infoView.setText(NetworkUtils.getNetworkInfo(context));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Without overlay permission the checkbox and window are left as they are; with it, the stored
    // setting drives both, so each return to this screen shows or hides the window to match.
    if (OverlayPermission.hasOverlayPermission(context)) {
      boolean enable = CaptureSettings.isCaptureEnabled();
      enterCheckBox.setChecked(enable);
      applyCaptureState(enable);
    }
  }

  @Override
  public void setListeners() {
    getBackView().setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    requestsButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openActivity(HttpCaptureListActivity.class);
          }
        });
    cleanButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CaptureManager.getInstance().clear();
            showToast(getString(R.string.debug_clean_success));
          }
        });
    enterCheckBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new state is stored first; the permission branch below may overwrite it with
            // false.
            CaptureSettings.setCaptureEnabled(isChecked);
            if (isChecked && !OverlayPermission.hasOverlayPermission(
                context)) {
              // Unchecking from inside the listener does not fire it again, so false is stored
              // here before the permission request is made.
              buttonView.setChecked(false);
              CaptureSettings.setCaptureEnabled(false);
              // 申请权限
              if (!OverlayPermissionHelper.getInstance().requestPermission(context)) {
                return;
              }
            }
            // Reads the box rather than isChecked: after the permission branch the box is false,
            // so a refused overlay hides the window. That branch skips this line entirely when
            // requestPermission returns false.
            applyCaptureState(buttonView.isChecked());
          }
        });
  }

  /**
   * Does nothing while floatingWindow is null.
   */
  private void applyCaptureState(boolean enabled) {
    if (floatingWindow != null) {
      if (enabled) floatingWindow.show();
      else floatingWindow.hide();
    }
  }
}
