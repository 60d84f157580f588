/*
 * IP-based online proxy source that sets target source type 5. After the inherited URL handling,
 * it asks PlayUrlClientManager for an IP response and puts that response's first '#'-separated
 * field in place of the domain of the bean's original play URL. The URL that reaches this step
 * from the parent is not used; only orgPlayUrl is rewritten and emitted.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import com.obdera.dlconfig.util.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class OnlineProxyIPPlayUrl extends BaseOnlineProxyPlayUrl {


    OnlineProxyIPPlayUrl(PlayUrlBean bean) {
        super(bean);
        mPlayUrlBean.setTargetSourceType(5);
    }

    @Override
    protected Observable<PlayUrlBean> getPlayUrl() {
        return super.getPlayUrl();
    }

    @Override
    protected Observable<String> handleObservable() {
        return super.handleObservable().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String playUrl) {
                return PlayUrlClientManager.getInstance().getPlayUrlIP().flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String result) throws Exception {
                        // The -1 limit keeps trailing empty fields. A response without '#' gives
                        // one element and is rejected, while "a#" gives two elements and passes
                        // with "a" as the address.
                        String[] strings = result.split("#", -1);
                        String newPlayUrl;
                        if (strings.length == 1) {
                            return Observable.error(new PlayUrlException(1010,
                                    "OnlineProxyIPPlayUrl  handleObservable : getPlayUrlIP illegal response"));
                        }
                        String orgPlayUrl = mPlayUrlBean.getOrgPlayUrl();
                        // An original URL without a domain is first expanded to the mobile form so
                        // that it has a domain to replace.
                        if (TextUtils.isEmpty(StringUtil.getDomainByUrl(orgPlayUrl))) {
                            orgPlayUrl = OnlineProxyEncodeHelp.getOnlineMobileUrl(orgPlayUrl, null);
                        }
                        // String.replace swaps every occurrence of the domain text, not just the
                        // host part.
                        newPlayUrl = orgPlayUrl.replace(StringUtil.getDomainByUrl(orgPlayUrl), strings[0]);
                        return Observable.just(newPlayUrl);
                    }
                });

            }
        });
    }
}
