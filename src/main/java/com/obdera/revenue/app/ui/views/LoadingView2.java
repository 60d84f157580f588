/*
 * Loading placeholder for the base activity. It inflates ui_loading2, stores its loading_text
 * label in the inherited textView field, and starts the load_anim image's animation as soon as the
 * view is built.
 */
package com.obdera.revenue.app.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.dlbizplayer.R;
import com.obdera.revenue.app.util.AnimationHelper;

public class LoadingView2 extends EmptyView {

    private ImageView loadingImage;

    public LoadingView2(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(_context, R.layout.ui_loading2, null);
        textView = (TextView) view.findViewById(R.id.loading_text);
        loadingImage = (ImageView) view.findViewById(R.id.load_anim);
        // 设置动画
        AnimationHelper.animateIn(_context, loadingImage);
        return view;
    }
}
