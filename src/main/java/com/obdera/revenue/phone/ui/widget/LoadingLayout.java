/*
 * Builds a centered loading indicator in code: an error-loading image stacked above a row holding
 * an indeterminate progress spinner and light grey text. The views are created in the initViews
 * override rather than in the constructors. Afterwards the setters only change the image and the
 * text of those views.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.startup.ui.BaseRelativeLayout;

public class LoadingLayout extends BaseRelativeLayout {
    private ImageView loadImage;
    private TextView loadText;
    private ProgressBar progressBar;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*****************
     * add views**start*************************
     */
    private void addLoadImage(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 999 is the id given to the spinner-and-text row in addLoadingContent, so the image sits
        // directly above that row.
        layoutParams.addRule(RelativeLayout.ABOVE, 999);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadImage = new ImageView(context);
        loadImage.setImageResource(R.drawable.error_loading);
        loadImage.setLayoutParams(layoutParams);
        this.addView(loadImage);
    }

    private void addLoadingContent(Context context) {
        RelativeLayout loadLayout = new RelativeLayout(context);
        loadLayout.setId(999);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadParams.addRule(CENTER_IN_PARENT);
        loadParams.topMargin = getIntForScalX(15);
        loadLayout.setLayoutParams(loadParams);

        // The spinner is a square whose side comes from getIntForScalX(30), and id 899 lets the
        // text be placed to its right.
        RelativeLayout.LayoutParams proP = new RelativeLayout.LayoutParams(getIntForScalX(30), getIntForScalX(30));
        progressBar = new ProgressBar(context);
        proP.addRule(CENTER_VERTICAL);
        progressBar.setLayoutParams(proP);
        progressBar.setIndeterminateDrawable(UiUtil.getDrawable(R.drawable.custom_progressbar));
        // The text's RIGHT_OF rule refers to this id, so the two must stay equal.
        progressBar.setId(899);

        loadText = new TextView(context);
        RelativeLayout.LayoutParams textP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textP.addRule(CENTER_VERTICAL);
        textP.addRule(RIGHT_OF, 899);
        textP.leftMargin = getIntForScalX(15);
        loadText.setLayoutParams(textP);
        loadText.setTextColor(Color.parseColor("#CCCCCC"));

        loadText.setText("正在加载数据");
        loadLayout.addView(progressBar);
        loadLayout.addView(loadText);
        this.addView(loadLayout);
    }

    /*****************
     * add views**end*************************
     */

    @Override
    protected void initViews(Context context) {

        addLoadImage(context);
        addLoadingContent(context);
    }

    public void setLoadImage(int drawable) {
        // Needs initViews to have run, because loadImage is only assigned there.
        loadImage.setImageResource(drawable);
    }

    public void setLoadText(int str) {
        // Takes a string resource id and resolves it through UiUtil.getString, while the
        // CharSequence overload below sets the text directly.
        loadText.setText(UiUtil.getString(str));
    }


    public void setLoadText(CharSequence str) {
        loadText.setText(str);
    }
}
