/*
 * View id constants for the notification and message views, each a fixed literal int.
 */
package app;

public final class IdResources {
    public static final int msg_textView = 2131362963;

    public static final int notify_imageView = 2131363038;

    public static final int notify_progressBar = 2131363039;

    public static final int notify_textView = 2131363040;
}
