/*
 * Re-exports one color id, black_222222, from the R class.
 */
package app.drawableres;

public final class ColorRes {
    public static final int black_222222 = com.obdera.revenue.R.color.black_222222;
}
