package com.obdera.revenue.phone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resid.ViewIds;

import com.obdera.framework.utils.PhoneUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;

/**
 * 关于我们: the app's icon, name, version and a short description; the title comes from the
 * "title" extra.
 */
public class AboutActivity extends BaseModelFragmentActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText(getIntent().getStringExtra("title"));
        ((ImageView) findViewById(ViewIds.about_app_icon)).setImageResource(R.mipmap.app_icon);
        ((TextView) findViewById(ViewIds.about_app_name)).setText(PhoneUtil.getApplicationName(this));
        ((TextView) findViewById(ViewIds.about_app_version)).setText("V" + PhoneUtil.getVerName(this));
        ((TextView) findViewById(ViewIds.about_app_content)).setText(R.string.about_app_content);
    }

    @Override
    protected void setListeners() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void updateUI() {
    }
}
