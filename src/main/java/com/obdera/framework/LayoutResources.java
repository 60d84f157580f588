/*
 * Holds fixed int resource identifiers as public constants. Each value must equal the id in the
 * resource table the app is built with, or lookups with it fail or find another resource.
 */
package com.obdera.framework;

/**
 * Resource identifiers.
 */
public final class LayoutResources {
    public static final int activity_base = 0x7f0d002b;
    /**
     * Declared without a value and set in the static block, so unlike the others it is not a
     * compile-time constant. Callers read it at run time, and it cannot be used as a switch case
     * label.
     */
    public static final int layout_x_toast;
    public static final int notification_action = 0x7f0d01ae;
    public static final int notification_action_tombstone = 0x7f0d01af;
    public static final int notification_media_action = 0x7f0d01b0;
    public static final int notification_media_cancel_action = 0x7f0d01b1;
    public static final int notification_template_big_media = 0x7f0d01b2;
    public static final int notification_template_big_media_custom = 0x7f0d01b3;
    public static final int notification_template_big_media_narrow = 0x7f0d01b4;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d01b5;
    public static final int notification_template_custom_big = 0x7f0d01b6;
    public static final int notification_template_icon_group = 0x7f0d01b7;
    public static final int notification_template_lines_media = 0x7f0d01b8;
    public static final int notification_template_media = 0x7f0d01b9;
    public static final int notification_template_media_custom = 0x7f0d01ba;
    public static final int notification_template_part_chronometer = 0x7f0d01bb;
    public static final int notification_template_part_time = 0x7f0d01bc;

    static {
        layout_x_toast = 0x7f0d0146;
    }
}
