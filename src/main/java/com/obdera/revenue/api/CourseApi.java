/*
 * Wraps course, policy and exam endpoints, plus one verify-code endpoint, as calls on one shared
 * singleton. Each method fills a fresh parameter map, often adding the user or school id that
 * PageExtra holds at call time. It then wraps the map with an endpoint path in an ApiRequest and
 * passes it to the inherited postRaw, and the caller's Observer is subscribed to the String reply.
 * No state is kept between calls, so the methods may run in any order, but those reading PageExtra
 * send whatever ids it holds when they run.
 */
package com.obdera.revenue.api;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class CourseApi extends BaseApiClient {

    /**
     * Returns the one instance held by InstanceHolder; the JVM initializes that holder on the
     * first call, so the object is made lazily and only once, even if several threads call at the
     * same moment.
     */
    public static CourseApi getInstance() {
        return CourseApi.InstanceHolder.instance;
    }

    /**
     * Requests a page of policies of the given type; startIndex and endIndex go out as the
     * caller's strings, unchecked, so any bounds are judged by the server's reply.
     */
    public void getPolicyList(String policyType, String startIndex, String endIndex, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        paramsSmall.put("policyType", policyType);
        paramsSmall.put("startIndex", startIndex);
        paramsSmall.put("endIndex", endIndex);
        ApiRequest request = new ApiRequest(Integer.valueOf(2), "", "+/v1/policy/getPolicy", paramsSmall);
        // getInstance() returns this same object, since only InstanceHolder calls the private
        // constructor; the Observer is given whatever postRaw emits for this request.
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Sends only flag and phone and reads nothing from PageExtra, so it does not depend on a
     * stored uid.
     */
    public void sendPhoneVerifyCode(String flag, String phone, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("flag", flag);
        paramsSmall.put("phone", phone);
        ApiRequest request = new ApiRequest(Integer.valueOf(8), "", "+/v1/userLogin/getPhoneVerifyCode", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * This v1 call names the user "userID" while getSelectCourseAll's v2 call names it "uid"; keep
     * each key as written, since each endpoint has its own names.
     */
    public void getSelectCourse(String startIndex, String endIndex, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        paramsSmall.put("startIndex", startIndex);
        paramsSmall.put("endIndex", endIndex);
        ApiRequest request = new ApiRequest(Integer.valueOf(4), "", "+/v1/userLogin/getSelectCourse", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * The school id from PageExtra is the only parameter.
     */
    public void getSchoolAdvert(Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("schoolID", PageExtra.getSchoolId());
        ApiRequest request = new ApiRequest(Integer.valueOf(7), "", "+/v1/userLogin/getSchoolAdvert", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Sends only the uid, with no paging bounds, and uses the two-argument ApiRequest constructor
     * that takes no numeric code.
     */
    public void getSelectCourseAll( Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        ApiRequest request = new ApiRequest( "+/v2/userLogin/getSelectCourse", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    public void getProjectList( Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        ApiRequest request = new ApiRequest( "+/v2/interface/publicExam/getProjectList", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    public void getRecentExamInfo( Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        ApiRequest request = new ApiRequest( "+/v2/interface/publicExam/getRecentExamInfo", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Sends user, course and app ids; the courseId argument travels under the key "wzCourseID".
     */
    public void getCenterPapers(String courseId, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        paramsSmall.put("wzCourseID", courseId);
        paramsSmall.put("appID", PageExtra.getAppId());

        ApiRequest request = new ApiRequest(Integer.valueOf(5), "", "+/api/qz/getCenterPapersByWzCourseID", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * Same three ids as getCenterPapers plus urlFlag, passed through unchanged.
     */
    public void getFavOrErrorUrl(String courseId,String urlFlag,Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("userID", PageExtra.getUid());
        paramsSmall.put("wzCourseID", courseId);
        paramsSmall.put("appID", PageExtra.getAppId());
        paramsSmall.put("urlFlag", urlFlag);
        ApiRequest request = new ApiRequest(Integer.valueOf(6), "", "+/api/qz/getFavOrErrorUrl", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    public void getPolicyType(Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        // The key here is "schoolId", while getSchoolAdvert sends "schoolID"; the spellings differ
        // per endpoint.
        paramsSmall.put("schoolId", PageExtra.getSchoolId());
        ApiRequest request = new ApiRequest(Integer.valueOf(9), "", "+/v1/policy/getPolicyType", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    public void checkExamInfo(int examId, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        // examId is an int and is boxed to an Integer under "paperViewID", while ExamLogApi sends
        // the same key as a String.
        paramsSmall.put("paperViewID", examId);
        ApiRequest request = new ApiRequest( "+/v2/interface/publicExam/checkExamInfo", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }

    /**
     * All four filters are sent as the caller's strings; a null courseID or status is stored as a
     * null value, which WeakHashMap accepts.
     */
    public void listTerminalTest(String startIndex, String endIndex, String courseID,String status, Observer<String> observer) {
        WeakHashMap<String, Object> paramsSmall = new WeakHashMap<>();
        paramsSmall.put("uid", PageExtra.getUid());
        paramsSmall.put("startIndex", startIndex);
        paramsSmall.put("endIndex", endIndex);
        paramsSmall.put("courseID", courseID);
        paramsSmall.put("status", status);
        ApiRequest request = new ApiRequest("+/v2/interface/publicExam/listPageTerminalTest", paramsSmall);
        getInstance().postRaw(request).subscribe(observer);
    }


    /**
     * Holds the singleton in a static field, built when this class is first touched by
     * getInstance.
     */
    private static class InstanceHolder {
        private static final CourseApi instance = new CourseApi();
    }

    /**
     * Private so that other classes reach the object only through getInstance.
     */
    private CourseApi() {

    }

}
