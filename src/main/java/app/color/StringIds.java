/*
 * Holds named int constants, one per id, grouped only by name prefix. Each field is a compile-time
 * constant, so javac copies its value into every class that references it, and a changed value
 * reaches those classes only after they are rebuilt. Values rise strictly from top to bottom in
 * the same order as the names sort by character code, so every value is distinct. The class is
 * final and its fields are static, so it cannot be subclassed and no instance is needed to read
 * them.
 */
package app.color;

public final class StringIds {

    /**
     * The abc_ group has no gaps: 27 names on consecutive values from 2131820568 to 2131820594, so
     * each is one more than the field above it.
     */
    public static final int abc_action_bar_home_description = 2131820568;
    public static final int abc_action_bar_up_description = 2131820569;
    public static final int abc_action_menu_overflow_description = 2131820570;
    public static final int abc_action_mode_done = 2131820571;
    public static final int abc_activity_chooser_view_see_all = 2131820572;
    public static final int abc_activitychooserview_choose_application = 2131820573;
    /**
     * The off/on pair is 2131820574 and 2131820575 because the two names sit next to each other in
     * sort order; sort order, not meaning, decides which value is lower.
     */
    public static final int abc_capital_off = 2131820574;
    public static final int abc_capital_on = 2131820575;
    /**
     * The shortcut labels sort by the word after menu_, which puts alt first and sym last in the
     * run.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820576;
    public static final int abc_menu_ctrl_shortcut_label = 2131820577;
    public static final int abc_menu_delete_shortcut_label = 2131820578;
    public static final int abc_menu_enter_shortcut_label = 2131820579;
    public static final int abc_menu_function_shortcut_label = 2131820580;
    public static final int abc_menu_meta_shortcut_label = 2131820581;
    public static final int abc_menu_shift_shortcut_label = 2131820582;
    public static final int abc_menu_space_shortcut_label = 2131820583;
    public static final int abc_menu_sym_shortcut_label = 2131820584;
    public static final int abc_prepend_shortcut_label = 2131820585;
    public static final int abc_search_hint = 2131820586;
    public static final int abc_searchview_description_clear = 2131820587;
    public static final int abc_searchview_description_query = 2131820588;
    public static final int abc_searchview_description_search = 2131820589;
    public static final int abc_searchview_description_submit = 2131820590;
    public static final int abc_searchview_description_voice = 2131820591;
    public static final int abc_shareactionprovider_share_with = 2131820592;
    public static final int abc_shareactionprovider_share_with_application = 2131820593;
    public static final int abc_toolbar_collapse_description = 2131820594;
    /**
     * The values jump here from 2131820594 to 2131820608, so values are not contiguous across
     * prefixes and no id can be worked out from another by an offset.
     */
    public static final int app_name = 2131820608;
    /**
     * appbar_ sorts after app_name because '_' has a lower character code than 'b', which is why
     * app_name holds the smaller value.
     */
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int bottom_sheet_behavior = 2131820623;
    /**
     * The three character_counter_ fields are consecutive, 2131820636 to 2131820638.
     */
    public static final int character_counter_content_description = 2131820636;
    public static final int character_counter_overflowed_content_description = 2131820637;
    public static final int character_counter_pattern = 2131820638;
    public static final int chip_text = 2131820653;
    public static final int clear_text_end_icon_content_description = 2131820654;
    public static final int error_icon_content_description = 2131820963;
    public static final int exposed_dropdown_menu_content_description = 2131820978;
    public static final int fab_transformation_scrim_behavior = 2131820981;
    public static final int fab_transformation_sheet_behavior = 2131820982;
    public static final int have_new_announcement_hint = 2131821036;
    public static final int have_no_announcement = 2131821037;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821039;
    public static final int icon_content_description = 2131821051;
    public static final int item_view_role_description = 2131821059;
    public static final int ke_replay_speed = 2131821075;
    /**
     * Within live_, a longer name that shares a stem sorts right after it and takes the next
     * value; for example, live_choose_answer_result_title follows live_choose_answer_result.
     */
    public static final int live_already_sign_in = 2131821082;
    public static final int live_announcement = 2131821083;
    public static final int live_choose_answer = 2131821091;
    public static final int live_choose_answer_result = 2131821092;
    public static final int live_choose_answer_result_title = 2131821093;
    public static final int live_choose_answer_tip = 2131821094;
    public static final int live_choose_submit = 2131821095;
    public static final int live_correct_answer_result = 2131821096;
    public static final int live_correct_answer_result_title = 2131821097;
    public static final int live_expand_dot = 2131821103;
    public static final int live_progress_second = 2131821121;
    public static final int live_select_item = 2131821144;
    /**
     * live_sign_in, live_sign_in_count_down and live_sign_in_end hold 2131821147, 2131821148 and
     * 2131821149; pad_live_sign_in, further down, is a separate value, 2131821343.
     */
    public static final int live_sign_in = 2131821147;
    public static final int live_sign_in_count_down = 2131821148;
    public static final int live_sign_in_end = 2131821149;
    public static final int live_vote_count = 2131821153;
    public static final int live_vote_single_count = 2131821154;
    public static final int live_vote_single_percent = 2131821155;
    public static final int material_slider_range_end = 2131821255;
    public static final int material_slider_range_start = 2131821256;
    /**
     * The mtrl_ group also has no gaps: 35 names on values 2131821287 through 2131821321.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821287;
    public static final int mtrl_chip_close_icon_content_description = 2131821288;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821289;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821290;
    /**
     * Within mtrl_picker_, the a11y names come first because 'a' sorts lowest, and the toggle_to_
     * names end the group at 2131821321.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821291;
    public static final int mtrl_picker_a11y_prev_month = 2131821292;
    public static final int mtrl_picker_announce_current_selection = 2131821293;
    public static final int mtrl_picker_cancel = 2131821294;
    public static final int mtrl_picker_confirm = 2131821295;
    public static final int mtrl_picker_date_header_selected = 2131821296;
    public static final int mtrl_picker_date_header_title = 2131821297;
    public static final int mtrl_picker_date_header_unselected = 2131821298;
    public static final int mtrl_picker_day_of_week_column_header = 2131821299;
    public static final int mtrl_picker_invalid_format = 2131821300;
    public static final int mtrl_picker_invalid_format_example = 2131821301;
    public static final int mtrl_picker_invalid_format_use = 2131821302;
    public static final int mtrl_picker_invalid_range = 2131821303;
    public static final int mtrl_picker_navigate_to_year_description = 2131821304;
    public static final int mtrl_picker_out_of_range = 2131821305;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821306;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821307;
    public static final int mtrl_picker_range_header_selected = 2131821308;
    public static final int mtrl_picker_range_header_title = 2131821309;
    public static final int mtrl_picker_range_header_unselected = 2131821310;
    public static final int mtrl_picker_save = 2131821311;
    public static final int mtrl_picker_text_input_date_hint = 2131821312;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821313;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821314;
    public static final int mtrl_picker_text_input_day_abbr = 2131821315;
    public static final int mtrl_picker_text_input_month_abbr = 2131821316;
    public static final int mtrl_picker_text_input_year_abbr = 2131821317;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821318;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821319;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821320;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821321;
    public static final int pad_live_sign_in = 2131821343;
    public static final int pad_question_statistics_title = 2131821344;
    /**
     * password_toggle_content_description sorts before the path_ names because "pas" precedes
     * "pat", which gives it 2131821347.
     */
    public static final int password_toggle_content_description = 2131821347;
    public static final int path_password_eye = 2131821348;
    public static final int path_password_eye_mask_strike_through = 2131821349;
    public static final int path_password_eye_mask_visible = 2131821350;
    public static final int path_password_strike_through = 2131821351;
    public static final int search_menu_title = 2131821516;
    /**
     * This is the largest value, 2131821560; a new field keeps the ascending order only if its
     * value falls between those of its sorted neighbours.
     */
    public static final int status_bar_notification_info_overflow = 2131821560;
}
