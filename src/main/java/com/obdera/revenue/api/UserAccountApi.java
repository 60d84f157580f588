/*
 * Wraps the login, password and profile endpoints on one lazily created singleton. login and
 * thirdPartyLogin start from buildBaseParams, which adds client fields and a random value for each
 * request, then add their own fields. The other calls build a bare map, often with ids read from
 * PageExtra at call time. Every method wraps its map and a path in an ApiRequest, posts it through
 * the inherited postRaw and subscribes the caller's Observer to the String reply.
 */
package com.obdera.revenue.api;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observer;

import java.util.Random;
import java.util.WeakHashMap;

/**
 * 用户账户相关
 */
public class UserAccountApi extends BaseApiClient {

    /**
     * Builds the five shared fields that only login and thirdPartyLogin send: client level, member
     * key, app key, domain and a random value.
     */
    private WeakHashMap<String, Object> buildBaseParams() {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("memberlevel", "android");
        paramsSmall.put("memberkey", "YOUR_MEMBER_KEY");
        // A new Random is made for each call, and nextLong may be negative, so the value can be a
        // string such as "-123456789".
        String random = String.valueOf(new Random().nextLong());
        paramsSmall.put("appname", BaseVolleyApplication.appKey);
        paramsSmall.put("random", random);
        // The domain is read from BaseConfig on every call, not cached here.
        paramsSmall.put("domain", BaseConfig.getInstance().getConfig().getProperty("domain"));
        return paramsSmall;
    }

    /**
     * Returns the single instance from InstanceHolder, created lazily and only once.
     */
    public static UserAccountApi getInstance() {
        return UserAccountApi.InstanceHolder.instance;
    }

    /**
     * flag is fixed to "1" here, while CourseApi.sendPhoneVerifyCode takes its flag from the
     * caller.
     */
    public void checkUserName(String userName, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("flag", "1");
        paramsSmall.put("username", userName);
        ApiRequest request = new ApiRequest(Integer.valueOf(8), "", "+/v1/forgetPwd/checkUserName", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * The credentials are added on top of the base fields, so the request carries seven entries.
     */
    public void login(String userName, String pwd, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = buildBaseParams();
        paramsSmall.put("username", userName);
        paramsSmall.put("passwd", pwd);
        ApiRequest request = new ApiRequest(Integer.valueOf(1), "", "+/v1/userLogin/login", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * User name and uid come from PageExtra, so call this only after they are set; the old and new
     * passwords are sent as given.
     */
    public void updatePassword(String oldPwd, String newPwd, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("username", PageExtra.getUserName());
        paramsSmall.put("oldpassword", oldPwd);
        paramsSmall.put("newpassword", newPwd);
        paramsSmall.put("uid", PageExtra.getUid());
        ApiRequest request = new ApiRequest(Integer.valueOf(4), "", "+/v1/userLogin/updatePassword", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Sends one field whose key the caller picks: key "nickname" with value "x" gives {userID:
     * uid, nickname: x}. Passing "userID" as the key replaces the uid with value, because put
     * overwrites.
     */
    public void updateUserDataTax(String key, String value, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        paramsSmall.put(key, value);
        ApiRequest request = new ApiRequest(Integer.valueOf(6), "", "+/v1/interface/user/updateUserDataTax", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    private UserAccountApi() {

    }

    /**
     * Holds the singleton; it is built the first time getInstance touches this class.
     */
    private static class InstanceHolder {
        private static final UserAccountApi instance = new UserAccountApi();
    }

    /**
     * The phone argument is sent under the key "uid", not "phone"; keep that key as written.
     */
    public void checkVerifyCode(String phone, String verifyCode, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", phone);
        paramsSmall.put("verifyCode", verifyCode);
        ApiRequest request = new ApiRequest(Integer.valueOf(10), "", "+/v1/forgetPwd/checkVerifyCode", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Uses the base fields plus the phone; mid and mname are always sent blank.
     */
    public void thirdPartyLogin(String phone, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = buildBaseParams();
        paramsSmall.put("phone", phone);
        paramsSmall.put("mid", "");
        paramsSmall.put("mname", "");
        ApiRequest request = new ApiRequest(Integer.valueOf(3), "", "+/v1/userLogin/thirdPartyLogin", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }
    /**
     * vid is sent under "phone", paired with the stored uid as "userID".
     */
    public void checkBindUser(String vid, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        paramsSmall.put("phone", vid);
        ApiRequest request = new ApiRequest(Integer.valueOf(5), "", "+/v1/userLogin/checkBindUser", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }
    /**
     * Sets the password for the uid held in PageExtra; unlike updatePassword, it sends no old
     * password.
     */
    public void updatePwd(String pwd, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        paramsSmall.put("passwd", pwd);
        ApiRequest request = new ApiRequest(Integer.valueOf(11), "", "+/v1/forgetPwd/updatePwd", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Only the stored uid is sent, under "userID".
     */
    public void getUserDataTax(Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        ApiRequest request = new ApiRequest(Integer.valueOf(7), "", "+/v1/interface/user/getUserDataTax", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * userId is sent as "username" and phoneNum as "mobilephone".
     */
    public void checkUserAndPhone(String userId, String phoneNum, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("username", userId);
        paramsSmall.put("mobilephone", phoneNum);
        ApiRequest request = new ApiRequest(Integer.valueOf(9), "", "+/v1/forgetPwd/checkUserAndPhone", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }


}
