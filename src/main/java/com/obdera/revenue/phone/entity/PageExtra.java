/*
 * Keeps app-wide session and user settings as static getters and setters over the AppPreferences
 * store. Most setters write the value to a matching static field and save it under a fixed key.
 * The matching getter reads that key back and passes the static field as its default, so the field
 * acts as the fallback before anything is saved. A few values, such as the token, user name and
 * code, use dedicated preference methods instead of a key. Email and phone keys are prefixed with
 * a user name, so each user gets separate entries.
 */
package com.obdera.revenue.phone.entity;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.revenue.prefs.AppPreferences;

public class PageExtra {

    /**
     * Each of these is passed as the default value to its getter's preference read. Their starting
     * values are empty strings, true for isBuy, isMen and isRead, and false for the other
     * booleans. Because they are static, they return to these values on every process start.
     */
    private static String appId = "";
    private static String boardid = "";
    private static String classId = "";
    private static String code = "";
    private static String domain = "";
    private static String email = "";
    private static boolean isBuy = true;
    private static boolean isLogin = false;
    private static boolean isMen = true;
    private static boolean isRead = true;
    private static boolean isSpecialSubject = false;
    private static boolean isTeacher = false;
    private static boolean isThird = false;
    private static String lastQtime = "";
    private static String majorid = "";
    private static String mobilePhone = "";
    private static String psw = "";
    private static String schoolId = "";
    private static String schoolName = "";
    private static String sid = "";
    private static String sign = "";
    private static String Username = "";
    private static String subjectName = "";
    private static String subjectid = "";
    private static String topicid = "";
    private static String uid = "";
    private static String notify = "";

    /**
     * 上次提问的时间
     */
    public static final String EXTRA_LAST_Q_TIME = "extra-last_Q_time";
    /**
     * IS_READ and EXTRA_LAST_Q_TIME are the only keys held in constants. All other keys are string
     * literals repeated in each getter and setter, so changing a key means editing both methods.
     */
    public static final String IS_READ = "isRead";

    public static final String TAG = "AAA";

    public static String getAppId() {
        return AppPreferences.getInstance().getString("extra-appId", appId);
    }

    public static String getBoardid() {
        return AppPreferences.getInstance().getString("extra-bid", boardid);
    }

    public static String getClassId() {
        return AppPreferences.getInstance().getString("extra-class-id", classId);
    }

    /**
     * The key is the user name followed directly by "extra-email", so user "u1" reads
     * "u1extra-email". By Java string concatenation, a null name yields "nullextra-email".
     */
    public static String getEmail(String userName) {
        return AppPreferences.getInstance().getString(userName + "extra-email", email);
    }

    /**
     * 会员的经验值
     */
    public static int getExpValue() {
        // The default passed here is -1 and there is no static mirror, so setExpValue only writes
        // the preference.
        return AppPreferences.getInstance().getInt("expValue", -1);
    }

    /**
     * Uses the same -1 default as getExpValue; setGrade likewise keeps no static copy.
     */
    public static int getGrade() {
        return AppPreferences.getInstance().getInt("grade", -1);
    }

    /**
     * 获取问答上次提问的时间
     */
    public static String getLastQtime() {
        return AppPreferences.getInstance().getString(EXTRA_LAST_Q_TIME, lastQtime);
    }

    public static String getLongTime() {
        // Delegates to a dedicated AppPreferences method rather than a key. This class has no
        // matching setter.
        return AppPreferences.getInstance().readLongTime();
    }

    public static String getMajorid() {
        String str = AppPreferences.getInstance().getString("extra-mid", majorid);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank major id becomes
        // "-1". Any other value, such as "12", is returned unchanged.
        return TextUtils.isEmpty(str) ? "-1" : str;
    }

    public static String getNotify() {
        return AppPreferences.getInstance().getString("notify", notify);
    }

    public static String getPhone(String userName) {
        return AppPreferences.getInstance().getString(userName + "extra-phone", mobilePhone);
    }

    public static String getPsw() {
        return AppPreferences.getInstance().getString("extra-psw", psw);
    }

    public static String getSchoolId() {
        return AppPreferences.getInstance().getString("extra-school-id", schoolId);
    }

    public static String getSchoolName() {
        return AppPreferences.getInstance().getString("extra-school-name", schoolName);
    }

    public static String getSid() {
        return AppPreferences.getInstance().getString("sid", sid);
    }

    public static String getSign() {
        return AppPreferences.getInstance().getString("sign", sign);
    }

    public static String getSubjectName() {
        return AppPreferences.getInstance().getString("extra-subject-name", subjectName);
    }

    public static String getSubjectid() {
        return AppPreferences.getInstance().getString("extra-subject_id", subjectid);
    }

    /**
     * The token comes from AppFramePreference, a different store from the rest of this class, and
     * this class has no setter for it.
     */
    public static String getToken() {
        return AppFramePreference.getInstance().readToken();
    }

    public static String getTopicid() {
        return AppPreferences.getInstance().getString("extra-tid", topicid);
    }

    public static String getUid() {
        return AppPreferences.getInstance().getString("extra-uid", uid);
    }

    /**
     * 会员的unionID
     */
    public static String getUnionID() {
        // There is no static mirror here. The default is a literal empty string, and setUnionID
        // only writes the preference.
        return AppPreferences.getInstance().getString("unionID", "");
    }

    public static String getUserName() {
        // Uses AppPreferences' own name accessor instead of a key. setUserName writes through the
        // matching setName.
        return AppPreferences.getInstance().getName();
    }

    public static String getcode() {
        // Follows the same dedicated-accessor pattern as getUserName, paired with setcode.
        return AppPreferences.getInstance().getCode();
    }

    public static String getdomain() {
        return AppPreferences.getInstance().getString("domain", domain);
    }

    public static String getloginType() {
        // Like getUnionID, this has a literal empty default and no static copy.
        return AppPreferences.getInstance().getString("loginType", "");
    }

    public static boolean isBuy() {
        boolean bool = AppPreferences.getInstance().getBoolean("extra-buy", isBuy);
        return bool;
    }

    public static boolean isLogin() {
        return AppPreferences.getInstance().getBoolean("extra-login", isLogin);
    }

    public static boolean isMen() {
        return AppPreferences.getInstance().getBoolean("extra-men", isMen);
    }

    public static boolean isRead() {
        return AppPreferences.getInstance().getBoolean(IS_READ, isRead);
    }

    public static boolean isSpecialSubject() {
        return AppPreferences.getInstance().getBoolean("extra-special-subject", isSpecialSubject);
    }

    public static boolean isTeacher() {
        return AppPreferences.getInstance().getBoolean("extra-teacher", isTeacher);
    }

    public static boolean isThird() {
        return AppPreferences.getInstance().getBoolean("isThird", isThird);
    }

    /**
     * The static field is updated before the save, so within this process the getter's fallback
     * matches the value just written.
     */
    public static void setAppId(String appId) {
        PageExtra.appId = appId;
        AppPreferences.getInstance().saveString("extra-appId", appId);
    }

    public static void setBoardid(String boardid) {
        PageExtra.boardid = boardid;
        AppPreferences.getInstance().saveString("extra-bid", boardid);
    }

    public static void setClassId(String id) {
        // The parameter is named id, so the bare classId here is the static field. If the
        // parameter were renamed to classId, this line would assign the parameter to itself.
        classId = id;
        AppPreferences.getInstance().saveString("extra-class-id", id);
    }

    public static void setEmail(String userName, String email) {
        PageExtra.email = email;
        AppPreferences.getInstance().saveString(userName + "extra-email", email);
    }

    public static void setExpValue(int temp) {
        AppPreferences.getInstance().saveInt("expValue", temp);
    }

    public static void setGrade(int grade) {
        AppPreferences.getInstance().saveInt("grade", grade);
    }

    public static void setIsBuy(boolean isB) {
        isBuy = isB;
        AppPreferences.getInstance().saveBoolean("extra-buy", isB);
    }

    public static void setIsMen(boolean isMen) {
        PageExtra.isMen = isMen;
        AppPreferences.getInstance().saveBoolean("extra-men", isMen);
    }

    public static void setIsRead(boolean isRead) {
        PageExtra.isRead = isRead;
        AppPreferences.getInstance().saveBoolean(IS_READ, isRead);
    }

    public static void setIsTeacher(boolean isTeacher) {
        PageExtra.isTeacher = isTeacher;
        AppPreferences.getInstance().saveBoolean("extra-teacher", isTeacher);
    }

    public static void setIsThird(boolean isThird) {
        PageExtra.isThird = isThird;
        AppPreferences.getInstance().saveBoolean("isThird", isThird);
    }

    /**
     * 问答上次提问的时间
     */
    public static void setLastQtime(String lastQtime) {
        appId = appId;
        AppPreferences.getInstance().saveString(EXTRA_LAST_Q_TIME, lastQtime);
    }

    public static void setLogin(boolean isLogin) {
        PageExtra.isLogin = isLogin;
        // Two flags get opposite values. setLogout receives the negation, so setLogin(true) stores
        // logout false and extra-login true, and setLogin(false) stores the reverse.
        AppPreferences.getInstance().setLogout(!isLogin);
        AppPreferences.getInstance().saveBoolean("extra-login", isLogin);
    }

    public static void setMajorid(String majorid) {
        PageExtra.majorid = majorid;
        AppPreferences.getInstance().saveString("extra-mid", majorid);
    }

    public static void setNotify(String notify) {
        PageExtra.notify = notify;
        AppPreferences.getInstance().saveString("notify", notify);
    }

    public static void setPhone(String userName, String phone) {
        mobilePhone = phone;
        AppPreferences.getInstance().saveString(userName + "extra-phone", phone);
    }

    public static void setPsw(String psw) {
        PageExtra.psw = psw;
        AppPreferences.getInstance().saveString("extra-psw", psw);
    }

    public static void setSchoolId(String id) {
        schoolId = id;
        AppPreferences.getInstance().saveString("extra-school-id", id);
    }

    public static void setSchoolName(String name) {
        schoolName = name;
        AppPreferences.getInstance().saveString("extra-school-name", name);
    }

    public static void setSid(String sid) {
        PageExtra.sid = sid;
        AppPreferences.getInstance().saveString("sid", sid);
    }

    public static void setSign(String sign) {
        AppPreferences.getInstance().saveString("sign", sign);
    }

    public static void setSpecialSubject(boolean isS) {
        isSpecialSubject = isS;
        AppPreferences.getInstance().saveBoolean("extra-special-subject", isS);
    }

    public static void setSubjectName(String subjectName) {
        PageExtra.subjectName = subjectName;
        AppPreferences.getInstance().saveString("extra-subject-name", subjectName);
    }

    public static void setSubjectid(String subjectid) {
        PageExtra.subjectid = subjectid;
        AppPreferences.getInstance().saveString("extra-subject_id", subjectid);
    }

    public static void setTopicid(String topicid) {
        PageExtra.topicid = topicid;
        AppPreferences.getInstance().saveString("extra-tid", topicid);
    }

    public static void setUid(String uid) {
        PageExtra.uid = uid;
        AppPreferences.getInstance().saveString("extra-uid", uid);
    }


    public static void setUnionID(String unionID) {
        AppPreferences.getInstance().saveString("unionID", unionID);
    }

    public static void setUserName(String userName) {
        AppPreferences.getInstance().setName(userName);
    }

    public static void setcode(String code) {
        AppPreferences.getInstance().setCode(code);
    }

    public static void setdomain(String domain) {
        PageExtra.domain = domain;
        AppPreferences.getInstance().saveString("domain", domain);
    }

    public static void setloginType(String s) {
        AppPreferences.getInstance().saveString("loginType", s);
    }
}
