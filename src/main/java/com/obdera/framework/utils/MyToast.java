/*
 * Shows short messages as toasts through one of two paths chosen by init: a LibraryToast call, or
 * a platform Toast built here. The platform path hands its work to MainExecutor so toasts are made
 * and shown on the main thread, cancels the previous toast kept in a shared static field, and
 * stores the new one in its place so toasts replace each other instead of queueing. On API level
 * 25 (Android 7.1) it builds BadTokenSafeToast; on other levels it uses Toast, with the
 * application context for text and resource toasts. Exceptions inside the posted work are caught
 * and printed rather than thrown to the caller.
 */
package com.obdera.framework.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import library.toast.core.LibraryToast;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.widget.toast.BadTokenCallback;
import com.obdera.framework.widget.toast.BadTokenSafeToast;

public class MyToast {

    /**
     * Set only by init; while false, including before init is called, every method takes the
     * platform Toast path.
     */
    private static boolean mIsLibraryToast;
    /**
     * The toast most recently shown by the platform path, cancelled by the next show. In this
     * class it is read and written only inside work run through MainExecutor.
     */
    protected static Toast toast;

    /**
     * Call before any show call, since earlier calls read the default false and use the platform
     * path.
     */
    public static void init(Application application, boolean isLibraryToast) {
        mIsLibraryToast = isLibraryToast;
        if (isLibraryToast) {
            LibraryToast.init(application);
        }
    }

    /**
     * In library mode the context is unused; otherwise this falls through to the three-argument
     * overload with a short duration.
     */
    public static void show(Context context, int resId) {
        if (mIsLibraryToast) {
            LibraryToast.show(resId);
        } else {
            show(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showAtCenter(Context context, CharSequence text) {
        if (mIsLibraryToast) {
            LibraryToast.show(text);
        } else {
            showAtCenter(context, text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Ignores library mode and always uses the platform path, placing the toast a third of the
     * screen height above the bottom edge.
     */
    public static void showAtCenterBottom(Context context, int resId) {
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // Only API level 25 gets BadTokenSafeToast, built from the given context and
                    // given a callback that just logs.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context,
                                context.getResources().getString(resId), Toast.LENGTH_SHORT);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull android.widget.Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        // The local toast shadows the static field inside this block, so the field
                        // is set explicitly; after the branch the name toast means the field
                        // again, which both branches have set.
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
                    }
                    // With BOTTOM gravity the y offset lifts the toast from the bottom edge, e.g.
                    // a 1920 px tall display gives 1920 / 3 = 640 px.
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0,
                            context.getResources().getDisplayMetrics().heightPixels / 3);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Text counterpart of the resource overload above, with the same bottom offset; it also
     * ignores library mode.
     */
    public static void showAtCenterBottom(Context context, CharSequence text) {
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context, text,Toast.LENGTH_SHORT);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull android.widget.Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), text,Toast.LENGTH_SHORT);
                    }
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0,
                            context.getResources().getDisplayMetrics().heightPixels / 3);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * In library mode this makes the same LibraryToast.show call as the short variant, so
     * LENGTH_LONG only applies on the platform path.
     */
    public static void showLong(Context context, int resId) {
        if (mIsLibraryToast) {
            LibraryToast.show(resId);
        } else {
            show(context, resId, Toast.LENGTH_LONG);
        }
    }

    /**
     * Always the platform path with a long duration, whatever init chose.
     */
    public static void showDebugHint(Context context, String content) {
        show(context, content, Toast.LENGTH_LONG);
    }

    /**
     * Same as the short centred variant except for LENGTH_LONG on the platform path.
     */
    public static void showLongAtCenter(Context context, CharSequence text) {
        if (mIsLibraryToast) {
            LibraryToast.show(text);
        } else {
            showAtCenter(context, text, Toast.LENGTH_LONG);
        }
    }

    public static void show(Context context, CharSequence text) {
        if (mIsLibraryToast) {
            LibraryToast.show(text);
        } else {
            show(context, text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Core text overload for centred toasts; a null context makes the call do nothing.
     */
    public static void showAtCenter(Context context, CharSequence text, int duration) {
        // 判断context是否为null
        if (context != null) {
            // Context and text are captured by the lambda, so when the caller is off the main
            // thread they are used later, when the posted task runs.
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context, text, duration);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), text, duration);
                    }
                    // Gravity.CENTER with zero offsets puts the stored toast in the middle of the
                    // screen.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static void showLong(Context context, CharSequence text) {
        if (mIsLibraryToast) {
            LibraryToast.show(text);
        } else {
            show(context, text, Toast.LENGTH_LONG);
        }
    }

    public static void showAtCenter(Context context, int resId) {
        if (mIsLibraryToast) {
            LibraryToast.show(resId);
        } else {
            showAtCenter(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showLongAtCenter(Context context, int resId) {
        if (mIsLibraryToast) {
            LibraryToast.show(resId);
        } else {
            showAtCenter(context, resId, Toast.LENGTH_LONG);
        }
    }

    /**
     * Core resource overload that keeps the platform's default gravity; on API 25 the string is
     * resolved from the given context's resources, elsewhere Toast.makeText resolves the id from
     * the application context.
     */
    public static void show(Context context, int resId, int duration) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context,
                                context.getResources().getString(resId), duration);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), resId, duration);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Text counterpart of the overload above; neither sets a gravity.
     */
    public static void show(Context context, CharSequence text, int duration) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context, text, duration);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), text, duration);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Resource counterpart of the centred text overload, resolving the id as the default-gravity
     * resource overload does.
     */
    public static void showAtCenter(Context context, int resId, int duration) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        BadTokenSafeToast toast = BadTokenSafeToast.makeText(context,
                                context.getResources().getString(resId), duration);
                        toast.setBadTokenCallback(new BadTokenCallback() {
                            @Override
                            public void onBadTokenCaught(@androidx.annotation.NonNull Toast toast) {
                                Logger.d("error", "failed toast");
                            }
                        });
                        MyToast.toast = toast;
                    } else {
                        MyToast.toast = Toast.makeText(context.getApplicationContext(), resId, duration);
                    }
                    toast.setGravity(Gravity.CENTER, 0,
                            0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Unlike the other methods this is an instance method: it builds a centred toast around a
     * caller-supplied view without showing it or touching the shared field. It returns null if
     * context is null or construction throws; pass the result to show(Context, Toast) to display
     * it.
     */
    public Toast getToastAtCenter(Context context, @androidx.annotation.NonNull View view,int duration) {
        Toast tempToast = null;
        if (context != null) {
            try {
                // 兼容Android7.1
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    // Built from the given context, not the application context.
                    tempToast = new BadTokenSafeToast(context);
                } else {
                    tempToast = new Toast(context);
                }
                tempToast.setDuration(duration);
                tempToast.setView(view);
                tempToast.setGravity(Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return tempToast;
    }

    /**
     * Adopts a caller-built toast as the shared one, so the next show call cancels it.
     */
    public static void show(Context context, @androidx.annotation.NonNull Toast toast) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    // Qualified with the class name because the parameter named toast shadows the
                    // static field here.
                    if (MyToast.toast != null) {
                        MyToast.toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // On API 25 the wrapper returned by wrap, not the caller's toast, is
                        // stored and shown.
                        MyToast.toast = BadTokenSafeToast.wrap(context, toast);
                    } else {
                        MyToast.toast = toast;
                    }
                    MyToast.toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Builds a fresh toast around the given view from the given context and centres it; with no
     * local shadowing here, the field is assigned directly.
     */
    public static void showAtCenter(Context context, @androidx.annotation.NonNull View view,int duration) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // Unlike the text and resource overloads, no bad-token callback is
                        // registered on this path.
                        toast = new BadTokenSafeToast(context);
                    } else {
                        toast = new Toast(context);
                    }
                    toast.setDuration(duration);
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Same as the centred view overload but leaves the default gravity.
     */
    public static void show(Context context, @androidx.annotation.NonNull View view,int duration) {
        // 判断context是否为null
        if (context != null) {
            MainExecutor.getInstance().execute(() -> {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 兼容Android7.1
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        toast = new BadTokenSafeToast(context);
                    } else {
                        toast = new Toast(context);
                    }
                    toast.setDuration(duration);
                    toast.setView(view);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
