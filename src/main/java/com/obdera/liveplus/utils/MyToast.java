/*
 * Toast helper that keeps one shared Toast, so each new toast from this class cancels the one
 * before it. init decides whether the short convenience overloads hand the text or resource
 * straight to ToastHelper. Otherwise the work is wrapped in a task for MainExecutor, and that is
 * always the case for showAtCenterBottom and for the overloads taking a duration, View or Toast.
 * Inside that task the old toast is cancelled and a new one is built, positioned and shown, and
 * any exception is only printed. On API 25 toasts are built through ToastCompat, elsewhere through
 * the platform Toast.
 */
package com.obdera.liveplus.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.gui.alert.ToastHelper;

import com.obdera.liveplus.widget.BadTokenListener;
import com.obdera.liveplus.widget.ToastCompat;

/**
 * Toast工具类，显示新的Toast前会取消上一个
 */
public class MyToast {

  /**
   * Every read and write of this field happens inside a task given to MainExecutor;
   * getToastAtCenter uses a local instead.
   */
  protected static Toast toast;

  private static boolean mIsLibraryToast;

  /**
   * Call this once at startup before any show; if it is never called, every overload builds its
   * own toast.
   */
  public static void init(Application application, boolean toast) {
    mIsLibraryToast = toast;
    if (mIsLibraryToast) {
      ToastHelper.init(application);
    }
  }

  /**
   * On the library path no duration or gravity is passed, so the short, long and centered resource
   * wrappers all make the same ToastHelper.show call.
   */
  public static void show(Context context, @StringRes int charrSequence) {
    if (mIsLibraryToast) {
      ToastHelper.show(charrSequence);
    } else {
      show(context, charrSequence, Toast.LENGTH_SHORT);
    }
  }

  public static void showAtCenter(Context context,
                                  @NonNull CharSequence charSequence) {
    if (mIsLibraryToast) {
      ToastHelper.show(charSequence);
    } else {
      showAtCenter(context, charSequence, Toast.LENGTH_SHORT);
    }
  }

  public static void showAtCenterBottom(Context context, @StringRes int resId) {
    // A null context returns at once, before anything is queued.
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // The previous toast from any overload is cancelled before the new one replaces the
          // shared field.
          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // The ToastCompat path takes the given context and resolves the string first; the
            // platform path uses the application context.
            toast = ToastCompat.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
          }

          // Placed a third of the screen height above the bottom, e.g. 640 px up on a 1920 px tall
          // display.
          toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDisplayMetrics().heightPixels / 3);
          toast.show();
        } catch (Exception e) {
          // Failures are only printed and nothing reaches the caller; if building failed, the
          // shared field still holds the cancelled toast.
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Same as the resource overload above, but shows the given text as is.
   */
  public static void showAtCenterBottom(Context context,
                                        @NonNull CharSequence charSequence) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = ToastCompat.makeText(context, charSequence, Toast.LENGTH_SHORT)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), charSequence, Toast.LENGTH_SHORT);
          }

          toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDisplayMetrics().heightPixels / 3);
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 显示调试用的长时Toast
   */
  public static void showDebugHint(Context context, String resId) {
    // The String goes to show(Context, CharSequence, int) as a long toast, so the library flag is
    // not checked.
    show(context, resId, Toast.LENGTH_LONG);
  }

  public static void show(Context context, CharSequence string) {
    if (mIsLibraryToast) {
      ToastHelper.show(string);
    } else {
      show(context, string, Toast.LENGTH_SHORT);
    }
  }

  public static void showLong(Context context, @StringRes int resId) {
    if (mIsLibraryToast) {
      ToastHelper.show(resId);
    } else {
      show(context, resId, Toast.LENGTH_LONG);
    }
  }

  public static void showLong(Context context, CharSequence charSequence) {
    if (mIsLibraryToast) {
      ToastHelper.show(charSequence);
    } else {
      show(context, charSequence, Toast.LENGTH_LONG);
    }
  }

  /**
   * Unlike show(Context, int), this overload and its text twin ignore the library flag and never
   * set gravity, leaving the platform default position.
   */
  public static void show(Context context, @StringRes int resId, int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = ToastCompat.makeText(context, context.getResources().getString(resId), duration)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
          }
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The short and long text helpers and showDebugHint all fall back to this path.
   */
  public static void show(Context context, CharSequence charSequence,
                          int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = ToastCompat.makeText(context, charSequence, duration)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), charSequence, duration);
          }
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The parameter shadows the static field, hence the MyToast.toast qualifier below.
   */
  public static void show(Context context, @NonNull Toast toast) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (MyToast.toast != null) {
            MyToast.toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // On API 25 the caller's toast is rewrapped by ToastCompat.makeToast; elsewhere the
            // caller's own instance becomes the shared one and is cancelled by the next call.
            MyToast.toast = ToastCompat.makeToast(context, toast);
          } else {
            MyToast.toast = toast;
          }
          MyToast.toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void show(Context context, @NonNull View view, int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // Custom-view toasts use the given context directly, never the application context.
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = new ToastCompat(context);
          } else {
            toast = new Toast(context);
          }
          toast.setDuration(duration);
          toast.setView(view);
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 使用Toast居中显示
   */

  public static void showAtCenter(Context context, @StringRes int resId) {
    if (mIsLibraryToast) {
      ToastHelper.show(resId);
    } else {
      showAtCenter(context, resId, Toast.LENGTH_SHORT);
    }
  }

  /**
   * 使用Toast居中长时显示
   */

  public static void showLongAtCenter(Context context, @StringRes int resId) {
    if (mIsLibraryToast) {
      ToastHelper.show(resId);
    } else {
      showAtCenter(context, resId, Toast.LENGTH_LONG);
    }
  }

  /**
   * 使用Toast居中长时显示
   */

  public static void showLongAtCenter(Context context,
                                      @NonNull CharSequence charSequence) {
    if (mIsLibraryToast) {
      ToastHelper.show(charSequence);
    } else {
      showAtCenter(context, charSequence, Toast.LENGTH_LONG);
    }
  }

  /**
   * Resource toast with an explicit duration; gravity is set after either build path, so both come
   * out centered.
   */
  public static void showAtCenter(Context context, @StringRes int resId,
                                  int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {

          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = ToastCompat.makeText(context, context.getResources().getString(resId), duration)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
          }
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 使用Toast居中显示
   */

  public static void showAtCenter(Context context,
                                  @NonNull CharSequence charSequence, int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // API 25 使用ToastCompat兼容处理
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = ToastCompat.makeText(context, charSequence, duration)
                    .setBadTokenListener(new BadTokenListener() {
                      @Override
                      public void onBadTokenCaught(@NonNull Toast toast) {

                      }
                    });

          } else {
            toast = Toast.makeText(context.getApplicationContext(), charSequence, duration);
          }
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 使用Toast居中显示自定义View
   *
   * @param context
   * @param view
   * @param duration
   */
  public static void showAtCenter(Context context, @NonNull View view,
                                  int duration) {
    if (context == null) {
      return;
    }
    MainExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          if (toast != null) {
            toast.cancel();
          }
          // Same API 25 split as the text paths, but through the ToastCompat constructor rather
          // than makeText.
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = new ToastCompat(context);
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
      }
    });
  }

  /**
   * 创建居中显示自定义View的Toast
   *
   * @param context
   * @param view
   * @param duration
   */
  public Toast getToastAtCenter(Context context, @NonNull View view,
                                int duration) {
    // An instance method, unlike the rest: it builds a centered custom-view toast without showing
    // it or storing it in the shared field.
    Toast toast = null;
    if (context == null) {
      return toast;
    }
    try {
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        toast = new ToastCompat(context);
      } else {
        toast = new Toast(context);
      }
      toast.setDuration(duration);
      toast.setView(view);
      toast.setGravity(Gravity.CENTER, 0, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null when context is null or construction threw; if a later setter threw, the toast comes
    // back partly configured.
    return toast;
  }
}
