/*
 * Collects player stall (block) and error events from Bundles and hands them to a PERFDirector for
 * upload, behind one lazily created, process-wide instance. A stall is passed on only if it lasts
 * at least PLAYER_BLOCK_THRESHOLD ms and every strategy in strategyList accepts the shared
 * PlayerPERFCheckBean; errors skip both checks. The setters fill that bean with the class status,
 * the definition-switching flag and the teacher-camera flag. Each deal and search call first
 * recomputes cacheFilePath from the given Context. After clear(), setBasicParams must run again
 * before stalls can upload, since it rebuilds the strategy list and refills the session identity
 * read by the getters.
 */
package com.pritaren.liveplus.performance;

import android.content.Context;
import android.os.Bundle;

import com.pritaren.liveplus.liveview.LPLiveStatus;

import com.pritaren.liveplus.performance.strategy.ClassStatusStrategy;
import com.pritaren.liveplus.performance.strategy.IPerformanceStrategy;
import com.pritaren.liveplus.performance.strategy.MinuteFiveStrategy;
import com.pritaren.liveplus.performance.strategy.PlayerStatusStrategy;
import com.pritaren.liveplus.performance.strategy.TeacherCameraStrategy;
import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 性能相关的检测、获取、保存、上传等操作
 */
public class LivePlayerPERFManager {

    public static final String TAG = "LivePlayerPERFManager";
    private String mRoomId;
    private String mSid;
    private String mUserId;
    private String mNick;
    private PERFDirector mDirector;
    /**
     * Built with the same four strategies by the constructor and by setBasicParams; isValidBlock
     * walks it in insertion order and stops at the first strategy that refuses.
     */
    private List<IPerformanceStrategy> strategyList;
    /**
     * Shared state handed to every strategy; setClassStatus, setIsSwitching and
     * setTeacherCameraAvailable write into it and first recreate it if it is null.
     */
    private PlayerPERFCheckBean checkBean;
    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance, not a half-initialised one.
     */
    private static volatile LivePlayerPERFManager mInstance;
    /**
     * Empty until initCacheFilePath succeeds once; a later failed attempt keeps the previous
     * value.
     */
    private String cacheFilePath = "";//日志的缓存路径

    private LivePlayerPERFManager() {
        //集合播放器卡顿上传的所有条件，只有满足所有策略才可能上传
        buildStrategyList();

        checkBean = new PlayerPERFCheckBean();
        mDirector = new PERFDirector();
    }

    /**
     * @return 创建单例
     */
    public static LivePlayerPERFManager getInstance() {
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two threads that both saw null from each building an instance.
        if (null == mInstance) {
            synchronized (LivePlayerPERFManager.class) {
                if (null == mInstance) {
                    mInstance = new LivePlayerPERFManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化缓存路径
     *
     * @param context {@link Context}
     */
    private void initCacheFilePath(Context context) {
        try {
            // Yields the app cache directory followed by /PERF/ with a trailing slash, so a file
            // name can be appended directly; an exception, for example from a null context, leaves
            // cacheFilePath unchanged.
            cacheFilePath = context.getCacheDir().toString() + PERFConstants.SLASH + PERFConstants.PERF_CACHE_FILE_PARENT_FOLDER_NAME + PERFConstants.SLASH;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    public void clear() {
        // mNick and checkBean are kept. strategyList stays null until setBasicParams() rebuilds
        // it, so meanwhile isValidBlock() returns false and no block is uploaded, while errors
        // still are.
        mUserId = null;
        mSid = null;
        mRoomId = null;
        if (null != strategyList) {
            strategyList.clear();
            strategyList = null;
        }
    }

    /**
     * 处理卡顿事件，交由Director上传
     *
     * @param context 当前上下文
     * @param bundle  数据参数格式：EVT_BLOCK_DURATION、EVT_UTC_TIME
     */
    public void dealBlockBundle(Context context, Bundle bundle) {
        if (null == bundle)
            return;

        // Recomputed on every event so the path matches the Context passed with this event.
        initCacheFilePath(context);

        //卡顿持续的时长
        long duration = bundle.getLong(PERFConstants.KEY_PLAYER_BLOCK_DURATION, -1);
        //卡顿开始的时间戳
        long startTime = bundle.getLong(PERFConstants.KEY_PLAYER_EVT_UTC_TIME, -1);
        // A missing duration defaults to -1 and so never passes the threshold; a 2500 ms stall is
        // dropped without consulting the strategies, while 3200 ms goes on to isValidBlock. A
        // missing startTime stays -1 and is passed on unchanged.
        if (duration >= PERFConstants.PLAYER_BLOCK_THRESHOLD && isValidBlock()) {
            //判断是否允许上传，如允许，则直接上传数据；否则，不做任何处理
            if (null != mDirector) {
                mDirector.doUploadBlock(context, startTime, duration);
            }
        }
    }

    /**
     * 处理错误事件，交由Director上传
     *
     * @param context 当前上下文
     * @param bundle  数据参数格式：EVT_MSG、EVT_UTC_TIME
     */
    public void dealErrorBundle(Context context, Bundle bundle) {
        if (null == bundle)
            return;

        initCacheFilePath(context);

        //错误开始的时间戳
        long startTime = bundle.getLong(PERFConstants.KEY_PLAYER_EVT_UTC_TIME, -1);
        //错误事件
        String msgError = bundle.getString(PERFConstants.KEY_PLAYER_EVENT_MSG, "TX player code:-2103");
        // Errors are uploaded with no threshold or strategy check; when the bundle lacks EVT_MSG,
        // the fixed default message is sent instead.
        if (null != mDirector) {
            mDirector.doUploadError(context, startTime, msgError);
        }
    }

    /**
     * @return 返回日志的缓存地址
     */
    public String getCacheFilePath() {
        return cacheFilePath;
    }

    /**
     * @return 获取当前用户名
     */
    public String getNick() {
        return mNick;
    }

    /**
     * @return 获取当前直播间号
     */
    public String getRoomId() {
        return mRoomId;
    }


    /**
     * @return 获取当前课程上课的sessionId
     */
    public String getSid() {
        return mSid;
    }

    /**
     * @return 获取老师摄像头是否可用
     */
    public boolean getTeacherCameraAvailable() {
        // Returns false rather than throwing if checkBean is missing.
        return null != checkBean && checkBean.isTeacherCameraAvailable();
    }

    /**
     * 外部可能需要用到userId，则提供访问的接口
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 判断是否允许上传数据
     *
     * @return true：允许上传；false：不允许上传
     */
    public boolean isValidBlock() {
        // Both the list and the bean must exist; while the list is null after clear(), every stall
        // is rejected.
        if (null != strategyList && null != checkBean) {
            try {
                for (IPerformanceStrategy strategy : strategyList) {
                    // Every strategy must accept the bean; the first refusal returns false without
                    // asking the rest.
                    if (!strategy.isEffectiveBlock(checkBean)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * 查询本地保存的日志缓存文件
     *
     * @param context 当前页面上下文
     */
    public void searchLocalCacheFile(Context context) {
        initCacheFilePath(context);

        // The cache path is set first because searchCacheFiles is given no path argument.
        if (null != mDirector) {
            mDirector.searchCacheFiles();
        }
    }

    /**
     * 设置Director的参数
     *
     * @param userId      用户ID
     * @param sid         sessionId
     * @param nick        用户的nick
     * @param roomId      直播间号
     * @param classStatus 课程的状态
     */
    public void setBasicParams(String userId, String sid, String nick, String roomId, String classStatus) {
        mUserId = userId;
        mSid = sid;
        mNick = nick;
        mRoomId = roomId;
        // Rebuilds only when clear() has dropped the list, so repeated calls keep the existing
        // strategy instances.
        if (null == strategyList) {
            buildStrategyList();
        }
        // Runs after the list exists; the status goes into the shared checkBean that the
        // strategies are given.
        setClassStatus(classStatus);
    }

    private void buildStrategyList() {
        strategyList = new ArrayList<>();
        strategyList.add(new ClassStatusStrategy());
        strategyList.add(new PlayerStatusStrategy());
        strategyList.add(new TeacherCameraStrategy());
        strategyList.add(new MinuteFiveStrategy());
    }

    /**
     * 课程的状态
     */
    public void setClassStatus(String classStatus) {
        if (null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setClassStatus(classStatus);
    }

    /**
     * 播放器事件：码率切换有了结果（成功或失败）时，播放器不再处于切换中
     */
    public void onPlayEvent(int event, Bundle param) {
        LPLiveStatus status = LPLiveStatus.getLiveStatus(event);
        // Only a stream-switch success or failure clears the switching flag; nothing in this
        // method sets it back to true, which is left to callers of setIsSwitching.
        if (status == LPLiveStatus.LIVEPLUS_LIVE_PLAY_STREAM_SWITCH_SUCC
                || status == LPLiveStatus.LIVEPLUS_LIVE_PLAY_ERR_STREAM_SWITCH_FAIL) {
            setIsSwitching(false);
        }
    }

    /**
     * 设置播放器的当前清晰度状态
     *
     * @param isSwitching false表示正常；true表示切换中
     */
    public void setIsSwitching(boolean isSwitching) {
        if (null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setDefinitionSwitching(isSwitching);
    }

    /**
     * 设置教师摄像头的是否可用
     *
     * @param teacherCameraAvailable true：可用；false：不可用
     */
    public void setTeacherCameraAvailable(boolean teacherCameraAvailable) {
        if (null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setTeacherCameraAvailable(teacherCameraAvailable);
    }

}
