/*
 * One layout resource ID, kept as an integer constant.
 */
package app.res2;

public final class LayoutRes2 {
    public static final int update_layout = 2131559024;
}
