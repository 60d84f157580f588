/*
 * Callback contract with one method that receives a non-null Toast.
 */
package com.obdera.liveplus.widget;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {
    void onBadTokenCaught(@NonNull Toast toast);
}
