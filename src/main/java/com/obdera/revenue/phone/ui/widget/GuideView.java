/*
 * Builds a full-screen guide page in code from three parts: a middle view whose background the
 * caller sets, a bottom row of four dot ImageViews, and a button image. initLayout adds the middle
 * view and then the dot container, and the container step adds the dots and the button. The middle
 * view and the button both refer to the container by id 11211 to sit above it. Callers supply
 * images through setMiddleView, setButton and the list returned by getDotViews.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdera.startup.ui.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends BaseRelativeLayout {
    /**
     * Assigned after super returns and before initLayout, so the child views are created with this
     * context.
     */
    private Context context;
    /**
     * A single LayoutParams instance is shared by all four dots, so changing it for one dot
     * changes it for every dot.
     */
    private LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private RelativeLayout middleView;
    private List<ImageView> dotViews;
    private ImageView buttonView;
    private LinearLayout dotContainer;

    public GuideView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    private void addButton() {
        buttonView = new ImageView(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(CENTER_HORIZONTAL);
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        // The id 11211 must match the one set on the dot container in addDotContainer; this rule
        // is combined with ALIGN_PARENT_BOTTOM above.
        buttonParams.addRule(ABOVE, 11211);
        buttonParams.bottomMargin = getIntForScalY(55);
        buttonView.setLayoutParams(buttonParams);
        this.addView(buttonView);
    }

    private void addDots() {
        dotViews = new ArrayList<ImageView>();
        // Creates four dots, each without an image until a caller sets one on the views from
        // getDotViews.
        for (int i = 0; i < 4; i++) {
            ImageView dotItem = new ImageView(context);
            dotViews.add(dotItem);
            dotParams.leftMargin = getIntForScalX(5);
            dotParams.rightMargin = getIntForScalX(5);
            dotItem.setLayoutParams(dotParams);
            dotContainer.addView(dotItem);
        }
    }

    private void addDotContainer() {
        dotContainer = new LinearLayout(context);
        dotContainer.setId(11211);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setPadding(getIntForScalX(15), 0, getIntForScalX(15), 0);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(ALIGN_PARENT_BOTTOM);
        containerParams.addRule(CENTER_HORIZONTAL);
        containerParams.bottomMargin = getIntForScalY(25);
        containerParams.topMargin = getIntForScalY(25);
        dotContainer.setLayoutParams(containerParams);
        this.addView(dotContainer);
        addDots();
        addButton();
    }

    private void addMiddleView() {
        middleView = new RelativeLayout(context);
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_HORIZONTAL);
        middleParams.addRule(ABOVE, 11211);
        middleParams.topMargin = getIntForScalY(35);
        middleView.setLayoutParams(middleParams);
        this.addView(middleView);
    }

    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        addMiddleView();
        addDotContainer();
    }

    public List<ImageView> getDotViews() {
        return dotViews;
    }

    public void setButton(int button) {
        if (buttonView != null) {
            buttonView.setImageResource(button);
        }
    }

    public void setButtonListener(View.OnClickListener listener) {
        // Unlike setButton, this has no null check, so buttonView must already exist; both
        // constructors create it through initLayout.
        buttonView.setOnClickListener(listener);
    }

    public void setDotViews(List<ImageView> dotViews) {
        // Only replaces the list that getDotViews returns; the dots already added to the container
        // stay as they are.
        this.dotViews = dotViews;
    }

    public void setMiddleView(int middleViews) {
        if (middleView != null) {
            middleView.setBackgroundResource(middleViews);
        }
    }
}
