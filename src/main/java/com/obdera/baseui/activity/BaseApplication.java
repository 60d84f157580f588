/*
 * Abstract application extending BaseVolleyApplication; onCreate only defers to the parent.
 */
package com.obdera.baseui.activity;

import com.obdera.framework.BaseVolleyApplication;

public abstract class BaseApplication extends BaseVolleyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
