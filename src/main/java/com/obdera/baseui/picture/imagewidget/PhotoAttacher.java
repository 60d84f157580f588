package com.obdera.baseui.picture.imagewidget;

import android.view.View;

/**
 * Touch handling of a photo view.
 */
public class PhotoAttacher {

    /**
     * A single tap on the photo view, with the tap's position in the view.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
