/*
 * Key names of the preferences file and the entry holding the barrage flag.
 */
package com.obdera.liveplus.live.chat.barrage.constants;

public class DanmuBundleKeys {

    public static final String DANMU_STATUS = "danMuStatus";

    public static final String DANMU_STATUS_FLAG = "danMuStatusFlag";


}
