/*
 * Gathers view ids for the live room's announce, brightness, volume, duration, rollcall, vote and
 * qs views, so code can find them by these names. Some constants are fixed literal ints and the
 * rest mirror entries of the fully named R class. Literal constants keep their value whatever R
 * holds, while the R-backed ones follow R.
 */
package app.color;

public final class IdRes2 {
    /**
     * The announce group (announce, close_announce, img_announce_close, img_announce_expand,
     * re_handle_announce and re_handle_announce_tip) consists entirely of literals.
     */
    public static final int announce = 2131361905;

    /**
     * brightness_progressbar, duration_progressbar and volume_progressbar are literal ids, as are
     * their tv_ and image_tip partners and tv_current and tv_delta.
     */
    public static final int brightness_progressbar = 2131361979;

    public static final int btn_qs_submit = 2131361994;

    /**
     * btn_rollcall, rollcall_end and rollcall_reverse_time all come from R.
     */
    public static final int btn_rollcall = com.obdera.revenue.R.id.btn_rollcall;

    /**
     * The cb_multi_, rb_multi_, iv_qs_multi_select_sign_, rl_qs_mulit_select_,
     * iv_qs_single_select_sign_ and rl_qs_single_select_ sets each run over indices 0 to 4. The
     * rb_double_ and iv_qs_double_select_sign_ sets run over 0 and 1 only.
     */
    public static final int cb_multi_0 = com.obdera.revenue.R.id.cb_multi_0;

    public static final int cb_multi_1 = com.obdera.revenue.R.id.cb_multi_1;

    public static final int cb_multi_2 = com.obdera.revenue.R.id.cb_multi_2;

    public static final int cb_multi_3 = com.obdera.revenue.R.id.cb_multi_3;

    public static final int cb_multi_4 = com.obdera.revenue.R.id.cb_multi_4;

    public static final int close_announce = 2131362077;

    public static final int duration_image_tip = 2131362381;

    public static final int duration_progressbar = 2131362382;

    /**
     * Both popup window view ids are literals.
     */
    public static final int id_popup_window_anim_view = 2131362556;

    public static final int id_popup_window_outside_view = 2131362558;

    public static final int img_announce_close = 2131362601;

    public static final int img_announce_expand = 2131362602;

    public static final int iv_qs_double_select_sign_0 = com.obdera.revenue.R.id.iv_qs_double_select_sign_0;

    public static final int iv_qs_double_select_sign_1 = com.obdera.revenue.R.id.iv_qs_double_select_sign_1;

    public static final int iv_qs_multi_select_sign_0 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_0;

    public static final int iv_qs_multi_select_sign_1 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_1;

    public static final int iv_qs_multi_select_sign_2 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_2;

    public static final int iv_qs_multi_select_sign_3 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_3;

    public static final int iv_qs_multi_select_sign_4 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_4;

    public static final int iv_qs_single_select_sign_0 = com.obdera.revenue.R.id.iv_qs_single_select_sign_0;

    public static final int iv_qs_single_select_sign_1 = com.obdera.revenue.R.id.iv_qs_single_select_sign_1;

    public static final int iv_qs_single_select_sign_2 = com.obdera.revenue.R.id.iv_qs_single_select_sign_2;

    public static final int iv_qs_single_select_sign_3 = com.obdera.revenue.R.id.iv_qs_single_select_sign_3;

    public static final int iv_qs_single_select_sign_4 = com.obdera.revenue.R.id.iv_qs_single_select_sign_4;

    public static final int lines_recyclerview = com.obdera.revenue.R.id.lines_recyclerview;

    /**
     * ll_qs_checkboxs, rg_qs_double and rg_qs_multi come from R.
     */
    public static final int ll_qs_checkboxs = com.obdera.revenue.R.id.ll_qs_checkboxs;

    /**
     * qs_close, qs_summary_count, qs_summary_order and qs_summary_progressBar are literals; the
     * other qs_ layout, nav, list and vote ids come from R.
     */
    public static final int qs_close = 2131363149;

    public static final int qs_select_layout = com.obdera.revenue.R.id.qs_select_layout;

    public static final int qs_select_nav = com.obdera.revenue.R.id.qs_select_nav;

    public static final int qs_summary_count = 2131363155;

    public static final int qs_summary_layout = com.obdera.revenue.R.id.qs_summary_layout;

    public static final int qs_summary_list = com.obdera.revenue.R.id.qs_summary_list;

    public static final int qs_summary_nav = com.obdera.revenue.R.id.qs_summary_nav;

    public static final int qs_summary_order = 2131363159;

    public static final int qs_summary_progressBar = 2131363160;

    public static final int qs_vote_people_number = com.obdera.revenue.R.id.qs_vote_people_number;

    public static final int rb_double_0 = com.obdera.revenue.R.id.rb_double_0;

    public static final int rb_double_1 = com.obdera.revenue.R.id.rb_double_1;

    public static final int rb_multi_0 = com.obdera.revenue.R.id.rb_multi_0;

    public static final int rb_multi_1 = com.obdera.revenue.R.id.rb_multi_1;

    public static final int rb_multi_2 = com.obdera.revenue.R.id.rb_multi_2;

    public static final int rb_multi_3 = com.obdera.revenue.R.id.rb_multi_3;

    public static final int rb_multi_4 = com.obdera.revenue.R.id.rb_multi_4;

    public static final int re_handle_announce = 2131363203;

    public static final int re_handle_announce_tip = 2131363204;

    public static final int rg_qs_double = com.obdera.revenue.R.id.rg_qs_double;

    public static final int rg_qs_multi = com.obdera.revenue.R.id.rg_qs_multi;

    public static final int rl_qs_mulit_select_0 = com.obdera.revenue.R.id.rl_qs_mulit_select_0;

    public static final int rl_qs_mulit_select_1 = com.obdera.revenue.R.id.rl_qs_mulit_select_1;

    public static final int rl_qs_mulit_select_2 = com.obdera.revenue.R.id.rl_qs_mulit_select_2;

    public static final int rl_qs_mulit_select_3 = com.obdera.revenue.R.id.rl_qs_mulit_select_3;

    public static final int rl_qs_mulit_select_4 = com.obdera.revenue.R.id.rl_qs_mulit_select_4;

    public static final int rl_qs_single_select_0 = com.obdera.revenue.R.id.rl_qs_single_select_0;

    /**
     * This is the only literal in the rl_qs_single_select_ set; indices 0, 2, 3 and 4 come from R.
     */
    public static final int rl_qs_single_select_1 = 2131363344;

    public static final int rl_qs_single_select_2 = com.obdera.revenue.R.id.rl_qs_single_select_2;

    public static final int rl_qs_single_select_3 = com.obdera.revenue.R.id.rl_qs_single_select_3;

    public static final int rl_qs_single_select_4 = com.obdera.revenue.R.id.rl_qs_single_select_4;

    public static final int rollcall_end = com.obdera.revenue.R.id.rollcall_end;

    public static final int rollcall_reverse_time = com.obdera.revenue.R.id.rollcall_reverse_time;

    public static final int tv_brightness = 2131363618;

    public static final int tv_current = 2131363650;

    public static final int tv_delta = 2131363656;

    public static final int tv_duration = 2131363672;

    /**
     * tv_line_name, tv_speed_name, tv_result_title and tv_user_result come from R, as does
     * lines_recyclerview above.
     */
    public static final int tv_line_name = com.obdera.revenue.R.id.tv_line_name;

    public static final int tv_result_title = com.obdera.revenue.R.id.tv_result_title;

    public static final int tv_speed_name = com.obdera.revenue.R.id.tv_speed_name;

    public static final int tv_user_result = com.obdera.revenue.R.id.tv_user_result;

    public static final int tv_volume = 2131363869;

    public static final int volume_image_tip = 2131363942;

    public static final int volume_progressbar = 2131363943;
}
