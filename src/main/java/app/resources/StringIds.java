/*
 * Declares named int constants with no methods. Each one is a static final int with a literal
 * initializer, which makes it a compile-time constant: javac copies the value into every class
 * that reads it, so a changed value reaches those classes only once they are recompiled. This also
 * lets the constants serve as switch case labels. The values increase strictly in the order the
 * names are listed, so no two constants share a value.
 */
package app.resources;

public final class StringIds {
    public static final int app_name = 2131820608;
    public static final int download_all_pause_handling_str = 2131820871;
    public static final int download_all_select_str = 2131820872;
    public static final int download_all_start_handling_str = 2131820873;
    public static final int download_batch_delete_handling_str = 2131820874;
    public static final int download_batch_download_handling_str = 2131820875;
    public static final int download_cancel_str = 2131820876;
    public static final int download_capation_info_str = 2131820877;
    public static final int download_checking_str = 2131820878;
    public static final int download_complete_error_tip_str = 2131820879;
    public static final int download_complete_str = 2131820880;
    public static final int download_continue_4g_download_str = 2131820881;
    public static final int download_current_clarity_str = 2131820882;
    public static final int download_delete_num_str = 2131820883;
    public static final int download_delete_str = 2131820884;
    public static final int download_download_path_error_tip_str = 2131820886;
    public static final int download_download_size_and_percent = 2131820887;
    public static final int download_download_start_error_tip_str = 2131820888;
    public static final int download_download_str = 2131820889;
    public static final int download_downloading_new_str = 2131820890;
    public static final int download_downloading_str = 2131820891;
    public static final int download_downsize_enough = 2131820892;
    public static final int download_encode_fail_str = 2131820893;
    public static final int download_error_tip_str = 2131820894;
    public static final int download_exception = 2131820895;
    public static final int download_fail_size = 2131820896;
    public static final int download_failed = 2131820897;
    public static final int download_file_access_error = 2131820898;
    public static final int download_file_and_block_size = 2131820899;
    public static final int download_file_dest_path_create_failed = 2131820900;
    public static final int download_file_dest_path_empty = 2131820901;
    public static final int download_file_error_tip_str = 2131820902;
    public static final int download_file_name = 2131820903;
    public static final int download_file_size_change = 2131820904;
    public static final int download_file_url_empty = 2131820905;
    public static final int download_folder_create_fail = 2131820906;
    public static final int download_gb_str = 2131820907;
    public static final int download_has_cache_str = 2131820908;
    public static final int download_hd_str = 2131820909;
    public static final int download_hd_tip_str = 2131820910;
    public static final int download_illegal_url_error_tip_str = 2131820911;
    public static final int download_import_str = 2131820912;
    public static final int download_ips_error_str = 2131820913;
    public static final int download_is_not_zip_tips_str = 2131820914;
    public static final int download_is_zip_tips_str = 2131820915;
    public static final int download_key_get_fail_str = 2131820916;
    public static final int download_known_str = 2131820917;
    public static final int download_list_str = 2131820918;
    public static final int download_mode_str = 2131820919;
    public static final int download_more_course_str = 2131820920;
    public static final int download_more_str = 2131820921;
    public static final int download_my_download_str = 2131820922;
    public static final int download_net_error_tip_str = 2131820923;
    public static final int download_network_error = 2131820924;
    public static final int download_no_data_str = 2131820925;
    public static final int download_no_download_course_str = 2131820926;
    public static final int download_no_download_str = 2131820927;
    public static final int download_no_downloading_data_tips_str = 2131820928;
    public static final int download_no_enough_space = 2131820929;
    public static final int download_no_space = 2131820930;
    public static final int download_no_wifi_tip_str = 2131820931;
    public static final int download_nocache_video_str = 2131820932;
    public static final int download_notification_title = 2131820933;
    public static final int download_okhttp_client_empty = 2131820934;
    public static final int download_paper_fail_str = 2131820935;
    public static final int download_parse_all_str = 2131820936;
    public static final int download_path_url_error = 2131820937;
    public static final int download_pause_error_tip_str = 2131820938;
    public static final int download_pause_other_cause = 2131820939;
    public static final int download_pause_str = 2131820940;
    public static final int download_pausing_str = 2131820941;
    public static final int download_please_submit_str = 2131820942;
    /**
     * DownloadPathUtils.checkNetworkForDownload passes this to MyToast.showAtCenter when the
     * device is not on WiFi and DownloadPreference.isDownloadCheck() is true, then refuses the
     * download.
     */
    public static final int download_save_4g_tip_str = 2131820943;
    public static final int download_sd_str = 2131820944;
    public static final int download_sd_tip_str = 2131820945;
    public static final int download_space_not_enough_str = 2131820946;
    public static final int download_start_all_str = 2131820948;
    public static final int download_start_path = 2131820949;
    public static final int download_surplus_str = 2131820950;
    public static final int download_time_out_error_tip_str = 2131820951;
    public static final int download_update_time = 2131820952;
    public static final int download_url_empty = 2131820953;
    public static final int download_url_empty_error_tip_str = 2131820954;
    public static final int download_url_error = 2131820955;
    public static final int download_video_counts_desc_str = 2131820956;
    public static final int download_video_fail_str = 2131820957;
    public static final int download_video_size_desc_str = 2131820958;
    public static final int download_waiting_str = 2131820959;
    public static final int file_notexists = 2131821001;
    public static final int generic_error = 2131821009;
    public static final int generic_server_down = 2131821010;
    public static final int global_error_params = 2131821018;
    public static final int global_no_space = 2131821021;
    public static final int global_play_use_wifi = 2131821023;
    public static final int global_please_insert_sdcard = 2131821024;
    public static final int global_please_use_wifi = 2131821025;
    public static final int global_uploading = 2131821026;
    public static final int mp4file_notexists = 2131821280;
    /**
     * DownloadPathUtils.checkNetworkForDownload passes this to MyToast.showAtCenter when NetUtil
     * reports no usable network; that check runs before the WiFi check, so this message takes
     * precedence.
     */
    public static final int no_internet = 2131821326;
    public static final int read_error = 2131821459;
    public static final int status_bar_notification_info_overflow = 2131821560;
}
