/*
 * Integer style resource IDs as static final constants, copied into any reading class at compile
 * time.
 */
package app.res2;

public final class StyleRes2 {
    public static final int AppBaseTheme = 2131886095;

    public static final int AppTheme = 2131886096;

    public static final int LoadingDialogStyle = 2131886349;

    public static final int mProgress_circle = 2131886893;

    public static final int titlebar_button_text = 2131886941;

    public static final int titlebar_text = 2131886942;

}
