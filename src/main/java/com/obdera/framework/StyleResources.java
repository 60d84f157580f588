/*
 * Holds int resource identifiers as public static final constants. Those with a value in the
 * declaration are compile-time constants that javac copies into every class reading them, so a new
 * value reaches those classes only when they are recompiled.
 */
package com.obdera.framework;

/**
 * Resource identifiers.
 */
public final class StyleResources {
    /**
     * Left blank here and set in the static block, so it is read at run time, is never inlined
     * into callers and cannot appear as a switch case label.
     */
    public static final int LoadingDialogStyle;
    public static final int TextAppearance_Compat_Notification = 0x7f120191;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f120192;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f120193;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120194;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f120195;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f120196;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f120197;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f120198;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f120199;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f12019a;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f120283;
    public static final int Widget_Compat_NotificationActionText = 0x7f120284;
    public static final int Widget_Support_CoordinatorLayout = 0x7f1202f1;
    public static final int tv_14_ffffff = 0x7f120365;

    static {
        // Assigned exactly once, when the class initializes.
        LoadingDialogStyle = 0x7f12010d;
    }
}
