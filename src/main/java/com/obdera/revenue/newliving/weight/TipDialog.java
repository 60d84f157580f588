/*
 * Tip dialog with a single text view that cannot be cancelled. The constructor inflates the layout
 * and sets up the window. showWithAction attaches a click action to the text and shows the dialog.
 */
package com.obdera.revenue.newliving.weight;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 提示框
 */
public class TipDialog extends Dialog {

    private TextView textView;

    public TipDialog(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        initLayout(context);

    }

    /**
     * The wrapper never dismisses the dialog, and back and outside taps cannot cancel it, so the
     * click listener has to dismiss it. With a null listener, taps do nothing. Exceptions from
     * this method are caught and printed.
     */
    public void showWithAction(View.OnClickListener clickListener) {
        try {
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                });
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLayout(Context context) {
        View view = View.inflate(context, 2131558564, null);
        textView = (TextView) view.findViewById(2131363667);
        setContentView(view);
        // Neither outside taps nor the back key cancel the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Three quarters of the shorter screen side; e.g. a 1080x2340 screen gives 810.
        lp.width=Math.min(dm.widthPixels,dm.heightPixels)*3/4;
        // The window background is transparent, so only the inflated layout's own background
        // shows.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setContentView(view);
    }
}
