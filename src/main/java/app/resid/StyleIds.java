/*
 * Copies style resource ids from R.style into fields with the same names, so callers can reference
 * StyleIds instead of R directly.
 */
package app.resid;

public final class StyleIds {

    public static final int MyDialogStyle = R.style.MyDialogStyle;
    public static final int titlebar_text = R.style.titlebar_text;
    public static final int LoadingDialogStyle = R.style.LoadingDialogStyle;
    public static final int mProgress_circle = R.style.mProgress_circle;

    public static final int titlebar_button_text = R.style.titlebar_button_text;
}
