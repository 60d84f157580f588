/*
 * Hosts PersonalFragment as the basic-profile screen and listens on the app's local broadcast
 * channel for a network-connected action. onCreate has to obtain the LocalBroadcastManager before
 * registerNetReceiver uses it, then shows the fragment through replace. onDestroy unregisters the
 * same receiver from the same manager.
 */
package com.obdera.revenue.phone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.receiver.BroadcastHelper;
import com.obdera.revenue.phone.ui.fragment.PersonalFragment;

/**
 * 基本资料
 */

public class PersonalActivity extends BaseModelFragmentActivity {
    /**
     * Set in onCreate and used for both registering and unregistering, so both calls go to the
     * same manager.
     */
    LocalBroadcastManager localBroadcastManager;

    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Exact string match; a sender must use this spelling of the action for
            // handleNetConnected to run.
            if ("BRAOADCAST_ACTION_NET_CONNECTED".equals(action)) {
                handleNetConnected();
            }
        }

    };

    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter(
                "BRAOADCAST_ACTION_NET_CONNECTED");
        localBroadcastManager.registerReceiver(netReceiver, filter);
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.personal_activity);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before registerNetReceiver, which dereferences this field.
        localBroadcastManager = LocalBroadcastManager
                .getInstance(getApplicationContext());
        registerNetReceiver();
        replace(new PersonalFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netReceiver != null) {
            localBroadcastManager.unregisterReceiver(netReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity directly and returns false instead of passing the key to
            // the base class.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only logs; being protected, a subclass can override it to act when the connected broadcast
     * arrives.
     */
    protected void handleNetConnected() {
        Log.d(BroadcastHelper.tag, "onNetConnected");
    }

}
