package core.common.kit.base;

/**
 * Dimension ids the live popups size themselves with.
 */
public final class DimenIds {
    public static final int dp_80 = com.obdera.revenue.R.dimen.dp_80;
    public static final int dp_100 = com.obdera.revenue.R.dimen.dp_100;

    private DimenIds() {
    }
}
