/*
 * Dialog with an animated icon for loading states. The constructor inflates the content and starts
 * the icon animation. show restarts the animation and dismiss clears it, so each showing starts it
 * fresh.
 */
package com.obdera.revenue.newliving.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.revenue.app.util.AnimationHelper;
import com.obdera.revenue.phone.ui.ModelApplication;

/**
 * 加载动画对话框
 */
public class LoadingDialog extends Dialog {

    private ImageView iconView;

    public LoadingDialog(Context context) {
        super(context, 2131886849);
        createContentView();
    }

    public View createContentView(){
        View view = View.inflate(getContext(), 2131558786, null);
        setContentView(view);
        TextView messageText = (TextView) view.findViewById(2131363089);
        iconView = (ImageView) view.findViewById(2131362713);
        AnimationHelper.animateIn(getContext(), iconView);
        return view;
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss() stops the icon animation once the dialog is gone.
        super.dismiss();
        if (iconView != null) iconView.clearAnimation();
    }

    @Override
    public void show() {
        super.show();
        if (iconView != null) {
            // Restarted here because dismiss cleared it; this call uses the application context
            // rather than the dialog's.
            AnimationHelper.animateIn(ModelApplication.getAppContext(), iconView);
        }
    }

}
