/*
 * Runs runtime permission requests and builds the app's consent dialogs. A request stores the
 * caller's callback and a checker in static fields. It answers at once when nothing is missing;
 * otherwise it launches PermissionsActivity, which reports back later through
 * notifyPermissionResult or finishWithFailure. Each dialog builder inflates a layout and wraps it
 * in a dialog three quarters of the screen wide. It fills in the arguments, falling back to string
 * resources, and wires buttons that dismiss before calling a UserChoiceListener or saving a
 * version string. Because the state is static, only one callback is held at a time.
 */
package com.obdera.revenue.permison;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.permison.c.PermissionCallback;
import com.obdera.revenue.permison.c.UrlClickListener;
import com.obdera.revenue.permison.d.HtmlLinkHelper;

public class PermissionHelper {
    static PermissionChecker checker;
    /**
     * Callback of the most recent request. Each request overwrites it, and a result goes to
     * whichever callback is stored when it arrives.
     */
    private static PermissionCallback callback;
    /**
     * Request code passed when launching PermissionsActivity.
     */
    private static int REQUEST_CODE = 101;

    /**
     * Passes mode 0, so PermissionsActivity shows the settings-style dialog instead of the mode 1
     * permission dialog.
     */
    public static void requestPermissionsWithCallback(Activity context, PermissionCallback permissionCallback, String titlemsg, String hintmsg, String... permissions) {
        requestPermissionsWithCodeAndCallback(context, permissionCallback, titlemsg, hintmsg, 0, permissions);
    }

    /**
     * Does nothing for a null, finishing or destroyed activity. Both buttons dismiss the dialog
     * first, then call onUserAgree for the setting button or onUserFail for cancel. With a null
     * listener they only dismiss.
     */
    public static void showSettingsDialog(final Activity context, String msg, String hintmsg, final UserChoiceListener listener) {
        if (!isActivityInvalid(context)) {
            View v = View.inflate(context, R.layout.view_dialog, null);
            final Dialog mDialog = createFullWidthDialog(v, context);
            TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_msg.setText(hintmsg);
            // With no title text, the title view is hidden rather than left empty.
            if (TextUtils.isEmpty(msg)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(msg);
            }
            v.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onUserAgree();
                    }
                }
            });
            v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onUserFail();
                    }
                }
            });
        }
    }

    /**
     * Checks only for a null activity and listener, not whether the activity is finishing. The
     * dialog is not cancelable, so it closes only through the close image (onUserFail) or the
     * confirm text (onUserAgree).
     */
    public static void showPermissionDialog(Activity context, String msg, String hintmsg, UserChoiceListener listener) {
        if (context != null && listener != null) {
            View v = View.inflate(context, R.layout.view_permission, null);
            final Dialog mDialog = createFullWidthDialog(v, context);
            mDialog.setCancelable(false);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_permission_title);
            TextView tvMsg = (TextView) v.findViewById(R.id.tv_permission_msg);
            // An empty title or message falls back to a string resource.
            String title = !TextUtils.isEmpty(msg) ? msg : context.getString(R.string.permission_request_title);
            String content = !TextUtils.isEmpty(hintmsg) ? hintmsg : context.getString(R.string.permission_request_msg);
            tvTitle.setText(title);
            // The message is parsed as HTML, using the flags overload on API 24 and later. If
            // parsing throws, the trace is printed and the message view keeps its inflated text.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvMsg.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvMsg.setText(Html.fromHtml(content));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final UserChoiceListener userChoiceListener = listener;
            ((ImageView) v.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (userChoiceListener != null) {
                        userChoiceListener.onUserFail();
                    }
                }
            });
            ((TextView) v.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (userChoiceListener != null) {
                        userChoiceListener.onUserAgree();
                    }
                }
            });
        }
    }

    /**
     * Treats an activity as unusable when it is null, finishing, or, on API 17 and later,
     * destroyed. Below API 17, any non-null activity that is not finishing passes.
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * Stores the callback and a new checker before checking. A null permission list, or one with
     * nothing missing, reports success at once without starting an activity. Otherwise
     * PermissionsActivity is launched with the texts and mode, and the result comes later.
     */
    public static void requestPermissionsWithCodeAndCallback(Activity context, PermissionCallback permissionCallback, String titlemsg, String hintmsg, int mode, String... permissions) {
        callback = permissionCallback;
        checker = new PermissionChecker(context);
        if (permissions == null || !checker.isAnyPermissionMissing(permissions)) {
            notifyPermissionResult(true);
        } else {
            PermissionsActivity.startActivityForResult(context, REQUEST_CODE, titlemsg, hintmsg, mode, permissions);
        }
    }

    public static void openAppSettings(Activity activity) {
        if (!isActivityInvalid(activity)) {
            // Opens the system app-details screen for this package, where the user can grant
            // permissions by hand.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * Sets result code 1, tells the stored callback the request failed, then finishes. An unusable
     * activity gets none of these.
     */
    public static void finishWithFailure(Activity activity) {
        if (!isActivityInvalid(activity)) {
            activity.setResult(1);
            notifyPermissionResult(false);
            activity.finish();
        }
    }

    /**
     * Shows the AlertDialog before touching its window, then sizes the window to three quarters of
     * the display width, makes its background transparent and sets the given view as its whole
     * content. A 1080 px wide display gives 1080 * 3 / 4 = 810 px.
     */
    private static Dialog createFullWidthDialog(View v, Context context) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        Dialog mDialog = mBuilder.create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window w = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = (displayMetrics.widthPixels * 3) / 4;
        w.setAttributes(layoutParams);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.setContentView(v);
        return mDialog;
    }

    /**
     * Calls havePermission or requestPermissionFail on the stored callback; with no callback
     * stored, nothing happens.
     */
    static void notifyPermissionResult(boolean isGranted) {
        if (isGranted && callback != null) {
            callback.havePermission();
        }
        if (!isGranted && callback != null) {
            callback.requestPermissionFail();
        }
    }

    /**
     * Passes empty promise, safe, author and bottom texts and 0 for both icons, so those views
     * keep their layout content. bottomContent is passed in the lookContent position, so it lands
     * in the look-content view and goes through the link helper.
     */
    public static void showPrivacyPolicyDialog(Activity context, String titleMsg, String topContent, String bottomContent, UserChoiceListener listener, UrlClickListener htmlUrlListener) {
        showPrivacyPolicyDetailDialog(context, titleMsg, topContent, "", "", "", "", bottomContent, 0, 0, listener, htmlUrlListener);
    }

    /**
     * Each text is set only when non-empty, and each icon only when its resource id is above 0.
     * Anything omitted keeps what the layout defines. Returns at once for an unusable activity.
     */
    public static void showPrivacyPolicyDetailDialog(Activity context, String titleMsg, String topContent, String promiseContent, String safeContent, String authorContent, String bottomContent, String lookContent, int safeIconRes, int authorIconRes, final UserChoiceListener listener, final UrlClickListener urlListener) {
        if (isActivityInvalid(context)) {
            return;
        }
        View v = View.inflate(context, R.layout.view_dialog_privacy_policy, null);
        final Dialog mDialog = createFullWidthDialog(v, context);
        if (mDialog == null) {
            return;
        }
        mDialog.setCancelable(false);
        // An empty title falls back to a string resource.
        String title = TextUtils.isEmpty(titleMsg) ? context.getString(R.string.privacy_hint_msg) : titleMsg;
        ((TextView) v.findViewById(R.id.tv_title)).setText(title);
        if (!TextUtils.isEmpty(topContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_conent_top)).setText(topContent);
        }
        if (!TextUtils.isEmpty(bottomContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_content_bottom)).setText(bottomContent);
        }
        if (!TextUtils.isEmpty(promiseContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_promise)).setText(promiseContent);
        }
        if (!TextUtils.isEmpty(safeContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_safe_content)).setText(safeContent);
        }
        if (!TextUtils.isEmpty(authorContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_author_content)).setText(authorContent);
        }
        if (safeIconRes > 0) {
            ((ImageView) v.findViewById(R.id.iv_privacy_safe)).setImageResource(safeIconRes);
        }
        if (authorIconRes > 0) {
            ((ImageView) v.findViewById(R.id.iv_privacy_author)).setImageResource(authorIconRes);
        }
        if (!TextUtils.isEmpty(lookContent)) {
            ((TextView) v.findViewById(R.id.tv_privacy_look_content)).setText(lookContent);
        }
        // The link helper gets a wrapper listener that forwards URL clicks only when urlListener
        // is not null.
        if (!TextUtils.isEmpty(lookContent)) {
            HtmlLinkHelper.linkifyHtml((TextView) v.findViewById(R.id.tv_privacy_look_content), lookContent,
                    new UrlClickListener() {
                @Override
                public void onUrlClicked(String url) {
                    if (urlListener != null) {
                        urlListener.onUrlClicked(url);
                    }
                }
            });
        }
        // The setting button reports agreement and the cancel button reports refusal, each after
        // dismissing the dialog.
        v.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null) {
                    listener.onUserAgree();
                }
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null) {
                    listener.onUserFail();
                }
            }
        });
    }

    /**
     * Shown only for a non-null activity, and not cancelable. The close image and a second
     * clickable view both store oldVersion through setPrivacyPolicyOldVer and dismiss the dialog.
     * No listener is told which one was used.
     */
    public static void showAgreementDialog(Activity context, String msg, String content, final String oldVersion, final UrlClickListener urlListener) {
        if (context != null) {
            View v = View.inflate(context, R.layout.feed_helper_agreement_layout, null);
            final Dialog mDialog = createFullWidthDialog(v, context);
            mDialog.setCancelable(false);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvMsg = (TextView) v.findViewById(R.id.txt_agreement_content);
            String title = !TextUtils.isEmpty(msg) ? msg : context.getString(R.string.agreement_version_change);
            // An empty title or content falls back to a string resource before the content is
            // handed to the link helper.
            String tipStr = !TextUtils.isEmpty(content) ? content : context.getString(R.string.agreement_version_change_content);
            tvTitle.setText(title);
            HtmlLinkHelper.linkifyHtml(tvMsg, tipStr, new UrlClickListener() {
                @Override
                public void onUrlClicked(String url) {
                    if (urlListener != null) {
                        urlListener.onUrlClicked(url);
                    }
                }
            });
            ((ImageView) v.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        AppPreferences prefs = AppPreferences.getInstance();
                        prefs.setPrivacyPolicyOldVer(oldVersion);
                        mDialog.dismiss();
                    }
                }
            });
            ((TextView) v.findViewById(2131363718)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        AppPreferences prefs = AppPreferences.getInstance();
                        prefs.setPrivacyPolicyOldVer(oldVersion);
                        mDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Skipped for an unusable activity. The content goes through the link helper with URL clicks
     * forwarded, and the two buttons dismiss the dialog before reporting agree or decline to the
     * listener.
     */
    public static void showTouristModeDialog(Activity context, String content, UserChoiceListener listener, final UrlClickListener urlListener) {
        if (!isActivityInvalid(context)) {
            View v = View.inflate(context, R.layout.view_dialog_tourist_mode, null);
            Dialog mDialog = createFullWidthDialog(v, context);
            if (mDialog != null) {
                mDialog.setCancelable(false);
                final UserChoiceListener userChoiceListener = listener;
                final Dialog dialog = mDialog;
                HtmlLinkHelper.linkifyHtml((TextView) v.findViewById(R.id.tv_msg), content, new UrlClickListener() {
                    @Override
                    public void onUrlClicked(String url) {
                        if (urlListener != null) {
                            urlListener.onUrlClicked(url);
                        }
                    }
                });
                v.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (userChoiceListener != null) {
                            userChoiceListener.onUserAgree();
                        }
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (userChoiceListener != null) {
                            userChoiceListener.onUserFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the user's answer from these dialogs. onUserAgree comes from the confirm or setting
     * button, onUserFail from cancel or close.
     */
    public interface UserChoiceListener {
        void onUserAgree();

        void onUserFail();
    }
}
