/*
 * Integer resource IDs for three animations, kept as constants.
 */
package app.res2;

public final class AnimRes {
    public static final int in_from_down = 2130772029;

    public static final int out_to_down = 2130772037;

    public static final int tutorail_rotate = 2130772060;
}
