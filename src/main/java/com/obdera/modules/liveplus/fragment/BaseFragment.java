/*
 * Shared fragment base whose subclasses assign contentView in onCreateView and then use it.
 */
package com.obdera.modules.liveplus.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected View contentView;
}
