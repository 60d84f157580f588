/*
 * Holds a flat table of named int identifiers: one public static final field per name, with no
 * methods and no state beyond these constants. Most fields get their value inline, so they are
 * compile-time constants that the compiler copies into every caller. The rest are declared blank
 * and filled in by the static initializer at the end, so callers read them at run time, after
 * class initialization. Names that differ only by case, underscores or a suffix are separate
 * fields with separate values, so the exact spelling picks the number.
 */
package app.drawableres;

/**
 * Declared final so no subclass can add or shadow identifiers. Every member is static, so callers
 * use the class name and never need an instance.
 */
public final class ViewIds {
    /**
     * Upper-case names sort before lower-case ones in character order, and this run's numbers
     * climb in that order with gaps. For example, BOTTOM_START ends at ...799 and LEFT resumes at
     * ...815.
     */
    public static final int BLOCK = 2131361795;
    public static final int BOTH = 2131361796;
    public static final int BOTTOM = 2131361797;
    public static final int BOTTOM_END = 2131361798;
    public static final int BOTTOM_START = 2131361799;
    /**
     * LEFT and the lower-case left further down are distinct fields because Java names are
     * case-sensitive. They hold different numbers (...815 versus ...2813), so getting the case
     * wrong quietly yields the other identifier instead of a compile error.
     */
    public static final int LEFT = 2131361815;
    /**
     * NONE and NORMAL likewise have lower-case twins, none and normal, with unrelated values, so
     * the case of the name decides which number a caller gets.
     */
    public static final int NONE = 2131361820;
    public static final int NORMAL = 2131361821;
    public static final int RIGHT = 2131361823;
    public static final int SELECT = 2131361825;
    public static final int TOP = 2131361829;
    public static final int TOP_END = 2131361830;
    public static final int TOP_START = 2131361831;
    public static final int TRIANGLE = 2131361832;
    /**
     * Accessibility identifiers start here, and the numbered custom-action entries follow
     * directly, starting at the very next value.
     */
    public static final int accessibility_action_clickable_span = 2131361843;
    /**
     * The thirty-two custom-action fields, _0 to _31, are numbered in the text order of their
     * names, not in numeric order. So _1 is ...845, _10 is ...846, and _2 only arrives at ...856,
     * after _19. Working out action n as the _0 value plus n gives the intended field only for n
     * of 0 or 1; for n = 2 it lands on _10 instead. Pick the field by its name.
     */
    public static final int accessibility_custom_action_0 = 2131361844;
    public static final int accessibility_custom_action_1 = 2131361845;
    public static final int accessibility_custom_action_10 = 2131361846;
    public static final int accessibility_custom_action_11 = 2131361847;
    public static final int accessibility_custom_action_12 = 2131361848;
    public static final int accessibility_custom_action_13 = 2131361849;
    public static final int accessibility_custom_action_14 = 2131361850;
    public static final int accessibility_custom_action_15 = 2131361851;
    public static final int accessibility_custom_action_16 = 2131361852;
    public static final int accessibility_custom_action_17 = 2131361853;
    public static final int accessibility_custom_action_18 = 2131361854;
    public static final int accessibility_custom_action_19 = 2131361855;
    /**
     * _2 (...856) sits between _19 (...855) and _20 (...857), because "2" sorts after "19" and
     * before "20" as text.
     */
    public static final int accessibility_custom_action_2 = 2131361856;
    public static final int accessibility_custom_action_20 = 2131361857;
    public static final int accessibility_custom_action_21 = 2131361858;
    public static final int accessibility_custom_action_22 = 2131361859;
    public static final int accessibility_custom_action_23 = 2131361860;
    public static final int accessibility_custom_action_24 = 2131361861;
    public static final int accessibility_custom_action_25 = 2131361862;
    public static final int accessibility_custom_action_26 = 2131361863;
    public static final int accessibility_custom_action_27 = 2131361864;
    public static final int accessibility_custom_action_28 = 2131361865;
    public static final int accessibility_custom_action_29 = 2131361866;
    /**
     * _3 (...867) comes after all ten _2x entries, and _30 and _31 follow at ...868 and ...869,
     * for the same text-ordering reason.
     */
    public static final int accessibility_custom_action_3 = 2131361867;
    public static final int accessibility_custom_action_30 = 2131361868;
    public static final int accessibility_custom_action_31 = 2131361869;
    /**
     * _4 through _9 close the run at ...870 to ...875, since the single digits 4 to 9 sort after
     * "31" as text.
     */
    public static final int accessibility_custom_action_4 = 2131361870;
    public static final int accessibility_custom_action_5 = 2131361871;
    public static final int accessibility_custom_action_6 = 2131361872;
    public static final int accessibility_custom_action_7 = 2131361873;
    public static final int accessibility_custom_action_8 = 2131361874;
    public static final int accessibility_custom_action_9 = 2131361875;
    /**
     * The action_* fields, through actions, take consecutive numbers from ...877 to ...894 with no
     * gaps, in name order.
     */
    public static final int action_bar = 2131361877;
    public static final int action_bar_activity_content = 2131361878;
    public static final int action_bar_container = 2131361879;
    public static final int action_bar_root = 2131361880;
    public static final int action_bar_spinner = 2131361881;
    public static final int action_bar_subtitle = 2131361882;
    public static final int action_bar_title = 2131361883;
    public static final int action_container = 2131361884;
    public static final int action_context_bar = 2131361885;
    public static final int action_divider = 2131361886;
    public static final int action_image = 2131361887;
    public static final int action_menu_divider = 2131361888;
    public static final int action_menu_presenter = 2131361889;
    public static final int action_mode_bar = 2131361890;
    public static final int action_mode_bar_stub = 2131361891;
    public static final int action_mode_close_button = 2131361892;
    public static final int action_text = 2131361893;
    public static final int actions = 2131361894;
    public static final int activity_chooser_view_content = 2131361895;
    public static final int activity_live_loading = 2131361896;
    /**
     * First of the blank finals: it has no initializer here and gets its number from the static
     * block below. Because it is not a constant expression, it cannot be a switch case label or an
     * annotation value. Each read also goes to the field at run time instead of being folded into
     * the caller at compile time.
     */
    public static final int activity_new_live_play;
    /**
     * Inline constants resume. The jump from ...896 to ...899 is where activity_new_live_play's
     * run-time value ...897 fits in the sequence.
     */
    public static final int add = 2131361899;
    public static final int alertTitle = 2131361902;
    public static final int announce = 2131361905;
    public static final int announcement_rootView = 2131361906;
    public static final int async = 2131361922;
    public static final int auto = 2131361925;
    public static final int blocking = 2131361970;
    /**
     * Distinct from BOTTOM above (...797 versus ...975). Both spellings compile, so only the case
     * decides which identifier is used.
     */
    public static final int bottom = 2131361975;
    public static final int brightness_progressbar = 2131361979;
    public static final int btn_cancel = 2131361983;
    public static final int btn_ok = 2131361992;
    public static final int btn_qs_submit = 2131361994;
    public static final int buttonPanel = 2131361998;
    /**
     * Blank, with its value ...2000 set at class initialization. It falls between buttonPanel
     * (...1998) and cancel_button (...2002).
     */
    public static final int button_line;
    public static final int cancel_button = 2131362002;
    public static final int center = 2131362019;
    public static final int chat_emoji_iv = 2131362037;
    public static final int chat_emoji_recyclerView = 2131362038;
    public static final int chat_et = 2131362039;
    public static final int chat_layout_rootView = 2131362041;
    public static final int chat_send_layout = 2131362042;
    public static final int chat_send_tv = 2131362043;
    public static final int checkbox = 2131362054;
    public static final int checked = 2131362055;
    public static final int chip = 2131362057;
    public static final int chip_group = 2131362061;
    public static final int chronometer = 2131362065;
    public static final int cl_answer_container = 2131362066;
    public static final int cl_course_item = 2131362067;
    public static final int clear_text = 2131362073;
    public static final int close_announce = 2131362077;
    public static final int confirm_button = 2131362082;
    public static final int container = 2131362084;
    public static final int content = 2131362085;
    public static final int contentPanel = 2131362087;
    public static final int coordinator = 2131362090;
    public static final int custom = 2131362101;
    public static final int customPanel = 2131362102;
    public static final int cut = 2131362103;
    public static final int date_picker_actions = 2131362108;
    public static final int decor_content_parent = 2131362120;
    public static final int default_activity_button = 2131362125;
    public static final int design_bottom_sheet = 2131362129;
    public static final int design_menu_item_action_area = 2131362130;
    public static final int design_menu_item_action_area_stub = 2131362131;
    public static final int design_menu_item_text = 2131362132;
    public static final int design_navigation_view = 2131362133;
    public static final int dialog_button = 2131362142;
    /**
     * Blank like several other dialog-related fields, such as iv_dialog_close, ll_dialog and the
     * tv_dialog_* group. Any dispatch on these values has to compare with if/else, because a
     * switch cannot use them as case labels.
     */
    public static final int dialog_container;
    /**
     * dlplayer_loading is an inline constant, while its neighbour dlplayer_marketing just below is
     * blank. So only the first is inlined into callers and usable in a switch.
     */
    public static final int dlplayer_loading = 2131362221;
    public static final int dlplayer_marketing;
    public static final int dropdown_menu = 2131362380;
    /**
     * duration_image_tip and duration_progressbar are both blank and receive the adjacent values
     * ...2381 and ...2382 in the static block.
     */
    public static final int duration_image_tip;
    public static final int duration_progressbar;
    public static final int edit_query = 2131362388;
    public static final int end = 2131362394;
    public static final int et_feedback_input = 2131362406;
    public static final int expand_activities_button = 2131362428;
    public static final int expanded_menu = 2131362429;
    public static final int fade = 2131362431;
    public static final int feedback_close = 2131362483;
    public static final int fill = 2131362486;
    public static final int filled = 2131362489;
    public static final int fixed = 2131362492;
    public static final int floating_layout = 2131362501;
    public static final int forever = 2131362503;
    /**
     * The three full_tv_* cut fields are blank and take consecutive values, ...509 to ...511, from
     * the static block. The similarly named portrait_tv_* fields further down are inline constants
     * instead.
     */
    public static final int full_tv_circuit_cut;
    public static final int full_tv_portrait_cut;
    public static final int full_tv_video_cut;
    public static final int ghost_view = 2131362513;
    public static final int ghost_view_holder = 2131362514;
    public static final int glide_custom_view_target_tag = 2131362515;
    public static final int glide_tag = 2131362516;
    public static final int gone = 2131362518;
    public static final int group_divider = 2131362522;
    public static final int home = 2131362533;
    public static final int horizontal_tv_video_hd = 2131362540;
    public static final int horizontal_tv_video_size = 2131362541;
    public static final int icon = 2131362545;
    public static final int icon_group = 2131362547;
    public static final int id_item_emoji = 2131362553;
    /**
     * Blank; its run-time value ...2554 falls between id_item_emoji (...553) and the
     * id_popup_window_* entries (...556 onward).
     */
    public static final int id_ll_loadingLinearLayout;
    public static final int id_popup_window_anim_view = 2131362556;
    public static final int id_popup_window_body_view = 2131362557;
    public static final int id_popup_window_outside_view = 2131362558;
    public static final int image = 2131362588;
    public static final int image_supplementary = 2131362595;
    public static final int img_announce_close = 2131362601;
    public static final int img_announce_expand = 2131362602;
    public static final int img_announce_icon = 2131362603;
    public static final int img_course = 2131362606;
    public static final int immersion_navigation_bar_view = 2131362611;
    public static final int immersion_status_bar_view = 2131362612;
    public static final int indicator_gift_list = 2131362613;
    public static final int info = 2131362614;
    public static final int invisible = 2131362616;
    public static final int italic = 2131362619;
    public static final int item_option_layout = 2131362631;
    public static final int item_ques_layout = 2131362632;
    public static final int item_touch_helper_previous_elevation = 2131362635;
    public static final int iv_answer_img = 2131362643;
    public static final int iv_close_popup = 2131362651;
    public static final int iv_close_sign_pop = 2131362652;
    /**
     * Blank; receives ...2657 in the static block, between iv_close_sign_pop and iv_gift_icon in
     * the number sequence.
     */
    public static final int iv_dialog_close;
    public static final int iv_gift_icon = 2131362668;
    public static final int iv_new_live_gift = 2131362685;
    public static final int iv_new_live_prize = 2131362686;
    public static final int iv_new_live_seckill = 2131362687;
    public static final int iv_portrait_live_close = 2131362692;
    public static final int iv_tab_icon = 2131362729;
    /**
     * Blank; its value ...2735 comes from the static block, after iv_tab_icon's ...729.
     */
    public static final int iv_video_shade;
    public static final int labeled = 2131362804;
    public static final int largeLabel = 2131362805;
    public static final int layout_replayView = 2131362811;
    public static final int left = 2131362813;
    public static final int line1 = 2131362822;
    public static final int line3 = 2131362823;
    public static final int link_mic_container_ll = 2131362833;
    public static final int listMode = 2131362834;
    public static final int list_item = 2131362835;
    /**
     * live_barrage and live_chat_send_ex are blank and get ...837 and ...838. The inline
     * live_dialog_video_hd then continues at ...839, so the blank and inline fields share one
     * unbroken sequence.
     */
    public static final int live_barrage;
    public static final int live_chat_send_ex;
    public static final int live_dialog_video_hd = 2131362839;
    public static final int live_dialog_video_ld = 2131362840;
    public static final int live_dialog_video_rg = 2131362841;
    public static final int live_dialog_video_sd = 2131362842;
    public static final int live_doc = 2131362843;
    public static final int live_plus_chat_content_tv = 2131362844;
    public static final int live_plus_chat_head_iv = 2131362845;
    public static final int live_plus_chat_iv = 2131362846;
    public static final int live_plus_chat_name_tv = 2131362847;
    public static final int live_plus_gift_icon = 2131362848;
    public static final int live_plus_gift_num = 2131362849;
    public static final int live_plus_gift_text = 2131362850;
    public static final int live_plus_no_start_layout = 2131362851;
    public static final int live_plus_notify_content_tv = 2131362852;
    public static final int live_plus_tv_portrait_prepare = 2131362853;
    public static final int live_plus_tv_portrait_prepare_time = 2131362854;
    public static final int live_plus_user_count = 2131362855;
    /**
     * live_portrait_container_viewpager, live_room_layout and live_room_state_view are all blank.
     * Their values ...856, ...858 and ...859 are set only in the static block.
     */
    public static final int live_portrait_container_viewpager;
    public static final int live_room_layout;
    public static final int live_room_state_view;
    public static final int live_send_barrage_emoji_view = 2131362862;
    public static final int live_size_screen_match = 2131362863;
    public static final int live_size_screen_wrap = 2131362864;
    /**
     * Blank; ...2866 is assigned at class initialization.
     */
    public static final int live_video_load_view;
    public static final int ll_copy = 2131362875;
    /**
     * ll_dialog and ll_pc_live_msg_layout, two lines down, are blank. The ll_* fields between them
     * are ordinary inline constants.
     */
    public static final int ll_dialog;
    public static final int ll_live_layout = 2131362892;
    public static final int ll_pc_live_msg_layout;
    public static final int ll_tap = 2131362912;
    public static final int ll_view_container = 2131362915;
    public static final int ll_withdraw = 2131362916;
    public static final int marquee_tips_container = 2131362945;
    public static final int masked = 2131362946;
    public static final int message = 2131362950;
    public static final int mini = 2131362952;
    public static final int month_grid = 2131362956;
    public static final int month_navigation_bar = 2131362957;
    public static final int month_navigation_fragment_toggle = 2131362958;
    public static final int month_navigation_next = 2131362959;
    public static final int month_navigation_previous = 2131362960;
    public static final int month_title = 2131362962;
    /**
     * The mtrl_* fields form a mostly contiguous run from ...964 to ...984. Gaps, such as the
     * missing ...975, are simply numbers no field in this table uses.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362964;
    public static final int mtrl_calendar_days_of_week = 2131362965;
    public static final int mtrl_calendar_frame = 2131362966;
    public static final int mtrl_calendar_main_pane = 2131362967;
    public static final int mtrl_calendar_months = 2131362968;
    public static final int mtrl_calendar_selection_frame = 2131362969;
    public static final int mtrl_calendar_text_input_frame = 2131362970;
    public static final int mtrl_calendar_year_selector_frame = 2131362971;
    public static final int mtrl_card_checked_layer_id = 2131362972;
    public static final int mtrl_child_content_container = 2131362973;
    public static final int mtrl_internal_children_alpha_tag = 2131362974;
    public static final int mtrl_picker_fullscreen = 2131362976;
    public static final int mtrl_picker_header = 2131362977;
    public static final int mtrl_picker_header_selection_text = 2131362978;
    public static final int mtrl_picker_header_title_and_selection = 2131362979;
    public static final int mtrl_picker_header_toggle = 2131362980;
    public static final int mtrl_picker_text_input_date = 2131362981;
    public static final int mtrl_picker_text_input_range_end = 2131362982;
    public static final int mtrl_picker_text_input_range_start = 2131362983;
    public static final int mtrl_picker_title_text = 2131362984;
    public static final int multiply = 2131362986;
    public static final int navigation_header_container = 2131362994;
    /**
     * Blank. newLive_tablayout_view (...3000) sorts before new_live_chat_background_view (...3001)
     * because the capital L comes before the underscore in character order.
     */
    public static final int newLive_tablayout_view;
    public static final int new_live_chat_background_view = 2131363001;
    public static final int new_live_chat_recyclerView = 2131363006;
    public static final int new_live_chat_send_tv = 2131363007;
    public static final int new_live_customer_iv = 2131363008;
    /**
     * new_live_customer_iv_docView and the two new_live_dialog_* fields after it are blank, taking
     * ...009 to ...011. new_live_customer_iv just above stays an inline constant.
     */
    public static final int new_live_customer_iv_docView;
    public static final int new_live_dialog_cancel;
    public static final int new_live_dialog_ok;
    public static final int new_live_function_layout = 2131363012;
    public static final int new_live_line_cut_popup_recyclerView = 2131363013;
    /**
     * new_live_lock_iv and the four new_live_replay_* fields below it are blank, with values
     * ...014 and ...016 to ...019 set in the static block.
     */
    public static final int new_live_lock_iv;
    public static final int new_live_replay_back_iv;
    public static final int new_live_replay_full_screen_progressBar;
    public static final int new_live_replay_portrait_progressBar;
    public static final int new_live_replay_speed_layout;
    public static final int new_live_send_barrage_et = 2131363020;
    public static final int new_live_send_emoji_iv = 2131363021;
    public static final int new_live_show_hide_barrage_iv = 2131363022;
    /**
     * Blank; takes ...3023, right after the inline new_live_show_hide_barrage_iv at ...022.
     */
    public static final int new_live_title;
    /**
     * Lower-case none and normal are separate from NONE and NORMAL at the top, with different
     * values (...3033 versus ...1820, ...3034 versus ...1821).
     */
    public static final int none = 2131363033;
    public static final int normal = 2131363034;
    public static final int notification_background = 2131363035;
    public static final int notification_main_column = 2131363036;
    public static final int notification_main_column_container = 2131363037;
    public static final int off = 2131363045;
    public static final int on = 2131363047;
    public static final int outline = 2131363057;
    public static final int packed = 2131363058;
    public static final int parallax = 2131363070;
    public static final int parent = 2131363071;
    public static final int parentPanel = 2131363072;
    public static final int parent_matrix = 2131363075;
    public static final int password_toggle = 2131363076;
    public static final int percent = 2131363082;
    public static final int pin = 2131363090;
    /**
     * Blank; its value ...3101 is set only when the class is initialized.
     */
    public static final int player_loading_bar;
    public static final int portrait_option_layout = 2131363113;
    /**
     * The portrait_tv_* cut fields are inline constants, unlike the blank full_tv_* fields, so
     * only these can appear as switch case labels.
     */
    public static final int portrait_tv_circuit_cut = 2131363114;
    public static final int portrait_tv_doc_snapshot = 2131363115;
    public static final int portrait_tv_portrait_cut = 2131363116;
    public static final int portrait_tv_rtc_cut = 2131363117;
    public static final int portrait_tv_video_cut = 2131363118;
    public static final int progress_circular = 2131363136;
    public static final int progress_horizontal = 2131363137;
    public static final int qs_answer_view = 2131363148;
    public static final int qs_close = 2131363149;
    public static final int qs_recyclerView = 2131363151;
    public static final int qs_subject = 2131363154;
    public static final int qs_summary_count = 2131363155;
    public static final int qs_summary_order = 2131363159;
    public static final int qs_summary_progressBar = 2131363160;
    public static final int radio = 2131363176;
    public static final int rb_feedback_down = 2131363183;
    public static final int rb_feedback_up = 2131363184;
    /**
     * The gift-count names sort as text, so the order is 1, 10, 6, 66, with values ...185, ...186,
     * ...187 and ...188. The suffix is part of the name only; it is not related to the numeric
     * value.
     */
    public static final int rb_gift_num_1 = 2131363185;
    public static final int rb_gift_num_10 = 2131363186;
    public static final int rb_gift_num_6 = 2131363187;
    public static final int rb_gift_num_66 = 2131363188;
    public static final int re_handle_announce = 2131363203;
    public static final int re_handle_announce_tip = 2131363204;
    /**
     * recycler_view and recyclerview differ only by an underscore but are distinct fields with
     * different values (...221 and ...222).
     */
    public static final int recycler_view = 2131363221;
    public static final int recyclerview = 2131363222;
    /**
     * Blank; ...3229 is assigned in the static block.
     */
    public static final int relative_expend;
    /**
     * The twelve replay_* fields from here through replay_supplementary are all blank. The static
     * block gives them ...231 to ...251, skipping ...232 to ...237, ...243, ...245 and ...249.
     */
    public static final int replay_big_full_screen_rootView;
    public static final int replay_fullscreen_big_container;
    public static final int replay_fullscreen_small_container;
    public static final int replay_menu_couser_list_iv;
    public static final int replay_menu_layout;
    public static final int replay_on_off_iv;
    public static final int replay_portrait_big_container;
    public static final int replay_portrait_small_container;
    public static final int replay_progressbar;
    public static final int replay_seekBar_layout;
    public static final int replay_speed_tv;
    public static final int replay_supplementary;
    public static final int rest_iv = 2131363266;
    public static final int rg_gift_num_container = 2131363273;
    /**
     * Distinct from RIGHT at the top (...823 versus ...3279); the lower-case spelling selects this
     * one.
     */
    public static final int right = 2131363279;
    public static final int right_icon = 2131363281;
    public static final int right_side = 2131363286;
    public static final int rl_dialog_title = 2131363306;
    public static final int rl_feedback = 2131363314;
    /**
     * Blank; receives ...3328, one below the inline rl_pc_portrait_layout at ...329.
     */
    public static final int rl_pc_live_top_layout;
    public static final int rl_pc_portrait_layout = 2131363329;
    public static final int rl_portrait_live_bottom_layout = 2131363332;
    public static final int rl_qs_single_select_1 = 2131363344;
    public static final int rl_timer_container = 2131363356;
    /**
     * Blank; its value ...3359 comes from the static block.
     */
    public static final int rl_video_container;
    public static final int room_state_container_ll = 2131363366;
    public static final int room_state_iv = 2131363367;
    public static final int room_state_tv = 2131363368;
    public static final int room_time_tv = 2131363369;
    public static final int root_chat_send_ex = 2131363371;
    /**
     * Blank; root_view gets ...3373, while the inline root_chat_send_ex holds ...371.
     */
    public static final int root_view;
    public static final int rounded = 2131363375;
    public static final int rtc_act_btn = 2131363379;
    public static final int rtc_state_tv = 2131363386;
    public static final int rtv_msg_tip = 2131363387;
    public static final int rv_gift_list = 2131363388;
    public static final int save_non_transition_alpha = 2131363392;
    public static final int save_overlay_view = 2131363393;
    public static final int scale = 2131363395;
    public static final int screen = 2131363398;
    public static final int scrollIndicatorDown = 2131363400;
    public static final int scrollIndicatorUp = 2131363401;
    public static final int scrollView = 2131363402;
    public static final int scrollable = 2131363403;
    public static final int search_badge = 2131363404;
    public static final int search_bar = 2131363405;
    public static final int search_button = 2131363408;
    public static final int search_close_btn = 2131363409;
    public static final int search_edit_frame = 2131363410;
    public static final int search_go_btn = 2131363411;
    public static final int search_mag_icon = 2131363412;
    public static final int search_plate = 2131363413;
    public static final int search_src_text = 2131363414;
    public static final int search_voice_btn = 2131363416;
    public static final int select_dialog_listview = 2131363418;
    public static final int selected = 2131363421;
    public static final int shortcut = 2131363429;
    public static final int skill_tip_layout = 2131363446;
    public static final int skill_tip_marquee = 2131363447;
    public static final int slide = 2131363449;
    public static final int smallLabel = 2131363450;
    public static final int snackbar_action = 2131363459;
    public static final int snackbar_text = 2131363460;
    public static final int spacer = 2131363467;
    /**
     * speed_Times_tv sorts before speed_advance_iv because the capital T precedes lower-case
     * letters. All three speed_* fields are blank and take ...469, ...470 and ...471 in that
     * order.
     */
    public static final int speed_Times_tv;
    public static final int speed_advance_iv;
    public static final int speed_retreat_iv;
    public static final int split_action_bar = 2131363474;
    public static final int spread = 2131363475;
    public static final int spread_inside = 2131363476;
    public static final int src_atop = 2131363477;
    public static final int src_in = 2131363478;
    public static final int src_over = 2131363479;
    public static final int start = 2131363483;
    public static final int stretch = 2131363487;
    public static final int submenuarrow = 2131363494;
    public static final int submit_area = 2131363495;
    public static final int supplementary_layout = 2131363497;
    public static final int tabMode = 2131363504;
    public static final int tab_layout_below_view = 2131363506;
    /**
     * The tag_* fields take eight consecutive values, ...514 to ...521.
     */
    public static final int tag_accessibility_actions = 2131363514;
    public static final int tag_accessibility_clickable_spans = 2131363515;
    public static final int tag_accessibility_heading = 2131363516;
    public static final int tag_accessibility_pane_title = 2131363517;
    public static final int tag_screen_reader_focusable = 2131363518;
    public static final int tag_transition_group = 2131363519;
    public static final int tag_unhandled_key_event_manager = 2131363520;
    public static final int tag_unhandled_key_listeners = 2131363521;
    public static final int test_checkbox_android_button_tint = 2131363525;
    public static final int test_checkbox_app_button_tint = 2131363526;
    public static final int text = 2131363530;
    public static final int text2 = 2131363532;
    public static final int textSpacerNoButtons = 2131363534;
    public static final int textSpacerNoTitle = 2131363535;
    public static final int text_input_end_icon = 2131363537;
    public static final int text_input_start_icon = 2131363538;
    public static final int textinput_counter = 2131363543;
    public static final int textinput_error = 2131363544;
    public static final int textinput_helper_text = 2131363545;
    public static final int time = 2131363549;
    public static final int title = 2131363558;
    public static final int titleDividerNoCustom = 2131363559;
    /**
     * Blank; title_left_iv gets ...3567, just before the inline title_template at ...569.
     */
    public static final int title_left_iv;
    public static final int title_template = 2131363569;
    /**
     * Distinct from TOP, TOP_END and TOP_START above; the lower-case top holds ...3581.
     */
    public static final int top = 2131363581;
    public static final int topPanel = 2131363582;
    public static final int top_announce_layout = 2131363583;
    public static final int touch_outside = 2131363592;
    public static final int transition_current_scene = 2131363594;
    public static final int transition_layout_save = 2131363595;
    public static final int transition_position = 2131363596;
    public static final int transition_scene_layoutid_cache = 2131363597;
    public static final int transition_transform = 2131363598;
    /**
     * Blank; ...3602 is assigned at class initialization.
     */
    public static final int tv_all_time;
    public static final int tv_announcement_content = 2131363605;
    public static final int tv_answer_result = 2131363608;
    public static final int tv_brightness = 2131363618;
    public static final int tv_cancel = 2131363623;
    public static final int tv_chat_text_option = 2131363625;
    public static final int tv_coin_cost = 2131363632;
    public static final int tv_coin_has = 2131363633;
    public static final int tv_coin_left_tip = 2131363634;
    public static final int tv_content = 2131363638;
    public static final int tv_copy = 2131363640;
    public static final int tv_correct_answer_tip = 2131363641;
    /**
     * tv_current and tv_delta are blank, with values ...650 and ...656 set in the static block.
     */
    public static final int tv_current;
    public static final int tv_delta;
    /**
     * The five tv_dialog_* fields through tv_dialog_title are blank and get ...662, ...664,
     * ...665, ...667 and ...668.
     */
    public static final int tv_dialog_cancel;
    public static final int tv_dialog_confirm;
    public static final int tv_dialog_content;
    public static final int tv_dialog_only_one;
    public static final int tv_dialog_title;
    /**
     * Blank; ...3672 is set in the static block.
     */
    public static final int tv_duration;
    public static final int tv_gift_count = 2131363693;
    public static final int tv_gift_name = 2131363694;
    public static final int tv_gift_price = 2131363695;
    public static final int tv_giving_gift = 2131363696;
    public static final int tv_line_cut_item = 2131363722;
    public static final int tv_line_cut_title = 2131363723;
    /**
     * tv_loadingImageView, tv_loading_msg and tv_loadingmsg are three separate blank fields with
     * adjacent values ...725 to ...727. The two msg spellings are easy to confuse and yield
     * different numbers.
     */
    public static final int tv_loadingImageView;
    public static final int tv_loading_msg;
    public static final int tv_loadingmsg;
    public static final int tv_msg = 2131363733;
    public static final int tv_multi_option = 2131363734;
    public static final int tv_people_study = 2131363754;
    public static final int tv_pop_title = 2131363764;
    public static final int tv_price = 2131363766;
    public static final int tv_qs_remark = 2131363775;
    public static final int tv_qs_type = 2131363776;
    public static final int tv_ques_content = 2131363780;
    /**
     * Blank; receives ...3792 at class initialization.
     */
    public static final int tv_replay_now_time;
    public static final int tv_right_answer = 2131363797;
    public static final int tv_rtc_type_audio = 2131363800;
    public static final int tv_rtc_type_video = 2131363801;
    public static final int tv_setting = 2131363810;
    public static final int tv_sign_in = 2131363815;
    public static final int tv_sign_in_reverse_time = 2131363816;
    public static final int tv_sign_title = 2131363817;
    public static final int tv_supplementary_time = 2131363828;
    public static final int tv_tab_title = 2131363837;
    public static final int tv_teacher_info = 2131363841;
    public static final int tv_timer = 2131363846;
    public static final int tv_title = 2131363847;
    public static final int tv_volume = 2131363869;
    public static final int tv_withdraw = 2131363872;
    public static final int tv_your_answer = 2131363875;
    public static final int tv_your_answer_tip = 2131363876;
    public static final int tx_cloud_video_view = 2131363885;
    public static final int unchecked = 2131363889;
    public static final int uniform = 2131363890;
    public static final int unlabeled = 2131363891;
    public static final int up = 2131363895;
    public static final int video_progressBar = 2131363922;
    public static final int view_hint = 2131363934;
    public static final int view_offset_helper = 2131363936;
    public static final int view_supplementary = 2131363939;
    public static final int visible = 2131363941;
    public static final int volume_image_tip = 2131363942;
    public static final int volume_progressbar = 2131363943;
    public static final int wrap = 2131363960;
    public static final int wrap_content = 2131363961;
    /**
     * Last and highest inline constant in the table.
     */
    public static final int zhibo_lock = 2131363983;

    static {
        // Runs once, when the class is first initialized, and assigns every field left blank
        // above. The compiler requires each blank static final to be definitely assigned exactly
        // once here. Dropping or repeating an assignment therefore fails to compile, and no
        // assignment reads another field, so their order does not matter.
        activity_new_live_play = 2131361897;
        button_line = 2131362000;
        dialog_container = 2131362145;
        dlplayer_marketing = 2131362229;
        duration_image_tip = 2131362381;
        duration_progressbar = 2131362382;
        full_tv_circuit_cut = 2131362509;
        full_tv_portrait_cut = 2131362510;
        full_tv_video_cut = 2131362511;
        id_ll_loadingLinearLayout = 2131362554;
        iv_dialog_close = 2131362657;
        iv_video_shade = 2131362735;
        live_barrage = 2131362837;
        live_chat_send_ex = 2131362838;
        live_portrait_container_viewpager = 2131362856;
        // Because these values are set here rather than in the declarations, changing one affects
        // callers without recompiling them. A changed inline constant stays at its old value in
        // any caller compiled earlier.
        live_room_layout = 2131362858;
        live_room_state_view = 2131362859;
        live_video_load_view = 2131362866;
        ll_dialog = 2131362878;
        ll_pc_live_msg_layout = 2131362899;
        newLive_tablayout_view = 2131363000;
        new_live_customer_iv_docView = 2131363009;
        new_live_dialog_cancel = 2131363010;
        new_live_dialog_ok = 2131363011;
        new_live_lock_iv = 2131363014;
        new_live_replay_back_iv = 2131363016;
        new_live_replay_full_screen_progressBar = 2131363017;
        new_live_replay_portrait_progressBar = 2131363018;
        new_live_replay_speed_layout = 2131363019;
        new_live_title = 2131363023;
        player_loading_bar = 2131363101;
        relative_expend = 2131363229;
        // The replay_* assignments follow their declaration order, so each value can be matched to
        // its field by reading down both lists together.
        replay_big_full_screen_rootView = 2131363231;
        replay_fullscreen_big_container = 2131363238;
        replay_fullscreen_small_container = 2131363239;
        replay_menu_couser_list_iv = 2131363240;
        replay_menu_layout = 2131363241;
        replay_on_off_iv = 2131363242;
        replay_portrait_big_container = 2131363244;
        replay_portrait_small_container = 2131363246;
        replay_progressbar = 2131363247;
        replay_seekBar_layout = 2131363248;
        replay_speed_tv = 2131363250;
        replay_supplementary = 2131363251;
        rl_pc_live_top_layout = 2131363328;
        rl_video_container = 2131363359;
        root_view = 2131363373;
        speed_Times_tv = 2131363469;
        speed_advance_iv = 2131363470;
        speed_retreat_iv = 2131363471;
        title_left_iv = 2131363567;
        // The tv_* block assigns values in name order, matching the rising numbers used by the
        // inline fields around them.
        tv_all_time = 2131363602;
        tv_current = 2131363650;
        tv_delta = 2131363656;
        tv_dialog_cancel = 2131363662;
        tv_dialog_confirm = 2131363664;
        tv_dialog_content = 2131363665;
        tv_dialog_only_one = 2131363667;
        tv_dialog_title = 2131363668;
        tv_duration = 2131363672;
        tv_loadingImageView = 2131363725;
        tv_loading_msg = 2131363726;
        tv_loadingmsg = 2131363727;
        // Last assignment; after this the class is fully initialized and every blank final holds
        // its value.
        tv_replay_now_time = 2131363792;
    }
}
