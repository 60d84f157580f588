/*
 * Asks for confirmation before exiting, warning that downloaded courses and study records can only
 * be used while logged in. The dialog builds its ExitView only in onCreate, which a Dialog runs
 * when first shown, so cancel(), exit() and the view's fields are only usable after show(). Cancel
 * dismisses by default, and a listener passed to cancel() replaces that; the exit button does
 * nothing until exit() is given a listener. ExitView stacks the title, a hidden status message, a
 * divider line and a button bar. The message reports unsubmitted listening records and stays
 * hidden until showMessage is called.
 */
package com.obdera.revenue.course.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.app.ui.views.LoadingDialog;
import com.obdera.startup.ui.BaseLinearLayout;

public class ExitDialog extends LoadingDialog {
    private Context context;

    private ExitView exitView;

    public ExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Replaces the dismiss handler set in onCreate, so the given listener must dismiss the dialog
     * itself if that is wanted.
     */
    public void cancel(View.OnClickListener listener) {
        exitView.cancel.setOnClickListener(listener);
    }

    /**
     * Until this is called, the exit button has no click handler.
     */
    public void exit(View.OnClickListener listener) {
        exitView.ok.setOnClickListener(listener);
    }

    public ExitView getExitView() {
        return exitView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitView = new ExitView(getContext());
        setContentView(exitView);
        // The dialog is three quarters of the display width, centred; a 1080-pixel-wide display
        // gives 810 pixels.
        int widthPixels = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        setAttributes(widthPixels * 3 / 4, Gravity.CENTER, false);
        // Set after setContentView so the button exists; this is the default cancel behaviour.
        exitView.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * An inner class, so each view holds a reference to its dialog. Its public fields are assigned
     * as initViews builds the layout.
     */
    public class ExitView extends BaseLinearLayout {
        public TextView title;
        public TextView cancel, ok;
        public TextView message;

        public ExitView(Context context) {
            super(context);
        }

        private void initLine(Context context) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#C8C8C8"));
            // A full-width line one pixel high separates the text above from the button bar.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(layoutParams);
            addView(line);
        }

        private void initTitle(Context context) {
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            title.setText("您的下载课程和学习记录必须在登录状态下使用,是否继续退出?");
            title.setPadding(0, getIntForScalX(15), 0, getIntForScalX(15));
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The side margins keep the long prompt from touching the dialog edges; the text wraps
            // inside them.
            lp.leftMargin = getIntForScalX(25);
            lp.rightMargin = getIntForScalX(25);
            lp.bottomMargin = getIntForScalY(10);
            lp.topMargin = getIntForScalY(10);
            title.setLayoutParams(lp);
            addView(title);
        }

        protected void initBottomLayout(Context context) {
            LinearLayout obar = new LinearLayout(context);
            obar.setOrientation(LinearLayout.HORIZONTAL);
            cancel = new TextView(context);
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextColor(Color.parseColor("#000000"));
            cancel.setText("取消");
            cancel.setPadding(0, getIntForScalX(12), 0, getIntForScalX(12));
            // Both buttons have weight 1, so they split the bar width equally around the one-pixel
            // divider.
            LayoutParams lparam1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            cancel.setLayoutParams(lparam1);
            ok = new TextView(context);
            // Only the exit button gets an explicit background and an accent text colour; cancel
            // keeps the bar's default look.
            ok.setBackgroundColor(getResources().getColor(com.obdera.dlbizplayer.R.color.white));
            ok.setGravity(Gravity.CENTER);
            ok.setTextColor(getResources().getColor(R.color.color_fa8446));
            ok.setText("退出");
            ok.setPadding(0, getIntForScalX(12), 0, getIntForScalX(12));
            LayoutParams lparam2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            ok.setLayoutParams(lparam2);
            View vline = new View(context);
            vline.setBackgroundColor(Color.parseColor("#DEDEDE"));
            // The vertical divider is one pixel wide and takes no share of the weighted width.
            LayoutParams lparam3 = new LayoutParams(1, getIntForScalX(50));
            vline.setLayoutParams(lparam3);
            obar.addView(cancel);
            obar.addView(vline);
            obar.addView(ok);
            addView(obar);
        }

        public void initMessage(Context context) {
            message = new TextView(context);
            message.setGravity(Gravity.CENTER);
            message.setTextColor(Color.parseColor("#80c000"));
            // Network availability is checked once, when the view is built. Online, the text says
            // the submission service has started and asks the user to exit later; offline, it says
            // records will be submitted after the next online login.
            if (NetUtil.detectAvailable(mContext)) {
                message.setText("您有未提交的听课记录，已经为您启动提交服务，请稍后退出！");
            } else {
                message.setText("您有未提交的听课记录，再次联网登录后会自动提交哦！");
            }
            message.setPadding(0, getIntForScalX(15), 0, getIntForScalX(15));
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = getIntForScalX(25);
            lp.rightMargin = getIntForScalX(25);
            message.setLayoutParams(lp);
            // GONE takes no space, so the dialog keeps its smaller height until showMessage
            // reveals this text.
            message.setVisibility(View.GONE);
            addView(message);
        }


        @Override
        protected void initViews(Context context) {
            // The order of the init calls sets the top-to-bottom order of the children in this
            // vertical layout.
            super.initViews(context);
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundResource(R.drawable.corners_bg);
            // title bar
            initTitle(context);
            // Message
            initMessage(context);
            initLine(context);
            // bottom bar
            initBottomLayout(context);
        }

        /**
         * Only changes visibility; the wording was fixed when the view was built and is not
         * rechecked here.
         */
        public void showMessage() {
            message.setVisibility(View.VISIBLE);
        }
    }

}
