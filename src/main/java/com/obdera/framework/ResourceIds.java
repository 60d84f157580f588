/*
 * Holds int resource identifiers as public static final constants for view and resource lookups.
 * Most get their value in the declaration, which makes them compile-time constants that javac
 * copies into each class that reads them. A changed value therefore reaches those classes only
 * after they are recompiled.
 */
package com.obdera.framework;

/**
 * Resource identifiers.
 */
public final class ResourceIds {
    public static final int action0 = 0x7f0a0054;
    public static final int action_container = 0x7f0a005c;
    public static final int action_divider = 0x7f0a005e;
    public static final int action_image = 0x7f0a005f;
    public static final int action_text = 0x7f0a0065;
    public static final int actions = 0x7f0a0066;
    public static final int async = 0x7f0a0082;
    public static final int base_content = 0x7f0a00a0;
    public static final int base_title = 0x7f0a00a1;
    public static final int blocking = 0x7f0a00b2;
    public static final int bottom = 0x7f0a00b7;
    public static final int cancel_action = 0x7f0a00d1;
    public static final int chronometer = 0x7f0a0111;
    public static final int end = 0x7f0a025a;
    public static final int end_padder = 0x7f0a025b;
    public static final int forever = 0x7f0a02c7;
    public static final int icon = 0x7f0a02f1;
    public static final int icon_group = 0x7f0a02f3;
    public static final int info = 0x7f0a0336;
    public static final int italic = 0x7f0a033b;
    public static final int left = 0x7f0a03fd;
    public static final int line1 = 0x7f0a0406;
    public static final int line3 = 0x7f0a0407;
    public static final int media_actions = 0x7f0a0483;
    public static final int none = 0x7f0a04d9;
    public static final int normal = 0x7f0a04da;
    public static final int notification_background = 0x7f0a04db;
    public static final int notification_main_column = 0x7f0a04dc;
    public static final int notification_main_column_container = 0x7f0a04dd;
    public static final int right = 0x7f0a05cf;
    public static final int right_icon = 0x7f0a05d1;
    public static final int right_side = 0x7f0a05d6;
    public static final int start = 0x7f0a069b;
    public static final int status_bar_latest_event_content = 0x7f0a069d;
    public static final int tag_transition_group = 0x7f0a06bf;
    public static final int tag_unhandled_key_event_manager = 0x7f0a06c0;
    public static final int tag_unhandled_key_listeners = 0x7f0a06c1;
    public static final int text = 0x7f0a06ca;
    public static final int text2 = 0x7f0a06cc;
    public static final int time = 0x7f0a06dd;
    public static final int title = 0x7f0a06e6;
    public static final int top = 0x7f0a06fd;
    /**
     * tv_first and tv_second are blank finals set in the static block instead, so they are not
     * compile-time constants. Readers fetch them at run time, and neither can be a switch case
     * label.
     */
    public static final int tv_first;
    public static final int tv_second;

    static {
        // Runs once when the class initializes; both must be assigned here, since a blank static
        // final left unassigned does not compile.
        tv_first = 0x7f0a076b;
        tv_second = 0x7f0a07dd;
    }
}
