/*
 * Declares named int constants and nothing else. Being static final ints with literal
 * initializers, they are compile-time constants that javac copies into each class reading them, so
 * a changed value reaches those classes only once they are recompiled. Values rise strictly in
 * listed order, so none repeat.
 */
package app.resources;

public final class DrawableIds {
    public static final int download_progress_shape = 2131231220;
    public static final int ic_launcher = 2131231391;
    public static final int notification_action_background = 2131231778;
    public static final int notification_bg = 2131231779;
    public static final int notification_bg_low = 2131231780;
    public static final int notification_bg_low_normal = 2131231781;
    public static final int notification_bg_low_pressed = 2131231782;
    public static final int notification_bg_normal = 2131231783;
    public static final int notification_bg_normal_pressed = 2131231784;
    public static final int notification_icon_background = 2131231785;
    public static final int notification_template_icon_bg = 2131231786;
    public static final int notification_template_icon_low_bg = 2131231787;
    public static final int notification_tile_bg = 2131231788;
    public static final int notify_background = 2131231789;
    public static final int notify_panel_notification_icon_bg = 2131231791;
}
