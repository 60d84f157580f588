/*
 * Copies view id resources from the same-package R class into fields with the same names, so code
 * can write ViewIds.x in findViewById calls or id comparisons. Each field holds the int R.id gives
 * for that name in the current build. Grouping and order inside the class carry no meaning, and
 * the class has no other behaviour.
 */
package app.resid;

/**
 * An id finds a view only if the inflated layout declares that id. Otherwise findViewById returns
 * null rather than failing at compile time.
 */
public final class ViewIds {
    public static final int leftButton = R.id.leftButton;
    public static final int backButton = R.id.backButton;
    public static final int previousButton = R.id.previousButton;
    public static final int nextButton = R.id.nextButton;
    public static final int showToolButton = R.id.showToolButton;
    public static final int rightButton = R.id.rightButton;
    /**
     * Entries such as auto, decode and quit are plain R.id integers like the rest. Nothing here
     * limits them to views, so their role depends entirely on the code that passes them.
     */
    public static final int auto = R.id.auto;
    public static final int search_book_contents_failed = R.id.search_book_contents_failed;
    public static final int auto_focus = R.id.auto_focus;
    public static final int webview = R.id.webview;
    public static final int quit = R.id.quit;
    public static final int restart_preview = R.id.restart_preview;
    public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
    public static final int decode = R.id.decode;
    public static final int iv_close= R.id.iv_close;
    public static final int iv_right = R.id.iv_right;
    public static final int launch_product_query = R.id.launch_product_query;
    public static final int encode_succeeded = R.id.encode_succeeded;
    public static final int iv_title_icon = R.id.iv_title_icon;
    public static final int dialog_title_zone = R.id.dialog_title_zone;
    public static final int dialog_msg = R.id.dialog_msg;
    /**
     * dilog_left and dilog_right keep the resource spelling. Renaming the field alone would break
     * every caller that uses the current name.
     */
    public static final int dilog_left = R.id.dilog_left;
    public static final int dilog_right = R.id.dilog_right;
    public static final int decode_succeeded = R.id.decode_succeeded;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_btn_right = R.id.dialog_btn_right;
    public static final int decode_failed = R.id.decode_failed;
    public static final int return_scan_result = R.id.return_scan_result;
    public static final int encode_failed = R.id.encode_failed;

    public static final int base_content= R.id.base_content;
    public static final int base_title= R.id.base_title;
    /**
     * titleTextView and titlebarTextView are separate ids with different values. Using the wrong
     * one compiles but makes findViewById return null.
     */
    public static final int titleTextView = R.id.titleTextView;
    public static final int titlebarTextView = R.id.titlebarTextView;

    public static final int base_web_title_view = R.id.base_web_title_view;
    /**
     * base_web_wenView is kept exactly as the resource is named, because the field name must equal
     * the R.id name for this line to compile.
     */
    public static final int base_web_wenView = R.id.base_web_wenView;

    /**
     * dialog_complaints and dialog_great here come from R.id. The same-named StringIds fields come
     * from R.string and hold different values, so mixing up the two classes compiles but looks up
     * the wrong kind of resource.
     */
    public static final int dialog_btn_line_complaints = R.id.dialog_btn_line_complaints;
    public static final int dialog_lin = R.id.dialog_lin;
    public static final int dialog_btn_line_great = R.id.dialog_btn_line_great;
    public static final int dialog_bottom = R.id.dialog_bottom;
    public static final int dialog_complaints = R.id.dialog_complaints;
    public static final int dialog_line = R.id.dialog_line;
    public static final int dialog_button_portrait = R.id.dialog_button_portrait;
    public static final int dialog_great = R.id.dialog_great;
    public static final int dialog_btn_line = R.id.dialog_btn_line;
    public static final int dialog_again = R.id.dialog_again;

    public static final int player_txt_smaller = R.id.player_txt_smaller;
    /**
     * player_txt_biger keeps its resource spelling as written.
     */
    public static final int player_txt_biger = R.id.player_txt_biger;
    public static final int trackSeekbar = R.id.trackSeekbar;
    public static final int progressTextView = R.id.progressTextView;
    public static final int playButton = R.id.playButton;
    public static final int speedButton = R.id.speedButton;

    public static final int about_app_content = R.id.about_app_content;
    public static final int about_app_icon = R.id.about_app_icon;
    public static final int about_app_name = R.id.about_app_name;
    public static final int about_app_version = R.id.about_app_version;
    public static final int feedback_btn_commit = R.id.feedback_btn_commit;
    public static final int feedback_contact = R.id.feedback_contact;
    public static final int feedback_content = R.id.feedback_content;
    /**
     * The header and footer ids share the xlistview_ prefix but are all distinct values, so a
     * header lookup with a footer id finds nothing.
     */
    public static final int xlistview_header_content = R.id.xlistview_header_content;
    public static final int xlistview_header_progressbar = R.id.xlistview_header_progressbar;
    public static final int xlistview_header_arrow = R.id.xlistview_header_arrow;
    public static final int xlistview_header_text = R.id.xlistview_header_text;
    public static final int xlistview_header_userinfo = R.id.xlistview_header_userinfo;
    public static final int xlistview_header_hint_textview = R.id.xlistview_header_hint_textview;
    public static final int xlistview_footer_content = R.id.xlistview_footer_content;
    public static final int xlistview_footer_progressbar= R.id.xlistview_footer_progressbar;
    public static final int xlistview_footer_hint_textview= R.id.xlistview_footer_hint_textview;
    public static final int xlistview_header_time = R.id.xlistview_header_time;


    /**
     * The web_ ids are independent of base_web_title_view and base_web_wenView above. Each name
     * maps to its own R.id entry.
     */
    public static final int web_bar_title = R.id.web_bar_title;
    public static final int web_bar_right = R.id.web_bar_right;
    public static final int web_bar_left = R.id.web_bar_left;
    public static final int web_progressBar = R.id.web_progressBar;
    public static final int web_error_layout = R.id.web_error_layout;
    public static final int web_error_msg = R.id.web_error_msg;
    public static final int web_error_retry= R.id.web_error_retry;

    /**
     * As with every field here, removing the R.id entry breaks compilation of the whole class, so
     * remove the resource and its field together.
     */
    public static final int image_viewpager = R.id.image_viewpager;
    public static final int image_doteroot= R.id.image_doteroot;
}
