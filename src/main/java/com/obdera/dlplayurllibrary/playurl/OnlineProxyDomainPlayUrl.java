/*
 * Domain-based online proxy source whose constructor only sets target source type 4.
 */
package com.obdera.dlplayurllibrary.playurl;

public class OnlineProxyDomainPlayUrl extends BaseOnlineProxyPlayUrl {

    OnlineProxyDomainPlayUrl(PlayUrlBean bean) {
        super(bean);
        mPlayUrlBean.setTargetSourceType(4);
    }
}
