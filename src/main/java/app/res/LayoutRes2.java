/*
 * Holds layout resource ids as int constants, in alphabetical order, each an alias of the
 * same-named R.layout field. Callers that use these constants need no import of that R class. A
 * field added here must name an existing R.layout entry, or the class will not compile.
 */
package app.res;

public final class LayoutRes2 {
    /**
     * Every entry here is an alias, not a literal, so none is a compile-time constant unless the
     * referenced R field is one.
     */
    public static final int item_emoji = com.obdera.revenue.R.layout.item_emoji;

    public static final int ke_live_chat_layout = com.obdera.revenue.R.layout.ke_live_chat_layout;

    /**
     * The left and right chat item layouts are distinct ids, so a list that shows both needs two
     * view types.
     */
    public static final int ke_live_chat_left_item_layout = com.obdera.revenue.R.layout.ke_live_chat_left_item_layout;

    public static final int ke_live_chat_right_item_layout = com.obdera.revenue.R.layout.ke_live_chat_right_item_layout;

    public static final int ke_live_chat_send_ex_layout = com.obdera.revenue.R.layout.ke_live_chat_send_ex_layout;

    /**
     * ke_live_room_layout and ke_replay_room_layout are separate ids; nothing here links one to
     * the other.
     */
    public static final int ke_live_room_layout = com.obdera.revenue.R.layout.ke_live_room_layout;

    public static final int ke_live_state_layout = com.obdera.revenue.R.layout.ke_live_state_layout;

    public static final int ke_replay_room_layout = com.obdera.revenue.R.layout.ke_replay_room_layout;

    public static final int line_cut_recycler_item_layout = com.obdera.revenue.R.layout.line_cut_recycler_item_layout;

    public static final int live_chat_item_layout = com.obdera.revenue.R.layout.live_chat_item_layout;

    public static final int live_chat_layout = com.obdera.revenue.R.layout.live_chat_layout;

    public static final int live_chat_send_ex_layout = com.obdera.revenue.R.layout.live_chat_send_ex_layout;

    public static final int live_no_start_layout = com.obdera.revenue.R.layout.live_no_start_layout;

    public static final int live_send_barrage_emoji_view_layout = com.obdera.revenue.R.layout.live_send_barrage_emoji_view_layout;

    /**
     * The pad_ entries from here to pad_private_user_item form a set beside the unprefixed and ke_
     * ones. Each is its own id, so choosing between variants is up to the caller.
     */
    public static final int pad_item_emoji = com.obdera.revenue.R.layout.pad_item_emoji;

    public static final int pad_line_cut_recycler_item_layout = com.obdera.revenue.R.layout.pad_line_cut_recycler_item_layout;

    public static final int pad_live_chat_item_layout = com.obdera.revenue.R.layout.pad_live_chat_item_layout;

    public static final int pad_live_chat_layout = com.obdera.revenue.R.layout.pad_live_chat_layout;

    public static final int pad_live_chat_send_ex_layout = com.obdera.revenue.R.layout.pad_live_chat_send_ex_layout;

    /**
     * A separate id from pad_item_emoji above, despite the similar name.
     */
    public static final int pad_live_item_emoji = com.obdera.revenue.R.layout.pad_live_item_emoji;

    public static final int pad_live_no_start_layout = com.obdera.revenue.R.layout.pad_live_no_start_layout;

    public static final int pad_live_portrait_chat_layout = com.obdera.revenue.R.layout.pad_live_portrait_chat_layout;

    public static final int pad_live_portrait_chat_single = com.obdera.revenue.R.layout.pad_live_portrait_chat_single;

    public static final int pad_live_portrait_rtc_control = com.obdera.revenue.R.layout.pad_live_portrait_rtc_control;

    public static final int pad_live_portrait_rtc_video = com.obdera.revenue.R.layout.pad_live_portrait_rtc_video;

    public static final int pad_live_protrait_system_broadcast = com.obdera.revenue.R.layout.pad_live_protrait_system_broadcast;

    public static final int pad_live_room_layout = com.obdera.revenue.R.layout.pad_live_room_layout;

    public static final int pad_live_send_barrage_emoji_view_layout = com.obdera.revenue.R.layout.pad_live_send_barrage_emoji_view_layout;

    public static final int pad_private_come = com.obdera.revenue.R.layout.pad_private_come;

    public static final int pad_private_self = com.obdera.revenue.R.layout.pad_private_self;

    public static final int pad_private_user_item = com.obdera.revenue.R.layout.pad_private_user_item;

    /**
     * popup_window_floating and practice_layout close the list; a new entry goes at its
     * alphabetical place.
     */
    public static final int popup_window_floating = com.obdera.revenue.R.layout.popup_window_floating;

    public static final int practice_layout = com.obdera.revenue.R.layout.practice_layout;
}
