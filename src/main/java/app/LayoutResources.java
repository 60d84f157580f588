/*
 * Re-exports the download notification layout id from the fully named R class.
 */
package app;

public final class LayoutResources {
    public static final int download_notifi_layout = com.obdera.revenue.R.layout.download_notifi_layout;
}
