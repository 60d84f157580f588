package app.drawableres;

/**
 * Drawable resource ID constants.
 */
public final class DrawableRes2 {

    /** Resource ID: 2131230727 */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    /** Resource ID: 2131230728 */
    public static final int abc_action_bar_item_background_material = 2131230728;

    /** Resource ID: 2131230729 */
    public static final int abc_btn_borderless_material = 2131230729;

    /** Resource ID: 2131230730 */
    public static final int abc_btn_check_material = 2131230730;

    /** Resource ID: 2131230731 */
    public static final int abc_btn_check_material_anim = 2131230731;

    /** Resource ID: 2131230732 */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    /** Resource ID: 2131230733 */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    /** Resource ID: 2131230734 */
    public static final int abc_btn_colored_material = 2131230734;

    /** Resource ID: 2131230735 */
    public static final int abc_btn_default_mtrl_shape = 2131230735;

    /** Resource ID: 2131230736 */
    public static final int abc_btn_radio_material = 2131230736;

    /** Resource ID: 2131230737 */
    public static final int abc_btn_radio_material_anim = 2131230737;

    /** Resource ID: 2131230738 */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    /** Resource ID: 2131230739 */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /** Resource ID: 2131230740 */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    /** Resource ID: 2131230741 */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    /** Resource ID: 2131230742 */
    public static final int abc_cab_background_internal_bg = 2131230742;

    /** Resource ID: 2131230743 */
    public static final int abc_cab_background_top_material = 2131230743;

    /** Resource ID: 2131230744 */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    /** Resource ID: 2131230745 */
    public static final int abc_control_background_material = 2131230745;

    /** Resource ID: 2131230746 */
    public static final int abc_dialog_material_background = 2131230746;

    /** Resource ID: 2131230747 */
    public static final int abc_edit_text_material = 2131230747;

    /** Resource ID: 2131230748 */
    public static final int abc_ic_ab_back_material = 2131230748;

    /** Resource ID: 2131230749 */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    /** Resource ID: 2131230750 */
    public static final int abc_ic_clear_material = 2131230750;

    /** Resource ID: 2131230751 */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    /** Resource ID: 2131230752 */
    public static final int abc_ic_go_search_api_material = 2131230752;

    /** Resource ID: 2131230753 */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    /** Resource ID: 2131230754 */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    /** Resource ID: 2131230755 */
    public static final int abc_ic_menu_overflow_material = 2131230755;

    /** Resource ID: 2131230756 */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    /** Resource ID: 2131230757 */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    /** Resource ID: 2131230758 */
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    /** Resource ID: 2131230759 */
    public static final int abc_ic_search_api_material = 2131230759;

    /** Resource ID: 2131230760 */
    public static final int abc_ic_star_black_16dp = 2131230760;

    /** Resource ID: 2131230761 */
    public static final int abc_ic_star_black_36dp = 2131230761;

    /** Resource ID: 2131230762 */
    public static final int abc_ic_star_black_48dp = 2131230762;

    /** Resource ID: 2131230763 */
    public static final int abc_ic_star_half_black_16dp = 2131230763;

    /** Resource ID: 2131230764 */
    public static final int abc_ic_star_half_black_36dp = 2131230764;

    /** Resource ID: 2131230765 */
    public static final int abc_ic_star_half_black_48dp = 2131230765;

    /** Resource ID: 2131230766 */
    public static final int abc_ic_voice_search_api_material = 2131230766;

    /** Resource ID: 2131230767 */
    public static final int abc_item_background_holo_dark = 2131230767;

    /** Resource ID: 2131230768 */
    public static final int abc_item_background_holo_light = 2131230768;

    /** Resource ID: 2131230769 */
    public static final int abc_list_divider_material = 2131230769;

    /** Resource ID: 2131230770 */
    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    /** Resource ID: 2131230771 */
    public static final int abc_list_focused_holo = 2131230771;

    /** Resource ID: 2131230772 */
    public static final int abc_list_longpressed_holo = 2131230772;

    /** Resource ID: 2131230773 */
    public static final int abc_list_pressed_holo_dark = 2131230773;

    /** Resource ID: 2131230774 */
    public static final int abc_list_pressed_holo_light = 2131230774;

    /** Resource ID: 2131230775 */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    /** Resource ID: 2131230776 */
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    /** Resource ID: 2131230777 */
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    /** Resource ID: 2131230778 */
    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    /** Resource ID: 2131230779 */
    public static final int abc_list_selector_holo_dark = 2131230779;

    /** Resource ID: 2131230780 */
    public static final int abc_list_selector_holo_light = 2131230780;

    /** Resource ID: 2131230781 */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    /** Resource ID: 2131230782 */
    public static final int abc_popup_background_mtrl_mult = 2131230782;

    /** Resource ID: 2131230783 */
    public static final int abc_ratingbar_indicator_material = 2131230783;

    /** Resource ID: 2131230784 */
    public static final int abc_ratingbar_material = 2131230784;

    /** Resource ID: 2131230785 */
    public static final int abc_ratingbar_small_material = 2131230785;

    /** Resource ID: 2131230786 */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    /** Resource ID: 2131230787 */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    /** Resource ID: 2131230788 */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    /** Resource ID: 2131230789 */
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    /** Resource ID: 2131230790 */
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    /** Resource ID: 2131230791 */
    public static final int abc_seekbar_thumb_material = 2131230791;

    /** Resource ID: 2131230792 */
    public static final int abc_seekbar_tick_mark_material = 2131230792;

    /** Resource ID: 2131230793 */
    public static final int abc_seekbar_track_material = 2131230793;

    /** Resource ID: 2131230794 */
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    /** Resource ID: 2131230795 */
    public static final int abc_spinner_textfield_background_material = 2131230795;

    /** Resource ID: 2131230796 */
    public static final int abc_switch_thumb_material = 2131230796;

    /** Resource ID: 2131230797 */
    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    /** Resource ID: 2131230798 */
    public static final int abc_tab_indicator_material = 2131230798;

    /** Resource ID: 2131230799 */
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    /** Resource ID: 2131230800 */
    public static final int abc_text_cursor_material = 2131230800;

    /** Resource ID: 2131230801 */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    /** Resource ID: 2131230802 */
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    /** Resource ID: 2131230803 */
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    /** Resource ID: 2131230804 */
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    /** Resource ID: 2131230805 */
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    /** Resource ID: 2131230806 */
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    /** Resource ID: 2131230807 */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    /** Resource ID: 2131230808 */
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    /** Resource ID: 2131230809 */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    /** Resource ID: 2131230810 */
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    /** Resource ID: 2131230811 */
    public static final int abc_textfield_search_material = 2131230811;

    /** Resource ID: 2131230812 */
    public static final int abc_vector_test = 2131230812;

    /** Resource ID: 2131230826 */
    public static final int announce_expand_level = 2131230826;

    /** Resource ID: 2131230834 */
    public static final int avd_hide_password = 2131230834;

    /** Resource ID: 2131230835 */
    public static final int avd_show_password = 2131230835;

    /** Resource ID: 2131230844 */
    public static final int bg_chat_item_long_press = 2131230844;

    /** Resource ID: 2131230853 */
    public static final int bg_link_mic_cancel = 2131230853;

    /** Resource ID: 2131230854 */
    public static final int bg_link_mic_hang_up = 2131230854;

    /** Resource ID: 2131230857 */
    public static final int bg_login_loading = 2131230857;

    /** Resource ID: 2131230860 */
    public static final int bg_pop_gift_fail = 2131230860;

    /** Resource ID: 2131230861 */
    public static final int bg_pop_giving_gift = 2131230861;

    /** Resource ID: 2131230870 */
    public static final int bg_ques_type = 2131230870;

    /** Resource ID: 2131230871 */
    public static final int bg_send_gift_pop = 2131230871;

    /** Resource ID: 2131230874 */
    public static final int bg_sign_pop = 2131230874;

    /** Resource ID: 2131230879 */
    public static final int bg_white_pop = 2131230879;

    /** Resource ID: 2131230898 */
    public static final int btn_checkbox_checked_mtrl = 2131230898;

    /** Resource ID: 2131230899 */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230899;

    /** Resource ID: 2131230900 */
    public static final int btn_checkbox_unchecked_mtrl = 2131230900;

    /** Resource ID: 2131230901 */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230901;

    /** Resource ID: 2131230907 */
    public static final int btn_feedback_commit_bg = 2131230907;

    /** Resource ID: 2131230913 */
    public static final int btn_ques_pop_commit = 2131230913;

    /** Resource ID: 2131230914 */
    public static final int btn_radio_off_mtrl = 2131230914;

    /** Resource ID: 2131230915 */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230915;

    /** Resource ID: 2131230916 */
    public static final int btn_radio_on_mtrl = 2131230916;

    /** Resource ID: 2131230917 */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230917;

    /** Resource ID: 2131230918 */
    public static final int btn_replay_supplementary_btn = 2131230918;

    /** Resource ID: 2131230919 */
    public static final int btn_replay_supplementary_btn_gray = 2131230919;

    /** Resource ID: 2131230920 */
    public static final int btn_replay_supplementary_btn_white = 2131230920;

    /** Resource ID: 2131231015 */
    public static final int course_recommend_tv_bg = 2131231015;

    /** Resource ID: 2131231039 */
    public static final int date_icon_fail = 2131231039;

    /** Resource ID: 2131231040 */
    public static final int date_icon_shz = 2131231040;

    /** Resource ID: 2131231059 */
    public static final int design_bottom_navigation_item_background = 2131231059;

    /** Resource ID: 2131231060 */
    public static final int design_fab_background = 2131231060;

    /** Resource ID: 2131231061 */
    public static final int design_ic_visibility = 2131231061;

    /** Resource ID: 2131231062 */
    public static final int design_ic_visibility_off = 2131231062;

    /** Resource ID: 2131231063 */
    public static final int design_password_eye = 2131231063;

    /** Resource ID: 2131231064 */
    public static final int design_snackbar_background = 2131231064;

    /** Resource ID: 2131231198 */
    public static final int dlplayer_video_lock = 2131231198;

    /** Resource ID: 2131231199 */
    public static final int dlplayer_video_lock_selector = 2131231199;

    /** Resource ID: 2131231214 */
    public static final int dlplayer_video_unlock = 2131231214;

    /** Resource ID: 2131231215 */
    public static final int dlplayer_video_unlock_selector = 2131231215;

    /** Resource ID: 2131231221 */
    public static final int drawable_cancel_edge = 2131231221;

    /** Resource ID: 2131231222 */
    public static final int drawable_round_edge = 2131231222;

    /** Resource ID: 2131231231 */
    public static final int em2_01 = 2131231231;

    /** Resource ID: 2131231232 */
    public static final int em2_02 = 2131231232;

    /** Resource ID: 2131231233 */
    public static final int em2_03 = 2131231233;

    /** Resource ID: 2131231234 */
    public static final int em2_04 = 2131231234;

    /** Resource ID: 2131231235 */
    public static final int em2_05 = 2131231235;

    /** Resource ID: 2131231236 */
    public static final int em2_06 = 2131231236;

    /** Resource ID: 2131231237 */
    public static final int em2_07 = 2131231237;

    /** Resource ID: 2131231238 */
    public static final int em2_08 = 2131231238;

    /** Resource ID: 2131231239 */
    public static final int em2_09 = 2131231239;

    /** Resource ID: 2131231240 */
    public static final int em2_10 = 2131231240;

    /** Resource ID: 2131231241 */
    public static final int em2_11 = 2131231241;

    /** Resource ID: 2131231242 */
    public static final int em2_12 = 2131231242;

    /** Resource ID: 2131231243 */
    public static final int em2_13 = 2131231243;

    /** Resource ID: 2131231244 */
    public static final int em2_14 = 2131231244;

    /** Resource ID: 2131231245 */
    public static final int em2_15 = 2131231245;

    /** Resource ID: 2131231246 */
    public static final int em2_16 = 2131231246;

    /** Resource ID: 2131231247 */
    public static final int em2_17 = 2131231247;

    /** Resource ID: 2131231248 */
    public static final int em2_18 = 2131231248;

    /** Resource ID: 2131231249 */
    public static final int em2_19 = 2131231249;

    /** Resource ID: 2131231250 */
    public static final int em2_20 = 2131231250;

    /** Resource ID: 2131231251 */
    public static final int em2_del = 2131231251;

    /** Resource ID: 2131231295 */
    public static final int exit_dialog_bg = 2131231295;

    /** Resource ID: 2131231325 */
    public static final int gb_btn_tc = 2131231325;

    /** Resource ID: 2131231335 */
    public static final int gg_btn_closed = 2131231335;

    /** Resource ID: 2131231336 */
    public static final int gift_list_indicator_sel = 2131231336;

    /** Resource ID: 2131231337 */
    public static final int gift_list_indicator_un_sel = 2131231337;

    /** Resource ID: 2131231338 */
    public static final int gift_num_check_bg = 2131231338;

    /** Resource ID: 2131231339 */
    public static final int gift_num_click_sel = 2131231339;

    /** Resource ID: 2131231340 */
    public static final int gift_num_uncheck_bg = 2131231340;

    /** Resource ID: 2131231341 */
    public static final int giving_gift_bg = 2131231341;

    /** Resource ID: 2131231376 */
    public static final int ic_camera_close = 2131231376;

    /** Resource ID: 2131231377 */
    public static final int ic_chat_item_copy = 2131231377;

    /** Resource ID: 2131231378 */
    public static final int ic_chat_item_withdraw = 2131231378;

    /** Resource ID: 2131231379 */
    public static final int ic_chat_notice = 2131231379;

    /** Resource ID: 2131231380 */
    public static final int ic_class_gift = 2131231380;

    /** Resource ID: 2131231381 */
    public static final int ic_close_sign_pop = 2131231381;

    /** Resource ID: 2131231383 */
    public static final int ic_fast_excrcises_option_no_sel_bg = 2131231383;

    /** Resource ID: 2131231384 */
    public static final int ic_fast_ques_option_no_sel_bg = 2131231384;

    /** Resource ID: 2131231385 */
    public static final int ic_fast_ques_option_sel_bg = 2131231385;

    /** Resource ID: 2131231387 */
    public static final int ic_gift_list_default = 2131231387;

    /** Resource ID: 2131231388 */
    public static final int ic_gift_pop_default = 2131231388;

    /** Resource ID: 2131231394 */
    public static final int ic_mtrl_checked_circle = 2131231394;

    /** Resource ID: 2131231395 */
    public static final int ic_mtrl_chip_checked_black = 2131231395;

    /** Resource ID: 2131231396 */
    public static final int ic_mtrl_chip_checked_circle = 2131231396;

    /** Resource ID: 2131231397 */
    public static final int ic_mtrl_chip_close_circle = 2131231397;

    /** Resource ID: 2131231402 */
    public static final int ic_ques_answer_right = 2131231402;

    /** Resource ID: 2131231403 */
    public static final int ic_ques_answer_wrong = 2131231403;

    /** Resource ID: 2131231404 */
    public static final int ic_ques_pop_close = 2131231404;

    /** Resource ID: 2131231405 */
    public static final int ic_ques_pop_time = 2131231405;

    /** Resource ID: 2131231422 */
    public static final int icon_complaint_uncheck = 2131231422;

    /** Resource ID: 2131231439 */
    public static final int icon_encourage_uncheck = 2131231439;

    /** Resource ID: 2131231468 */
    public static final int icon_rtc_type_audio = 2131231468;

    /** Resource ID: 2131231469 */
    public static final int icon_rtc_type_video = 2131231469;

    /** Resource ID: 2131231488 */
    public static final int icon_video_shade = 2131231488;

    /** Resource ID: 2131231497 */
    public static final int image_default = 2131231497;

    /** Resource ID: 2131231504 */
    public static final int image_wnr = 2131231504;

    /** Resource ID: 2131231505 */
    public static final int image_wwn = 2131231505;

    /** Resource ID: 2131231516 */
    public static final int img_shape_corner = 2131231516;

    /** Resource ID: 2131231576 */
    public static final int left_bg_tc = 2131231576;

    /** Resource ID: 2131231587 */
    public static final int line_cut_blue_shape = 2131231587;

    /** Resource ID: 2131231588 */
    public static final int line_cut_gray_shape = 2131231588;

    /** Resource ID: 2131231589 */
    public static final int line_cut_ques_btn_shape = 2131231589;

    /** Resource ID: 2131231590 */
    public static final int link_mic_container_bg = 2131231590;

    /** Resource ID: 2131231591 */
    public static final int link_mic_container_sub_bg = 2131231591;

    /** Resource ID: 2131231627 */
    public static final int list_ss_btn_close = 2131231627;

    /** Resource ID: 2131231629 */
    public static final int live_announcement_close = 2131231629;

    /** Resource ID: 2131231630 */
    public static final int live_announcement_shape = 2131231630;

    /** Resource ID: 2131231631 */
    public static final int live_chat_qipao = 2131231631;

    /** Resource ID: 2131231632 */
    public static final int live_chat_send_msg_gray_shape = 2131231632;

    /** Resource ID: 2131231633 */
    public static final int live_definition_btn_color_selector = 2131231633;

    /** Resource ID: 2131231634 */
    public static final int live_feed_back_down = 2131231634;

    /** Resource ID: 2131231635 */
    public static final int live_feed_back_satisfied = 2131231635;

    /** Resource ID: 2131231636 */
    public static final int live_feedback_down = 2131231636;

    /** Resource ID: 2131231637 */
    public static final int live_feedback_up = 2131231637;

    /** Resource ID: 2131231638 */
    public static final int live_gift_btn_right_selector = 2131231638;

    /** Resource ID: 2131231639 */
    public static final int live_gift_num_bg = 2131231639;

    /** Resource ID: 2131231640 */
    public static final int live_gift_pop_btn_left = 2131231640;

    /** Resource ID: 2131231641 */
    public static final int live_gift_pop_btn_right = 2131231641;

    /** Resource ID: 2131231642 */
    public static final int live_gift_pop_btn_right_unable = 2131231642;

    /** Resource ID: 2131231644 */
    public static final int live_line_cut_selector = 2131231644;

    /** Resource ID: 2131231645 */
    public static final int live_link_mic_pop_bg = 2131231645;

    /** Resource ID: 2131231646 */
    public static final int live_plus_notify_close = 2131231646;

    /** Resource ID: 2131231647 */
    public static final int live_replayer_backward_icon = 2131231647;

    /** Resource ID: 2131231648 */
    public static final int live_replayer_brightness_video = 2131231648;

    /** Resource ID: 2131231649 */
    public static final int live_replayer_forward_icon = 2131231649;

    /** Resource ID: 2131231650 */
    public static final int live_replayer_volume_icon = 2131231650;

    /** Resource ID: 2131231652 */
    public static final int live_send_barrage_et_back_shape = 2131231652;

    /** Resource ID: 2131231653 */
    public static final int live_send_msg_tv_selector = 2131231653;

    /** Resource ID: 2131231654 */
    public static final int live_service = 2131231654;

    /** Resource ID: 2131231655 */
    public static final int live_size_btn_bg = 2131231655;

    /** Resource ID: 2131231656 */
    public static final int live_size_btn_color_selector = 2131231656;

    /** Resource ID: 2131231657 */
    public static final int live_size_btn_select_bg = 2131231657;

    /** Resource ID: 2131231658 */
    public static final int live_size_item_text_color_selector = 2131231658;

    /** Resource ID: 2131231659 */
    public static final int live_skill_marquee_gray_shape = 2131231659;

    /** Resource ID: 2131231660 */
    public static final int live_sky_bule_shape = 2131231660;

    /** Resource ID: 2131231661 */
    public static final int liveplus_assistant = 2131231661;

    /** Resource ID: 2131231662 */
    public static final int liveplus_student = 2131231662;

    /** Resource ID: 2131231663 */
    public static final int liveplus_teacher = 2131231663;

    /** Resource ID: 2131231722 */
    public static final int mtrl_dialog_background = 2131231722;

    /** Resource ID: 2131231723 */
    public static final int mtrl_dropdown_arrow = 2131231723;

    /** Resource ID: 2131231724 */
    public static final int mtrl_ic_arrow_drop_down = 2131231724;

    /** Resource ID: 2131231725 */
    public static final int mtrl_ic_arrow_drop_up = 2131231725;

    /** Resource ID: 2131231726 */
    public static final int mtrl_ic_cancel = 2131231726;

    /** Resource ID: 2131231727 */
    public static final int mtrl_ic_error = 2131231727;

    /** Resource ID: 2131231728 */
    public static final int mtrl_popupmenu_background = 2131231728;

    /** Resource ID: 2131231729 */
    public static final int mtrl_popupmenu_background_dark = 2131231729;

    /** Resource ID: 2131231730 */
    public static final int mtrl_tabs_default_indicator = 2131231730;

    /** Resource ID: 2131231766 */
    public static final int navigation_empty_icon = 2131231766;

    /** Resource ID: 2131231771 */
    public static final int new_live_replayer_backward_icon = 2131231771;

    /** Resource ID: 2131231772 */
    public static final int new_live_replayer_brightness_video = 2131231772;

    /** Resource ID: 2131231773 */
    public static final int new_live_replayer_forward_icon = 2131231773;

    /** Resource ID: 2131231774 */
    public static final int new_live_replayer_volume_icon = 2131231774;

    /** Resource ID: 2131231778 */
    public static final int notification_action_background = 2131231778;

    /** Resource ID: 2131231779 */
    public static final int notification_bg = 2131231779;

    /** Resource ID: 2131231780 */
    public static final int notification_bg_low = 2131231780;

    /** Resource ID: 2131231781 */
    public static final int notification_bg_low_normal = 2131231781;

    /** Resource ID: 2131231782 */
    public static final int notification_bg_low_pressed = 2131231782;

    /** Resource ID: 2131231783 */
    public static final int notification_bg_normal = 2131231783;

    /** Resource ID: 2131231784 */
    public static final int notification_bg_normal_pressed = 2131231784;

    /** Resource ID: 2131231785 */
    public static final int notification_icon_background = 2131231785;

    /** Resource ID: 2131231786 */
    public static final int notification_template_icon_bg = 2131231786;

    /** Resource ID: 2131231787 */
    public static final int notification_template_icon_low_bg = 2131231787;

    /** Resource ID: 2131231788 */
    public static final int notification_tile_bg = 2131231788;

    /** Resource ID: 2131231790 */
    public static final int notify_line = 2131231790;

    /** Resource ID: 2131231791 */
    public static final int notify_panel_notification_icon_bg = 2131231791;

    /** Resource ID: 2131231793 */
    public static final int opening_season_bg = 2131231793;

    /** Resource ID: 2131231794 */
    public static final int opening_season_button = 2131231794;

    /** Resource ID: 2131231795 */
    public static final int opening_season_hint = 2131231795;

    /** Resource ID: 2131231805 */
    public static final int p_mrt_bg2 = 2131231805;

    /** Resource ID: 2131231811 */
    public static final int pad_live_replayer_brightness_video = 2131231811;

    /** Resource ID: 2131231812 */
    public static final int pad_live_replayer_volume_icon = 2131231812;

    /** Resource ID: 2131231815 */
    public static final int pad_pilot_button_bg = 2131231815;

    /** Resource ID: 2131231816 */
    public static final int pad_player_dialog_progress = 2131231816;

    /** Resource ID: 2131231817 */
    public static final int pad_player_dialog_progress_bg = 2131231817;

    /** Resource ID: 2131231818 */
    public static final int pad_pop_close = 2131231818;

    /** Resource ID: 2131231819 */
    public static final int pad_qs_progress_bg = 2131231819;

    /** Resource ID: 2131231820 */
    public static final int pad_qs_progress_right_bg = 2131231820;

    /** Resource ID: 2131231821 */
    public static final int pad_qs_single_select_bg = 2131231821;

    /** Resource ID: 2131231822 */
    public static final int pad_rollcall_bg = 2131231822;

    /** Resource ID: 2131231826 */
    public static final int pad_vote_face = 2131231826;

    /** Resource ID: 2131231827 */
    public static final int pad_vote_face_error = 2131231827;

    /** Resource ID: 2131231891 */
    public static final int pilot_button_bg = 2131231891;

    /** Resource ID: 2131231913 */
    public static final int player_dialog_progress = 2131231913;

    /** Resource ID: 2131231914 */
    public static final int player_dialog_progress_bg = 2131231914;

    /** Resource ID: 2131231915 */
    public static final int player_loading = 2131231915;

    /** Resource ID: 2131231916 */
    public static final int player_loading_bar = 2131231916;

    /** Resource ID: 2131231938 */
    public static final int pop_btn_close = 2131231938;

    /** Resource ID: 2131231939 */
    public static final int pop_btn_sljt = 2131231939;

    /** Resource ID: 2131231940 */
    public static final int pop_btn_xljt = 2131231940;

    /** Resource ID: 2131231941 */
    public static final int pop_gift_coin = 2131231941;

    /** Resource ID: 2131231942 */
    public static final int pop_gift_fail_bg = 2131231942;

    /** Resource ID: 2131231943 */
    public static final int pop_gift_fail_text = 2131231943;

    /** Resource ID: 2131231993 */
    public static final int qs_choose_label = 2131231993;

    /** Resource ID: 2131231994 */
    public static final int qs_choose_right_sign = 2131231994;

    /** Resource ID: 2131231996 */
    public static final int qs_choose_wrong_sign = 2131231996;

    /** Resource ID: 2131231997 */
    public static final int qs_close = 2131231997;

    /** Resource ID: 2131231998 */
    public static final int qs_pic_option_right_0 = 2131231998;

    /** Resource ID: 2131231999 */
    public static final int qs_pic_option_right_1 = 2131231999;

    /** Resource ID: 2131232000 */
    public static final int qs_pic_option_wrong_0 = 2131232000;

    /** Resource ID: 2131232001 */
    public static final int qs_pic_option_wrong_1 = 2131232001;

    /** Resource ID: 2131232002 */
    public static final int qs_progress_bg = 2131232002;

    /** Resource ID: 2131232003 */
    public static final int qs_progress_right_bg = 2131232003;

    /** Resource ID: 2131232004 */
    public static final int qs_select_nav = 2131232004;

    /** Resource ID: 2131232005 */
    public static final int qs_single_select_bg = 2131232005;

    /** Resource ID: 2131232006 */
    public static final int qs_statistical_nav = 2131232006;

    /** Resource ID: 2131232007 */
    public static final int qs_tips_bg = 2131232007;

    /** Resource ID: 2131232018 */
    public static final int recommend_change_btn_bg = 2131232018;

    /** Resource ID: 2131232030 */
    public static final int refresh_circle = 2131232030;

    /** Resource ID: 2131232031 */
    public static final int refresh_logo = 2131232031;

    /** Resource ID: 2131232034 */
    public static final int replay_play_status = 2131232034;

    /** Resource ID: 2131232044 */
    public static final int rollcall_bg = 2131232044;

    /** Resource ID: 2131232045 */
    public static final int rollcall_nav = 2131232045;

    /** Resource ID: 2131232058 */
    public static final int seekbar_define_style = 2131232058;

    /** Resource ID: 2131232090 */
    public static final int shape_live_user_count_bg = 2131232090;

    /** Resource ID: 2131232122 */
    public static final int sp_icon_xxtz = 2131232122;

    /** Resource ID: 2131232145 */
    public static final int svg_notify = 2131232145;

    /** Resource ID: 2131232169 */
    public static final int test_custom_background = 2131232169;

    /** Resource ID: 2131232182 */
    public static final int title_close_normal = 2131232182;

    /** Resource ID: 2131232183 */
    public static final int title_close_pressed = 2131232183;

    /** Resource ID: 2131232187 */
    public static final int title_new_message = 2131232187;

    /** Resource ID: 2131232198 */
    public static final int tooltip_frame_dark = 2131232198;

    /** Resource ID: 2131232199 */
    public static final int tooltip_frame_light = 2131232199;

    /** Resource ID: 2131232275 */
    public static final int zb_img_bcjp = 2131232275;

    /** Resource ID: 2131232276 */
    public static final int zb_img_mszq = 2131232276;

    /** Resource ID: 2131232279 */
    public static final int zhibo_answer = 2131232279;

    /** Resource ID: 2131232280 */
    public static final int zhibo_avatar = 2131232280;

    /** Resource ID: 2131232281 */
    public static final int zhibo_beshu = 2131232281;

    /** Resource ID: 2131232282 */
    public static final int zhibo_biaoqing = 2131232282;

    /** Resource ID: 2131232283 */
    public static final int zhibo_bubble = 2131232283;

    /** Resource ID: 2131232284 */
    public static final int zhibo_close_tankong = 2131232284;

    /** Resource ID: 2131232285 */
    public static final int zhibo_doc_snapshot = 2131232285;

    /** Resource ID: 2131232286 */
    public static final int zhibo_elective = 2131232286;

    /** Resource ID: 2131232287 */
    public static final int zhibo_expression = 2131232287;

    /** Resource ID: 2131232288 */
    public static final int zhibo_hd = 2131232288;

    /** Resource ID: 2131232289 */
    public static final int zhibo_houtui = 2131232289;

    /** Resource ID: 2131232290 */
    public static final int zhibo_keyboard = 2131232290;

    /** Resource ID: 2131232291 */
    public static final int zhibo_ld = 2131232291;

    /** Resource ID: 2131232293 */
    public static final int zhibo_live = 2131232293;

    /** Resource ID: 2131232294 */
    public static final int zhibo_lock = 2131232294;

    /** Resource ID: 2131232295 */
    public static final int zhibo_no_start = 2131232295;

    /** Resource ID: 2131232296 */
    public static final int zhibo_pause = 2131232296;

    /** Resource ID: 2131232297 */
    public static final int zhibo_playing = 2131232297;

    /** Resource ID: 2131232298 */
    public static final int zhibo_qinajin = 2131232298;

    /** Resource ID: 2131232299 */
    public static final int zhibo_rest = 2131232299;

    /** Resource ID: 2131232300 */
    public static final int zhibo_return = 2131232300;

    /** Resource ID: 2131232301 */
    public static final int zhibo_route = 2131232301;

    /** Resource ID: 2131232302 */
    public static final int zhibo_rtc = 2131232302;

    /** Resource ID: 2131232303 */
    public static final int zhibo_sd = 2131232303;

    /** Resource ID: 2131232304 */
    public static final int zhibo_service = 2131232304;

    /** Resource ID: 2131232305 */
    public static final int zhibo_size = 2131232305;

    /** Resource ID: 2131232306 */
    public static final int zhibo_switching1 = 2131232306;

    /** Resource ID: 2131232308 */
    public static final int zhibo_tanmu_guanbi = 2131232308;

    /** Resource ID: 2131232309 */
    public static final int zhibo_tanmu_kaiqi = 2131232309;

    /** Resource ID: 2131232310 */
    public static final int zhibo_unlock = 2131232310;

    /** Resource ID: 2131232311 */
    public static final int zhibo_unlock_selector = 2131232311;

    /** Resource ID: 2131232312 */
    public static final int zhibo_wait = 2131232312;

    /** Resource ID: 2131232313 */
    public static final int zhibo_zoomin = 2131232313;

    /** Resource ID: 2131232314 */
    public static final int zhibo_zoomout = 2131232314;
}
