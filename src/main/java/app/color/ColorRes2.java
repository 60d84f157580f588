/*
 * Holds named int constants and nothing else: no methods, no instance state, no other types. Most
 * fields get a literal value where they are declared, while five are declared without one and are
 * filled in by the static block at the end. In order of declaration the values rise strictly, from
 * 2131099648 up to 2131100281, so no two fields share a value, but the sequence has gaps. Other
 * code reads them only as static fields of this class.
 */
package app.color;

/**
 * The class is final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but every member is static and an instance would hold nothing.
 */
public final class ColorRes2 {
    /**
     * A static final int with a literal initializer is a compile-time constant. Classes compiled
     * against it copy the number into their own bytecode, so changing a value here only reaches
     * those callers once they are recompiled. Such fields can also serve as switch case labels and
     * annotation values.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * The values skip here, from 2131099652 on the line above to 2131099655. Each number is a
     * fixed literal, so moving a line or inserting a field changes no existing value, and nothing
     * in this class stops a new literal from repeating one already used.
     */
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    /**
     * Many fields come as _dark and _light pairs whose values differ by one, the _dark one first.
     * For example, accent_material_dark is 2131099674 and accent_material_light is 2131099675. The
     * same holds for background_floating_material (2131099681 and 2131099682).
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int androidx_core_ripple_material_light = 2131099676;
    public static final int androidx_core_secondary_text_default_material_light = 2131099677;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099684;
    public static final int background_material_light = 2131099685;
    /**
     * Declared with no initializer, this is a blank final, so the static block must assign it
     * exactly once. It gets 2131099707 there, which falls between background_material_light
     * (2131099685) and bright_foreground_disabled_material_dark (2131099716) and keeps the overall
     * order rising. Because it is not a constant expression, it cannot be used as a switch case
     * label.
     */
    public static final int black_99666666;
    public static final int bright_foreground_disabled_material_dark = 2131099716;
    public static final int bright_foreground_disabled_material_light = 2131099717;
    public static final int bright_foreground_inverse_material_dark = 2131099718;
    public static final int bright_foreground_inverse_material_light = 2131099719;
    public static final int bright_foreground_material_dark = 2131099720;
    public static final int bright_foreground_material_light = 2131099721;
    public static final int button_material_dark = 2131099724;
    public static final int button_material_light = 2131099725;
    public static final int cardview_dark_background = 2131099735;
    public static final int cardview_light_background = 2131099736;
    public static final int cardview_shadow_end_color = 2131099737;
    public static final int cardview_shadow_start_color = 2131099738;
    public static final int checkbox_themeable_attribute_color = 2131099740;
    /**
     * In this group of color_ fields the names are kept exactly as written, and the numbers are
     * unrelated to them. For example, color_07bdc7 holds 2131099752 and the next field,
     * color_222222, holds 2131099755.
     */
    public static final int color_07bdc7 = 2131099752;
    public static final int color_222222 = 2131099755;
    public static final int color_333333 = 2131099760;
    public static final int color_777777 = 2131099776;
    public static final int color_99000000 = 2131099785;
    public static final int color_b2d89005 = 2131099792;
    public static final int color_d89005 = 2131099798;
    public static final int color_dddddd = 2131099800;
    /**
     * The values keep rising but leave larger gaps. color_my_answer is 2131099820,
     * color_red_ff512c is 2131099823, and the design_ run below starts at 2131099857.
     */
    public static final int color_my_answer = 2131099820;
    public static final int color_red_ff512c = 2131099823;
    /**
     * From here to design_snackbar_background_color the values run with no gaps, from 2131099857
     * to 2131099894. The dim_foreground entries then continue straight on at 2131099895.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099857;
    public static final int design_box_stroke_color = 2131099858;
    public static final int design_dark_default_color_background = 2131099859;
    public static final int design_dark_default_color_error = 2131099860;
    public static final int design_dark_default_color_on_background = 2131099861;
    public static final int design_dark_default_color_on_error = 2131099862;
    public static final int design_dark_default_color_on_primary = 2131099863;
    public static final int design_dark_default_color_on_secondary = 2131099864;
    public static final int design_dark_default_color_on_surface = 2131099865;
    public static final int design_dark_default_color_primary = 2131099866;
    public static final int design_dark_default_color_primary_dark = 2131099867;
    public static final int design_dark_default_color_primary_variant = 2131099868;
    public static final int design_dark_default_color_secondary = 2131099869;
    public static final int design_dark_default_color_secondary_variant = 2131099870;
    public static final int design_dark_default_color_surface = 2131099871;
    public static final int design_default_color_background = 2131099872;
    public static final int design_default_color_error = 2131099873;
    public static final int design_default_color_on_background = 2131099874;
    public static final int design_default_color_on_error = 2131099875;
    public static final int design_default_color_on_primary = 2131099876;
    public static final int design_default_color_on_secondary = 2131099877;
    public static final int design_default_color_on_surface = 2131099878;
    public static final int design_default_color_primary = 2131099879;
    public static final int design_default_color_primary_dark = 2131099880;
    public static final int design_default_color_primary_variant = 2131099881;
    public static final int design_default_color_secondary = 2131099882;
    public static final int design_default_color_secondary_variant = 2131099883;
    public static final int design_default_color_surface = 2131099884;
    public static final int design_error = 2131099885;
    public static final int design_fab_shadow_end_color = 2131099886;
    public static final int design_fab_shadow_mid_color = 2131099887;
    public static final int design_fab_shadow_start_color = 2131099888;
    public static final int design_fab_stroke_end_inner_color = 2131099889;
    public static final int design_fab_stroke_end_outer_color = 2131099890;
    public static final int design_fab_stroke_top_inner_color = 2131099891;
    public static final int design_fab_stroke_top_outer_color = 2131099892;
    public static final int design_icon_tint = 2131099893;
    public static final int design_snackbar_background_color = 2131099894;
    public static final int dim_foreground_disabled_material_dark = 2131099895;
    public static final int dim_foreground_disabled_material_light = 2131099896;
    public static final int dim_foreground_material_dark = 2131099897;
    public static final int dim_foreground_material_light = 2131099898;
    public static final int error_color_material_dark = 2131099928;
    public static final int error_color_material_light = 2131099929;
    public static final int foreground_material_dark = 2131099946;
    public static final int foreground_material_light = 2131099947;
    public static final int highlighted_text_material_dark = 2131099971;
    public static final int highlighted_text_material_light = 2131099972;
    /**
     * This literal, 2131099997, starts a run of consecutive values that passes through the three
     * blank finals below. They get 2131099998, 2131099999 and 2131100000 in the static block, and
     * the run then resumes with live_black_555555 at 2131100001.
     */
    public static final int live_answer_result_view_line = 2131099997;
    /**
     * Blank finals like this one are only fixed when the class is initialized. Code that needs a
     * constant expression, such as a switch case label, cannot use them, while the literal-valued
     * fields around them can.
     */
    public static final int live_answer_right_color;
    public static final int live_answer_single_count_color;
    public static final int live_answer_single_percent_color;
    public static final int live_black_555555 = 2131100001;
    public static final int live_border_color = 2131100002;
    public static final int live_chat_background = 2131100003;
    public static final int live_disable_color = 2131100004;
    public static final int live_divider_line_color = 2131100005;
    /**
     * The value jumps from 2131100005 to 2131100007 here. The blank final on the next line later
     * fills 2131100008, sitting right between this field and live_progress_bg_color at 2131100009.
     */
    public static final int live_lines_select_text_color = 2131100007;
    /**
     * The static block assigns 2131100008 here. This is the last of the five blank finals, and
     * like the others it is read from the field at run time.
     */
    public static final int live_main_color;
    public static final int live_progress_bg_color = 2131100009;
    /**
     * The live_radio fields come in not-selected and selected groups at 2131100014 to 2131100017,
     * with a border and a fill value for each.
     */
    public static final int live_radio_not_selected_border_color = 2131100014;
    public static final int live_radio_not_selected_color = 2131100015;
    public static final int live_radio_selected_border_color = 2131100016;
    public static final int live_radio_selected_color = 2131100017;
    public static final int live_secondary_color = 2131100019;
    public static final int live_third_color = 2131100021;
    public static final int live_tip_bg_color = 2131100022;
    public static final int live_transparent_black = 2131100023;
    public static final int live_white_ffffff = 2131100024;
    /**
     * From here through material_slider_thumb_color, 28 fields take the 28 consecutive values
     * 2131100040 to 2131100067. Adding a field inside this block without shifting the others would
     * need a number already in use.
     */
    public static final int material_blue_grey_800 = 2131100040;
    public static final int material_blue_grey_900 = 2131100041;
    public static final int material_blue_grey_950 = 2131100042;
    public static final int material_deep_teal_200 = 2131100043;
    public static final int material_deep_teal_500 = 2131100044;
    public static final int material_grey_100 = 2131100045;
    public static final int material_grey_300 = 2131100046;
    public static final int material_grey_50 = 2131100047;
    public static final int material_grey_600 = 2131100048;
    public static final int material_grey_800 = 2131100049;
    public static final int material_grey_850 = 2131100050;
    public static final int material_grey_900 = 2131100051;
    public static final int material_on_background_disabled = 2131100052;
    public static final int material_on_background_emphasis_high_type = 2131100053;
    public static final int material_on_background_emphasis_medium = 2131100054;
    public static final int material_on_primary_disabled = 2131100055;
    public static final int material_on_primary_emphasis_high_type = 2131100056;
    public static final int material_on_primary_emphasis_medium = 2131100057;
    public static final int material_on_surface_disabled = 2131100058;
    public static final int material_on_surface_emphasis_high_type = 2131100059;
    public static final int material_on_surface_emphasis_medium = 2131100060;
    public static final int material_on_surface_stroke = 2131100061;
    public static final int material_slider_active_tick_marks_color = 2131100062;
    public static final int material_slider_active_track_color = 2131100063;
    public static final int material_slider_halo_color = 2131100064;
    public static final int material_slider_inactive_tick_marks_color = 2131100065;
    public static final int material_slider_inactive_track_color = 2131100066;
    public static final int material_slider_thumb_color = 2131100067;
    /**
     * The mtrl_ block is one unbroken run of 51 fields, 2131100071 to 2131100121, one value per
     * line in declaration order.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100071;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100072;
    public static final int mtrl_bottom_nav_item_tint = 2131100073;
    public static final int mtrl_bottom_nav_ripple_color = 2131100074;
    public static final int mtrl_btn_bg_color_selector = 2131100075;
    public static final int mtrl_btn_ripple_color = 2131100076;
    public static final int mtrl_btn_stroke_color_selector = 2131100077;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100078;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100079;
    public static final int mtrl_btn_text_color_disabled = 2131100080;
    public static final int mtrl_btn_text_color_selector = 2131100081;
    public static final int mtrl_btn_transparent_bg_color = 2131100082;
    public static final int mtrl_calendar_item_stroke_color = 2131100083;
    public static final int mtrl_calendar_selected_range = 2131100084;
    public static final int mtrl_card_view_foreground = 2131100085;
    public static final int mtrl_card_view_ripple = 2131100086;
    public static final int mtrl_chip_background_color = 2131100087;
    public static final int mtrl_chip_close_icon_tint = 2131100088;
    public static final int mtrl_chip_ripple_color = 2131100089;
    public static final int mtrl_chip_surface_color = 2131100090;
    public static final int mtrl_chip_text_color = 2131100091;
    public static final int mtrl_choice_chip_background_color = 2131100092;
    public static final int mtrl_choice_chip_ripple_color = 2131100093;
    public static final int mtrl_choice_chip_text_color = 2131100094;
    public static final int mtrl_error = 2131100095;
    public static final int mtrl_fab_bg_color_selector = 2131100096;
    public static final int mtrl_fab_icon_text_color_selector = 2131100097;
    public static final int mtrl_fab_ripple_color = 2131100098;
    public static final int mtrl_filled_background_color = 2131100099;
    public static final int mtrl_filled_icon_tint = 2131100100;
    public static final int mtrl_filled_stroke_color = 2131100101;
    public static final int mtrl_indicator_text_color = 2131100102;
    public static final int mtrl_navigation_item_background_color = 2131100103;
    public static final int mtrl_navigation_item_icon_tint = 2131100104;
    public static final int mtrl_navigation_item_text_color = 2131100105;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100106;
    public static final int mtrl_outlined_icon_tint = 2131100107;
    public static final int mtrl_outlined_stroke_color = 2131100108;
    public static final int mtrl_popupmenu_overlay_color = 2131100109;
    public static final int mtrl_scrim_color = 2131100110;
    public static final int mtrl_tabs_colored_ripple_color = 2131100111;
    public static final int mtrl_tabs_icon_color_selector = 2131100112;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100113;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100114;
    public static final int mtrl_tabs_ripple_color = 2131100115;
    public static final int mtrl_text_btn_text_color_selector = 2131100116;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100117;
    public static final int mtrl_textinput_disabled_color = 2131100118;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100119;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100120;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100121;
    /**
     * After the mtrl_ block the values jump to 2131100137. The remaining fields keep rising but no
     * longer run back to back.
     */
    public static final int notification_action_color_filter = 2131100137;
    public static final int notification_icon_bg_color = 2131100138;
    public static final int pad_live_progress_bg_color = 2131100149;
    public static final int pad_qs_select_text_color = 2131100150;
    public static final int primary_dark_material_dark = 2131100175;
    public static final int primary_dark_material_light = 2131100176;
    public static final int primary_material_dark = 2131100177;
    public static final int primary_material_light = 2131100178;
    public static final int primary_text_default_material_dark = 2131100179;
    public static final int primary_text_default_material_light = 2131100180;
    public static final int primary_text_disabled_material_dark = 2131100181;
    public static final int primary_text_disabled_material_light = 2131100182;
    public static final int radiobutton_themeable_attribute_color = 2131100192;
    public static final int ripple_material_dark = 2131100204;
    public static final int ripple_material_light = 2131100205;
    public static final int secondary_text_default_material_dark = 2131100212;
    public static final int secondary_text_default_material_light = 2131100213;
    public static final int secondary_text_disabled_material_dark = 2131100214;
    public static final int secondary_text_disabled_material_light = 2131100215;
    public static final int switch_thumb_disabled_material_dark = 2131100250;
    public static final int switch_thumb_disabled_material_light = 2131100251;
    public static final int switch_thumb_material_dark = 2131100252;
    public static final int switch_thumb_material_light = 2131100253;
    public static final int switch_thumb_normal_material_dark = 2131100254;
    public static final int switch_thumb_normal_material_light = 2131100255;
    /**
     * These two test_ fields are ordinary constants like the rest, holding 2131100261 and
     * 2131100262.
     */
    public static final int test_mtrl_calendar_day = 2131100261;
    public static final int test_mtrl_calendar_day_selected = 2131100262;
    /**
     * tooltip_background_light, at 2131100281, holds the largest value in the class. Any new field
     * placed after it in name order would need a larger number to keep the values rising.
     */
    public static final int tooltip_background_dark = 2131100280;
    public static final int tooltip_background_light = 2131100281;

    // Assigned at class initialization so that callers read these ids at runtime instead of inlining them
    static {
        // Java's definite-assignment rules require each blank static final to be assigned exactly
        // once in a static initializer. Leaving out any of these five lines, or assigning one of
        // them twice, fails to compile. The statements depend on nothing else, so their order does
        // not affect the values they set.
        black_99666666 = 2131099707;
        live_answer_right_color = 2131099998;
        live_answer_single_count_color = 2131099999;
        live_answer_single_percent_color = 2131100000;
        live_main_color = 2131100008;
    }
}
