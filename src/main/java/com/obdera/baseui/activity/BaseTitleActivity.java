/*
 * Abstract fragment activity that supplies empty defaults for the startup hooks, so subclasses
 * override only what they need. Because setContentView() does nothing, no base frame is built
 * unless a subclass calls setContentView(int) itself. It overrides the fragment helpers with
 * versions that behave like the parent's. setTitle is routed to an optional text view.
 */
package com.obdera.baseui.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseTitleActivity extends BaseFragmentActivity {

    @Override
    protected void init() {
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * 在这里处理进入界面时初始化的数据
     */
    @Override
    protected void updateUI() {

    }

    @Override
    protected void setContentView() {

    }


    /**
     * Does not call the Activity implementation, so the window title is untouched; the text is
     * dropped while titleView is null.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private TextView titleView;

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment, int viewId) {
        // Same signature as the parent's overload, so this version is the one used; null fragments
        // are ignored.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(viewId, fragment).commit();
        }
    }

    /**
     * remove a fragment from activty
     */
    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment).commit();
        }
    }

    /**
     * hide a fragment from activty
     */
    protected void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isVisible()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(fragment).commit();
        }
    }

    /**
     * show a fragment from activty
     */
    protected void showFragment(Fragment fragment) {
        // Shown only when not visible, which includes a fragment not yet added.
        if (fragment != null && fragment.isVisible() == false) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(fragment).commit();
        }
    }

    /**
     * 显示Fragment
     */
    protected void replace(Fragment fragment, int viewId) {
        // Replacing swaps out fragments already added to viewId; commit schedules the transaction
        // rather than running it immediately.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(viewId, fragment).commit();
        }
    }

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment, int viewId, String tag) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(viewId, fragment, tag).commit();
        }
    }

}
