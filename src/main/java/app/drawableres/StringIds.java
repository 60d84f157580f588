/*
 * Maps each name to a fixed int identifier, with one public constant per name and no methods,
 * state or call order. The names run in code-point order, where uppercase sorts before lowercase
 * and '_' sorts before lowercase letters, and the values rise strictly with that order, so no two
 * names share a value. The values are not contiguous: some adjacent names differ by more than one.
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * Changing a number here therefore does nothing for callers until they are recompiled too.
 */
package app.drawableres;

/**
 * The class is final, so it cannot be subclassed, but no constructor is declared, so Java supplies
 * a public no-argument one. An instance would hold nothing, because every member is static.
 * Because the fields are static final ints set to literals, callers can use them as switch case
 * labels; two equal values in one switch would fail to compile, and the strictly rising values
 * rule that out.
 */
public final class StringIds {
    /**
     * This is the lowest value in the class, and vdec at the end holds the highest. Worked range:
     * 2131821627 minus 2131820544 is 1083, so the span covers 1084 possible values, and only those
     * named below are assigned here. A new name must take an unused value to keep every identifier
     * distinct.
     */
    public static final int N_A = 2131820544;
    /**
     * The six TrackType names sit consecutively from 2131820545 to 2131820550 in alphabetical
     * order of their suffixes, audio through video. Code that tests a value against one of them
     * must use the constant itself, not an offset from a neighbour, because nothing in this class
     * promises that the run stays contiguous.
     */
    public static final int TrackType_audio = 2131820545;
    public static final int TrackType_metadata = 2131820546;
    public static final int TrackType_subtitle = 2131820547;
    public static final int TrackType_timedtext = 2131820548;
    public static final int TrackType_unknown = 2131820549;
    public static final int TrackType_video = 2131820550;
    /**
     * The six VideoView_ar names take 2131820551 through 2131820556 in suffix order, so the 16_9
     * variant is smallest and match_parent is largest. Any mapping from these identifiers to a
     * setting has to be written out per constant, because the order here follows spelling rather
     * than any ranking of the options.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131820551;
    public static final int VideoView_ar_4_3_fit_parent = 2131820552;
    public static final int VideoView_ar_aspect_fill_parent = 2131820553;
    public static final int VideoView_ar_aspect_fit_parent = 2131820554;
    public static final int VideoView_ar_aspect_wrap_content = 2131820555;
    public static final int VideoView_ar_match_parent = 2131820556;
    public static final int VideoView_error_button = 2131820557;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131820558;
    public static final int VideoView_error_text_unknown = 2131820559;
    /**
     * The four VideoView_player names are ordered by spelling, which puts AndroidMediaPlayer at
     * 2131820560 and none last at 2131820563. The three VideoView_render names follow directly at
     * 2131820564 to 2131820566, so the two groups share one unbroken run of values.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131820560;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131820561;
    public static final int VideoView_player_IjkMediaPlayer = 2131820562;
    public static final int VideoView_player_none = 2131820563;
    public static final int VideoView_render_none = 2131820564;
    public static final int VideoView_render_surface_view = 2131820565;
    public static final int VideoView_render_texture_view = 2131820566;
    /**
     * a_cache follows every capitalised name because uppercase letters have lower code points than
     * lowercase ones; 'V' is 86 and 'a' is 97. That is why it gets 2131820567, one above
     * VideoView_render_texture_view, even though it reads as unrelated to the group before it.
     */
    public static final int a_cache = 2131820567;
    /**
     * The abc names form a contiguous block from 2131820568 to 2131820594, which is 27 values on
     * 27 lines. Inside the block, abc_activity_chooser_view_see_all precedes
     * abc_activitychooserview_choose_application because '_' (95) sorts before 'c' (99).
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
     * A gap starts here: abc_toolbar_collapse_description is 2131820594 and app_name jumps to
     * 2131820608, leaving 13 values between them unassigned in this class. Filling one of those
     * values with a new name would break the rising order unless that name also sorts into the
     * same place.
     */
    public static final int app_name = 2131820608;
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int bit_rate = 2131820615;
    public static final int bottom_sheet_behavior = 2131820623;
    public static final int cancel = 2131820625;
    public static final int cdel_coin_left_number = 2131820627;
    public static final int cdel_coin_no_enough = 2131820628;
    /**
     * cdel_coin_no_enough1 has its own value, 2131820629, one above cdel_coin_no_enough at
     * 2131820628. Callers pick between the two only by the exact name.
     */
    public static final int cdel_coin_no_enough1 = 2131820629;
    public static final int cdel_coin_number = 2131820630;
    public static final int change_id = 2131820631;
    public static final int character_counter_content_description = 2131820636;
    public static final int character_counter_overflowed_content_description = 2131820637;
    public static final int character_counter_pattern = 2131820638;
    public static final int chip_text = 2131820653;
    public static final int clear_text_end_icon_content_description = 2131820654;
    public static final int close = 2131820655;
    public static final int close_current_recommend = 2131820656;
    public static final int confirm = 2131820659;
    public static final int cost_number_of_cdel_coin = 2131820662;
    public static final int count_unit = 2131820663;
    public static final int dialog_default_cancel = 2131820733;
    /**
     * The field is spelled dialog_default_confim, and references must use that exact spelling to
     * compile. Its value, 2131820734, sits between dialog_default_cancel and dialog_default_title
     * in the same three-value run.
     */
    public static final int dialog_default_confim = 2131820734;
    public static final int dialog_default_title = 2131820735;
    /**
     * This is the widest gap in the class: dialog_default_title is 2131820735 and
     * doc_snapshot_success is 2131820868, so 132 values in between have no name here.
     */
    public static final int doc_snapshot_success = 2131820868;
    public static final int enter_live_error = 2131820961;
    public static final int enter_replay_error = 2131820962;
    public static final int error_icon_content_description = 2131820963;
    public static final int exit = 2131820977;
    public static final int exposed_dropdown_menu_content_description = 2131820978;
    public static final int fab_transformation_scrim_behavior = 2131820981;
    public static final int fab_transformation_sheet_behavior = 2131820982;
    public static final int fps = 2131821005;
    /**
     * The gift_number suffixes are ordered as text, not as numbers. As a result gift_number_10, at
     * 2131821013, is lower than gift_number_6, at 2131821014. Code must not use these values as a
     * numeric ranking of the suffixes.
     */
    public static final int gift_number_1 = 2131821012;
    public static final int gift_number_10 = 2131821013;
    public static final int gift_number_6 = 2131821014;
    public static final int gift_number_66 = 2131821015;
    public static final int giving_gift_success = 2131821016;
    public static final int has_number_of_cdel_coin = 2131821035;
    public static final int have_new_announcement_hint = 2131821036;
    public static final int have_no_announcement = 2131821037;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821039;
    public static final int icon_content_description = 2131821051;
    public static final int ijkplayer_dummy = 2131821052;
    public static final int im_group_login_fail = 2131821053;
    public static final int is_sure_exit_replay = 2131821058;
    public static final int live_already_sign_in = 2131821082;
    public static final int live_announcement = 2131821083;
    public static final int live_block_warning = 2131821088;
    public static final int live_choose_answer = 2131821091;
    public static final int live_choose_answer_result = 2131821092;
    public static final int live_choose_answer_result_title = 2131821093;
    public static final int live_choose_answer_tip = 2131821094;
    public static final int live_choose_submit = 2131821095;
    public static final int live_correct_answer_result = 2131821096;
    public static final int live_correct_answer_result_title = 2131821097;
    public static final int live_doc_snapshot_permission = 2131821099;
    public static final int live_error_content = 2131821101;
    public static final int live_expand_dot = 2131821103;
    public static final int live_plus_gift_giving = 2131821117;
    public static final int live_plus_online_number = 2131821118;
    public static final int live_progress_second = 2131821121;
    public static final int live_replay_no_class_info = 2131821122;
    public static final int live_replay_no_info = 2131821123;
    public static final int live_replay_no_room_info = 2131821124;
    public static final int live_replay_polyv_no_info = 2131821126;
    public static final int live_room_id_empty = 2131821128;
    public static final int live_rtc_no_audio_permission = 2131821136;
    public static final int live_rtc_no_camera_permission = 2131821137;
    public static final int live_rtc_request_audio_permission = 2131821139;
    public static final int live_rtc_request_audio_title_permission = 2131821140;
    public static final int live_rtc_request_camera_permission = 2131821141;
    public static final int live_rtc_request_photo_title_permission = 2131821142;
    public static final int live_select_item = 2131821144;
    public static final int live_sign_in = 2131821147;
    public static final int live_sign_in_count_down = 2131821148;
    public static final int live_sign_in_end = 2131821149;
    public static final int live_vote_count = 2131821153;
    public static final int live_vote_single_count = 2131821154;
    public static final int live_vote_single_percent = 2131821155;
    /**
     * The liveplus names fill 2131821156 through 2131821213 without a break, which is 58 values on
     * 58 lines. Inserting a name in the middle would need every later value in the block to move.
     */
    public static final int liveplus_announce_title = 2131821156;
    public static final int liveplus_barrage_close = 2131821157;
    public static final int liveplus_barrage_open = 2131821158;
    public static final int liveplus_barrage_send_empty = 2131821159;
    public static final int liveplus_chat_message_copy_success = 2131821160;
    public static final int liveplus_chat_message_withdraw_success = 2131821161;
    public static final int liveplus_chat_title = 2131821162;
    public static final int liveplus_commit = 2131821163;
    public static final int liveplus_copy = 2131821164;
    public static final int liveplus_count_down = 2131821165;
    public static final int liveplus_definition_hd = 2131821166;
    public static final int liveplus_definition_ld = 2131821167;
    public static final int liveplus_definition_sd = 2131821168;
    public static final int liveplus_delete = 2131821169;
    public static final int liveplus_everybody_sign = 2131821170;
    public static final int liveplus_exam_title = 2131821171;
    public static final int liveplus_exit_query = 2131821172;
    public static final int liveplus_feedback_fail = 2131821173;
    public static final int liveplus_feedback_make_complaints = 2131821174;
    public static final int liveplus_feedback_pop_title = 2131821175;
    public static final int liveplus_feedback_praise = 2131821176;
    public static final int liveplus_feedback_success = 2131821177;
    public static final int liveplus_gift_add = 2131821178;
    public static final int liveplus_gift_danmu = 2131821179;
    public static final int liveplus_gift_item = 2131821180;
    public static final int liveplus_gift_num = 2131821181;
    public static final int liveplus_intro_title = 2131821182;
    public static final int liveplus_kick_out = 2131821183;
    public static final int liveplus_line_exchange = 2131821184;
    public static final int liveplus_line_item = 2131821185;
    /**
     * liveplus_no_start, at 2131821186, and liveplus_not_start, at 2131821187, are separate
     * identifiers that differ by one letter and by one in value. Swapping them compiles without
     * error and silently selects the other entry.
     */
    public static final int liveplus_no_start = 2131821186;
    public static final int liveplus_not_start = 2131821187;
    public static final int liveplus_ques_answer_right = 2131821188;
    public static final int liveplus_ques_answer_wrong = 2131821189;
    public static final int liveplus_ques_choose_answer = 2131821190;
    public static final int liveplus_ques_correct_answer = 2131821191;
    public static final int liveplus_ques_count_down = 2131821192;
    public static final int liveplus_ques_fail = 2131821193;
    public static final int liveplus_ques_finish = 2131821194;
    public static final int liveplus_ques_please_choose = 2131821195;
    public static final int liveplus_ques_success = 2131821196;
    public static final int liveplus_ques_time_up = 2131821197;
    public static final int liveplus_ques_your_answer = 2131821198;
    public static final int liveplus_rest = 2131821199;
    public static final int liveplus_resting = 2131821200;
    public static final int liveplus_room_abandon = 2131821201;
    public static final int liveplus_second = 2131821202;
    public static final int liveplus_send_barrage_hint = 2131821203;
    public static final int liveplus_send_forbidden_speech = 2131821204;
    public static final int liveplus_send_question = 2131821205;
    public static final int liveplus_sign = 2131821206;
    public static final int liveplus_sign_fail = 2131821207;
    public static final int liveplus_sign_success = 2131821208;
    public static final int liveplus_size_screen_match = 2131821209;
    public static final int liveplus_size_screen_wrap = 2131821210;
    public static final int liveplus_start_time = 2131821211;
    public static final int liveplus_stop = 2131821212;
    public static final int liveplus_withdraw = 2131821213;
    public static final int load_cost = 2131821215;
    public static final int mall_price = 2131821254;
    public static final int media_information = 2131821257;
    /**
     * The three mi__selected names, with a double underscore, come before mi_bit_rate because '_'
     * (95) sorts before 'b' (98). They take 2131821259 to 2131821261, and mi_bit_rate follows at
     * 2131821262.
     */
    public static final int mi__selected_audio_track = 2131821259;
    public static final int mi__selected_subtitle_track = 2131821260;
    public static final int mi__selected_video_track = 2131821261;
    public static final int mi_bit_rate = 2131821262;
    public static final int mi_channels = 2131821263;
    public static final int mi_codec = 2131821264;
    public static final int mi_frame_rate = 2131821265;
    public static final int mi_language = 2131821266;
    public static final int mi_length = 2131821267;
    public static final int mi_media = 2131821268;
    public static final int mi_pixel_format = 2131821269;
    public static final int mi_player = 2131821270;
    public static final int mi_profile_level = 2131821271;
    public static final int mi_resolution = 2131821272;
    public static final int mi_sample_rate = 2131821273;
    /**
     * mi_stream_fmt1, at 2131821274, is the only name in the mi run that ends in a digit. mi_type
     * follows at 2131821275 and closes the run that began at 2131821259.
     */
    public static final int mi_stream_fmt1 = 2131821274;
    public static final int mi_type = 2131821275;
    /**
     * Value 2131821289 has no name here: mtrl_chip_close_icon_content_description is 2131821288
     * and mtrl_exceed_max_badge_number_suffix is 2131821290.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821287;
    public static final int mtrl_chip_close_icon_content_description = 2131821288;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821290;
    /**
     * The mtrl_picker names run contiguously from 2131821291 to 2131821321, which is 31 values on
     * 31 lines, so each one is exactly one above the name before it.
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
    public static final int number_students = 2131821338;
    public static final int pad_live_sign_in = 2131821343;
    public static final int pad_question_statistics_title = 2131821344;
    public static final int password_toggle_content_description = 2131821347;
    /**
     * The four path_password names take 2131821348 to 2131821351, directly after
     * password_toggle_content_description at 2131821347. The order puts path_password_eye before
     * its mask variants because the shorter name sorts first.
     */
    public static final int path_password_eye = 2131821348;
    public static final int path_password_eye_mask_strike_through = 2131821349;
    public static final int path_password_eye_mask_visible = 2131821350;
    public static final int path_password_strike_through = 2131821351;
    public static final int permission_start_mode_exception = 2131821371;
    public static final int please_connect_net = 2131821422;
    public static final int please_online_fault = 2131821423;
    public static final int plus_count = 2131821424;
    public static final int progress_second = 2131821451;
    public static final int ques_minute_seconds = 2131821453;
    public static final int ques_seconds = 2131821454;
    public static final int recent = 2131821461;
    public static final int related_recommendations = 2131821463;
    public static final int replay_after_again = 2131821465;
    public static final int replay_again_upload = 2131821466;
    public static final int replay_data_upload_fail = 2131821467;
    public static final int replay_no_data = 2131821468;
    public static final int replay_not_again_click = 2131821469;
    public static final int replay_required_parameter_missing_hint = 2131821471;
    public static final int replay_supplementary_success = 2131821473;
    public static final int replay_sure = 2131821474;
    public static final int replay_unwatched_period = 2131821475;
    public static final int replay_unwatched_period_hint = 2131821476;
    public static final int replay_upload_success = 2131821477;
    /**
     * request_storage_hint is 2131821495, but request_storage_title_hint jumps to 2131821502,
     * leaving six unnamed values between two related names.
     */
    public static final int request_storage_hint = 2131821495;
    public static final int request_storage_title_hint = 2131821502;
    public static final int rtc_apply_fail = 2131821506;
    public static final int rtc_applying_cancel = 2131821507;
    public static final int rtc_connecting = 2131821508;
    public static final int rtc_hang_up = 2131821509;
    public static final int rtc_type_audio = 2131821510;
    public static final int rtc_type_audio_applying = 2131821511;
    public static final int rtc_type_video = 2131821512;
    public static final int rtc_type_video_applying = 2131821513;
    public static final int sample = 2131821514;
    public static final int search_menu_title = 2131821516;
    public static final int seek_cost = 2131821518;
    public static final int seek_load_cost = 2131821519;
    public static final int send_gift_chat_show = 2131821528;
    public static final int setting_specifi_recommend = 2131821545;
    public static final int settings = 2131821546;
    public static final int seven_days_recommend = 2131821547;
    public static final int show_info = 2131821549;
    public static final int status_bar_notification_info_overflow = 2131821560;
    public static final int tcp_speed = 2131821568;
    public static final int teacher_camera_is_close = 2131821569;
    public static final int teacher_info = 2131821570;
    public static final int thirty_days_recommend = 2131821573;
    public static final int toggle_player = 2131821586;
    public static final int toggle_ratio = 2131821587;
    public static final int toggle_render = 2131821588;
    public static final int tracks = 2131821589;
    /**
     * v_cache jumps from tracks at 2131821589 to 2131821626, a gap of 36 unassigned values. With
     * vdec, it forms the top two values in the class.
     */
    public static final int v_cache = 2131821626;
    /**
     * vdec holds the largest value, 2131821627. Any new name that sorts after vdec should take a
     * value above it to keep the rising order.
     */
    public static final int vdec = 2131821627;
}
