/*
 * Holds the channel id as one mutable static string, empty by default.
 */
package com.obdera.revenue.init.config;

/**
 * 功能描述：渠道配置<br/>
 */

public class ChannelConfig {
    public static String channelId = "";
}
