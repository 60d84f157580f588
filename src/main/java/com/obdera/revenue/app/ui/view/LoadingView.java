package com.obdera.revenue.app.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.dlbizplayer.R;
import com.obdera.revenue.app.util.AnimationHelper;

/**
 * Loading view of the lazy fragments: the app's loading layout (ui_loading2) with its animation.
 */
public class LoadingView extends BaseLoadingView {

    public LoadingView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(_context, R.layout.ui_loading2, null);
        AnimationHelper.animateIn(_context, (ImageView) view.findViewById(R.id.load_anim));
        return view;
    }
}
