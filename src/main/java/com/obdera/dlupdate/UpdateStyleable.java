/*
 * Copies the generated styleable array of attribute ids, and the index of each attribute in it,
 * into constants of this package. A reader passes the array to obtainStyledAttributes and then
 * looks each value up in the returned TypedArray by its index constant.
 */
package com.obdera.dlupdate;

import com.obdera.revenue.R;

/**
 * The attrs of NumberProgressBar (declare-styleable UpdateAppNumberProgressBar) and their indexes.
 */
public final class UpdateStyleable {
    /**
     * Attribute ids in one fixed order. Each index below is a position in this array, and so in
     * the TypedArray it yields, not an attribute id.
     */
    public static final int[] UpdateAppNumberProgressBar = R.styleable.UpdateAppNumberProgressBar;
    /**
     * Each index is meaningful only for a TypedArray obtained with the array above.
     */
    public static final int UpdateAppNumberProgressBar_progress_current = R.styleable.UpdateAppNumberProgressBar_progress_current;
    public static final int UpdateAppNumberProgressBar_progress_max = R.styleable.UpdateAppNumberProgressBar_progress_max;
    public static final int UpdateAppNumberProgressBar_progress_reached_bar_height = R.styleable.UpdateAppNumberProgressBar_progress_reached_bar_height;
    public static final int UpdateAppNumberProgressBar_progress_reached_color = R.styleable.UpdateAppNumberProgressBar_progress_reached_color;
    public static final int UpdateAppNumberProgressBar_progress_text_color = R.styleable.UpdateAppNumberProgressBar_progress_text_color;
    public static final int UpdateAppNumberProgressBar_progress_text_offset = R.styleable.UpdateAppNumberProgressBar_progress_text_offset;
    public static final int UpdateAppNumberProgressBar_progress_text_size = R.styleable.UpdateAppNumberProgressBar_progress_text_size;
    public static final int UpdateAppNumberProgressBar_progress_text_visibility = R.styleable.UpdateAppNumberProgressBar_progress_text_visibility;
    public static final int UpdateAppNumberProgressBar_progress_unreached_bar_height = R.styleable.UpdateAppNumberProgressBar_progress_unreached_bar_height;
    public static final int UpdateAppNumberProgressBar_progress_unreached_color = R.styleable.UpdateAppNumberProgressBar_progress_unreached_color;
}
