/*
 * Holds drawable resource ids as int constants, in alphabetical order. Most entries alias an
 * R.drawable field. image_default and the five zhibo_ entries after user_head_icon are literal
 * ints instead.
 */
package app.res;

public final class DrawableRes2 {
    /**
     * A literal int is a compile-time constant and can be a switch label. An alias of an R field
     * is a constant only if that field is one.
     */
    public static final int image_default = 2131231497;

    /**
     * Read from R.drawable when this class initialises, so it holds that field's value.
     */
    public static final int ke_live_add = com.obdera.revenue.R.drawable.ke_live_add;

    public static final int ke_live_added = com.obdera.revenue.R.drawable.ke_live_added;

    public static final int ke_live_chat_emoji = com.obdera.revenue.R.drawable.ke_live_chat_emoji;

    public static final int ke_live_chat_keyboard = com.obdera.revenue.R.drawable.ke_live_chat_keyboard;

    public static final int ke_live_header = com.obdera.revenue.R.drawable.ke_live_header;

    public static final int ke_live_loading = com.obdera.revenue.R.drawable.ke_live_loading;

    public static final int ke_live_lock = com.obdera.revenue.R.drawable.ke_live_lock;

    public static final int ke_live_state_default_ic = com.obdera.revenue.R.drawable.ke_live_state_default_ic;

    public static final int ke_live_unlock = com.obdera.revenue.R.drawable.ke_live_unlock;

    public static final int pad_zhibo_expression = com.obdera.revenue.R.drawable.pad_zhibo_expression;

    public static final int pad_zhibo_keyboard = com.obdera.revenue.R.drawable.pad_zhibo_keyboard;

    /**
     * The tanmu_guanbi and tanmu_kaiqi drawables are separate ids, so a toggle must pick between
     * the two itself; the same holds for the unprefixed zhibo_ pair below.
     */
    public static final int pad_zhibo_tanmu_guanbi = com.obdera.revenue.R.drawable.pad_zhibo_tanmu_guanbi;

    public static final int pad_zhibo_tanmu_kaiqi = com.obdera.revenue.R.drawable.pad_zhibo_tanmu_kaiqi;

    public static final int pad_zhibo_zoomin = com.obdera.revenue.R.drawable.pad_zhibo_zoomin;

    public static final int pad_zhibo_zoomout = com.obdera.revenue.R.drawable.pad_zhibo_zoomout;

    public static final int push_chat_emoji = com.obdera.revenue.R.drawable.push_chat_emoji;

    public static final int push_chat_emoji_normal = com.obdera.revenue.R.drawable.push_chat_emoji_normal;

    public static final int user_head_icon = com.obdera.revenue.R.drawable.user_head_icon;

    public static final int zhibo_avatar = 2131232280;

    public static final int zhibo_expression = 2131232287;

    public static final int zhibo_keyboard = 2131232290;

    public static final int zhibo_tanmu_guanbi = 2131232308;

    public static final int zhibo_tanmu_kaiqi = 2131232309;
}
