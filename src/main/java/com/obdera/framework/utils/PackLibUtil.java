/*
 * Reads the packaging channel and the "unionidValue" entry through ChannelReader, and returns null
 * when the read throws.
 */
package com.obdera.framework.utils;

import android.content.Context;

import pack.lib.channel.reader.ChannelReader;

public class PackLibUtil {
    public static String getChannel(Context context){
        String channel = null;
        try {
            channel= ChannelReader.getChannel(context);
        }catch(Exception e){
            e.printStackTrace();
        }
        return channel;
    }

    public static String getUnionID(Context context){
        String result = null;
        try{
            result = ChannelReader.getValue(context, "unionidValue");
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
