/*
 * Callback that PreviewGridAdapter invokes with the tapped view and its adapter position.
 */
package com.obdera.revenue.localimage.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClickListener(View v, int pos);
}
