package com.obdera.framework.widget.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Told when a toast's window token was already gone and showing it was skipped.
 */
public interface BadTokenCallback {
    void onBadTokenCaught(@NonNull Toast toast);
}
