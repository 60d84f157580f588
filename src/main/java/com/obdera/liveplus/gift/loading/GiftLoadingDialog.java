/*
 * Centered loading dialog with a rotating image and a message; setMessage and setHorizontal return
 * the dialog so calls can be chained before it is shown. Both constructors run init, which
 * inflates gift_loading_dialog and looks up the views, so the setters work right after
 * construction.
 */
package com.obdera.liveplus.gift.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.liveplus.gift.util.AnimationFactory;
import com.obdera.liveplus.liveplus_gift_library.R;

public class GiftLoadingDialog extends Dialog {
    private ImageView imageView;
    private TextView tvMsg;
    private LinearLayout linearLayout;
    private Context context;

    public GiftLoadingDialog(Context context) {
        // Default style comes from the library resources; the second constructor accepts any theme
        // instead.
        super(context, R.style.MyDialogStyle);
        this.context = context;
        init();
    }

    public GiftLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        this.setContentView(R.layout.gift_loading_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        this.imageView = (ImageView) this.findViewById(R.id.tv_loadingImageView);
        this.tvMsg = (TextView) this.findViewById(R.id.tv_loadingmsg);
        this.linearLayout = (LinearLayout) this.findViewById(R.id.id_ll_loadingLinearLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called on both gaining and losing focus, so the rotation is started again on each focus
        // change.
        AnimationFactory.rotate(this.context, this.imageView);
    }

    public GiftLoadingDialog setMessage(String message) {
        this.tvMsg.setText(message);
        return this;
    }

    public GiftLoadingDialog setHorizontal(boolean isHorizontal) {
        // Passing false leaves the layout from the XML unchanged.
        if (isHorizontal) {
            this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Wrap-content size with vertical centering keeps the image level with the message
            // when they sit in one row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            this.imageView.setLayoutParams(lp);
        }

        return this;
    }
}
