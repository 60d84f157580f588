/*
 * Error strategy that, for IP-based sources, walks through the configured play line list to pick a
 * new address before giving up. switchPlayLineOperation tracks the current media by its unique
 * string and resets the line index when that string changes. switchLineException calls switchLine,
 * which parses the line list from DLPlayerSetting once, caches it, and saves the next usable ip as
 * the changed play address. The stored index is state shared between calls, so calls for one media
 * must reach one instance in order; isSwitchLine reports whether a switch is in effect.
 */
package com.obdera.dlbizplayer.exception;

import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlbizplayer.base.DLPlayerException;
import com.obdera.dlbizplayer.entity.LineListBean;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;

import java.util.List;

/**
 * @des 播放错误分析 （只有切换线路使用）
 */
public class SwitchLinePlayerErrorStrategy implements IPlayerErrorStrategy {

    private static final String TAG = "SwitchLinePlayerErrorStrategy";
    //切换线路角标 默认-1
    private int lineListIndex = -1;
    /**
     * Parsed on the first switch attempt and then reused, so later changes to the stored line list
     * are not seen by this instance.
     */
    private LineListBean bean = null;
    private String unique = null;


    /**
     * 切换线路，切换成功返回true
     *
     * @param lineListIndex 线路索引
     */
    private boolean switchLine(int lineListIndex) {
        try {
            try {
                if (bean == null) {
                    bean = GsonUtil.getInstance().jsonStringToObject(LineListBean.class,
                            DLPlayerSetting.getInstance().getPlayLineList());
                }
                if (bean.result == null) {
                    return false;
                }
                List<LineListBean.LineListItemBean> lineList = bean.result.list;
                // The search starts just after the given index; for example, with index 0 held,
                // the next attempt tries entries from 1 onward.
                int index = lineListIndex + 1;
                if (ListUtils.checkList(lineList, lineListIndex)) {
                    for (; index < lineList.size(); index++) {
                        if (lineList.get(index) == null) {
                            continue;
                        }
                        String originalIp = lineList.get(index).ip;
                        // Entries equal to the original address, ignoring case, or with an empty
                        // ip are skipped, so a successful switch always moves to a different,
                        // non-empty address.
                        if (!DLPlayerSetting.getInstance().getOriginalPlayUrlAddress().equalsIgnoreCase(originalIp)
                                && !TextUtils.isEmpty(originalIp)) {
                            // Saving here changes the changed address that DLPlayerSetting
                            // reports, which the guard in switchPlayLineOperation reads on later
                            // calls.
                            DLPlayerSetting.getInstance().saveChangePlayUrlAddress(originalIp);
                            this.lineListIndex = index;
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {

        }
        // Reached when the list is missing or exhausted, or when parsing threw; the caller then
        // resets the index.
        return false;
    }

    /**
     * 异常类型返回
     *
     * @param what  错误码
     * @param extra 扩展码
     */
    private Exception switchLineException(int what, int extra) {
        // Code 7 means a new line was saved, and code 4 means no further usable line was found.
        boolean switchRet = switchLine(lineListIndex);
        if (switchRet) {
            return new PlayUrlException(7, "hls ip sec player error , what:" + what + ",extra:" + extra);
        }
        /*切换失败就要初始化切线标志*/
        lineListIndex = -1;
        return new PlayUrlException(4, "hls ip sec player error , what:" + what + ",extra:" + extra);
    }


    /**
     * 是否切线
     */
    public boolean isSwitchLine() {
        // True while an index from a successful switch is held; it is cleared by a failed switch
        // or when a new unique arrives.
        return lineListIndex != -1;
    }

    /**
     * 播放切换
     *
     * @param unique            唯一标识
     * @param currentSourceType 当前播放的线路类型
     * @param what              错误码
     * @param extra             扩展码
     */
    @Override
    public Exception switchPlayLineOperation(String unique, int currentSourceType, int what, int extra) {
        Logger2.error(TAG, "currentSourceType = " + currentSourceType + " what = " + what + " extra = " + extra);
        // An empty unique skips all line handling, and the error is returned unconverted.
        if (TextUtils.isEmpty(unique)) {
            return new DLPlayerException(what, "" + extra);
        }
        // A different unique, compared ignoring case, starts fresh at -1; the first call always
        // takes this branch because the stored unique starts as null.
        if (!unique.equalsIgnoreCase(this.unique)) {
            this.unique = unique;
            this.lineListIndex = -1;
        }
        // Applies only while no switch is held by this instance: a changed address that differs
        // from the original then returns the error unconverted. Once this instance has switched,
        // the check is skipped so switching can continue.
        if ((lineListIndex == -1) && (!TextUtils.isEmpty(DLPlayerSetting.getInstance().getChangePlayUrlAddress()) &&
                !DLPlayerSetting.getInstance().getOriginalPlayUrlAddress().equalsIgnoreCase(DLPlayerSetting.getInstance().getChangePlayUrlAddress()))) {
            return new DLPlayerException(what, "" + extra);
        }
        switch (currentSourceType) {
            case 2:
                return new PlayUrlException(3, "hls domain player error, what:" + what + ",extra:" + extra);
            case 3:
                // When both the url type check and hls type settings are on, type 3 errors are
                // passed through instead of switching lines.
                if (DLPlayerSetting.getInstance().getUrlTypeCheck() && DLPlayerSetting.getInstance().getHlsType()) {
                    Logger2.printDebug(TAG, "disposePlayerError: 指定播放url 类型为hls，错误不再转化");
                    return new DLPlayerException(what, "" + extra);
                } else {
                    return switchLineException(what, extra);
                }
            case 1:
                // Type 1 converts to code 2 until a switch has happened, and after that it keeps
                // walking the line list.
                if (lineListIndex == -1) {
                    return new PlayUrlException(2, "hls ip ssec player error , what:" + what + ",extra:" + extra);
                }
                return switchLineException(what, extra);
            case 4:
                return new PlayUrlException(5, "online proxy domain player error, what:" + what + ",extra:" + extra);
            default:
                break;
        }
        return new DLPlayerException(what, "" + extra);
    }
}
