/*
 * Intent extra keys for the live-plus screens; several strings, such as roomId, loginInfo and
 * replayId, equal those in LiveBundleKeys, so a value put under one constant can be read with the
 * other.
 */
package com.obdera.modules.liveplus.contants;

public interface LivePlusIntentExtra {
    String PAGE_TYPE = "pageType";
    String ACTIVITY_CLASS = "activityClass";
    String ROOM_ID = "roomId";
    String USER_ID = "userId";
    String USER_NAME = "userName";
    String ACCOUNT = "account";
    String START_TIME = "startTime";
    String AVATAR = "avatar";
    String LOGIN_INFO = "loginInfo";
    String USER_NICK = "userNick";


    String ACCESS_ID = "accessId";
    String ACCESS_KEY = "accessKey";

    String IS_SHOW_NUMBER = "isShowNumber";
    String IS_LOCAL_REPLAY = "isLocalReplay";
    String REPLAY_ID = "replayId";

}
