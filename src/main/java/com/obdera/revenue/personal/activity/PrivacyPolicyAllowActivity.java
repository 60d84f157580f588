/*
 * Shows the bundled privacy policy page and asks the user to agree or disagree, reporting the
 * outcome to the caller through the activity result. Agreeing stores the consent flag, starts a
 * background sync of both policy versions and finishes with result 2. The back key finishes with
 * result 3, unless the exit dialog is open, in which case it only closes the dialog. Disagreeing
 * keeps the activity open and shows a notice dialog whose single button just dismisses it. Links
 * tapped inside the page open in X5WebActivity rather than in this web view.
 */
package com.obdera.revenue.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.permison.d.PrivacyPolicyRequest;
import com.obdera.revenue.prepare.ui.X5WebActivity;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PrivacyPolicyAllowActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    public Button disagreeButton;
    public Button agreeButton;
    public X5WebView webView;
    /**
     * Built once on first use and reused afterwards; onDestroy and the back key dismiss it.
     */
    private AlertDialog exitDialog;

    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            exitDialog = builder.setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.disagree_)).setPositiveButton(getString(R.string.sure),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
        exitDialog.show();
    }

    @Override
    protected void findViews() {
        webView = findViewById(R.id.wv_privacy_policy);
        disagreeButton = findViewById(R.id.btn_privacy_policy_disagree);
        agreeButton = findViewById(R.id.btn_privacy_policy_agree);
    }

    @Override
    protected void handleMessage() {
        com.tencent.smtt.sdk.WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);
        webView.loadUrl("file:////android_asset/xxbszy.shtml");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                Intent mQQActivity = new Intent(PrivacyPolicyAllowActivity.this,
                        X5WebActivity.class);
                mQQActivity.putExtra("theme", "");
                mQQActivity.putExtra("filepath", url);
                startActivity(mQQActivity);
                // True tells the web view not to load the URL itself, so the policy page stays in
                // place while X5WebActivity shows the link, receiving the URL as its filepath
                // extra and an empty theme.
                return true;
            }
        });
    }

    @Override
    protected void init() {
    }

    @Override
    protected void release() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    protected void setListeners() {
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_policy_disagree:
                showExitDialog();
                break;
            case R.id.btn_privacy_policy_agree:
                // The consent flag is stored before the sync request is queued, so it is kept even
                // if the version request fails.
                AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
                PrivacyPolicyRequest.syncPolicyVersion(this, "all");
                // Result code 2 means agreed; the back-key path uses 3.
                setResult(2);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (exitDialog != null) {

            // Dismissed here so the dialog window does not outlive the activity.
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else {
                setResult(3);
                finish();
            }
            // super.onKeyDown is skipped for the back key, so the base class's own back handling
            // is not started from here.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
