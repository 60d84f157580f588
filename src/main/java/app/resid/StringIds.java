/*
 * Copies string resource ids from the same-package R class into fields with the same names, so
 * callers can use StringIds.x instead of R.string.x. Each field holds the int id for that name,
 * not the text itself. The class holds no other logic.
 */
package app.resid;

public final class StringIds {

    /**
     * The values are int ids, so turning them into display text needs a lookup such as
     * Context.getString or a TextView setter that takes a resource id.
     */
    public static final int about_title = R.string.about_title;
    public static final int cancel = R.string.cancel;
    public static final int update = R.string.update;
    public static final int app_name = R.string.app_name;
     
    public static final int global_play_use_wifi = R.string.global_play_use_wifi;
    public static final int feedback_title = R.string.feedback_title;
    public static final int generic_server_down = R.string.generic_server_down;
    public static final int global_uploading = R.string.global_uploading;
    public static final int no_internet = R.string.no_internet;
    /**
     * The xlistview_ entries are spread across several groups in this class. Order has no effect,
     * since each field is resolved independently by name.
     */
    public static final int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;
    public static final int feedback_success = R.string.feedback_success;
    public static final int feedback_error = R.string.feedback_error;

    public static final int recommand_title = R.string.recommand_title;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int generic_error = R.string.generic_error;
    /**
     * The missing space before the equals sign is only formatting; the field still equals
     * R.string.global_please_insert_sdcard.
     */
    public static final int global_please_insert_sdcard= R.string.global_please_insert_sdcard;
    public static final int about_error_not_found_file = R.string.about_error_not_found_file;
    public static final int global_error_params= R.string.global_error_params;
    public static final int read_error = R.string.read_error;
    public static final int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;
    public static final int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;
    public static final int xlistview_updated_just_now = R.string.xlistview_updated_just_now;
    public static final int xlistview_updated_at = R.string.xlistview_updated_at;
    public static final int baseui_no_data = R.string.baseui_no_data;
    public static final int xlistview_header_last_time = R.string.xlistview_header_last_time;

    public static final int xlistview_not_updated_yet = R.string.xlistview_not_updated_yet;
    public static final int xlistview_time_error = R.string.xlistview_time_error;
    public static final int xlistview_footer_hint_ready= R.string.xlistview_footer_hint_ready;
    public static final int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;

    /**
     * Names here are close to others: global_please_use_wifi versus global_play_use_wifi, and
     * download_no_space versus global_no_space. Each pair is two distinct ids, so choose by the
     * exact field name.
     */
    public static final int global_please_use_wifi = R.string.global_please_use_wifi;
    public static final int download_no_space = R.string.download_no_space;
    public static final int global_no_space = R.string.global_no_space;
    public static final int file_notexists = R.string.file_notexists;
    public static final int mp4file_notexists = R.string.mp4file_notexists;
    public static final int dialog_try_next= R.string.dialog_try_next;
    public static final int dialog_reminder_title= R.string.dialog_reminder_title;
    public static final int dialog_great= R.string.dialog_great;
    public static final int dialog_complaints= R.string.dialog_complaints;
    public static final int dialog_top_right= R.string.dialog_top_right;
    /**
     * The field name must match an existing R.string entry for this line to compile.
     */
    public static final int update_force = R.string.update_force;
}
