/*
 * Shows the string passed under "jsonStr" in a JsonViewer. A null intent or extras, or an empty
 * string, leaves the viewer without data. Text that the JSONObject constructor rejects only prints
 * a stack trace.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.JsonViewer;

import org.json.JSONException;
import org.json.JSONObject;

/** Json元素数据展示页
 */
public class HttpCaptureJsonActivity extends BaseActivity {
  private JsonViewer jsonViewer;
  private String jsonText;

  @Override
  public void initData() {
    if (getIntent() == null) return;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      jsonText = bundle.getString("jsonStr");
      try {
        if (!TextUtils.isEmpty(jsonText)) {
          // JSONObject accepts only a top-level object, so a body that is a JSON array throws here
          // and never reaches the viewer.
          JSONObject jsonObject = new JSONObject(jsonText);
          jsonViewer.setJson(jsonObject);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_debug_json;
  }

  @Override
  public void initViews() {
    jsonViewer = findViewById(R.id.jsonView);
  }

  @Override
  public void initTitleBar() {
    getTitleView().setText(getString(R.string.debug_json_view));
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
  }
}
