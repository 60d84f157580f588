package com.obdera.revenue.phone.ui.wheel;

/**
 * Told when a scroll of the wheel has come to rest, with the item it stopped on.
 */
public interface OnWheelScrollListener {
    void onItemScrolled(WheelView wheel, int index);
}
