/*
 * Shows toasts from any thread by building and showing each one inside a task handed to
 * MainExecutor, so all Toast work happens on the main thread. Every overload funnels into one of
 * four task bodies that share the static toast field. Each task cancels the previous toast before
 * making a new one, so only the latest message stays on screen. On API 25 the toast comes from
 * BadTokenSafeToast with the given context, and on other levels from Toast with the application
 * context. A null context drops the request, and any exception while building or showing is
 * printed rather than thrown.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.obdera.framework.widget.toast.BadTokenSafeToast;

public class MyToast {
    /**
     * Last toast created; it is only read and written inside tasks that MainExecutor runs on the
     * main thread, which is what lets cancel-and-replace work without locking.
     */
    protected static Toast toast = null;

    public static void show(final Context cx, final int resId) {
        show(cx, resId, Toast.LENGTH_SHORT);
    }

    public static void showAtCenter(final Context cx, final CharSequence sequence) {
        if (cx == null) {
            return;
        }
        MainExecutor mainExecutor = MainExecutor.getInstance();
        mainExecutor.execute(() -> {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    toast = BadTokenSafeToast.makeText(cx, sequence, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(cx.getApplicationContext(), sequence, Toast.LENGTH_SHORT);
                }
                // Centering is applied only in the showAtCenter variants; the show variants keep
                // the platform's default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void showDebugHint(final Context cx, final String resId) {
        // Despite its parameter name, the string is shown as text rather than looked up as a
        // resource, and it stays for LENGTH_LONG.
        show(cx, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(final Context cx, final int resId) {
        show(cx, resId, Toast.LENGTH_LONG);
    }

    public static void show(final Context cx, final CharSequence sequence) {
        show(cx, sequence, Toast.LENGTH_SHORT);
    }

    public static void showAtCenter(final Context cx, final int resId) {
        if (cx == null) {
            return;
        }
        MainExecutor mainExecutor = MainExecutor.getInstance();
        mainExecutor.execute(() -> {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    toast = BadTokenSafeToast.makeText(cx, cx.getResources().getString(resId), Toast.LENGTH_SHORT);
                } else {
                    // An unknown resId makes the resource lookup throw after the previous toast
                    // was already cancelled; the catch below prints it and no toast appears.
                    toast = Toast.makeText(cx.getApplicationContext(), resId, Toast.LENGTH_SHORT);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    public static void showLong(final Context cx, final CharSequence sequence) {
        show(cx, sequence, Toast.LENGTH_LONG);
    }

    public static void show(final Context cx, final int resId, final int duration) {
        if (cx == null) {
            return;
        }
        MainExecutor mainExecutor = MainExecutor.getInstance();
        mainExecutor.execute(() -> {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                // On API 25 the duration argument is not used here, and the toast is always
                // LENGTH_SHORT.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    toast = BadTokenSafeToast.makeText(cx, cx.getResources()
                            .getString(resId), Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(cx.getApplicationContext(), resId, duration);
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void show(final Context cx, final CharSequence sequence, final int duration) {

        if (cx == null) {
            return;
        }
        MainExecutor mainExecutor = MainExecutor.getInstance();
        mainExecutor.execute(() -> {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    toast = BadTokenSafeToast.makeText(cx, sequence, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(cx.getApplicationContext(), sequence, duration);
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
