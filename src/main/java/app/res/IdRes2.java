/*
 * Holds view ids as int constants, in alphabetical order. Most entries alias the same-named R.id
 * field, read when the class initialises; twenty-six are literal ints instead. A literal is a
 * compile-time constant and can be a switch label, while an alias is a constant only if its R
 * field is one. Callers read these fields to find views without importing that R class.
 */
package app.res;

public final class IdRes2 {
    /**
     * Aliases like this take their value from R.id at class initialisation, so they match whatever
     * that field holds.
     */
    public static final int audio_rtc_choose = com.obdera.revenue.R.id.audio_rtc_choose;

    public static final int back_layout = com.obdera.revenue.R.id.back_layout;

    /**
     * The first literal entry: its value is written here rather than read from R.id, so it is a
     * compile-time constant.
     */
    public static final int btn_qs_submit = 2131361994;

    public static final int cancel_rtc_apply = com.obdera.revenue.R.id.cancel_rtc_apply;

    /**
     * cb_multi_0 to cb_multi_5 are six ids indexed by suffix. There is no array, so code going
     * from an index to an id must map it itself, for example 2 to cb_multi_2; an index of 6 or
     * more has no id.
     */
    public static final int cb_multi_0 = com.obdera.revenue.R.id.cb_multi_0;

    public static final int cb_multi_1 = com.obdera.revenue.R.id.cb_multi_1;

    public static final int cb_multi_2 = com.obdera.revenue.R.id.cb_multi_2;

    public static final int cb_multi_3 = com.obdera.revenue.R.id.cb_multi_3;

    public static final int cb_multi_4 = com.obdera.revenue.R.id.cb_multi_4;

    public static final int cb_multi_5 = com.obdera.revenue.R.id.cb_multi_5;

    public static final int chat_container = com.obdera.revenue.R.id.chat_container;

    /**
     * Of the chat_ ids, chat_container and chat_item_layout read R.id; the other six are literals.
     */
    public static final int chat_emoji_iv = 2131362037;

    public static final int chat_emoji_recyclerView = 2131362038;

    public static final int chat_et = 2131362039;

    public static final int chat_item_layout = com.obdera.revenue.R.id.chat_item_layout;

    public static final int chat_layout_rootView = 2131362041;

    public static final int chat_send_layout = 2131362042;

    public static final int chat_send_tv = 2131362043;

    public static final int choose_type_desc = com.obdera.revenue.R.id.choose_type_desc;

    /**
     * floating_layout and id_item_emoji are literals among aliases.
     */
    public static final int floating_layout = 2131362501;

    public static final int hung_up_rtc = com.obdera.revenue.R.id.hung_up_rtc;

    public static final int id_item_emoji = 2131362553;

    /**
     * The five id_private_ ids and the five id_push_ ids are plain aliases, kept in name order
     * like every entry.
     */
    public static final int id_private_head = com.obdera.revenue.R.id.id_private_head;

    public static final int id_private_msg = com.obdera.revenue.R.id.id_private_msg;

    public static final int id_private_time = com.obdera.revenue.R.id.id_private_time;

    public static final int id_private_user_head = com.obdera.revenue.R.id.id_private_user_head;

    public static final int id_private_user_name = com.obdera.revenue.R.id.id_private_user_name;

    public static final int id_push_chat_emoji = com.obdera.revenue.R.id.id_push_chat_emoji;

    public static final int id_push_chat_input = com.obdera.revenue.R.id.id_push_chat_input;

    public static final int id_push_chat_layout = com.obdera.revenue.R.id.id_push_chat_layout;

    public static final int id_push_chat_send = com.obdera.revenue.R.id.id_push_chat_send;

    public static final int id_push_emoji_grid = com.obdera.revenue.R.id.id_push_emoji_grid;

    /**
     * iv_ke_live_head and iv_ke_live_photo alias R.id, while the two iv_new_live_ ids after them
     * are literals.
     */
    public static final int iv_ke_live_head = com.obdera.revenue.R.id.iv_ke_live_head;

    public static final int iv_ke_live_photo = com.obdera.revenue.R.id.iv_ke_live_photo;

    public static final int iv_new_live_prize = 2131362686;

    public static final int iv_new_live_seckill = 2131362687;

    /**
     * iv_qs_multi_select_sign_0 to _5 and iv_qs_single_select_sign_0 to _5 are twelve aliases.
     * They use the same 0–5 suffix range as the cb_multi_, rb_multi_ and rl_qs_ sets.
     */
    public static final int iv_qs_multi_select_sign_0 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_0;

    public static final int iv_qs_multi_select_sign_1 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_1;

    public static final int iv_qs_multi_select_sign_2 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_2;

    public static final int iv_qs_multi_select_sign_3 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_3;

    public static final int iv_qs_multi_select_sign_4 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_4;

    public static final int iv_qs_multi_select_sign_5 = com.obdera.revenue.R.id.iv_qs_multi_select_sign_5;

    public static final int iv_qs_single_select_sign_0 = com.obdera.revenue.R.id.iv_qs_single_select_sign_0;

    public static final int iv_qs_single_select_sign_1 = com.obdera.revenue.R.id.iv_qs_single_select_sign_1;

    public static final int iv_qs_single_select_sign_2 = com.obdera.revenue.R.id.iv_qs_single_select_sign_2;

    public static final int iv_qs_single_select_sign_3 = com.obdera.revenue.R.id.iv_qs_single_select_sign_3;

    public static final int iv_qs_single_select_sign_4 = com.obdera.revenue.R.id.iv_qs_single_select_sign_4;

    public static final int iv_qs_single_select_sign_5 = com.obdera.revenue.R.id.iv_qs_single_select_sign_5;

    /**
     * Every ke_ id from ke_chat_emoji_recyclerView to ke_tv_send_chat aliases R.id; none is a
     * literal.
     */
    public static final int ke_chat_emoji_recyclerView = com.obdera.revenue.R.id.ke_chat_emoji_recyclerView;

    public static final int ke_cl_portrait_room_layout = com.obdera.revenue.R.id.ke_cl_portrait_room_layout;

    public static final int ke_cl_replay_room_layout = com.obdera.revenue.R.id.ke_cl_replay_room_layout;

    public static final int ke_et_chat_input = com.obdera.revenue.R.id.ke_et_chat_input;

    public static final int ke_iv_add_avatar = com.obdera.revenue.R.id.ke_iv_add_avatar;

    public static final int ke_iv_add_function = com.obdera.revenue.R.id.ke_iv_add_function;

    public static final int ke_iv_chat_emoji = com.obdera.revenue.R.id.ke_iv_chat_emoji;

    public static final int ke_iv_live_customer = com.obdera.revenue.R.id.ke_iv_live_customer;

    /**
     * ke_iv_live_prize and ke_iv_live_seckill alias R.id, while iv_new_live_prize and
     * iv_new_live_seckill are literals. The pairs are separate fields whose values need not be
     * equal.
     */
    public static final int ke_iv_live_prize = com.obdera.revenue.R.id.ke_iv_live_prize;

    public static final int ke_iv_live_seckill = com.obdera.revenue.R.id.ke_iv_live_seckill;

    public static final int ke_iv_load_icon = com.obdera.revenue.R.id.ke_iv_load_icon;

    public static final int ke_iv_portrait_live_close = com.obdera.revenue.R.id.ke_iv_portrait_live_close;

    public static final int ke_live_buy = com.obdera.revenue.R.id.ke_live_buy;

    public static final int ke_live_buy_layout = com.obdera.revenue.R.id.ke_live_buy_layout;

    public static final int ke_live_chat_recyclerView = com.obdera.revenue.R.id.ke_live_chat_recyclerView;

    public static final int ke_live_end_layout = com.obdera.revenue.R.id.ke_live_end_layout;

    public static final int ke_live_full_screen = com.obdera.revenue.R.id.ke_live_full_screen;

    public static final int ke_live_function_layout = com.obdera.revenue.R.id.ke_live_function_layout;

    public static final int ke_live_lines = com.obdera.revenue.R.id.ke_live_lines;

    public static final int ke_live_loading_layout = com.obdera.revenue.R.id.ke_live_loading_layout;

    public static final int ke_live_lock = com.obdera.revenue.R.id.ke_live_lock;

    public static final int ke_live_no_start_layout = com.obdera.revenue.R.id.ke_live_no_start_layout;

    public static final int ke_live_online_number = com.obdera.revenue.R.id.ke_live_online_number;

    public static final int ke_live_preview_photo = com.obdera.revenue.R.id.ke_live_preview_photo;

    public static final int ke_live_product_layout = com.obdera.revenue.R.id.ke_live_product_layout;

    public static final int ke_live_share = com.obdera.revenue.R.id.ke_live_share;

    public static final int ke_live_switch = com.obdera.revenue.R.id.ke_live_switch;

    public static final int ke_live_title = com.obdera.revenue.R.id.ke_live_title;

    public static final int ke_live_top_layout = com.obdera.revenue.R.id.ke_live_top_layout;

    public static final int ke_portrait_option_layout = com.obdera.revenue.R.id.ke_portrait_option_layout;

    /**
     * The fourteen ke_replay_ ids all alias R.id. ke_replay_lock and ke_live_lock are separate
     * fields, each read from its own R.id entry.
     */
    public static final int ke_replay_bottom_layout = com.obdera.revenue.R.id.ke_replay_bottom_layout;

    public static final int ke_replay_close = com.obdera.revenue.R.id.ke_replay_close;

    public static final int ke_replay_end_time = com.obdera.revenue.R.id.ke_replay_end_time;

    public static final int ke_replay_full_screen = com.obdera.revenue.R.id.ke_replay_full_screen;

    public static final int ke_replay_lock = com.obdera.revenue.R.id.ke_replay_lock;

    public static final int ke_replay_on_off_iv = com.obdera.revenue.R.id.ke_replay_on_off_iv;

    public static final int ke_replay_online_count = com.obdera.revenue.R.id.ke_replay_online_count;

    public static final int ke_replay_progressbar = com.obdera.revenue.R.id.ke_replay_progressbar;

    public static final int ke_replay_share = com.obdera.revenue.R.id.ke_replay_share;

    public static final int ke_replay_speed = com.obdera.revenue.R.id.ke_replay_speed;

    public static final int ke_replay_start_time = com.obdera.revenue.R.id.ke_replay_start_time;

    public static final int ke_replay_switch = com.obdera.revenue.R.id.ke_replay_switch;

    public static final int ke_replay_title = com.obdera.revenue.R.id.ke_replay_title;

    public static final int ke_replay_top_layout = com.obdera.revenue.R.id.ke_replay_top_layout;

    /**
     * ke_rtc_layout and the later rtc_layout alias two different R.id fields.
     */
    public static final int ke_rtc_layout = com.obdera.revenue.R.id.ke_rtc_layout;

    public static final int ke_send_barrage_emoji_view = com.obdera.revenue.R.id.ke_send_barrage_emoji_view;

    public static final int ke_send_chat_layout = com.obdera.revenue.R.id.ke_send_chat_layout;

    public static final int ke_tv_no_start = com.obdera.revenue.R.id.ke_tv_no_start;

    public static final int ke_tv_send_chat = com.obdera.revenue.R.id.ke_tv_send_chat;

    /**
     * ke_send_barrage_emoji_view reads R.id, while this one is a literal; the two are distinct
     * fields.
     */
    public static final int live_send_barrage_emoji_view = 2131362862;

    public static final int ll_qs_checkboxs = com.obdera.revenue.R.id.ll_qs_checkboxs;

    public static final int network_error = com.obdera.revenue.R.id.network_error;

    /**
     * Among the new_live_ ids, background_view, recyclerView, send_tv, customer_iv,
     * send_barrage_et, send_emoji_iv and show_hide_barrage_iv are literals. The chat content,
     * head, iv and name ids, no_start_layout and the two tv_portrait_prepare ids read R.id.
     */
    public static final int new_live_chat_background_view = 2131363001;

    public static final int new_live_chat_content_tv = com.obdera.revenue.R.id.new_live_chat_content_tv;

    public static final int new_live_chat_head_iv = com.obdera.revenue.R.id.new_live_chat_head_iv;

    public static final int new_live_chat_iv = com.obdera.revenue.R.id.new_live_chat_iv;

    public static final int new_live_chat_name_tv = com.obdera.revenue.R.id.new_live_chat_name_tv;

    public static final int new_live_chat_recyclerView = 2131363006;

    public static final int new_live_chat_send_tv = 2131363007;

    public static final int new_live_customer_iv = 2131363008;

    /**
     * ke_live_no_start_layout and new_live_no_start_layout alias different R.id entries.
     */
    public static final int new_live_no_start_layout = com.obdera.revenue.R.id.new_live_no_start_layout;

    public static final int new_live_send_barrage_et = 2131363020;

    public static final int new_live_send_emoji_iv = 2131363021;

    public static final int new_live_show_hide_barrage_iv = 2131363022;

    public static final int new_live_tv_portrait_prepare = com.obdera.revenue.R.id.new_live_tv_portrait_prepare;

    public static final int new_live_tv_portrait_prepare_time = com.obdera.revenue.R.id.new_live_tv_portrait_prepare_time;

    /**
     * pad_full_iv_ and pad_iv_ hold four aliases each. The pad_full_ set has screen_cut where the
     * pad_iv_ set has portrait_cut.
     */
    public static final int pad_full_iv_circuit_cut = com.obdera.revenue.R.id.pad_full_iv_circuit_cut;

    public static final int pad_full_iv_rtc_cut = com.obdera.revenue.R.id.pad_full_iv_rtc_cut;

    public static final int pad_full_iv_screen_cut = com.obdera.revenue.R.id.pad_full_iv_screen_cut;

    public static final int pad_full_iv_video_cut = com.obdera.revenue.R.id.pad_full_iv_video_cut;

    public static final int pad_iv_circuit_cut = com.obdera.revenue.R.id.pad_iv_circuit_cut;

    public static final int pad_iv_portrait_cut = com.obdera.revenue.R.id.pad_iv_portrait_cut;

    public static final int pad_iv_rtc_cut = com.obdera.revenue.R.id.pad_iv_rtc_cut;

    public static final int pad_iv_video_cut = com.obdera.revenue.R.id.pad_iv_video_cut;

    public static final int pc_chat_img = com.obdera.revenue.R.id.pc_chat_img;

    public static final int pc_chat_single_msg = com.obdera.revenue.R.id.pc_chat_single_msg;

    public static final int pc_chat_system_broadcast = com.obdera.revenue.R.id.pc_chat_system_broadcast;

    /**
     * A literal, separate from the aliased ke_portrait_option_layout, so the two need not be
     * equal.
     */
    public static final int portrait_option_layout = 2131363113;

    /**
     * qs_close is a literal, while qs_select_layout next to it reads R.id.
     */
    public static final int qs_close = 2131363149;

    public static final int qs_select_layout = com.obdera.revenue.R.id.qs_select_layout;

    /**
     * rb_multi_0 to rb_multi_5 form another 0–5 set, followed by rg_qs_multi. Mapping an index to
     * one of them again needs code outside this class.
     */
    public static final int rb_multi_0 = com.obdera.revenue.R.id.rb_multi_0;

    public static final int rb_multi_1 = com.obdera.revenue.R.id.rb_multi_1;

    public static final int rb_multi_2 = com.obdera.revenue.R.id.rb_multi_2;

    public static final int rb_multi_3 = com.obdera.revenue.R.id.rb_multi_3;

    public static final int rb_multi_4 = com.obdera.revenue.R.id.rb_multi_4;

    public static final int rb_multi_5 = com.obdera.revenue.R.id.rb_multi_5;

    public static final int rg_qs_multi = com.obdera.revenue.R.id.rg_qs_multi;

    /**
     * rl_pc_portrait_layout and rl_portrait_live_bottom_layout are both literals.
     */
    public static final int rl_pc_portrait_layout = 2131363329;

    public static final int rl_portrait_live_bottom_layout = 2131363332;

    /**
     * rl_qs_mulit_select_0 to _5 and rl_qs_single_select_0 to _5 are two more 0–5 sets. In the
     * single set only _1 is a literal, so it alone is a compile-time constant, while _0 and _2 to
     * _5 follow R.id.
     */
    public static final int rl_qs_mulit_select_0 = com.obdera.revenue.R.id.rl_qs_mulit_select_0;

    public static final int rl_qs_mulit_select_1 = com.obdera.revenue.R.id.rl_qs_mulit_select_1;

    public static final int rl_qs_mulit_select_2 = com.obdera.revenue.R.id.rl_qs_mulit_select_2;

    public static final int rl_qs_mulit_select_3 = com.obdera.revenue.R.id.rl_qs_mulit_select_3;

    public static final int rl_qs_mulit_select_4 = com.obdera.revenue.R.id.rl_qs_mulit_select_4;

    public static final int rl_qs_mulit_select_5 = com.obdera.revenue.R.id.rl_qs_mulit_select_5;

    public static final int rl_qs_single_select_0 = com.obdera.revenue.R.id.rl_qs_single_select_0;

    public static final int rl_qs_single_select_1 = 2131363344;

    public static final int rl_qs_single_select_2 = com.obdera.revenue.R.id.rl_qs_single_select_2;

    public static final int rl_qs_single_select_3 = com.obdera.revenue.R.id.rl_qs_single_select_3;

    public static final int rl_qs_single_select_4 = com.obdera.revenue.R.id.rl_qs_single_select_4;

    public static final int rl_qs_single_select_5 = com.obdera.revenue.R.id.rl_qs_single_select_5;

    /**
     * root_chat_send_ex is a literal; the six rtc_ ids after it alias R.id.
     */
    public static final int root_chat_send_ex = 2131363371;

    public static final int rtc_applying = com.obdera.revenue.R.id.rtc_applying;

    public static final int rtc_applying_desc = com.obdera.revenue.R.id.rtc_applying_desc;

    public static final int rtc_choose_layout = com.obdera.revenue.R.id.rtc_choose_layout;

    public static final int rtc_ing = com.obdera.revenue.R.id.rtc_ing;

    public static final int rtc_ing_time = com.obdera.revenue.R.id.rtc_ing_time;

    public static final int rtc_layout = com.obdera.revenue.R.id.rtc_layout;

    /**
     * svr_local_render and svr_remote_render are two separate ids, each read from R.id.
     */
    public static final int svr_local_render = com.obdera.revenue.R.id.svr_local_render;

    public static final int svr_remote_render = com.obdera.revenue.R.id.svr_remote_render;

    public static final int timer = com.obdera.revenue.R.id.timer;

    public static final int tv_full_live_title = com.obdera.revenue.R.id.tv_full_live_title;

    public static final int tv_ke_live_content = com.obdera.revenue.R.id.tv_ke_live_content;

    /**
     * The last literal in the list; the other tv_ ids and video_rtc_choose read R.id.
     */
    public static final int tv_line_cut_item = 2131363722;

    public static final int tv_portrait_live_title = com.obdera.revenue.R.id.tv_portrait_live_title;

    /**
     * Pairs by name with audio_rtc_choose at the top of the list; both alias R.id.
     */
    public static final int video_rtc_choose = com.obdera.revenue.R.id.video_rtc_choose;
}
