/*
 * Copies styleable data from the same-package R class. Each int[] lists the attribute ids of one
 * declare-styleable group. Each Group_attr int is an index into that group's array, used when
 * reading values from a TypedArray.
 */
package app.resid;

public final class StyleableIds {

    /**
     * Assigning an array copies only the reference, so this field and R.styleable.FancyCoverFlow
     * are the same array object. Writing into either changes both.
     */
    public static final int[] FancyCoverFlow = R.styleable.FancyCoverFlow;

    /**
     * These indices are only meaningful against a TypedArray obtained with the FancyCoverFlow
     * array. Using them with another group's array reads the wrong attribute.
     */
    public static final int FancyCoverFlow_maxRotation = R.styleable.FancyCoverFlow_maxRotation;
    public static final int FancyCoverFlow_scaleDownGravity = R.styleable.FancyCoverFlow_scaleDownGravity;
    public static final int FancyCoverFlow_unselectedAlpha = R.styleable.FancyCoverFlow_unselectedAlpha;
    public static final int FancyCoverFlow_unselectedSaturation = R.styleable.FancyCoverFlow_unselectedSaturation;
    public static final int FancyCoverFlow_unselectedScale = R.styleable.FancyCoverFlow_unselectedScale;
    public static final int FancyCoverFlow_actionDistance = R.styleable.FancyCoverFlow_actionDistance;

    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int CircleImageView_border_color = R.styleable.CircleImageView_border_color;
    public static final int CircleImageView_border_width = R.styleable.CircleImageView_border_width;

    public static final int[] GifView = R.styleable.GifView;
    public static final int GifView_gif = R.styleable.GifView_gif;
    public static final int GifView_scale = R.styleable.GifView_scale;
}
