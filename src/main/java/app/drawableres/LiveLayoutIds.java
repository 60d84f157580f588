/*
 * Re-exports layout ids of the live and replay screens, the chat fragment, the draggable doc view
 * and the room's dialogs from R, for the live views to inflate.
 */
package app.drawableres;

public final class LiveLayoutIds {
    public static final int activity_live_plus_live_play = com.obdera.revenue.R.layout.activity_live_plus_live_play;

    public static final int activity_live_plus_re_play = com.obdera.revenue.R.layout.activity_live_plus_re_play;

    public static final int fragment_live_plus_chat_view = com.obdera.revenue.R.layout.fragment_live_plus_chat_view;

    public static final int live_plus_finish_dialog_layout = com.obdera.revenue.R.layout.live_plus_finish_dialog_layout;

    public static final int liveplus_dialog_default = com.obdera.revenue.R.layout.liveplus_dialog_default;

    public static final int liveplus_drag_doc_view = com.obdera.revenue.R.layout.liveplus_drag_doc_view;

    public static final int liveplus_login_loading_dialog = com.obdera.revenue.R.layout.liveplus_login_loading_dialog;

    /**
     * This is the same R entry as LayoutIds.player_dialog_progress, so both constants hold equal
     * values.
     */
    public static final int player_dialog_progress = com.obdera.revenue.R.layout.player_dialog_progress;
}
