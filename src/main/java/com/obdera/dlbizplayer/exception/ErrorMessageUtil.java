/*
 * Maps numeric error codes to localized message strings from app resources, with the code
 * formatted into the chosen string. There are two tables, one for play url errors and one for
 * media player errors, and any code not listed falls back to the generic biz_error_message string.
 */
package com.obdera.dlbizplayer.exception;

import android.content.Context;

import com.obdera.dlbizplayer.R;

/**
 * @desc : 错误码工具类
 */
public class ErrorMessageUtil {


    /**
     * Codes 1002, 1009, 1006 and 1007 all use biz_error_message1; for example, 1006 is formatted
     * into that string.
     */
    public static String convertPlayerUrlErrorCodeToMessage(Context context, int errorCode) {
        // This empty value is always replaced, because every branch of the switch assigns a
        // resource string.
        String errorMessage = "";
        switch (errorCode) {
            case 1002:
                errorMessage = context.getResources().getString(R.string.biz_error_message1, errorCode);
                break;
            case 1009:
                errorMessage = context.getResources().getString(R.string.biz_error_message1, errorCode);
                break;
            case 1006:
                errorMessage = context.getResources().getString(R.string.biz_error_message1, errorCode);
                break;
            case 1007:
                errorMessage = context.getResources().getString(R.string.biz_error_message1, errorCode);
                break;
            default:
                errorMessage = context.getResources().getString(R.string.biz_error_message, errorCode);
        }
        return errorMessage;
    }

    /**
     * Code 2000 uses biz_error_message3, codes -110 and -1004 share biz_error_message2, and any
     * other code, including 0, takes the default string.
     */
    public static String convertMediaErrorCodeToMessage(Context context, int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 2000:
                errorMessage = context.getResources().getString(R.string.biz_error_message3, errorCode);
                break;
            case -110:
                errorMessage = context.getResources().getString(R.string.biz_error_message2, errorCode);
                break;
            case -1004:
                errorMessage = context.getResources().getString(R.string.biz_error_message2, errorCode);
                break;
            default:
                errorMessage = context.getResources().getString(R.string.biz_error_message, errorCode);
        }
        return errorMessage;
    }

}
