/*
 * Shows a custom toast with a main line and an optional second line, in short or long duration,
 * either through MyToast.show or MyToast.showAtCenter. Every public overload ends in one of the
 * two private four-argument methods. Each of those posts a task to MainExecutor, and inside that
 * task the single shared view is lazily inflated, its texts updated and the view handed to
 * MyToast. The three static view fields are shared by all calls and are touched only inside those
 * tasks. Resource-id overloads resolve their strings on the caller's thread before posting.
 */
package com.obdera.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.framework.LayoutResources;
import com.obdera.framework.ResourceIds;

/**
 * - 支持线程切换
 */
public class XToast {
    /**
     * Inflated once, from the first context that reaches checkToastView, and reused for every
     * later toast whatever context is passed then.
     */
    @SuppressLint("StaticFieldLeak")
    private static View toastView;
    @SuppressLint("StaticFieldLeak")
    private static TextView tvFirst;
    @SuppressLint("StaticFieldLeak")
    private static TextView tvSecond;

    @SuppressLint("InflateParams")
    private static void checkToastView(Context context) {
        // Each field is filled independently and never reset, so after the first successful call
        // this method does nothing; the layout is inflated without a parent view.
        if (toastView == null) {
            toastView = LayoutInflater.from(context).inflate(LayoutResources.layout_x_toast, null);
        }
        if (tvFirst == null) {
            tvFirst = toastView.findViewById(ResourceIds.tv_first);
        }
        if (tvSecond == null) {
            tvSecond = toastView.findViewById(ResourceIds.tv_second);
        }
    }

    /**
     * Requires checkToastView to have run first, since both TextViews are dereferenced here.
     */
    private static void updateText(CharSequence text, CharSequence secondText) {
        tvFirst.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so the one-text overloads, which pass "",
        // hide the second line; GONE rather than INVISIBLE means it takes no space.
        if (TextUtils.isEmpty(secondText)) {
            tvSecond.setVisibility(View.GONE);
        } else {
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText(secondText);
        }
    }

    public static void show(Context context, int textId) {
        // Checked here because getString needs the context; the private show checks again for the
        // CharSequence overloads.
        if (context == null)
            return;
        // Example: show(ctx, textId) becomes show(ctx, text, "") and then a LENGTH_SHORT toast
        // with the second line hidden.
        show(context, context.getString(textId), "");
    }

    public static void show(Context context, int textId, int subTextId) {
        if (context == null)
            return;
        show(context, context.getString(textId), context.getString(subTextId));
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, "");
    }

    public static void show(Context context, CharSequence text, CharSequence secondText) {
        show(context, text, secondText, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int textId) {
        if (context == null)
            return;
        showLong(context, context.getString(textId), "");
    }

    public static void showLong(Context context, int textId, int subTextId) {
        if (context == null)
            return;
        showLong(context, context.getString(textId), context.getString(subTextId));
    }

    public static void showLong(Context context, CharSequence text) {
        showLong(context, text, "");
    }

    public static void showLong(Context context, CharSequence text, CharSequence secondText) {
        // The long variants reuse the same private path and differ only in passing LENGTH_LONG.
        show(context, text, secondText, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, CharSequence secondText, int duration) {
        if (context == null)
            return;
        // The lambda captures context, texts and duration; inflating, filling and showing happen
        // in one task, so a call's text is set immediately before its own show.
        MainExecutor.getInstance().execute(() -> {
            // Must precede updateText, which assumes tvFirst and tvSecond are set.
            checkToastView(context);
            updateText(text, secondText);
            MyToast.show(context, toastView, duration);
        });
    }

    public static void showAtCenter(Context context, int textId) {
        if (context == null)
            return;
        showAtCenter(context, context.getString(textId), "");
    }

    public static void showAtCenter(Context context, int textId, int subTextId) {
        if (context == null)
            return;
        showAtCenter(context, context.getString(textId), context.getString(subTextId));
    }

    public static void showAtCenter(Context context, CharSequence text) {
        showAtCenter(context, text, "");
    }

    public static void showAtCenter(Context context, CharSequence text, CharSequence secondText) {
        showAtCenter(context, text, secondText, Toast.LENGTH_SHORT);
    }

    public static void showLongAtCenter(Context context, int textId) {
        if (context == null)
            return;
        showLongAtCenter(context, context.getString(textId), "");
    }

    public static void showLongAtCenter(Context context, int textId, int subTextId) {
        if (context == null)
            return;
        showLongAtCenter(context, context.getString(textId), context.getString(subTextId));
    }

    public static void showLongAtCenter(Context context, CharSequence text) {
        showLongAtCenter(context, text, "");
    }

    public static void showLongAtCenter(Context context, CharSequence text, CharSequence secondText) {
        showAtCenter(context, text, secondText, Toast.LENGTH_LONG);
    }

    private static void showAtCenter(Context context, CharSequence text, CharSequence secondText, int duration) {
        if (context == null)
            return;
        // Same sequence as the private show; only the final MyToast call differs.
        MainExecutor.getInstance().execute(() -> {
            checkToastView(context);
            updateText(text, secondText);
            MyToast.showAtCenter(context, toastView, duration);
        });
    }
}
