package com.obdera.revenue.phone.ui;

import android.view.View;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;

/**
 * Screen of a title bar over one fragment: the subclass sets the title and puts its fragment in
 * with replace(fragment); the bar's back button closes the screen.
 */
public abstract class BaseTitleActivity extends BaseModelFragmentActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base_title);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void findViews() {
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

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.getTitle_text().setText(title);
        }
    }

    public TextView getTitleText() {
        return mTitleBar.getTitle_text();
    }
}
