/*
 * Dialog that slides up from the bottom of the screen. On creation, initContentView inflates the
 * layout id given to the constructor, and setupWindow stretches the window to the display width,
 * pins it to the bottom and applies the slide animation style. setButtons and setCancelButton look
 * up their buttons inside that content, so they need the dialog to be created first, for example
 * after show().
 */
package com.obdera.revenue.newfaq.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obdera.revenue.R;

/**
 * 描述：Faq页面的Dialog，从底部弹出
 */

public class FaqBottomDialog extends BaseDialog2 {
    private Button leftButton;
    private Button rightButton;
    private Button cancelButton;

    /**
     * 弹出对话框布局资源id
     */
    private int layoutId;

    public FaqBottomDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    public void initContentView() {
        setContentView(layoutId);
    }

    /**
     * msg must hold at least two entries: msg[0] labels the left button and msg[1] the right one.
     * With fewer entries this throws ArrayIndexOutOfBoundsException. One listener serves both
     * buttons, so it must tell them apart by view id.
     */
    public void setButtons(View.OnClickListener listener, CharSequence... msg) {
        leftButton = (Button) findViewById(R.id.choose_camera);
        rightButton = (Button) findViewById(R.id.choose_gallery);
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        leftButton.setText(msg[0]);
        rightButton.setText(msg[1]);
    }

    public void setCancelButton(View.OnClickListener listener, CharSequence msg) {
        // The cancel button id comes from the livepluscomponent module's R class, so the inflated
        // layout must contain that id.
        cancelButton = (Button) findViewById(com.obdera.liveplus.livepluscomponent.R.id.btn_cancel);
        cancelButton.setOnClickListener(listener);
        cancelButton.setText(msg);
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();

        // 设置Dialog的宽度匹配屏幕
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is in pixels, so on a display 1080 pixels wide the dialog is 1080 pixels wide.
        params.width = width;

        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        // The changed params take effect only when they are written back here.
        window.setAttributes(params);
    }
}
