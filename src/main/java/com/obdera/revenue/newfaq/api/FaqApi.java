/*
 * Builds and sends the FAQ backend requests: saving a question, looking up FAQ data for a course
 * and courseware, listing the user's own questions, and fetching the parameters needed before a
 * file upload. Each method fills a parameter map from its arguments and from session values read
 * through PageExtra. It wraps the map in an ApiRequest with a relative path and subscribes the
 * caller's Observer to postRaw, so the raw response string reaches that observer. One shared
 * instance is reached through getInstance.
 */
package com.obdera.revenue.newfaq.api;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.config.SiteConfig;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.FaqJy;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observer;

import java.util.Date;
import java.util.WeakHashMap;

public class FaqApi extends BaseApiClient {


    private FaqApi() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * JVM class initialisation creates it once even with concurrent callers.
     */
    public static FaqApi getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {
        private static final FaqApi INSTANCE = new FaqApi();
    }

    /**
     * 保存提问
     */
    public void saveFaq(String courseId, FaqAskInfo faqAskInfo, Observer<String> observer) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // getFaqJy must not return null, because its getters are called below without a check and
        // a null would throw before anything is sent.
        FaqJy faqJy = faqAskInfo.getFaqJy();
        // Integer.parseInt throws NumberFormatException when the stored user id is null or not
        // numeric, and then no request is sent.
        params.put("userID", Integer.parseInt(PageExtra.getUid()));
        params.put("courseID", courseId);
        params.put("appID", PageExtra.getAppId());
        params.put("originType", 7);
        params.put("faqType", faqAskInfo.getAskType());
        params.put("categoryID", 16);
        params.put("jy_url", nullToEmpty(faqJy.getJy_url()));
        params.put("isTopic", 1);
        params.put("lectureID", faqJy.getLectureID());
        params.put("userName", PageExtra.getUserName());
        // nickName is sent with the same value as userName.
        params.put("nickName", PageExtra.getUserName());
        params.put("lastQtime", PageExtra.getLastQtime());
        params.put("title", nullToEmpty(faqAskInfo.getAskTitle()));
        params.put("content", nullToEmpty(faqAskInfo.getContent()));
        params.put("listID", faqAskInfo.getListID());
        params.put("boardID", faqAskInfo.getBoardID());
        params.put("siteID", 1);
        ApiRequest apiRequest = new ApiRequest(2, "", "+/interface/save/saveFaq", params);
        postRaw(apiRequest).subscribe(observer);

    }


    /**
     * Maps both null and the literal text "null" to an empty string and returns any other text
     * unchanged; for example "null" becomes "" while "nullable" passes through.
     */
    private String nullToEmpty(String text) {
        if (text == null || "null".equals(text)) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * 通过课程id和章节id获取getFaqInfoByCware
     */
    public void fetchFaqInfoByCware(String courseId, String cwareId, Observer<String> observer) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Unlike saveFaq and fetchMyFaqList, this sends the user id as the string PageExtra
        // returns, without parsing it to an int.
        params.put("userID", PageExtra.getUid());
        params.put("cwareID", cwareId);
        params.put("courseID", courseId);
        params.put("appID", PageExtra.getAppId());
        ApiRequest apiRequest = new ApiRequest(1, "", "+/interface/grant/getFaqInfoByCware", params);
        postRaw(apiRequest).subscribe(observer);

    }

    /**
     * 我的答疑
     *
     * @param pageNum  页数
     */
    public void fetchMyFaqList(String courseId, String pageNum, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", Integer.parseInt(PageExtra.getUid()));
        params.put("courseID", courseId);
        params.put("appID", PageExtra.getAppId());
        params.put("pageNum", pageNum);
        ApiRequest apiRequest = new ApiRequest(3, "", "+/interface/myFaq/kfpt/getMyFaqList", params);
        postRaw(apiRequest).subscribe(observer);

    }

    /**
     * 获取上传文件所需的参数
     */
    public void fetchUploadParam(Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        Date date = new Date();
        String time = DateUtil.getString(date);
        String serviceTime = AppFramePreference.getInstance().getString("SERVICE_TIME", "");

        // The signed string joins "1", the app's version name, the formatted current time and a
        // constant suffix. The same formatted time is sent below as etime, so both come from the
        // one Date read above.
        String pkey = "1" + PhoneUtil.getVerName(BaseVolleyApplication.context) + time + "YOUR_PKEY_SECRET";
        String pkeySign = SignUtil.sign(pkey);
        params.put("pkey", pkeySign);
        params.put("platformSource", "1");
        // time carries the SERVICE_TIME preference, which is an empty string when it was never
        // stored.
        params.put("time", serviceTime);
        params.put("siteID", SiteConfig.getSiteId());
        params.put("etime", time);
        ApiRequest apiRequest = new ApiRequest(4, "", "+/common/getUploadParam", params);
        postRaw(apiRequest).subscribe(observer);
    }

}
