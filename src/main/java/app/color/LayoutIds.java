/*
 * Re-exports layout ids of the live room's popups and dialogs from R, covering announce, lines,
 * replay speed, brightness, volume, progress, rollcall, vote and qs summary, so views can inflate
 * them by this class's names.
 */
package app.color;

public final class LayoutIds {
    public static final int item_live_lines = com.obdera.revenue.R.layout.item_live_lines;

    public static final int item_replay_speed = com.obdera.revenue.R.layout.item_replay_speed;

    public static final int live_announce_layout = com.obdera.revenue.R.layout.live_announce_layout;

    public static final int live_handle_announce_layout = com.obdera.revenue.R.layout.live_handle_announce_layout;

    public static final int live_portrait_announce = com.obdera.revenue.R.layout.live_portrait_announce;

    public static final int live_replayer_dialog_brightness = com.obdera.revenue.R.layout.live_replayer_dialog_brightness;

    public static final int live_replayer_dialog_volume = com.obdera.revenue.R.layout.live_replayer_dialog_volume;

    /**
     * The pad_ prefixed entries are separate layouts from their unprefixed namesakes, each with
     * its own R entry.
     */
    public static final int pad_live_announce_layout = com.obdera.revenue.R.layout.pad_live_announce_layout;

    public static final int pad_qs_summary_single = com.obdera.revenue.R.layout.pad_qs_summary_single;

    /**
     * Also re-exported by LiveLayoutIds; both read the same R entry, so either name gives the same
     * id.
     */
    public static final int player_dialog_progress = com.obdera.revenue.R.layout.player_dialog_progress;

    public static final int pop_live_lines = com.obdera.revenue.R.layout.pop_live_lines;

    public static final int qs_summary_single = com.obdera.revenue.R.layout.qs_summary_single;

    public static final int rollcall_layout = com.obdera.revenue.R.layout.rollcall_layout;

    public static final int vote_layout = com.obdera.revenue.R.layout.vote_layout;
}
