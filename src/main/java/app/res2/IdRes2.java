/*
 * Integer view ID constants, copied into each class that reads them when that class is compiled.
 */
package app.res2;

public final class IdRes2 {
    public static final int top_layout = 2131363584;

    public static final int update_btn = 2131363897;

    public static final int update_close = 2131363898;

    public static final int update_message = 2131363899;

    public static final int update_version = 2131363900;

}
