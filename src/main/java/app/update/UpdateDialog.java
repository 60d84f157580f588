/*
 * Shows the update prompt as a centered dialog three quarters of the display width. It is built
 * from an inflated layout whose message, version, close and update views are public fields for the
 * caller to fill and wire. The content view exists only after onCreate, which Android runs on the
 * first show, so getDialogView and hideCloseButton need the dialog to have been shown.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.IdRes2;
import app.res2.LayoutRes2;
import com.obdera.startup.ui.BaseDialog;
import com.obdera.startup.ui.BaseLinearLayout;

public class UpdateDialog extends BaseDialog {
    private UpdateDialogView contentView;

    public UpdateDialog(Context context) {
        super(context);
    }

    public void setDialogCancelable(boolean isCancelable){
        this.setCancelable(isCancelable);
    }

    public void hideCloseButton(){
        contentView.closeButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new UpdateDialogView(getContext());
        setContentView(contentView);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Example: a display 1080 pixels wide gives a dialog 810 pixels wide, and integer math
        // drops any remainder.
        setDialogLayout(width*3/4, Gravity.CENTER);
    }

    public UpdateDialogView getDialogView(){
        return this.contentView;
    }

    public class UpdateDialogView extends BaseLinearLayout{

        public TextView messageView;
        public TextView versionView;

        public ImageView closeButton;
        public TextView updateButton;

        public UpdateDialogView(Context context) {
            super(context);
        }

        @Override
        protected void initViews(Context context) {
            super.initViews(context);

            final View view = View.inflate(context,
                    LayoutRes2.update_layout, null);
            messageView = (TextView) view.findViewById(IdRes2.update_message);
            closeButton = (ImageView) view.findViewById(IdRes2.update_close);
            updateButton = (TextView) view.findViewById(IdRes2.update_btn);
            versionView = (TextView) view.findViewById(IdRes2.update_version);
            // The inflated layout is added as a child of this wrapper rather than replacing it, so
            // the dialog's content view is the wrapper.
            addView(view);
        }
    }


}
