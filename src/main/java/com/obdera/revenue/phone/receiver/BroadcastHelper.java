package com.obdera.revenue.phone.receiver;

/**
 * Log tag of the local broadcasts the personal centre listens to.
 */
public class BroadcastHelper {
    public static final String tag = "BroadcastHelper";
}
