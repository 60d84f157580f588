/*
 * Hosts an online exam page in the inherited WebView and reports the learner's entering and
 * leaving of that exam to a log API. init builds the page URL from intent extras and the PageExtra
 * school and user ids, and getUrl hands that URL to the base class. onResume and onPause each send
 * a log entry through reportExamLog. A reply from that log call can open a non-cancelable dialog
 * built by showSubmitDialog, whose button may run the page's submitPaper() script. The loading
 * flag, kept in step by setLoading, decides how the back key is handled and whether finishing
 * counts as an exit that silences the pause report.
 */
package com.obdera.revenue.phone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.base.activity.BaseWebActivity;
import com.obdera.revenue.api.ExamLogApi;
import com.obdera.revenue.app.util.KeyboardResizer;
import com.obdera.revenue.phone.entity.ExamOutInLogBean;
import com.obdera.revenue.phone.entity.PageExtra;

import app.log.Logger2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ExamDetailsActivity extends BaseWebActivity {
    String url;
    /**
     * Mirrors the base class's loading state through setLoading. It starts true, so back-key
     * handling defers to the base class until the first update.
     */
    private boolean loading = true;
    /**
     * Action code of the last report: 0 on resume, 1 on pause.
     */
    private int lastAction;
    private String paperViewId;
    /**
     * Set by finish only while loading is false; once set, onPause sends no leave report.
     */
    private boolean exited;
    /**
     * The submit dialog currently shown, kept so that a newer reply can dismiss it first.
     */
    private AlertDialog dialog;
    /**
     * Status sent with each report. It starts at 3 and becomes 2 on the first pause, so every
     * later resume also reports 2.
     */
    private int reportStatus = 3;

    @Override
    protected void release() {

    }

    @Override
    public void finish() {
        super.finish();
        // Only a finish while the page is not loading counts as an exit. During loading, exited
        // stays false and the following onPause still reports.
        if (!loading)
            exited = true;
    }

    @Override
    protected void init() {
        super.init();
        KeyboardResizer.attach(this);
        // getExtras() must not be null. A missing paperViewID, themeID or classID extra is
        // concatenated into the URL as the text "null".
        paperViewId = getIntent().getExtras().getString("paperViewID");
        String themeId = getIntent().getExtras().getString("themeID");
        String classId = getIntent().getExtras().getString("classID");
        url = "http://exam.example/v1/interface/static/toInitExamH5?"
                + "paperViewID=" + paperViewId
                + "&themeID=" + themeId
                + "&classID=" + classId
                + "&schoolID=" + PageExtra.getSchoolId()
                + "&userID=" + PageExtra.getUid();
        Logger.i("request", url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history in the WebView, back asks for confirmation instead of navigating back.
        // Confirm finishes the activity; Cancel only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            new AlertDialog.Builder(this).setMessage("确认退出考试吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        // While loading, the key also goes to the base handler. Otherwise false is returned
        // without calling it, so the default back behaviour does not run.
        if (loading) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports leaving (action 1, status 2) unless the activity already finished as an exit or
        // there is no paper id.
        if (!exited && !TextUtils.isEmpty(paperViewId)) {
            lastAction = 1;
            reportStatus = 2;
            reportExamLog(paperViewId, lastAction, reportStatus);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports entering (action 0) with whatever status the last pause left: 3 on the first
        // show, 2 after returning from the background.
        if (!TextUtils.isEmpty(paperViewId)) {
            lastAction = 0;
            reportExamLog(paperViewId, lastAction, reportStatus);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setupWebExtras() {

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        hideContentLayout();
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        Logger2.debug(TAG, "isLoading: " + loading);
        this.loading = loading;
    }

    @Override
    public void handleUrl(WebView webView, String url) {
        // A URL containing any of these marker substrings closes the activity instead of loading.
        // Any other URL is passed to loadUrl on the same WebView.
        if (StringUtil.isNotNull(url) && url.contains("nullHtml.shtm")) {
            finish();
        } else {
            if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/undefined")) {
                finish();
            } else {
                if (StringUtil.isNotNull(url) && url.contains("vqz-shuiwuju/null")) {
                    finish();
                } else {
                    if (StringUtil.isNotNull(url) && url.contains("vqz-jiaoxue/null")) {
                        finish();
                    } else {
                        if (StringUtil.isNotNull(url) && url.contains("nullHtml.html")) {
                            finish();
                        } else {
                            webView.loadUrl(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * The uid comes from PageExtra and the subscription is registered via addDisposable. Errors
     * and completion are not acted on.
     */
    private void reportExamLog(String paperViewId, int action, int reportStatus) {
        ExamLogApi.getInstance().uploadOperLog(PageExtra.getUid(),
                paperViewId, action, reportStatus, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ExamOutInLogBean oioBean =
                                    GsonUtil.getInstance().jsonStringToObject(
                                            ExamOutInLogBean.class, s
                                    );
                            // Only a reply whose success field is the string "true" is acted on. A
                            // missing body returns quietly, and parse exceptions are caught and
                            // printed.
                            if (oioBean == null ||
                                    !TextUtils.equals("true", oioBean.getSuccess())) {
                                return;
                            }
                            ExamOutInLogBean.ResultBean result =
                                    (ExamOutInLogBean.ResultBean) oioBean.getResult();
                            // A non-empty message opens the dialog, and the reply's code picks the
                            // button's text and behaviour.
                            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                showSubmitDialog(result.getMsg(), result.getCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSubmitDialog(String msg, final String code) {
        // Dismissing first keeps at most one submit dialog on screen when replies arrive one after
        // another.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_cannot_submit, null);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(msg);
        TextView btn = view.findViewById(R.id.tv_i_know);
        // Code "1" labels the button as submit; any other code shows an acknowledgement label. A
        // null code makes equals throw, and the catch in onNext absorbs it.
        btn.setText(code.equals("1") ? R.string.submit_paper : R.string.i_know);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through its button.
        builder.setCancelable(false);
        dialog = builder.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // evaluateJavascript needs API 19. Below that, the button only closes the dialog.
                // The script's result is just logged.
                if (code.equals("1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:submitPaper()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Logger2.debug(TAG, s);
                                }
                            });
                }
            }
        });
    }
}
