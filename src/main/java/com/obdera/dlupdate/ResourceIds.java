package com.obdera.dlupdate;

public final class ResourceIds {


	/**
	 * The first eight fields stand apart from the long block below and are not in value order:
	 * iv_top is 0x7f0a03ad while iv_close on the next line is 0x7f0a0359, so a field's position
	 * says nothing about its value.
	 */
	public static final int iv_top = 0x7f0a03ad;
	public static final int iv_close = 0x7f0a0359;
	public static final int tv_title = 0x7f0a0807;
	public static final int tv_ignore = 0x7f0a0777;
	public static final int tv_update_info = 0x7f0a080e;
	public static final int npb = 0x7f0a04e2;
	public static final int ll_top = 0x7f0a0462;
	public static final int ll_close = 0x7f0a043a;


	/**
	 * From here on, values mostly rise with the names in alphabetical order; for example,
	 * accessibility_action_clickable_span at 0x7f0a0033 is followed by
	 * accessibility_custom_action_0 at 0x7f0a0034.
	 */
	public static final int accessibility_action_clickable_span = 0x7f0a0033;
	/**
	 * The 32 numbered actions follow text order, not numeric order: _0 is 0x7f0a0034, _1 is
	 * 0x7f0a0035, _10 through _19 take 0x7f0a0036 to 0x7f0a003f, and only then does _2 get
	 * 0x7f0a0040. The last, _9, is 0x7f0a0053, so counting up from a suffix does not give its
	 * value.
	 */
	public static final int accessibility_custom_action_0 = 0x7f0a0034;
	public static final int accessibility_custom_action_1 = 0x7f0a0035;
	public static final int accessibility_custom_action_10 = 0x7f0a0036;
	public static final int accessibility_custom_action_11 = 0x7f0a0037;
	public static final int accessibility_custom_action_12 = 0x7f0a0038;
	public static final int accessibility_custom_action_13 = 0x7f0a0039;
	public static final int accessibility_custom_action_14 = 0x7f0a003a;
	public static final int accessibility_custom_action_15 = 0x7f0a003b;
	public static final int accessibility_custom_action_16 = 0x7f0a003c;
	public static final int accessibility_custom_action_17 = 0x7f0a003d;
	public static final int accessibility_custom_action_18 = 0x7f0a003e;
	public static final int accessibility_custom_action_19 = 0x7f0a003f;
	public static final int accessibility_custom_action_2 = 0x7f0a0040;
	public static final int accessibility_custom_action_20 = 0x7f0a0041;
	public static final int accessibility_custom_action_21 = 0x7f0a0042;
	public static final int accessibility_custom_action_22 = 0x7f0a0043;
	public static final int accessibility_custom_action_23 = 0x7f0a0044;
	public static final int accessibility_custom_action_24 = 0x7f0a0045;
	public static final int accessibility_custom_action_25 = 0x7f0a0046;
	public static final int accessibility_custom_action_26 = 0x7f0a0047;
	public static final int accessibility_custom_action_27 = 0x7f0a0048;
	public static final int accessibility_custom_action_28 = 0x7f0a0049;
	public static final int accessibility_custom_action_29 = 0x7f0a004a;
	public static final int accessibility_custom_action_3 = 0x7f0a004b;
	public static final int accessibility_custom_action_30 = 0x7f0a004c;
	public static final int accessibility_custom_action_31 = 0x7f0a004d;
	public static final int accessibility_custom_action_4 = 0x7f0a004e;
	public static final int accessibility_custom_action_5 = 0x7f0a004f;
	public static final int accessibility_custom_action_6 = 0x7f0a0050;
	public static final int accessibility_custom_action_7 = 0x7f0a0051;
	public static final int accessibility_custom_action_8 = 0x7f0a0052;
	public static final int accessibility_custom_action_9 = 0x7f0a0053;
	/**
	 * action0 through actions form an unbroken run from 0x7f0a0054 to 0x7f0a0066, rising by
	 * exactly one per line in the order written.
	 */
	public static final int action0 = 0x7f0a0054;
	public static final int action_bar = 0x7f0a0055;
	public static final int action_bar_activity_content = 0x7f0a0056;
	public static final int action_bar_container = 0x7f0a0057;
	public static final int action_bar_root = 0x7f0a0058;
	public static final int action_bar_spinner = 0x7f0a0059;
	public static final int action_bar_subtitle = 0x7f0a005a;
	public static final int action_bar_title = 0x7f0a005b;
	public static final int action_container = 0x7f0a005c;
	public static final int action_context_bar = 0x7f0a005d;
	public static final int action_divider = 0x7f0a005e;
	public static final int action_image = 0x7f0a005f;
	public static final int action_menu_divider = 0x7f0a0060;
	public static final int action_menu_presenter = 0x7f0a0061;
	public static final int action_mode_bar = 0x7f0a0062;
	public static final int action_mode_bar_stub = 0x7f0a0063;
	public static final int action_mode_close_button = 0x7f0a0064;
	public static final int action_text = 0x7f0a0065;
	public static final int actions = 0x7f0a0066;
	public static final int activity_chooser_view_content = 0x7f0a0067;
	/**
	 * add jumps to 0x7f0a006b from 0x7f0a0067 on the line above, so neighbouring fields are not
	 * always one apart and a value cannot be derived from its neighbour.
	 */
	public static final int add = 0x7f0a006b;
	public static final int alertTitle = 0x7f0a006e;
	public static final int async = 0x7f0a0082;
	public static final int base_content = 0x7f0a00a0;
	public static final int base_title = 0x7f0a00a1;
	public static final int blocking = 0x7f0a00b2;
	public static final int bottom = 0x7f0a00b7;
	public static final int btn_ok = 0x7f0a00c8;
	public static final int buttonPanel = 0x7f0a00ce;
	public static final int cancel_action = 0x7f0a00d1;
	public static final int checkbox = 0x7f0a0106;
	public static final int checked = 0x7f0a0107;
	public static final int chronometer = 0x7f0a0111;
	public static final int content = 0x7f0a0125;
	public static final int contentPanel = 0x7f0a0127;
	public static final int custom = 0x7f0a0135;
	public static final int customPanel = 0x7f0a0136;
	public static final int decor_content_parent = 0x7f0a0148;
	public static final int default_activity_button = 0x7f0a014d;
	public static final int dialog_button = 0x7f0a015e;
	/**
	 * The six dlupdate_ fields form one consecutive run, 0x7f0a0239 to 0x7f0a023e, paired as
	 * cancel/continue, cancel/retry and cancel/continue. The next field, edit_query, jumps to
	 * 0x7f0a0254.
	 */
	public static final int dlupdate_brower_dialog_cancel = 0x7f0a0239;
	public static final int dlupdate_brower_dialog_continue = 0x7f0a023a;
	public static final int dlupdate_failed_dialog_cancel = 0x7f0a023b;
	public static final int dlupdate_failed_dialog_retry = 0x7f0a023c;
	public static final int dlupdate_wifi_dialog_cancel = 0x7f0a023d;
	public static final int dlupdate_wifi_dialog_continue = 0x7f0a023e;
	public static final int edit_query = 0x7f0a0254;
	public static final int end = 0x7f0a025a;
	public static final int end_padder = 0x7f0a025b;
	public static final int expand_activities_button = 0x7f0a027c;
	public static final int expanded_menu = 0x7f0a027d;
	public static final int forever = 0x7f0a02c7;
	public static final int group_divider = 0x7f0a02da;
	public static final int home = 0x7f0a02e5;
	public static final int icon = 0x7f0a02f1;
	public static final int icon_group = 0x7f0a02f3;
	public static final int image = 0x7f0a031c;
	public static final int info = 0x7f0a0336;
	public static final int invisible = 0x7f0a0338;
	public static final int italic = 0x7f0a033b;
	public static final int left = 0x7f0a03fd;
	public static final int line = 0x7f0a0405;
	public static final int line1 = 0x7f0a0406;
	public static final int line3 = 0x7f0a0407;
	public static final int listMode = 0x7f0a0412;
	public static final int list_item = 0x7f0a0413;
	public static final int media_actions = 0x7f0a0483;
	public static final int message = 0x7f0a0486;
	public static final int msg_textView = 0x7f0a0493;
	public static final int multiply = 0x7f0a04aa;
	public static final int none = 0x7f0a04d9;
	public static final int normal = 0x7f0a04da;
	public static final int notification_background = 0x7f0a04db;
	public static final int notification_main_column = 0x7f0a04dc;
	public static final int notification_main_column_container = 0x7f0a04dd;
	/**
	 * The three notify_ fields hold the consecutive values 0x7f0a04de to 0x7f0a04e0. npb, declared
	 * near the top of the class, is 0x7f0a04e2, just past them.
	 */
	public static final int notify_imageView = 0x7f0a04de;
	public static final int notify_progressBar = 0x7f0a04df;
	public static final int notify_textView = 0x7f0a04e0;
	public static final int off = 0x7f0a04e5;
	public static final int on = 0x7f0a04e7;
	public static final int parentPanel = 0x7f0a0500;
	public static final int progress_circular = 0x7f0a0540;
	public static final int progress_horizontal = 0x7f0a0541;
	public static final int radio = 0x7f0a0568;
	public static final int right = 0x7f0a05cf;
	public static final int right_icon = 0x7f0a05d1;
	public static final int right_side = 0x7f0a05d6;
	public static final int screen = 0x7f0a0646;
	public static final int scrollIndicatorDown = 0x7f0a0648;
	public static final int scrollIndicatorUp = 0x7f0a0649;
	public static final int scrollView = 0x7f0a064a;
	public static final int search_badge = 0x7f0a064c;
	public static final int search_bar = 0x7f0a064d;
	public static final int search_mag_icon = 0x7f0a0654;
	public static final int search_plate = 0x7f0a0655;
	public static final int search_src_text = 0x7f0a0656;
	/**
	 * search_close_btn at 0x7f0a0651 is lower than search_src_text at 0x7f0a0656 above it, and the
	 * lines down to search_button at 0x7f0a0650 stay out of value order. Reordering these
	 * declarations changes nothing, but a new or edited value must be checked against the whole
	 * search_ group for a repeat.
	 */
	public static final int search_close_btn = 0x7f0a0651;
	public static final int search_edit_frame = 0x7f0a0652;
	public static final int search_voice_btn = 0x7f0a0658;
	public static final int search_go_btn = 0x7f0a0653;
	public static final int search_button = 0x7f0a0650;
	public static final int select_dialog_listview = 0x7f0a065a;
	public static final int shortcut = 0x7f0a0665;
	public static final int spacer = 0x7f0a068b;
	public static final int split_action_bar = 0x7f0a0692;
	public static final int src_atop = 0x7f0a0695;
	public static final int src_in = 0x7f0a0696;
	public static final int src_over = 0x7f0a0697;
	public static final int start = 0x7f0a069b;
	public static final int status_bar_latest_event_content = 0x7f0a069d;
	public static final int submenuarrow = 0x7f0a06a6;
	public static final int submit_area = 0x7f0a06a7;
	public static final int tabMode = 0x7f0a06b0;
	/**
	 * The eight tag_ fields are consecutive, 0x7f0a06ba to 0x7f0a06c1, one step per line.
	 */
	public static final int tag_accessibility_actions = 0x7f0a06ba;
	public static final int tag_accessibility_clickable_spans = 0x7f0a06bb;
	public static final int tag_accessibility_heading = 0x7f0a06bc;
	public static final int tag_accessibility_pane_title = 0x7f0a06bd;
	public static final int tag_screen_reader_focusable = 0x7f0a06be;
	public static final int tag_transition_group = 0x7f0a06bf;
	public static final int tag_unhandled_key_event_manager = 0x7f0a06c0;
	public static final int tag_unhandled_key_listeners = 0x7f0a06c1;
	public static final int text = 0x7f0a06ca;
	public static final int text2 = 0x7f0a06cc;
	public static final int textSpacerNoButtons = 0x7f0a06ce;
	public static final int textSpacerNoTitle = 0x7f0a06cf;
	public static final int time = 0x7f0a06dd;
	public static final int title = 0x7f0a06e6;
	public static final int titleDividerNoCustom = 0x7f0a06e7;
	public static final int title_template = 0x7f0a06f1;
	public static final int top = 0x7f0a06fd;
	public static final int topPanel = 0x7f0a06fe;
	/**
	 * tv_first and tv_second, 0x7f0a076b and 0x7f0a07dd, share a prefix with tv_ignore at
	 * 0x7f0a0777 near the top of the class, whose value lies between them.
	 */
	public static final int tv_first = 0x7f0a076b;
	public static final int tv_second = 0x7f0a07dd;
	public static final int unchecked = 0x7f0a0831;
	public static final int uniform = 0x7f0a0832;
	public static final int up = 0x7f0a0837;
	public static final int visible = 0x7f0a0865;
	/**
	 * wrap_content, at 0x7f0a0879, is the largest value in the class, so any field added with a
	 * higher value widens the class's range.
	 */
	public static final int wrap_content = 0x7f0a0879;
}
