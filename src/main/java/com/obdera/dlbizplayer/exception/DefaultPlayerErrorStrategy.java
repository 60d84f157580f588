/*
 * Turns a player error into an exception that tells the caller how to continue, based on the
 * current source type and DLPlayerSetting state. If a changed play address is set and differs from
 * the original, ignoring case, or if the source type is unknown, it returns a DLPlayerException
 * carrying what and extra. Otherwise each known source type maps to a PlayUrlException with its
 * own code. The class keeps no state of its own.
 */
package com.obdera.dlbizplayer.exception;

import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlbizplayer.base.DLPlayerException;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;

/**
 *  @des ：默认的播放错误处理
 */
public class DefaultPlayerErrorStrategy implements IPlayerErrorStrategy {
    private static final String TAG = "DefaultPlayerErrorStrategy";
    /**
     * 切换线路的操作，主要改变播放的url
     *
     * @param currentSourceType 当前播放的线路类型
     * @param what              错误码
     * @param extra             扩展码
     */
    @Override
    public Exception switchPlayLineOperation(String unique, int currentSourceType, int what, int extra) {
        Logger2.error(TAG, "currentSourceType = " + currentSourceType + " what = " + what + " extra = " + extra);
        // While a changed address that differs from the original is in use, no source-type
        // conversion is done.
        if (!TextUtils.isEmpty(DLPlayerSetting.getInstance().getChangePlayUrlAddress()) &&
                !DLPlayerSetting.getInstance().getOriginalPlayUrlAddress().equalsIgnoreCase(DLPlayerSetting.getInstance().getChangePlayUrlAddress())) {
            return new DLPlayerException(what, "" + extra);
        }
        // Type 2 gives code 3; type 3 gives code 4 unless the url type check and hls type settings
        // are both on; type 1 gives code 2; type 4 gives code 5. For example, type 1 with what 1
        // and extra 2 yields code 2 with a message ending "what:1,extra:2".
        switch (currentSourceType) {
            case 2:
                return new PlayUrlException(3, "hls domain player error, what:" + what + ",extra:" + extra);
            case 3:
                if (DLPlayerSetting.getInstance().getUrlTypeCheck() && DLPlayerSetting.getInstance().getHlsType()) {
                    Logger2.printDebug(TAG, "disposePlayerError: 指定播放url 类型为hls，错误不再转化");
                    return new DLPlayerException(what, "" + extra);
                } else {
                    return new PlayUrlException(4, "hls ip sec player error , what:" + what + ",extra:" + extra);
                }
            case 1:
                return new PlayUrlException(2, "hls ip ssec player error , what:" + what + ",extra:" + extra);
            case 4:
                return new PlayUrlException(5, "online proxy domain player error, what:" + what + ",extra:" + extra);
            default:
                break;
        }
        return new DLPlayerException(what, "" + extra);
    }
}
