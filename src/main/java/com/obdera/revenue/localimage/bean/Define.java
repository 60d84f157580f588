package com.obdera.revenue.localimage.bean;

/**
 * Options and keys of the album picker. ImagePicker.Builder writes the options; the album and
 * picker screens read them.
 */
public class Define {
    /** Extra with the picked paths (ArrayList of String), also the picker's result. */
    public static final String INTENT_PATH = "intent_path";
    /** Extra with the paths taken by the camera inside the picker. */
    public static final String INTENT_ADD_PATH = "intent_add_path";
    /** Extra with the position of the album the picker showed. */
    public static final String INTENT_POSITION = "intent_position";

    /** Request code of the album screen opening the picker of one album. */
    public static final int ENTER_ALBUM_REQUEST_CODE = 129;
    /** Request code of the picker opening the camera. */
    public static final int TAKE_A_PICK_REQUEST_CODE = 128;

    public static int ALBUM_PICKER_COUNT = 3;
    public static int PHOTO_SPAN_COUNT = 3;
    public static int ALBUM_PORTRAIT_SPAN_COUNT = 1;
    public static int ALBUM_LANDSCAPE_SPAN_COUNT = 2;
    /** -1 until the first picker starts. */
    public static int ALBUM_THUMBNAIL_SIZE = -1;
    public static boolean IS_AUTOMATIC_CLOSE = false;
    public static boolean IS_CAMERA = false;
    public static boolean IS_BUTTON = false;
    public static int ACTIONBAR_COLOR = 0xFF3F51B5;
    public static int STATUS_BAR_COLOR = 0xFF303F9F;
    /** Filled from resources when still empty. */
    public static String MESSAGE_NOTHING_SELECTED = "";
    public static String MESSAGE_LIMIT_REACHED = "";
}
