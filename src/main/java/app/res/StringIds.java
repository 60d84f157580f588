/*
 * Maps names to fixed int values. Every constant is public static final, so Java inlines each
 * value into any class that reads it, and a changed value reaches a caller only when that caller
 * is recompiled. The names run in alphabetical order and the values rise strictly with them, from
 * 2131820568 to 2131821560, so no two constants share a value, though the sequence has gaps. The
 * class holds no other state.
 */
package app.res;

/**
 * Final, so it cannot be subclassed; members are read statically, as StringIds.app_name, with no
 * instance needed.
 */
public final class StringIds {
    /**
     * The first 27 constants, abc_action_bar_home_description through
     * abc_toolbar_collapse_description, take consecutive values 2131820568 to 2131820594, so
     * within this block each value is the previous one plus 1.
     */
    public static final int abc_action_bar_home_description = 2131820568;
    public static final int abc_action_bar_up_description = 2131820569;
    public static final int abc_action_menu_overflow_description = 2131820570;
    public static final int abc_action_mode_done = 2131820571;
    public static final int abc_activity_chooser_view_see_all = 2131820572;
    public static final int abc_activitychooserview_choose_application = 2131820573;
    public static final int abc_capital_off = 2131820574;
    public static final int abc_capital_on = 2131820575;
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
     * Consecutive numbering breaks here: app_name is 2131820608, 14 above the value before it, and
     * the next step is to 2131820610. No value in the class can therefore be derived from a
     * neighbour by a fixed offset, and an entry added out of step with both name and value order
     * would break the pattern the file keeps.
     */
    public static final int app_name = 2131820608;
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int bottom_sheet_behavior = 2131820623;
    public static final int btn_send = 2131820624;
    /**
     * After a 12-value gap from btn_send at 2131820624, the three character_counter names and
     * chat_input_hint form a run of four consecutive values, 2131820636 to 2131820639.
     */
    public static final int character_counter_content_description = 2131820636;
    public static final int character_counter_overflowed_content_description = 2131820637;
    public static final int character_counter_pattern = 2131820638;
    public static final int chat_input_hint = 2131820639;
    public static final int chip_text = 2131820653;
    public static final int clear_text_end_icon_content_description = 2131820654;
    /**
     * color_ff6633 gets 2131820657 from its place in the sequence like every other entry, not from
     * the characters in its name.
     */
    public static final int color_ff6633 = 2131820657;
    /**
     * doc_view_bg jumps to 2131820869, 212 above color_ff6633, the largest gap between
     * neighbouring values anywhere in the class.
     */
    public static final int doc_view_bg = 2131820869;
    public static final int error_icon_content_description = 2131820963;
    public static final int exposed_dropdown_menu_content_description = 2131820978;
    public static final int fab_transformation_scrim_behavior = 2131820981;
    public static final int fab_transformation_sheet_behavior = 2131820982;
    public static final int have_new_announcement_hint = 2131821036;
    public static final int have_no_announcement = 2131821037;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821039;
    public static final int icon_content_description = 2131821051;
    public static final int ijkplayer_dummy = 2131821052;
    public static final int item_view_role_description = 2131821059;
    /**
     * The ke_live, ke_preview and ke_replay names share one unbroken run of 18 values, 2131821060
     * to 2131821077.
     */
    public static final int ke_live_buy_tip = 2131821060;
    public static final int ke_live_input_hide = 2131821061;
    public static final int ke_live_just_buy = 2131821062;
    public static final int ke_live_line_item = 2131821063;
    public static final int ke_live_lines_switch = 2131821064;
    public static final int ke_live_loading_tip = 2131821065;
    public static final int ke_live_no_start_tip = 2131821066;
    public static final int ke_live_online_number = 2131821067;
    public static final int ke_live_preview_number = 2131821068;
    public static final int ke_live_replay_count = 2131821069;
    public static final int ke_live_reset = 2131821070;
    public static final int ke_live_reset_tip = 2131821071;
    public static final int ke_live_state = 2131821072;
    public static final int ke_preview_state = 2131821073;
    public static final int ke_replay_make = 2131821074;
    public static final int ke_replay_speed = 2131821075;
    public static final int ke_replay_state = 2131821076;
    public static final int ke_replay_time = 2131821077;
    /**
     * live__doc_error_content has two underscores after live, and Java matches identifiers
     * exactly, so callers need that spelling; it sorts before live_already_sign_in because the
     * underscore precedes the letter a in character order.
     */
    public static final int live__doc_error_content = 2131821081;
    public static final int live_already_sign_in = 2131821082;
    public static final int live_announcement = 2131821083;
    public static final int live_barrage_close = 2131821085;
    public static final int live_barrage_open = 2131821086;
    public static final int live_barrage_send_empty = 2131821087;
    /**
     * The eight entries from live_choose_answer to live_course_introduce hold consecutive values
     * 2131821091 to 2131821098.
     */
    public static final int live_choose_answer = 2131821091;
    public static final int live_choose_answer_result = 2131821092;
    public static final int live_choose_answer_result_title = 2131821093;
    public static final int live_choose_answer_tip = 2131821094;
    public static final int live_choose_submit = 2131821095;
    public static final int live_correct_answer_result = 2131821096;
    public static final int live_correct_answer_result_title = 2131821097;
    public static final int live_course_introduce = 2131821098;
    public static final int live_error_content = 2131821101;
    public static final int live_expand_dot = 2131821103;
    public static final int live_first_choose_choice = 2131821104;
    public static final int live_line_item = 2131821107;
    public static final int live_msg_can_not_empty = 2131821108;
    public static final int live_msg_chars_limit = 2131821109;
    public static final int live_multiple_choice = 2131821110;
    public static final int live_no_net = 2131821113;
    public static final int live_not_start = 2131821114;
    public static final int live_practice_close = 2131821119;
    public static final int live_practice_end = 2131821120;
    public static final int live_progress_second = 2131821121;
    public static final int live_room_abandon = 2131821127;
    /**
     * The 15 live_rtc names run unbroken from 2131821129 to 2131821143, one above the skipped
     * 2131821128.
     */
    public static final int live_rtc_audio_connect_request = 2131821129;
    public static final int live_rtc_audio_lianmai = 2131821130;
    public static final int live_rtc_connect_line_cut = 2131821131;
    public static final int live_rtc_connect_request = 2131821132;
    public static final int live_rtc_connect_video_cut = 2131821133;
    public static final int live_rtc_disconnect = 2131821134;
    public static final int live_rtc_lianmai_cancel_request = 2131821135;
    public static final int live_rtc_no_audio_permission = 2131821136;
    public static final int live_rtc_no_camera_permission = 2131821137;
    public static final int live_rtc_not_start = 2131821138;
    public static final int live_rtc_request_audio_permission = 2131821139;
    public static final int live_rtc_request_audio_title_permission = 2131821140;
    public static final int live_rtc_request_camera_permission = 2131821141;
    public static final int live_rtc_request_photo_title_permission = 2131821142;
    public static final int live_rtc_video_lianmai = 2131821143;
    public static final int live_select_item = 2131821144;
    public static final int live_send_barrage_hint = 2131821145;
    public static final int live_show_practice_result = 2131821146;
    public static final int live_sign_in = 2131821147;
    public static final int live_sign_in_count_down = 2131821148;
    public static final int live_sign_in_end = 2131821149;
    /**
     * live_single_choice (2131821150) follows live_sign_in_end (2131821149) because the fourth
     * letters of sign and single are g and n, and g sorts first.
     */
    public static final int live_single_choice = 2131821150;
    public static final int live_start_time = 2131821151;
    public static final int live_stop = 2131821152;
    public static final int live_vote_count = 2131821153;
    public static final int live_vote_single_count = 2131821154;
    public static final int live_vote_single_percent = 2131821155;
    /**
     * living_seckill_hint sorts after every live_ name because its fourth letter i comes after e,
     * and its value 2131821214 is 59 above live_vote_single_percent.
     */
    public static final int living_seckill_hint = 2131821214;
    public static final int material_slider_range_end = 2131821255;
    public static final int material_slider_range_start = 2131821256;
    /**
     * The 35 mtrl names form the longest unbroken run in the class, 2131821287 to 2131821321.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821287;
    public static final int mtrl_chip_close_icon_content_description = 2131821288;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821289;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821290;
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
    public static final int no_introduction = 2131821327;
    public static final int pad_live_send_barrage_hint = 2131821342;
    public static final int pad_live_sign_in = 2131821343;
    public static final int pad_question_statistics_title = 2131821344;
    /**
     * password_toggle_content_description (2131821347) sorts before path_password_eye (2131821348)
     * because the third letters s and t differ, and the five entries through 2131821351 are
     * consecutive.
     */
    public static final int password_toggle_content_description = 2131821347;
    public static final int path_password_eye = 2131821348;
    public static final int path_password_eye_mask_strike_through = 2131821349;
    public static final int path_password_eye_mask_visible = 2131821350;
    public static final int path_password_strike_through = 2131821351;
    public static final int pref_speakerphone_default = 2131821425;
    public static final int pref_speakerphone_key = 2131821426;
    public static final int private_chat_list_tip = 2131821450;
    /**
     * question_input_hint precedes questionnaire_submit because the underscore sorts before n;
     * their values are 2131821455 and 2131821456.
     */
    public static final int question_input_hint = 2131821455;
    public static final int questionnaire_submit = 2131821456;
    public static final int questionnaire_title = 2131821457;
    public static final int search_menu_title = 2131821516;
    public static final int send_chat = 2131821527;
    public static final int send_question = 2131821529;
    /**
     * Last name and highest value in the class.
     */
    public static final int status_bar_notification_info_overflow = 2131821560;

    /**
     * Public no-argument constructor, so StringIds can be instantiated even though every member is
     * static; an instance carries no state.
     */
    public StringIds() {
    }
}
