/*
 * Exposes native actions to JavaScript in the page: every method carries @JavascriptInterface, so
 * a page can call it by name once an instance is registered with the WebView. Most methods pass
 * their own method name and the page's string payload to JsActionDispatcher, which picks the
 * handler; many of them first drop null or empty payloads. The rest act on the view directly.
 * Closing, going back and reloading use nativeWebView when it is set, and otherwise the X5WebView
 * given to the constructor. The notification methods go through NotificationHelper. Subclasses can
 * override only the methods that are not final.
 */
package com.obdera.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obdera.web.X5JSWebActivity;
import com.obdera.web.router.JsActionDispatcher;
import com.obdera.web.widget.X5WebView;

public abstract class JsBridge {

    /**
     * The view given to the constructor. It is the fallback for close, back and reload, and the
     * only view used for the notification and share methods.
     */
    private X5WebView x5WebView;
    /**
     * When non-null, close, back and reload act on this view, and x5WebView is ignored for those
     * calls.
     */
    private WebView nativeWebView;
    public JsBridge(X5WebView x5WebView) {
        this.x5WebView = x5WebView;
    }

    /**
     * Open Phone page
     */
    @JavascriptInterface
    public void OpenPhonePage(final String jsonStr) {
        // An empty or null payload returns here, so the dispatcher never receives this action
        // without data; the other guarded methods follow the same rule.
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("OpenPhonePage",jsonStr);
    }

    @JavascriptInterface
    public void appAddShopCartAllFunction(String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("appAddShopCartAllFunction",jsonStr);
    }

    @JavascriptInterface
    public void appAddShoppingCartCallback(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("appAddShoppingCartCallback",jsonStr);
    }

    @JavascriptInterface
    public void appBuyCourseCallback(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("appBuyCourseCallback",jsonStr);
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWeChat() {
        // Actions that take no data use the name-only dispatch overload.
        JsActionDispatcher.dispatch("bindWeChat");
    }

    /**
     * 调起评论评价页面
     */
    @JavascriptInterface
    public void callCourseAppraise(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("callCourseAppraise",jsonStr);
    }


    /**
     * 讲义下载
     */
    @JavascriptInterface
    public void callHandoutDownload(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("callHandoutDownload",jsonStr);
    }

    /**
     * Js展示登陆页面
     */
    @JavascriptInterface
    public final void callNativeLogin() {
        JsActionDispatcher.dispatch("callNativeLogin");
    }

    @JavascriptInterface
    public final void closeCurrentPage() {
        // The page closes only when the view's context is itself an Activity; any other context
        // leaves the screen open and nothing happens.
        if (nativeWebView != null) {
            Context context = nativeWebView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (x5WebView != null) {
            Context context = x5WebView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 埋点 传递
     *
     * @param jsonStr 埋点用的Json数据
     */
    @JavascriptInterface
    public void codeTrackWebProperties(String jsonStr) {
        // This method has no empty check, so null or empty payloads reach the dispatcher; the same
        // holds for gotoPaySuccessPage, joinQQGroup, jumpDYCommentClass, jumpLiveRoom and
        // mobileOpenNewPage.
        JsActionDispatcher.dispatch("codeTrackWebProperties",jsonStr);
    }


    /**
     * 返回 App 通知通知权限，
     * 0：关闭
     * 1：开启
     */
    @JavascriptInterface
    public void fetchAppNotificationPermissions() {
        if (x5WebView != null) {
            // Answers the page with "1" when notifications are enabled and "0" otherwise; nothing
            // is sent back when x5WebView is null.
            String isOpenNotice = NotificationHelper.isNotificationEnabled(x5WebView.getContext()) ? "1" : "0";
            NotificationHelper.sendNotificationState(x5WebView, isOpenNotice);
        }
    }


    @JavascriptInterface
    public final void goToCustomerService() {
        JsActionDispatcher.dispatch("goToCustomerService");
    }

    /**
     * 读取 App 当前地址
     */
    @JavascriptInterface
    public void goToLocationAddress() {
        JsActionDispatcher.dispatch("goToLocationAddress");
    }


    /**
     * 读取 App 通讯录
     */
    @JavascriptInterface
    public void goToPhoneBook( ) {
        JsActionDispatcher.dispatch("goToPhoneBook");
    }

    @JavascriptInterface
    public final void gobackParentPage() {
        if (nativeWebView != null) {
             // Steps back through the WebView history while it has any; on the first page it
             // finishes the hosting Activity, under the same Activity check as closeCurrentPage.
             if (nativeWebView.canGoBack()) {
                nativeWebView.goBack();
            } else {
                 Context context = nativeWebView.getContext();
                 if (context != null && context instanceof Activity) {
                     ((Activity) context).finish();
                 }
             }
        } else if (x5WebView != null) {
            if (x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else {
                Context context = x5WebView.getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }

    }

    @JavascriptInterface
    public void gotoPaySuccessPage(String jsonStr) {
        JsActionDispatcher.dispatch("gotoPaySuccessPage", jsonStr);
    }

    /**
     * 加入Q群
     */
    @JavascriptInterface
    public void joinQQGroup(String groupNumber) {
        JsActionDispatcher.dispatch("joinQQGroup",groupNumber);
    }


    /**
     * Js To Track.
     *
     * @param jsonStr 埋点用的Json数据
     */
    @JavascriptInterface
    public void jsMobileTrack(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("jsMobileTrack",jsonStr);
    }

    /**
     * 跳转到评论功能页
     */
    @JavascriptInterface
    public void jumpDYCommentClass(String jsonData) {
        JsActionDispatcher.dispatch("jumpDYCommentClass",jsonData);
    }


    @JavascriptInterface
    public final void jumpLiveRoom(final String jsonStr) {
        JsActionDispatcher.dispatch("jumpLiveRoom",jsonStr);
    }


    /**
     * 跳转原生页面
     */
    @JavascriptInterface
    public void mobileOpenNewPage(String jsonStr) {
        JsActionDispatcher.dispatch("mobileOpenNewPage",jsonStr);
    }


    /**
     * 进入新版直播
     */
    @JavascriptInterface
    public final void mobile_RemoteLive(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("mobile_RemoteLive",jsonStr);
    }


    /**
     * 进入新版试卷
     */
    @JavascriptInterface
    public final void mobile_RemoteNewPaper(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("mobile_RemoteNewPaper",jsonStr);
    }


    /**
     * 进入试卷
     */
    @JavascriptInterface
    public final void mobile_RemotePaper(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("mobile_RemotePaper",jsonStr);
    }


    /**
     * 进入视频
     */
    @JavascriptInterface
    public final void mobile_RemotePlay(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("mobile_RemotePlay",jsonStr);
    }


    /**
     * 跳转 App 通知设置页面
     */
    @JavascriptInterface
    public void openAppNotificationPermissions() {
        if (x5WebView != null) {
            NotificationHelper.openNotificationSettings(x5WebView.getContext());
            // Only an X5JSWebActivity host records that the settings screen was opened; other
            // hosts just get the settings screen.
            if (x5WebView.getContext() instanceof X5JSWebActivity) {
                ((X5JSWebActivity) x5WebView.getContext()).setOpenedNotificationSettings(true);
            }
        }
    }


    @JavascriptInterface
    public final void reloadCurrentPage() {
        // Reloads only one view, with nativeWebView taking priority.
        if (nativeWebView != null) {
            nativeWebView.reload();
        } else if (x5WebView != null) {
            x5WebView.reload();
        }
    }

    /**
     * Image
     */
    @JavascriptInterface
    public void saveImg(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        JsActionDispatcher.dispatch("saveImg",jsonStr);
    }


    /**
     * Image
     */
    @JavascriptInterface
    public void saveImgAlert( String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        // Sends the same "saveImg" action as saveImg; the only difference is the extra "1"
        // argument.
        JsActionDispatcher.dispatch("saveImg",jsonStr,"1");
    }

    /**
     * APP分享。
     *
     * @param jsonStr 分享数据
     */
    @JavascriptInterface
    public void share(String jsonStr) {
        if (x5WebView != null) {
            // The share flag is set on the view before dispatching, even when the payload is
            // empty.
            x5WebView.setShareFlag(true);
        }
        JsActionDispatcher.dispatch("share",jsonStr);
    }

}
