/*
 * Integer IDs for three string resources, kept as constants.
 */
package app.res2;

public final class StringRes2 {
    public static final int app_name = 2131820608;

    public static final int start_feedback_success = 2131821558;

    public static final int start_update_force = 2131821559;

}
