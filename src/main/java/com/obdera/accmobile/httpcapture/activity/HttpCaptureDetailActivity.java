/*
 * Shows one captured HTTP exchange: the URL plus the request and response bodies taken from the
 * launching intent's extras, with bodies that JsonUtils accepts as JSON re-printed with
 * indentation. Tapping either body opens HttpCaptureJsonActivity with that body's raw string under
 * "jsonStr". The raw strings are kept in fields so the click handlers can pass on the original
 * text rather than the indented text the views display.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.util.JsonUtils;
import com.obdera.accmobile.httpcapture.widget.SelectableTextView;

import org.json.JSONException;
import org.json.JSONObject;

/** 字符串展示页面
 */
public class HttpCaptureDetailActivity extends BaseActivity {

  private SelectableTextView urlView;
  private SelectableTextView requestView;
  private SelectableTextView responseView;

  private String requestJson;
  private String responseJson;

  @Override
  public void initData() {
    // Reads urlKey, requestKey and responseKey, the same keys HttpCaptureListActivity puts into
    // the extras. The three views are written here, so initViews must already have assigned them.
    Bundle bundle = getIntent().getExtras();
    String url = bundle.getString("urlKey");
    requestJson = bundle.getString("requestKey");
    responseJson = bundle.getString("responseKey");
    urlView.setText(url);
    setFormattedText(requestView, requestJson);
    setFormattedText(responseView, responseJson);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_debug_detail;
  }

  @Override
  public void initViews() {
    urlView = findViewById(R.id.tv_url);
    requestView = findViewById(R.id.requestJson);
    responseView = findViewById(R.id.responseJson);
  }

  @Override
  public void initTitleBar() {
    getTitleView().setText(getString(R.string.debug_detail_title));
    getRightView().setVisibility(View.GONE);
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
    requestView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Passes the stored raw string, not the view's indented text, so the JSON screen
            // parses the original body.
            Bundle bundle = new Bundle();
            bundle.putString("jsonStr", requestJson);
            openActivity(bundle, HttpCaptureJsonActivity.class);
          }
        });
    responseView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("jsonStr", responseJson);
            openActivity(bundle, HttpCaptureJsonActivity.class);
          }
        });
  }

  /**
   * Only text that JsonUtils.isJson accepts is parsed; toString(1) re-serialises it with one space
   * of indent per nesting level. If the JSONObject constructor throws, the stack trace is printed
   * and the view keeps whatever text it already had.
   */
  private void setFormattedText(TextView targetView, String json) {
    try {
      if (JsonUtils.isJson(json)) {
        JSONObject jsonObject = new JSONObject(json);
        targetView.setText(jsonObject.toString(1));
      } else {
        targetView.setText(json);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
