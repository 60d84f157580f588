package app.helper;

import com.obdera.revenue.display.ScreenMetrics;

/** The screen size in pixels; the same helper as ScreenMetrics, under the name the live views use. */
public class ScreenUtil2 extends ScreenMetrics {
}
