/*
 * One listener object that can be attached to plain views, adapter-view items and expandable-list
 * children. Each callback only writes logMessage to the debug log under the tag
 * "MobclickListener".
 */
package com.obdera.revenue.app.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class MobclickClickListener implements View.OnClickListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    private String logMessage = "";

    public MobclickClickListener(Context context) {

    }

    @Override
    public void onClick(View view) {
        Log.d("MobclickListener", logMessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("MobclickListener", logMessage);
    }

    // Listener of ExpandableListView
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Log.d("MobclickListener", logMessage);
        // Returning true reports the child click as handled.
        return true;
    }

}
