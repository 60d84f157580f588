/*
 * Shows a toast with an icon through IconToast. A string resource id is first resolved to text;
 * the icon is then chosen either from a ToastType or given directly by the caller. The message is
 * set and the toast is shown.
 */
package com.obdera.revenue.app.util;

import android.content.Context;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;

/**
 * 提示
 */
public class ToastUtil2 {
    /**
     * Resolves the resource to text, then delegates to the String overload so that icon selection
     * lives in one place.
     */
    public static void showToast(Context context, ToastType type, int stringId) {
        String text = context.getResources().getString(stringId);
        showToast(context, type, text);
    }
    /**
     * Skips the type mapping and uses whatever drawable the caller passes in.
     */
    public static void showIconRes(Context context,int iconRes, int stringId) {
        String text = context.getResources().getString(stringId);
        ToastBuilder toastBuilder =new IconToast(context);
        toastBuilder.setIconRes(iconRes);
        toastBuilder.setMessage(text);
        toastBuilder.show();
    }
    public static void showToast(Context context, ToastType type, String text) {
        // WARNING uses icon_hint_k, ERR uses icon_hint_w and SUCC uses icon_hint_r. A null type
        // makes this enum switch throw NullPointerException.
        switch (type) {
            case WARNING:
                ToastBuilder toastBuilder =new IconToast(context);
                toastBuilder.setIconRes(R.drawable.icon_hint_k);
                toastBuilder.setMessage(text);
                toastBuilder.show();
                break;
            case ERR:
                ToastBuilder toastBuilder2 =new IconToast(context);
                toastBuilder2.setIconRes(R.drawable.icon_hint_w);
                toastBuilder2.setMessage(text);
                toastBuilder2.show();
                break;

            case SUCC:
                ToastBuilder toastBuilder3 =new IconToast(context);
                toastBuilder3.setIconRes(R.drawable.icon_hint_r);
                toastBuilder3.setMessage(text);
                toastBuilder3.show();
                break;

            // None of the three constants reaches this branch; any constant added later without
            // its own case shows no toast.
            default:
                break;
        }
    }

    public enum ToastType {
        WARNING, SUCC, ERR
    }
}
