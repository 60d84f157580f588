/*
 * Reports whether the channel value isIgonreUpdate is exactly "true"; a missing value, or a read
 * that throws, gives false.
 */
package com.obdera.revenue.util;

import android.content.Context;

import pack.lib.channel.reader.ChannelReader;

/*app自动更新忽略版本*/
public class UpdateChecker {
    public static boolean isUpdateIgnored(Context context) {
        String isIgonreUpdate = readConfig(context,"isIgonreUpdate");
        if("true".equals(isIgonreUpdate)){
            return true;
        }
        return false;
    }

    private static String readConfig(Context context,String key){
        String result = null;
        try {
            result = ChannelReader.getValue(context, key);
        }catch (Exception e){
            // Failures are logged and turned into null rather than thrown.
            e.printStackTrace();
        }
        return result;
    }

}
