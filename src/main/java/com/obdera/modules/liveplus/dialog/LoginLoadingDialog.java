/*
 * Centred loading dialog with a rotating image and a message line. Both constructors call init,
 * which sets the content view and caches the views that the chained setters modify. Rotation is
 * started from the window-focus callback.
 */
package com.obdera.modules.liveplus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.drawableres.LiveLayoutIds;
import app.drawableres.StyleIds;
import app.drawableres.ViewIds;

import com.obdera.liveplus.utils.AnimationFactory;

public class LoginLoadingDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private TextView tvMsg;
    private LinearLayout linearLayout;

    public LoginLoadingDialog(Context context) {
        // With no theme given, it uses the MyDialogStyle theme.
        super(context, StyleIds.MyDialogStyle);
        this.context = context;
        init();

    }

    public LoginLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        setContentView(LiveLayoutIds.liveplus_login_loading_dialog);
        // Changes the window's attributes object in place to centre the dialog.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = findViewById(ViewIds.tv_loadingImageView);
        tvMsg = findViewById(ViewIds.tv_loadingmsg);
        linearLayout = findViewById(ViewIds.id_ll_loadingLinearLayout);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, both gain and loss, so the rotation call repeats each time.
        AnimationFactory.rotate(context, imageView);
    }

    /**
     * 加载文字的方向
     */
    public LoginLoadingDialog setHorizontal(boolean isHorizontal) {
        // Passing false leaves the layout's orientation; a horizontal switch is never undone.
        if (isHorizontal){
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Keeps the image vertically aligned with the text once they sit side by side.
            lp.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * 设置加载文字
     */
    public LoginLoadingDialog setMessage(String msg) {
        tvMsg.setText(msg);
        return this;
    }
}
