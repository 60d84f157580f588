/*
 * Re-exports the dialog style id MyDialogStyle from R.style.
 */
package app.drawableres;

public final class StyleIds {
    public static final int MyDialogStyle = com.obdera.revenue.R.style.MyDialogStyle;
}
