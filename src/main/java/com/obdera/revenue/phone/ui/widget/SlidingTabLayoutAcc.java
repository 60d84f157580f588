/*
 * Tab layout that checks the saved current-tab position before restoring state and falls back to
 * the first tab when that position no longer exists.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import app.log.Logger2;

import com.flyco.tablayout.SlidingTabLayout;

public class SlidingTabLayoutAcc extends SlidingTabLayout {

    private static final String LOG_TAG = "SlidingTabLayoutAcc";

    public SlidingTabLayoutAcc(Context context) {
        super(context);
    }

    public SlidingTabLayoutAcc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayoutAcc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // The bundle is edited in place before super reads it. For example, a saved position 3
            // with 3 tabs becomes 0, while a saved position 2 is kept.
            int position = bundle.getInt("mCurrentTab");
            Logger2.printInfo(LOG_TAG,"tag_count" +getTabCount()+"position:"+position);
            // 保存的position超出当前tab数量时，重置为0
            if (position>=getTabCount()){
                Logger2.printInfo(LOG_TAG,"position > tag_count 重置current为0");
                bundle.putInt("mCurrentTab",0);
            }
        }
        super.onRestoreInstanceState(state);

        Logger2.printInfo(LOG_TAG,""+getTabCount());
    }
}
