/*
 * Holds a fixed table of named int identifiers for drawable entries, grouped by name prefix and
 * declared in alphabetical order, with values rising in that same order. Most fields are
 * compile-time constants set inline. A handful are blank finals that get their values only in the
 * static initializer at the end. No state changes after class initialization. Readers of the
 * inline constants get the values copied into their own bytecode by the compiler, while reading a
 * blank-final field triggers the static block at runtime.
 */
package app.color;

/**
 * Final and with no declared constructor, so it keeps Java's default public constructor. It has no
 * instance state, so every field is read statically and an instance gains nothing.
 */
public final class DrawableRes2 {

	/**
	 * Values are unique across the whole table, and within a run they rise by one per field, as
	 * here 2131230727 is followed by 2131230728. A changed value must stay unique, or two names
	 * would compare equal.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230727;

	public final static int abc_action_bar_item_background_material = 2131230728;

	public final static int abc_btn_borderless_material = 2131230729;

	public final static int abc_btn_check_material = 2131230730;

	public final static int abc_btn_check_material_anim = 2131230731;

	public final static int abc_btn_check_to_on_mtrl_000 = 2131230732;

	public final static int abc_btn_check_to_on_mtrl_015 = 2131230733;

	public final static int abc_btn_colored_material = 2131230734;

	public final static int abc_btn_default_mtrl_shape = 2131230735;

	public final static int abc_btn_radio_material = 2131230736;

	public final static int abc_btn_radio_material_anim = 2131230737;

	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230738;

	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230739;

	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

	public final static int abc_cab_background_internal_bg = 2131230742;

	public final static int abc_cab_background_top_material = 2131230743;

	public final static int abc_cab_background_top_mtrl_alpha = 2131230744;

	public final static int abc_control_background_material = 2131230745;

	public final static int abc_dialog_material_background = 2131230746;

	public final static int abc_edit_text_material = 2131230747;

	public final static int abc_ic_ab_back_material = 2131230748;

	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230749;

	public final static int abc_ic_clear_material = 2131230750;

	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

	public final static int abc_ic_go_search_api_material = 2131230752;

	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230754;

	public final static int abc_ic_menu_overflow_material = 2131230755;

	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

	public final static int abc_ic_menu_share_mtrl_alpha = 2131230758;

	public final static int abc_ic_search_api_material = 2131230759;

	public final static int abc_ic_star_black_16dp = 2131230760;

	public final static int abc_ic_star_black_36dp = 2131230761;

	public final static int abc_ic_star_black_48dp = 2131230762;

	public final static int abc_ic_star_half_black_16dp = 2131230763;

	public final static int abc_ic_star_half_black_36dp = 2131230764;

	public final static int abc_ic_star_half_black_48dp = 2131230765;

	public final static int abc_ic_voice_search_api_material = 2131230766;

	public final static int abc_item_background_holo_dark = 2131230767;

	public final static int abc_item_background_holo_light = 2131230768;

	public final static int abc_list_divider_material = 2131230769;

	public final static int abc_list_divider_mtrl_alpha = 2131230770;

	public final static int abc_list_focused_holo = 2131230771;

	public final static int abc_list_longpressed_holo = 2131230772;

	public final static int abc_list_pressed_holo_dark = 2131230773;

	public final static int abc_list_pressed_holo_light = 2131230774;

	public final static int abc_list_selector_background_transition_holo_dark = 2131230775;

	public final static int abc_list_selector_background_transition_holo_light = 2131230776;

	public final static int abc_list_selector_disabled_holo_dark = 2131230777;

	public final static int abc_list_selector_disabled_holo_light = 2131230778;

	public final static int abc_list_selector_holo_dark = 2131230779;

	public final static int abc_list_selector_holo_light = 2131230780;

	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

	public final static int abc_popup_background_mtrl_mult = 2131230782;

	public final static int abc_ratingbar_indicator_material = 2131230783;

	public final static int abc_ratingbar_material = 2131230784;

	public final static int abc_ratingbar_small_material = 2131230785;

	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230786;

	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

	public final static int abc_scrubber_primary_mtrl_alpha = 2131230789;

	public final static int abc_scrubber_track_mtrl_alpha = 2131230790;

	public final static int abc_seekbar_thumb_material = 2131230791;

	public final static int abc_seekbar_tick_mark_material = 2131230792;

	public final static int abc_seekbar_track_material = 2131230793;

	public final static int abc_spinner_mtrl_am_alpha = 2131230794;

	public final static int abc_spinner_textfield_background_material = 2131230795;

	public final static int abc_switch_thumb_material = 2131230796;

	public final static int abc_switch_track_mtrl_alpha = 2131230797;

	public final static int abc_tab_indicator_material = 2131230798;

	public final static int abc_tab_indicator_mtrl_alpha = 2131230799;

	public final static int abc_text_cursor_material = 2131230800;

	public final static int abc_text_select_handle_left_mtrl_dark = 2131230801;

	public final static int abc_text_select_handle_left_mtrl_light = 2131230802;

	public final static int abc_text_select_handle_middle_mtrl_dark = 2131230803;

	public final static int abc_text_select_handle_middle_mtrl_light = 2131230804;

	public final static int abc_text_select_handle_right_mtrl_dark = 2131230805;

	public final static int abc_text_select_handle_right_mtrl_light = 2131230806;

	public final static int abc_textfield_activated_mtrl_alpha = 2131230807;

	public final static int abc_textfield_default_mtrl_alpha = 2131230808;

	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230809;

	public final static int abc_textfield_search_default_mtrl_alpha = 2131230810;

	public final static int abc_textfield_search_material = 2131230811;

	/**
	 * Closes the first unbroken run. From 2131230727 to 2131230812 is 86 values, matching the 86
	 * fields declared up to and including this one, so no number in that span is skipped.
	 */
	public final static int abc_vector_test = 2131230812;

	/**
	 * The sequence breaks here, jumping from 2131230812 to 2131230826, a gap of 14. Values
	 * therefore cannot be derived by counting fields and must each be read from their own line.
	 */
	public final static int announce_expand_level = 2131230826;

	public final static int avd_hide_password = 2131230834;

	public final static int avd_show_password = 2131230835;

	/**
	 * Another jump, from 2131230835 on the previous field to 2131230898, a gap of 63.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131230898;

	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230899;

	public final static int btn_checkbox_unchecked_mtrl = 2131230900;

	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230901;

	public final static int btn_radio_off_mtrl = 2131230914;

	public final static int btn_radio_off_to_on_mtrl_animation = 2131230915;

	public final static int btn_radio_on_mtrl = 2131230916;

	public final static int btn_radio_on_to_off_mtrl_animation = 2131230917;

	/**
	 * Jumps again, from 2131230917 to 2131231059, so the prefix groups sit in separate numeric
	 * ranges.
	 */
	public final static int design_bottom_navigation_item_background = 2131231059;

	public final static int design_fab_background = 2131231060;

	public final static int design_ic_visibility = 2131231061;

	public final static int design_ic_visibility_off = 2131231062;

	public final static int design_password_eye = 2131231063;

	public final static int design_snackbar_background = 2131231064;

	public final static int ic_mtrl_checked_circle = 2131231394;

	public final static int ic_mtrl_chip_checked_black = 2131231395;

	public final static int ic_mtrl_chip_checked_circle = 2131231396;

	public final static int ic_mtrl_chip_close_circle = 2131231397;

	public final static int live_announcement_close = 2131231629;

	public final static int live_announcement_shape = 2131231630;

	/**
	 * Blank final with no initializer, assigned only in the static block below. Because it is not
	 * a constant variable, it cannot serve as a switch case label. Other classes fetch it at
	 * runtime, so changing its value there takes effect without recompiling them.
	 */
	public final static int live_replayer_backward_icon;

	public final static int live_replayer_brightness_video = 2131231648;

	/**
	 * Same blank-final form as the backward icon. Its value 2131231649 sits between its neighbours
	 * 2131231648 and 2131231650, keeping the table ascending.
	 */
	public final static int live_replayer_forward_icon;

	public final static int live_replayer_volume_icon = 2131231650;

	public final static int material_ic_calendar_black_24dp = 2131231706;

	public final static int material_ic_clear_black_24dp = 2131231707;

	public final static int material_ic_edit_black_24dp = 2131231708;

	public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231709;

	public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231710;

	public final static int material_ic_menu_arrow_down_black_24dp = 2131231711;

	public final static int material_ic_menu_arrow_up_black_24dp = 2131231712;

	public final static int mtrl_dialog_background = 2131231722;

	public final static int mtrl_dropdown_arrow = 2131231723;

	public final static int mtrl_ic_arrow_drop_down = 2131231724;

	public final static int mtrl_ic_arrow_drop_up = 2131231725;

	public final static int mtrl_ic_cancel = 2131231726;

	public final static int mtrl_ic_error = 2131231727;

	public final static int mtrl_popupmenu_background = 2131231728;

	public final static int mtrl_popupmenu_background_dark = 2131231729;

	public final static int mtrl_tabs_default_indicator = 2131231730;

	public final static int navigation_empty_icon = 2131231766;

	public final static int notification_action_background = 2131231778;

	public final static int notification_bg = 2131231779;

	public final static int notification_bg_low = 2131231780;

	public final static int notification_bg_low_normal = 2131231781;

	public final static int notification_bg_low_pressed = 2131231782;

	public final static int notification_bg_normal = 2131231783;

	public final static int notification_bg_normal_pressed = 2131231784;

	public final static int notification_icon_background = 2131231785;

	public final static int notification_template_icon_bg = 2131231786;

	public final static int notification_template_icon_low_bg = 2131231787;

	public final static int notification_tile_bg = 2131231788;

	public final static int notify_panel_notification_icon_bg = 2131231791;

	/**
	 * Several pad_ names mirror unprefixed names elsewhere in the table but carry different
	 * values. For example, pad_live_replayer_volume_icon is 2131231812 while
	 * live_replayer_volume_icon is 2131231650, so the two are not interchangeable.
	 */
	public final static int pad_live_replayer_brightness_video = 2131231811;

	public final static int pad_live_replayer_volume_icon = 2131231812;

	public final static int pad_pilot_button_bg = 2131231815;

	public final static int pad_player_dialog_progress = 2131231816;

	public final static int pad_player_dialog_progress_bg = 2131231817;

	public final static int pad_pop_close = 2131231818;

	/**
	 * This field and the next are blank finals. Their static-block values, 2131231819 and
	 * 2131231820, fill the slots between pad_pop_close at 2131231818 and pad_qs_single_select_bg
	 * at 2131231821.
	 */
	public final static int pad_qs_progress_bg;

	public final static int pad_qs_progress_right_bg;

	public final static int pad_qs_single_select_bg = 2131231821;

	public final static int pad_rollcall_bg = 2131231822;

	public final static int pad_vote_face = 2131231826;

	public final static int pad_vote_face_error = 2131231827;

	public final static int pilot_button_bg = 2131231891;

	public final static int player_dialog_progress = 2131231913;

	public final static int player_dialog_progress_bg = 2131231914;

	public final static int pop_btn_close = 2131231938;

	public final static int pop_btn_sljt = 2131231939;

	public final static int pop_btn_xljt = 2131231940;

	public final static int qs_choose_label = 2131231993;

	public final static int qs_choose_right_sign = 2131231994;

	/**
	 * The value skips 2131231995, one above qs_choose_right_sign, so no field in the table holds
	 * that number.
	 */
	public final static int qs_choose_wrong_sign = 2131231996;

	public final static int qs_close = 2131231997;

	/**
	 * Starts four blank finals for the right and wrong picture options, suffixed 0 and 1. The
	 * static block gives them 2131231998 through 2131232001 in declaration order, directly after
	 * qs_close at 2131231997.
	 */
	public final static int qs_pic_option_right_0;

	public final static int qs_pic_option_right_1;

	public final static int qs_pic_option_wrong_0;

	public final static int qs_pic_option_wrong_1;

	/**
	 * This field and the next are blank finals continuing that run with 2131232002 and 2131232003,
	 * just before qs_select_nav at 2131232004.
	 */
	public final static int qs_progress_bg;

	public final static int qs_progress_right_bg;

	public final static int qs_select_nav = 2131232004;

	public final static int qs_single_select_bg = 2131232005;

	public final static int qs_statistical_nav = 2131232006;

	public final static int qs_tips_bg = 2131232007;

	public final static int rollcall_bg = 2131232044;

	public final static int rollcall_nav = 2131232045;

	public final static int sp_icon_xxtz = 2131232122;

	public final static int test_custom_background = 2131232169;

	public final static int tooltip_frame_dark = 2131232198;

	/**
	 * Last field declared. The static initializer that follows is the only place the blank finals
	 * above are assigned. Java requires each of them to be assigned exactly once there, so
	 * dropping or duplicating an assignment fails compilation.
	 */
	public final static int tooltip_frame_light = 2131232199;

	// Assigned here rather than inline so the values are not compile-time constants
	static {
		// Runs once, when the class is first initialized. The assignments do not depend on one
		// another, so their order changes nothing at runtime, and each value fits the ascending
		// sequence of the inline fields around its name.
		live_replayer_backward_icon = 2131231647;
		live_replayer_forward_icon = 2131231649;
		pad_qs_progress_bg = 2131231819;
		pad_qs_progress_right_bg = 2131231820;
		// Assigned in the order right-0, right-1, wrong-0, wrong-1, which gives them consecutive
		// values matching their declaration order.
		qs_pic_option_right_0 = 2131231998;
		qs_pic_option_right_1 = 2131231999;
		qs_pic_option_wrong_0 = 2131232000;
		qs_pic_option_wrong_1 = 2131232001;
		// These last two values come directly after the four picture options, so the qs_ run stays
		// unbroken from 2131231996 through 2131232007.
		qs_progress_bg = 2131232002;
		qs_progress_right_bg = 2131232003;
	}
}
