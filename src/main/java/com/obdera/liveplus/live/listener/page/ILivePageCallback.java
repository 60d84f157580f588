/*
 * Live page callback that combines config creation, orientation changes and error messages from
 * its parent interfaces, and adds delivery of the live function controller.
 */
package com.obdera.liveplus.live.listener.page;

import com.obdera.liveplus.config.LivePlusLivePageConfig;
import com.obdera.liveplus.func.controller.ILiveFuncController;

public interface ILivePageCallback extends IPageCallback<LivePlusLivePageConfig>, IPageMsgCallback {
    /**
     * 返回一个功能控制器
     *
     * @param functionController  功能控制器
     */
    void getFuncController(ILiveFuncController functionController);
}
