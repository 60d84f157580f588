package app.resid.result;

import android.content.Intent;

/**
 * Where the base activities hand every activity result that their own screens do not take. No
 * module of this app asks for results through it, so there is no one to pass a result on to.
 */
public final class ActivityResultHandler {

    private ActivityResultHandler() {
    }

    public static void dispatchResult(int requestCode, int resultCode, Intent data) {
    }
}
