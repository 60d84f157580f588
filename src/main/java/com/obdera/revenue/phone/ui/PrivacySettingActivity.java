/*
 * Shows a list of privacy settings in a RecyclerView. findViews builds the adapter with a
 * DLLinearLayoutManager, sets the title and hides the right button. handleMessage fills the
 * adapter from PrivacyBeanFactory.buildPrivacyList. The left title button finishes the screen, and
 * each resume runs a network check.
 */
package com.obdera.revenue.phone.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.app.util.PrivacyBeanFactory;
import com.obdera.revenue.phone.ui.adapter.PrivacySettingAdapter;

public class PrivacySettingActivity extends BaseModelFragmentActivity  implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PrivacySettingAdapter settingAdapter;

    @Override
    protected void init() {
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        settingAdapter = new PrivacySettingAdapter(this);
        recyclerView.setAdapter(settingAdapter);

        mTitleBar.getTitle_text().setText(getText(R.string.fragment_privacy_setting));
        mTitleBar.getRight_button().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetwork();
    }

    private void checkNetwork() {
        if (!NetUtil.detectAvailable(getApplicationContext())) {
        }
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
    protected void setContentView() {
        setContentView(R.layout.fragment_privacy_setting);
    }

    @Override
    protected void handleMessage() {
        // The adapter exists only after findViews, so items are set only once it is present.
        if (settingAdapter != null) {
            settingAdapter.setItems(PrivacyBeanFactory.buildPrivacyList(this));
        }
    }

    @Override
    protected void updateUI() {
    }

    @Override
    public void onClick(View v) {

    }
}
