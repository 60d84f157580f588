/*
 * Copies drawable resource ids from the R class in this same package into fields with the same
 * names, so callers can write DrawableIds.x instead of R.drawable.x. Each field holds exactly the
 * int R.drawable gives for that name. The class has no behaviour beyond these assignments.
 */
package app.resid;

/**
 * Resource id values come from the build, so they can differ between builds. Compare them within
 * one running app, but do not store them as lasting keys.
 */
public final class DrawableIds {
    public static final int common_load = R.drawable.common_load;
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int icon_arrow = R.drawable.icon_arrow;
    public static final int xlistview_arrow = R.drawable.xlistview_arrow;
    public static final int retry_background_selector = R.drawable.retry_background_selector;
    public static final int progressbar_bg = R.drawable.progressbar_bg;
    public static final int public_btn_pressed = R.drawable.public_btn_pressed;
    public static final int exit_dialog_background = R.drawable.exit_dialog_background;
    public static final int dialog_exit_bg = R.drawable.dialog_exit_bg;
    public static final int ic_qq_normal = R.drawable.ic_qq_normal;
    public static final int ic_qqzone_normal = R.drawable.ic_qqzone_normal;
    public static final int progress_xlistview = R.drawable.progress_xlistview;
    public static final int public_btn_normal = R.drawable.public_btn_normal;
    public static final int ic_wechat_normal = R.drawable.ic_wechat_normal;
    public static final int ic_friend_normal = R.drawable.ic_friend_normal;
    public static final int ic_wechat_high = R.drawable.ic_wechat_high;
    public static final int yellow_btn_background = R.drawable.yellow_btn_background;
    public static final int blue_btn_background = R.drawable.blue_btn_background;

    /**
     * Field names copy the resource names exactly, spelling included, as in pubic_btn_back_normal.
     * Renaming a field changes only the Java name callers use, not the drawable it points to.
     */
    public static final int drop_down_list_arrow = R.drawable.drop_down_list_arrow;
    public static final int dialog_loading = R.drawable.dialog_loading;
    public static final int qr_scan_line = R.drawable.qr_scan_line;
    public static final int new_exam_btn_close = R.drawable.new_exam_btn_close;
    public static final int navigationbar_share_selector = R.drawable.navigationbar_share_selector;
    public static final int pubic_btn_back_normal = R.drawable.pubic_btn_back_normal;
    public static final int pubic_btn_back_highlight = R.drawable.pubic_btn_back_highlight;
    public static final int navigationbar_back_selector = R.drawable.navigationbar_back_selector;
    public static final int load_err = R.drawable.load_err;

    /**
     * Each field resolves its own R.drawable entry. If the drawable behind any one name is
     * removed, the whole class fails to compile, so delete the resource and its field together.
     */
    public static final int date_icon_fail = R.drawable.date_icon_fail;
    public static final int date_icon_shz = R.drawable.date_icon_shz;
    public static final int date_icon_success = R.drawable.date_icon_success;


    public static final int icon_new = R.drawable.icon_new;

    public static final int title_btn_share_normal = R.drawable.title_btn_share_normal;
    public static final int title_btn_share_pressed = R.drawable.title_btn_share_pressed;


    public static final int image = R.drawable.image;
    public static final int image_loading = R.drawable.image_loading;
    public static final int image_pager_loading = R.drawable.image_pager_loading;
    public static final int image_dote_blue = R.drawable.image_dote_blue;

    public static final int image_dote_white = R.drawable.image_dote_white;

    /**
     * Grouping and order inside this class mean nothing. Each field stands alone, so new entries
     * can go anywhere.
     */
    public static final int icon_jpush_category_hot = R.drawable.icon_jpush_category_hot;
    public static final int jpush_icon_new = R.drawable.jpush_icon_new;
    public static final int jpush_icon_none_data = R.drawable.jpush_icon_none_data;
    public static final int ic_launcher_background = R.drawable.ic_launcher_background;
    public static final int ic_launcher_foreground = R.drawable.ic_launcher_foreground;

    public static final int jpush_icon_clock = R.drawable.jpush_icon_clock;


    /**
     * sx_refresh and its pulldown and pullup variants are three separate ids with nothing linking
     * them here. Code that switches between them has to reference each field itself.
     */
    public static final int sx_refresh = R.drawable.sx_refresh;
    public static final int sx_refresh_pulldown = R.drawable.sx_refresh_pulldown;
    public static final int sx_refresh_pullup = R.drawable.sx_refresh_pullup;

    public static final int progress_blue = R.drawable.progress_blue;
}
