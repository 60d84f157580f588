/*
 * Keys for values in a Bundle; a name does not always match its string (FROM_NAME is "formName"),
 * and readers look values up by the string, so change both sides together.
 */
package com.obdera.modules.liveplus.contants;

public interface LiveBundleKeys {
    String ROOM_ID = "roomId";
    String LOGIN_INFO = "loginInfo";
    String IS_LOCAL_REPLAY = "isLocalReplay";
    String REPLAY_ID = "replayId";
    String USER_NICK = "userNick";


    String START_TIME = "startTime";
    String END_TIME = "endTime";
    String TRACE_RESULT = "traceResult";
    String PRODUCT_ID = "productId";
    String PLAY_STATE = "playState";
    String LIVE_PLUS_IS_BUY = "livePlusIsBuy";
    String KEY_FROM = "from";

    String FROM_NAME = "formName";
    String COURSE_ID = "courseID";
    String CLASS_ID = "classID";
    String HAS_PAPER = "hasPaper";

}
