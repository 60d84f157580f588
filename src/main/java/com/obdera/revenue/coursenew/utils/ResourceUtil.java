/*
 * Reads colours, dimensions, drawables, integers, strings and string arrays from app resources
 * through the static BaseVolleyApplication.instance, so callers need no Context. Each method
 * forwards one resource id to the matching Resources or ContextCompat call, and every method needs
 * that instance to be set before it is used.
 */
package com.obdera.revenue.coursenew.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.obdera.framework.BaseVolleyApplication;

public class ResourceUtil {

  public static int getColor(int rid){
      return BaseVolleyApplication.instance.getResources().getColor(rid);
  }

  public static int getDimensionPixelSize(int rid){
      return BaseVolleyApplication.instance.getResources().getDimensionPixelSize(rid);
  }

  public static Drawable getDrawable(@DrawableRes int drawableRes){
      // Goes through ContextCompat, which resolves the drawable using the application context.
      return ContextCompat.getDrawable(BaseVolleyApplication.instance, drawableRes);
  }

  public static int getInteger(@IntegerRes int integerRes) {
      return BaseVolleyApplication.instance.getResources().getInteger(integerRes);
  }

    public static String getString(int rid) {
        return BaseVolleyApplication.instance.getResources().getString(rid);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return BaseVolleyApplication.instance.getResources().getStringArray(id);
    }
    /**
     * Fills the resource's format placeholders with formatArgs, for example "%1$d items" with 3
     * gives "3 items".
     */
    public static String getString(@StringRes int resId, Object... formatArgs){
        return BaseVolleyApplication.instance.getResources().getString(resId,formatArgs);
    }
}
