/*
 * Callback that receives the position of a clicked item.
 */
package com.obdera.live.component.base.view;

public interface ItemClickListener {

    void onItemClick(int position);
}
