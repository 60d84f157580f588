/*
 * Holds the launcher icon's drawable id as a fixed literal int constant.
 */
package app;

public final class DrawableResources {
    public static final int ic_launcher = 2131231391;
}
