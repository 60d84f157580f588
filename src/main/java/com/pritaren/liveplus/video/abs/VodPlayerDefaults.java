package com.pritaren.liveplus.video.abs;

public final class VodPlayerDefaults {
    /**
     * 快进/快退回调
     *
     * @param pos 改变后的进度
     * @return 是否继续执行
     */
    public static boolean trySeek(IVodPlayer delegate, int pos) {
        // Always true, so callers using this default never cancel a seek.
        return true;
    }

}
