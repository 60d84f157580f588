/*
 * Works out whether the system notification style uses light or dark text by inflating the default
 * notification content layout and reading a text color from it. getNotificationColor takes the
 * title view's color, or falls back to findColor's tree search. isDarkNotificationTheme compares
 * that color with black to decide.
 */
package com.obdera.framework.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;

/**
 * Utilities class for detecting which kind of theme notifications use.
 */
public class StatusBarColorUtils {

    /**
     * Walks the view tree breadth first, queueing child groups and reading each plain TextView.
     * The color kept comes from the last TextView reached whose color is not -1 (opaque white);
     * with no such TextView it stays transparent.
     */
    private static int findColor(ViewGroup parent) {
        if (parent == null) {
            return Color.TRANSPARENT;
        }
        int color = Color.TRANSPARENT;
        LinkedList<ViewGroup> viewTree = new LinkedList<>();
        viewTree.add(parent);
        while (viewTree.size() > 0) {
            ViewGroup viewGroup = viewTree.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewTree.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewTree.remove(viewGroup);
        }
        return color;
    }

    public static int getNotificationColor(Context context) {
        // Without a context, black is returned, which isDarkNotificationTheme treats as a light
        // theme.
        if (context == null) {
            return Color.BLACK;
        }
        // An empty notification is built only to obtain the platform's default content layout; on
        // N and later contentView can be null, so it is rebuilt from the recovered builder.
        Notification notification = new NotificationCompat.Builder(context).build();
        RemoteViews views = notification.contentView;
        if (views == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views = Notification.Builder.recoverBuilder(context, notification).createContentView();
        }
        int layoutId = views.getLayoutId();
        ViewGroup localView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        if (localView.findViewById(android.R.id.title) != null) {
            return ((TextView) localView.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findColor(localView);
        }
    }

    public static boolean isDarkNotificationTheme(Context context) {
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        int simplerBaseColor = baseColor | 0xff000000;
        int simplerColor = color | 0xff000000;
        int baseRed = Color.red(simplerBaseColor);
        int baseGreen = Color.green(simplerBaseColor);
        int baseBlue = Color.blue(simplerBaseColor);
        int red = Color.red(simplerColor);
        int green = Color.green(simplerColor);
        int blue = Color.blue(simplerColor);
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) +
                (baseGreen - green) * (baseGreen - green) +
                (baseBlue - blue) * (baseBlue - blue));
        // The distance is Euclidean over red, green and blue. Black against white gives about
        // 441.7, which is not similar, so white text means a dark theme; 0x555555 gives about
        // 147.2 and counts as similar.
        return distance < 180.0;
    }
}
