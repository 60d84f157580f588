/*
 * Screen that shows an image inside an HTML page rendered by ExamScaleImageView, a WebView, with
 * back, zoom-in and zoom-out images. findViews configures the web view and hands it the activity's
 * handler. setListeners routes the three buttons to onClick and registers the activity as the
 * view's scale listener. handleMessage loads a fixed HTML snippet that holds one img tag. Each
 * zoom button press or finger lift on the view calls back into onScaleChanged, which redraws the
 * surrounding layout.
 */
package com.obdera.revenue.exam.newexam.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.exam.newexam.widget.ExamScaleImageView;

public class ShowImageActivity extends BaseModelFragmentActivity implements View.OnClickListener,
        ExamScaleImageView.ScaleChangeListener {

    private ExamScaleImageView scaleImageView;
    private ImageView closeImage;
    private ImageView zoomInImage;
    private ImageView zoomOutImage;
    private RelativeLayout container;
    /**
     * Closes the screen when it receives what == 1 and ignores any other message. It is passed to
     * the web view in findViews, so a message sent through the view's getHandler() can finish the
     * activity, and it is cleared in onDestroy.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
        };
    };

    @SuppressLint("NewApi")
    @Override
    protected void findViews() {
        container = (RelativeLayout) findViewById(R.id.layout_show);
        scaleImageView = (ExamScaleImageView) findViewById(R.id.exam_webview_showimage);
        scaleImageView.setHandler(handler);
        WebSettings webSettings = scaleImageView.getSettings();
        // Turns zoom back on after the ExamScaleImageView constructors switched it off; inflation
        // runs those constructors first, so this setting wins.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // setDisplayZoomControls exists only from API 11; hiding the built-in controls leaves the
        // activity's own plus and minus images as the on-screen buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        // setInitialScale takes a percentage; with integer math a DENSITY_DPI of 320 gives 320 *
        // 10 / 16 = 200 percent.
        scaleImageView.setInitialScale(UiUtil.DENSITY_DPI * 10 / 16);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        closeImage = (ImageView) findViewById(R.id.actionbar_goto_back);
        zoomInImage = (ImageView) findViewById(R.id.ui_btn_plus);
        zoomOutImage = (ImageView) findViewById(R.id.ui_btn_minus);
    }

    @Override
    protected void handleMessage() {
        String data = "<html><body>"
                + "<img  src=\"http://img03.3dmgame.com/uploads/allimg/141115/271_141115025804_1_lit.jpg\"/>"
                + "</html></body>";
        // Relative URLs in the snippet resolve against the given base URL.
        scaleImageView.loadDataWithBaseURL("http://www.3dmgame.com/", data, "text/html",
                        "UTF-8", null);
    }

    @Override
    protected void init() {
        String content = getIntent().getStringExtra("content");
    }

    @Override
    protected void release() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_goto_back:
            finish();
            break;
        case R.id.ui_btn_plus: {
            scaleImageView.zoomIn();
            break;
        }
        case R.id.ui_btn_minus: {
            scaleImageView.zoomOut();
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_imageshow);
    }

    @Override
    protected void setListeners() {
        closeImage.setOnClickListener(this);
        zoomInImage.setOnClickListener(this);
        zoomOutImage.setOnClickListener(this);
        scaleImageView.setScaleChangedListener(this);
    }

    @Override
    public void onScaleChanged() {
        // Invalidates the parent layout so it redraws around the web view after a zoom or a finger
        // lift.
        container.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message so a pending what == 1 cannot call finish on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    };
}
