/*
 * Wraps seven course-learning endpoints as methods of one lazily created singleton. Each method
 * fills a parameter map, mostly with the current user's id from PageExtra and sometimes the app
 * id. It pairs a CourseDataSource code with the matching CourseNetConfig path in an ApiRequest and
 * passes that to the inherited postRaw, which yields an Observable<String>. Five methods subscribe
 * the caller's Observer straight away, while getCwareCatalogList and getChapterListData return the
 * Observable instead.
 */
package com.obdera.revenue.coursenew.model;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;
import com.obdera.revenue.coursenew.model.config.CourseDataSource;
import com.obdera.revenue.coursenew.model.config.CourseNetConfig;
import com.obdera.revenue.phone.entity.PageExtra;


import java.util.WeakHashMap;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 课程学习服务
 */
public class CourseClient extends BaseApiClient {

    /**
     * Private, so the holder's INSTANCE is the only CourseClient that can exist.
     */
    private CourseClient() {
    }

    public static CourseClient getInstance() {
        return CourseClient.CourseClientHoler.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, and class
     * initialization is thread-safe, so creation is lazy and happens once.
     */
    private static class CourseClientHoler {
        private static final CourseClient INSTANCE = new CourseClient();
    }

    /**
     * 1.获取课程扩展信息列表
     *
     * @param courseID 课程ID
     * @param observer 返回数据
     */
    public void getCwareByCourseID(String courseID, Observer<String> observer) {
        // Sends the same PageExtra uid under both "userID" and "uid", plus courseID and appID.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userID", PageExtra.getUid());
        params.put("uid", PageExtra.getUid());
        params.put("courseID", courseID);
        params.put("appID", PageExtra.getAppId());
        // Goes through getInstance() rather than this, which is the same object because only one
        // instance exists.
        CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_CWARE_BY_COURSE_ID,
                        "", CourseNetConfig.GET_CWARE_BY_COURSE_ID, params)).subscribe(observer);
    }

    /**
     * 2.获取视频播放地址
     *
     * @param courseID 课程ID
     * @param observer 返回数据
     */
    public void getOpsVideoPathForHls(String courseID, Observer<String> observer) {
        // Carries only uid and courseID, with no userID or appID key.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", PageExtra.getUid());
        params.put("courseID", courseID);
        CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_OPS_VIDEO_PATH_FOR_HLS,
                        "", CourseNetConfig.GET_OPS_VIDEO_PATH_FOR_HLS, params)).subscribe(observer);
    }

    /**
     * 3.1 获取课程课件学习时间列表信息
     *
     * @param courseID 课程ID
     * @param observer 返回数据
     */
    public void getCwareStudyTimeInfo(String courseID, Observer<String> observer) {
        // Sends the same two keys as getOpsVideoPathForHls; only the request code and path differ.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", PageExtra.getUid());
        params.put("courseID", courseID);
        CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_CWARE_STUDY_TIME_INFO,
                        "", CourseNetConfig.GET_CWARE_STUDY_TIME_INFO, params)).subscribe(observer);
    }

    /**
     * 3.2 保存课程课件学习时间
     *
     * @param courseID 课程ID
     * @param observer 返回数据
     */
    public void saveCwareKcjyTime(String courseID, Observer<String> observer) {
        // Sends the same keys as getCwareStudyTimeInfo but pairs them with the
        // SAVE_CWARE_KCJY_TIME code and path.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", PageExtra.getUid());
        params.put("courseID", courseID);
        CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.SAVE_CWARE_KCJY_TIME,
                        "", CourseNetConfig.SAVE_CWARE_KCJY_TIME, params)).subscribe(observer);
    }

    /**
     * 4.获取课件目录信息
     *
     * @param courseID 课程ID
     * @param cwareID  课件ID
     * @return 返回数据
     */
    public Observable<String> getCwareCatalogList(String courseID, String cwareID) {
        // Uses the "userID" key without "uid", together with cwareID, courseID and appID.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userID", PageExtra.getUid());
        params.put("cwareID", cwareID);
        params.put("courseID", courseID);
        params.put("appID", PageExtra.getAppId());
        // Returns the Observable without subscribing, so the caller decides how and where to
        // subscribe.
        return CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_CWARE_CATALOG_LIST, "",
                        CourseNetConfig.GET_CWARE_CATALOG_LIST, params));
    }

    /**
     * 6.试听章节信息接口
     *
     * @param courseID 课程ID
     * @param cwareID  课件ID
     * @return 返回数据
     */
    public Observable<String> getChapterListData(String courseID, String cwareID) {
        // Parameters match getCwareCatalogList exactly; the two methods differ only in request
        // code and path.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userID", PageExtra.getUid());
        params.put("cwareID", cwareID);
        params.put("courseID", courseID);
        params.put("appID", PageExtra.getAppId());
        return CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_CHAPTER_LIST_DATA,
                        "", CourseNetConfig.GET_CHAPTER_LIST_DATA, params));
    }

    /**
     * 7.获取JY列表
     *
     * @param cwareID     课件ID
     * @param videoID     视频ID
     * @param smallListID 视频节点ID
     * @param observer    返回数据
     */
    public void getJYList(String cwareID, String videoID, String smallListID, Observer<String> observer) {
        // Sends userID, cwareID, videoID and smallListID, with no courseID or appID.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userID", PageExtra.getUid());
        params.put("cwareID", cwareID);
        params.put("videoID", videoID);
        params.put("smallListID", smallListID);
        CourseClient.getInstance()
                .postRaw(new ApiRequest(CourseDataSource.GET_JY_LIST,
                        "", CourseNetConfig.GET_JY_LIST, params)).subscribe(observer);
    }

}
