/*
 * Static helper that picks a view controller from three layer flags; the private constructor
 * prevents instances.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.content.Context;
import android.view.ViewGroup;

public class PlayerViewControllerFactory {
    private PlayerViewControllerFactory() {
    }

    public static ILivePlusPlayerViewController create(Context context, ViewGroup playView, boolean hasNormalWindowlayer, boolean hasFullScreenlayer, boolean hasFloatlayer) {
        // The non-short-circuit OR is true if any flag is set. In that case the Builder route
        // builds an EmptyPlayerViewControllerImpl, and with all three false that class is
        // constructed directly, so both branches return the same type.
        if (hasNormalWindowlayer | hasFullScreenlayer | hasFloatlayer) {

            return ILivePlusPlayerViewController.Builder().initWindow()
                    .initFullScreen().setWindowDefault().build(context, playView);
        } else {
            return new EmptyPlayerViewControllerImpl(context, playView);
        }
    }
}
