/*
 * Callback that receives the position of a clicked item.
 */
package com.obdera.liveplus.base.view;

public interface OnItemClickLisener {
    public void onItemClick(int pos);
}
