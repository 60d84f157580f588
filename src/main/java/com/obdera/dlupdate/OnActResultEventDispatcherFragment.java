/*
 * Starts an activity for a result and hands that result to the listener stored under its request
 * code. startForResult must store the listener before launching, and onActivityResult then takes
 * it out and calls it. Retaining the instance keeps pending listeners across configuration
 * changes.
 */
package com.obdera.dlupdate;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.obdera.dlupdate.callback.ActivityResultListener;

/**
 * ★ 用于接收onActivityResult()回调的空Fragment
 */
public class OnActResultEventDispatcherFragment extends Fragment {
    //存储事件回调的数组
    private SparseArray<ActivityResultListener> pendingCallbacks = new SparseArray<>();

    /**
     * Starts intent for a result; the result for requestCode goes to callback once.
     */
    public void startForResult(Intent intent, int requestCode, ActivityResultListener callback) {
        // Stored before launching so the entry exists when the result returns; reusing a request
        // code replaces the earlier listener.
        pendingCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener pendingCallback = pendingCallbacks.get(requestCode);
        // Removed before the call so each listener fires at most once; a code with no stored
        // listener is ignored.
        pendingCallbacks.remove(requestCode);
        if (pendingCallback != null) {
            pendingCallback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
