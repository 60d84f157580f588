/*
 * Shows a toast centered on the screen with a custom message layout. show builds the view with
 * buildLayout, then createToast wraps it in a new CenterToast with center gravity and the given
 * duration before showing it. buildLayout inflates the message layout, puts the text in its text
 * view and wraps it in a centered vertical container with a fixed 20 px padding on each side.
 */
package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.revenue.R;

public class CenterToast extends Toast {

    public CenterToast(Context context) {
        super(context);
    }

    /**
     * The duration is passed straight to Toast.setDuration, so it takes Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, CharSequence text, int duration) {
        createToast(context, buildLayout(context, text), duration).show();
    }

    private static CenterToast createToast(Context context, View view, int duration) {
        // A new instance is built for each call, so every show is a separate toast.
        CenterToast toast = newToast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }

    private static CenterToast newToast(Context context) {
        return new CenterToast(context);
    }

    private static View buildLayout(Context context, CharSequence text) {
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout container = new LinearLayout(context);
        View content = View.inflate(context, R.layout.faq_toast_msg, null);
        TextView textView = (TextView) content.findViewById(R.id.toast_txt);
        textView.setText(text);
        container.addView(content);
        container.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, so it looks smaller on dense screens.
        container.setPadding(20, 20, 20, 20);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(containerParams);
        return container;
    }

}
