package com.obdera.revenue.course.player.pointtest;

/**
 * The paging flow the point-test views belong to: its shared scroll switch (MySeekBar turns paging
 * off while a finger is on the bar) and the listener its indicators are told about page switches
 * through.
 */
public class ViewFlow {
    /** While false the flow does not page. */
    public static boolean isCanScroll = true;

    public interface ViewSwitchListener {
    }
}
