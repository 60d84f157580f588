/*
 * Declares int constants for callers to pass by name instead of by literal. Every value shown
 * carries 0x7f11 in its upper 16 bits, and the set spans 0x7f110018 to 0x7f110435. Each field is a
 * static final int initialized with a literal, so the compiler inlines the value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled. There
 * are no methods or state, and fields are grouped by name prefix rather than by value.
 */
package com.obdera.dlupdate;

/**
 * Final and all-static, so it is used only through its field names and holds no instance state to
 * share.
 */
public final class StringResourceIds {


	/**
	 * The opening groups mix prefixes and values freely: dlupdate_reminder_hint at 0x7f110140 is
	 * followed by app_name at 0x7f110040, so declaration order gives no hint of a field's value.
	 */
	public static final int dlupdate_reminder_hint = 0x7f110140;
	public static final int app_name = 0x7f110040;
	/**
	 * These update_app_ messages are not in value order either. update_app_cannot_parmer is
	 * 0x7f110418, the next three are 0x7f11041e, 0x7f11041d and 0x7f11041b, and
	 * update_app_download_fail at 0x7f110419 comes later.
	 */
	public static final int update_app_cannot_parmer = 0x7f110418;
	public static final int update_app_download_url_illegal = 0x7f11041e;
	public static final int update_app_download_url_error = 0x7f11041d;
	public static final int update_app_download_path_error = 0x7f11041b;
	public static final int update_app_has_new = 0x7f110420;
	public static final int update_app_download_net_error = 0x7f11041a;
	public static final int update_app_download_fail = 0x7f110419;
	public static final int update_app_ignore = 0x7f110421;
	public static final int update_app_download_retry_fail = 0x7f11041c;
	public static final int update_title = 0x7f110434;
	public static final int about_title = 0x7f11003a;

	/**
	 * The update_dialog_msg_ fields cover 0x7f110428 to 0x7f11042b but are written out of order:
	 * targetsize at 0x7f11042a is declared before install at 0x7f110429.
	 */
	public static final int update_app_updating = 0x7f110425;
	public static final int update_app_process_data_error = 0x7f110424;
	public static final int update_dialog_msg_cancle = 0x7f110428;
	public static final int update_dialog_msg_title = 0x7f11042b;
	public static final int update_dialog_msg_targetsize = 0x7f11042a;
	public static final int update_dialog_msg_install = 0x7f110429;
	public static final int update_notification_title = 0x7f110431;


	public static final int global_uploading = 0x7f1101e2;
	public static final int global_error_params = 0x7f1101da;
	public static final int dlupdate_confirm = 0x7f110135;
	public static final int cancel = 0x7f110051;

	/**
	 * At 0x7f110426, this falls directly after update_app_updating at 0x7f110425 in value, though
	 * it is declared apart from it.
	 */
	public static final int update_check_app_upgrade_url_empty = 0x7f110426;

	public static final int no_net_info = 0x7f110311;

	/**
	 * These three are 0x7f110167, 0x7f110169 and 0x7f110165. The values between them, 0x7f110166
	 * and 0x7f110168, belong to download_file_error_tip_str and download_file_size_change further
	 * down, and 0x7f110164 to download_file_dest_path_create_failed.
	 */
	public static final int download_file_name= 0x7f110167;
	public static final int download_file_url_empty= 0x7f110169;
	public static final int download_file_dest_path_empty= 0x7f110165;

	public static final int update_app_error_tips = 0x7f11041f;
	public static final int global_please_insert_sdcard = 0x7f1101e0;
	/**
	 * Twenty main_ fields fill 0x7f1102b0 to 0x7f1102c5 in scrambled order, skipping only
	 * 0x7f1102b7 and 0x7f1102ba. For example, main_cancle_request, declared third from the end of
	 * the group, holds the lowest value, 0x7f1102b0.
	 */
	public static final int main_update_mode_choose = 0x7f1102c3;
	public static final int main_update_default = 0x7f1102c1;
	public static final int main_update_custom= 0x7f1102c0;
	public static final int main_update_force = 0x7f1102c2;
	public static final int main_update_other_choose = 0x7f1102c4;
	public static final int main_download_mode_choose = 0x7f1102b4;
	public static final int main_download_default = 0x7f1102b1;
	public static final int main_download_silence = 0x7f1102b5;
	public static final int main_download_force = 0x7f1102b3;
	public static final int main_update_ui_choose = 0x7f1102c5;
	public static final int main_show_custom_notification = 0x7f1102bc;
	public static final int main_show_nofification = 0x7f1102bf;
	public static final int main_show_down_error_dialog = 0x7f1102bd;
	public static final int main_show_downloading_dialog = 0x7f1102be;
	public static final int main_download_ui_choose = 0x7f1102b6;
	public static final int main_download_error_choose = 0x7f1102b2;
	public static final int main_send_request = 0x7f1102bb;
	public static final int main_cancle_request = 0x7f1102b0;
	public static final int main_install_path = 0x7f1102b8;
	public static final int main_install_path_default = 0x7f1102b9;


	/**
	 * Eighteen dlupdate_ fields, declared in four places through this class, fill 0x7f110132 to
	 * 0x7f110143 with no value skipped, so any new field given a value in that range would repeat
	 * an existing one.
	 */
	public static final int dlupdate_download_fail_retry= 0x7f110139;
	public static final int dlupdate_cancel = 0x7f110133;
	public static final int dlupdate_retry = 0x7f110141;
	public static final int download_okhttp_client_empty = 0x7f110186;
	public static final int download_time_out_error_tip_str = 0x7f110197;
	public static final int download_net_error_tip_str = 0x7f11017b;





	/**
	 * The 27 abc_ fields rise by exactly one per line from 0x7f110018 to 0x7f110032, and the first
	 * of them holds the smallest value in the class.
	 */
	public static final int abc_action_bar_home_description = 0x7f110018;
	public static final int abc_action_bar_up_description = 0x7f110019;
	public static final int abc_action_menu_overflow_description = 0x7f11001a;
	public static final int abc_action_mode_done = 0x7f11001b;
	public static final int abc_activity_chooser_view_see_all = 0x7f11001c;
	public static final int abc_activitychooserview_choose_application = 0x7f11001d;
	public static final int abc_capital_off = 0x7f11001e;
	public static final int abc_capital_on = 0x7f11001f;
	public static final int abc_menu_alt_shortcut_label = 0x7f110020;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f110021;
	public static final int abc_menu_delete_shortcut_label = 0x7f110022;
	public static final int abc_menu_enter_shortcut_label = 0x7f110023;
	public static final int abc_menu_function_shortcut_label = 0x7f110024;
	public static final int abc_menu_meta_shortcut_label = 0x7f110025;
	public static final int abc_menu_shift_shortcut_label = 0x7f110026;
	public static final int abc_menu_space_shortcut_label = 0x7f110027;
	public static final int abc_menu_sym_shortcut_label = 0x7f110028;
	public static final int abc_prepend_shortcut_label = 0x7f110029;
	public static final int abc_search_hint = 0x7f11002a;
	public static final int abc_searchview_description_clear = 0x7f11002b;
	public static final int abc_searchview_description_query = 0x7f11002c;
	public static final int abc_searchview_description_search = 0x7f11002d;
	public static final int abc_searchview_description_submit = 0x7f11002e;
	public static final int abc_searchview_description_voice = 0x7f11002f;
	public static final int abc_shareactionprovider_share_with = 0x7f110030;
	public static final int abc_shareactionprovider_share_with_application = 0x7f110031;
	public static final int abc_toolbar_collapse_description = 0x7f110032;
	/**
	 * At 0x7f110033, this continues the abc_ run by one. The gap up to app_version_field at
	 * 0x7f110041 is partly taken by fields declared elsewhere, such as about_title at 0x7f11003a
	 * and app_name at 0x7f110040.
	 */
	public static final int about_error_not_found_file = 0x7f110033;
	public static final int app_version_field = 0x7f110041;
	public static final int available_mem_field = 0x7f110045;
	public static final int cpu_name_field = 0x7f110093;
	public static final int cpu_rate_field = 0x7f110094;
	public static final int custom_content_text = 0x7f11009a;
	public static final int custom_dialog_ignore = 0x7f11009b;
	public static final int custom_dialog_update = 0x7f11009c;
	public static final int custom_notification_title = 0x7f11009d;
	public static final int device_name_field = 0x7f1100ba;

	/**
	 * The download_ fields lie between 0x7f110147 and 0x7f11019f and are split across several
	 * groups further down, so checking a new value for a repeat means scanning every download_
	 * line, not only this block.
	 */
	public static final int download_all_select_str = 0x7f110148;
	public static final int download_batch_delete_handling_str = 0x7f11014a;
	public static final int download_batch_download_handling_str = 0x7f11014b;
	public static final int download_capation_info_str = 0x7f11014d;
	public static final int download_complete_str = 0x7f110150;
	public static final int download_continue_4g_download_str = 0x7f110151;
	public static final int download_current_clarity_str = 0x7f110152;
	/**
	 * download_no_space at 0x7f110182 interrupts a run that otherwise climbs from 0x7f110148 to
	 * 0x7f110153. download_no_enough_space at 0x7f110181 and download_space_not_enough_str at
	 * 0x7f110192 are separate fields with their own values.
	 */
	public static final int download_no_space = 0x7f110182;
	public static final int download_delete_num_str = 0x7f110153;
	public static final int download_error_tip_str = 0x7f11015e;
	public static final int download_downsize_enough = 0x7f11015c;
	public static final int download_file_size_change = 0x7f110168;
	public static final int download_file_access_error = 0x7f110162;
	public static final int download_exception = 0x7f11015f;
	public static final int download_file_and_block_size = 0x7f110163;
	public static final int download_fail_size = 0x7f110160;
	public static final int download_has_cache_str = 0x7f11016c;
	public static final int download_list_str = 0x7f110176;
	public static final int download_more_course_str = 0x7f110178;
	public static final int download_more_str = 0x7f110179;
	public static final int download_my_download_str = 0x7f11017a;
	public static final int download_no_data_str = 0x7f11017d;
	public static final int download_no_download_str = 0x7f11017f;
	public static final int download_no_downloading_data_tips_str = 0x7f110180;
	public static final int download_save_4g_tip_str = 0x7f11018f;
    public static final int download_no_wifi_tip_str = 0x7f110183;
	public static final int download_nocache_video_str = 0x7f110184;
	public static final int download_parse_all_str = 0x7f110188;
	public static final int download_please_submit_str = 0x7f11018e;
	public static final int download_start_all_str = 0x7f110194;
	public static final int download_surplus_str = 0x7f110196;
	public static final int download_update_time = 0x7f110198;
	public static final int download_url_error = 0x7f11019b;
	public static final int download_video_counts_desc_str = 0x7f11019c;
	public static final int download_video_size_desc_str = 0x7f11019e;
	public static final int download_waiting_str = 0x7f11019f;
	public static final int external_storage_available_capacity_field = 0x7f1101b3;
	public static final int external_storage_capacity_field = 0x7f1101b4;
	public static final int feedback_error = 0x7f1101c6;
	public static final int feedback_success = 0x7f1101c7;
	public static final int feedback_title = 0x7f1101c8;
	public static final int file_notexists = 0x7f1101c9;

	public static final int framework_empty_data = 0x7f1101ce;

	/**
	 * generic_error and generic_server_down, 0x7f1101d1 and 0x7f1101d2, follow directly after
	 * framework_load_config_file_success at 0x7f1101d0, which is declared at the end of the class.
	 */
	public static final int generic_error = 0x7f1101d1;
	public static final int generic_server_down = 0x7f1101d2;

	/**
	 * The global_ fields take values from 0x7f1101da to 0x7f1101e2 and are declared in three
	 * separate places.
	 */
	public static final int global_no_space = 0x7f1101dd;
	public static final int global_play_use_wifi = 0x7f1101df;
	public static final int global_please_use_wifi = 0x7f1101e1;
	public static final int internal_storage_available_capacity_field = 0x7f110200;
	public static final int internal_storage_capacity_field = 0x7f110201;
	public static final int mem_field = 0x7f1102ca;
	public static final int mp4file_notexists = 0x7f1102e0;
	public static final int no_internet = 0x7f11030e;



	public static final int os_version_field = 0x7f11031d;

	public static final int read_error = 0x7f110393;
	public static final int recommand_title = 0x7f110396;
	public static final int sdk_version_field = 0x7f1103cb;
	public static final int search_menu_title = 0x7f1103cc;
	public static final int status_bar_notification_info_overflow = 0x7f1103f8;
	public static final int system_time_field = 0x7f1103ff;
	/**
	 * This starts the update block. Its 31 fields, counting update, run from 0x7f110416 to
	 * update_wifi at 0x7f110435, the largest value in the class, and skip only 0x7f110433.
	 */
	public static final int update = 0x7f110416;
	public static final int update_app_allow_download_not_wifi = 0x7f110417;

	public static final int update_app_nonewapp = 0x7f110422;
	public static final int update_app_nonnull = 0x7f110423;
	public static final int update_content = 0x7f110427;
	public static final int update_force = 0x7f11042c;
	public static final int update_notification_content = 0x7f11042d;
	public static final int update_notification_content_install = 0x7f11042e;
	public static final int update_notification_error_msg = 0x7f11042f;
	public static final int update_notification_error_toast = 0x7f110430;
	public static final int update_notification_title_download = 0x7f110432;
	public static final int update_wifi = 0x7f110435;


	/**
	 * This dlupdate_ group is out of value order as well: loading at 0x7f11013e comes before
	 * authorization_hint at 0x7f110132.
	 */
	public static final int dlupdate_loading = 0x7f11013e;
	public static final int dlupdate_authorization_hint = 0x7f110132;
	public static final int dlupdate_download_brower = 0x7f110137;
	public static final int dlupdate_download_wifi = 0x7f11013c;
	public static final int dlupdate_write_permission_deny = 0x7f110143;
	public static final int dlupdate_download_apkname = 0x7f110136;
	public static final int dlupdate_check_new_version = 0x7f110134;

	public static final int dlupdate_download_fail = 0x7f110138;
	public static final int dlupdate_download_finish = 0x7f11013a;
	public static final int dlupdate_progress = 0x7f11013f;
	public static final int dlupdate_download_progress = 0x7f11013b;
	public static final int dlupdate_downloading = 0x7f11013d;
	public static final int dlupdate_setup = 0x7f110142;

	public static final int download_pause_error_tip_str = 0x7f11018a;
	public static final int download_start_path = 0x7f110195;


	public static final int download_illegal_url_error_tip_str = 0x7f11016f;
	public static final int download_complete_error_tip_str = 0x7f11014f;

	public static final int download_space_not_enough_str = 0x7f110192;
	public static final int download_file_error_tip_str = 0x7f110166;
	public static final int download_file_dest_path_create_failed = 0x7f110164;

	public static final int download_download_start_error_tip_str = 0x7f110158;
	public static final int download_download_path_error_tip_str = 0x7f110156;
	public static final int download_ips_error_str = 0x7f110171;
	public static final int download_paper_fail_str = 0x7f110187;
	public static final int download_encode_fail_str = 0x7f11015d;
	public static final int download_video_fail_str = 0x7f11019d;
	public static final int download_key_get_fail_str = 0x7f110174;
	public static final int download_cancel_str = 0x7f11014c;
	public static final int download_checking_str = 0x7f11014e;
	public static final int download_delete_str = 0x7f110154;
	public static final int download_download_size_and_percent = 0x7f110157;
	public static final int download_download_str = 0x7f110159;
	public static final int download_downloading_new_str = 0x7f11015a;
	public static final int download_downloading_str = 0x7f11015b;
	public static final int download_failed = 0x7f110161;
	public static final int download_folder_create_fail = 0x7f11016a;
	public static final int download_gb_str = 0x7f11016b;
	public static final int download_hd_str = 0x7f11016d;
	public static final int download_hd_tip_str = 0x7f11016e;
	public static final int download_import_str = 0x7f110170;
	public static final int download_is_not_zip_tips_str = 0x7f110172;
	public static final int download_is_zip_tips_str = 0x7f110173;
	public static final int download_known_str = 0x7f110175;
	public static final int download_mode_str = 0x7f110177;
	public static final int download_network_error = 0x7f11017c;
	public static final int download_pause_other_cause = 0x7f11018b;
	public static final int download_pause_str = 0x7f11018c;
	public static final int download_pausing_str = 0x7f11018d;
	public static final int download_sd_str = 0x7f110190;
	public static final int download_sd_tip_str = 0x7f110191;
	public static final int download_url_empty = 0x7f110199;

	public static final int download_no_enough_space = 0x7f110181;
	public static final int download_url_empty_error_tip_str = 0x7f11019a;
	public static final int download_path_url_error = 0x7f110189;
	public static final int download_no_download_course_str = 0x7f11017e;
	public static final int download_all_start_handling_str = 0x7f110149;
	public static final int download_all_pause_handling_str = 0x7f110147;

	public static final int download_notification_title = 0x7f110185;

	/**
	 * The two framework_load_config_file_ fields, 0x7f1101d0 (success) and 0x7f1101cf (fail), sit
	 * next to framework_empty_data at 0x7f1101ce in value, so the three framework_ fields hold
	 * consecutive values.
	 */
	public static final int framework_load_config_file_success = 0x7f1101d0;
	public static final int framework_load_config_file_fail = 0x7f1101cf;

}
