/*
 * Connects an Android app to a whiteboard that runs as JavaScript inside one WebView. Public
 * methods turn Java calls into script strings, and page script calls back through a JSCallback
 * object registered under the name "myandroid". Commands that expect no answer go through
 * evaluateJs. Queries run loadJs, block the calling thread in waitResult on mSemaphore, and read
 * the single shared mJsResult slot that notifyResult fills when the page answers. Page events are
 * re-posted to the main looper and passed to weakly held TEduBoardCallback listeners, while local
 * image and transcode files are Base64-encoded on a HandlerThread and returned through
 * MyMainHandler before their script runs. The expected order is construct, init (which loads the
 * page and sends initBoard once it finishes), API calls, and finally uninit.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.teduboard.b.BoardStorage;
import com.tencent.teduboard.b.IMChannel;
import com.tencent.teduboard.c.BoardLog;
import com.tencent.tiw.logger.TIWLoggerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the IMChannel listener. With timSync on, sync data produced by the page leaves
 * through IMChannel.send, and incoming group messages come back in through onRecieveMessage and
 * addSyncData.
 */
public class TEduBoardControllerImpl implements IMChannel.IMListener {
    static final String TAG = "TEduBoard";
    //通过mWebView 访问js时，调用js对应的API要添加此字段
    //例：TEduBoardAddBoard( a, b, c) => js代码:
    //this.board.addBoard(a, b, c);
    static final String BOARD_OBJ = "this.board.";
    static final String JS_FALSE = "false";
    static final String JS_TRUE = "true";
    /**
     * waitResult compares every wait against this value and logs when it is exceeded, including
     * waits that were given the longer DEFAULT_WAIT_LONG.
     */
    static final int DEFAULT_WAIT_MILLI = 1000;//造个1s,免得出现获取不到js结果
    /**
     * Used only by getFileInfoList, whose single answer can carry the info of every file at once.
     */
    static final int DEFAULT_WAIT_LONG = 1500;
    static final String ASSETS_PATH_HEAD = "file:///android_asset/";
    /**
     * 白板js版本号
     */
    public static final String WEB_VERSION = "2.5.7";

    /**
     * Set by init and read in onPageFinished to fill sdkAppId, userId and userSig for initBoard.
     * It stays null until an init call passes the parameter checks.
     */
    TEduBoardController.TEduBoardAuthParam mAuthParam;
    /**
     * Starts as a default-constructed parameter object and is replaced only when init receives a
     * non-null config, so passing null keeps whatever was used last.
     */
    TEduBoardController.TEduBoardInitParam mInitPara;
    /**
     * Room id widened to long. It is sent as classId in initBoard, used as the IM group id when
     * sending, and used as the filter for incoming IM messages.
     */
    long mRoomId;

    /**
     * Guards the one-time initBoard call in onPageFinished and gates addSyncData. initWebView
     * resets it to false before every page load.
     */
    boolean mLoadFinished = false;//是否已经完成加载html
    /**
     * Full address of the board page. The legacy error handler compares the failing url against it
     * to tell a board-page failure from a failing sub-resource.
     */
    String mBoardUrl = null;

    /**
     * Listeners are held weakly, so a listener that nothing else references can be collected and
     * is then skipped silently. Cleared entries are never pruned from the list. Every notify
     * method iterates over a copy, so listeners may add or remove callbacks while being notified.
     */
    protected List<WeakReference<TEduBoardController.TEduBoardCallback>> callbacks = new ArrayList<>();
    /**
     * Worker thread for Base64 encoding, the fallback X5 core init and snapshot file writes.
     * uninit quits it, and jobs still queued then never run.
     */
    HandlerThread mWorkThread;//处理非JS任务 (目前处理文件的base64编码)
    Handler mWorkHandler;
    /**
     * MyMainHandler bound to the main looper. It receives Base64 results and the page-load timeout
     * message, and runs every listener notification posted from the bridge.
     */
    Handler mMainHandler;
    /**
     * Created in initWebView and set to null by uninit. After that, loadJs and evaluateJs only log
     * and return.
     */
    WebView mWebView;
    /**
     * Application context, taken in the constructor so the controller never holds on to an
     * Activity.
     */
    Context mContext;
    /**
     * Monitor used only for the query handshake: waitResult waits on it and notifyResult notifies
     * it.
     */
    Object mSemaphore;
    /**
     * Single slot for the latest query answer. loadJs clears it before each query and getResult
     * clears it after reading. Because every query shares this slot, synchronous queries must not
     * overlap.
     */
    Object mJsResult;
    /**
     * Created by init only when timSync is set, then destroyed and nulled by uninit.
     */
    IMChannel mIM;

    /**
     * False from init until the page reports that history sync is complete. syncAndReload refuses
     * to run while it is false.
     */
    private AtomicBoolean synced = new AtomicBoolean(false);
    //已请求截图的保存路径，截图回调只写入这些路径
    private final List<String> mSnapshotPaths = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Milliseconds that initWebView allows the page to load before MyMainHandler reports
     * TEDU_BOARD_ERROR_LOAD: 15 * 1000 = 15000 ms.
     */
    static final int H5_LOAD_TIMEOUT = 15 * 1000;
    /**
     * Message code for MyMainHandler whose obj carries a Base64Result. The other code,
     * MSG_H5_LOAD_TIME_OUT, carries nothing.
     */
    static final int MSG_ID_BASE64_RESULT = 0;
    static final int MSG_H5_LOAD_TIME_OUT = 1;
    /**
     * Maps the status string of a transcode-progress JSON to the SDK status constant, for example
     * "QUEUED" to TEDU_BOARD_FILE_TRANSCODE_QUEUE. notifyCallback_onTEBTransCodeProgress uses 0
     * for any string not listed here.
     */
    static final Map<String, Integer> transfile_code = new HashMap<>();
    static { //转码文档状态
        transfile_code.put("ERROR", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_ERROR); //错误
        transfile_code.put("UPLOADING", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_UPLOADING); //上传中
        transfile_code.put("CREATED", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_CREATED); //创建完成
        transfile_code.put("QUEUED", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_QUEUE); //排队中
        transfile_code.put("PROCESSING", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_PROCESSING); //转码中
        transfile_code.put("FINISHED", TEduBoardController.TEduBoardFileTranscodeStatus.TEDU_BOARD_FILE_TRANSCODE_FINISHED); //转码完成
    }

    /**
     * 构造函数
     * @param context
     */
    TEduBoardControllerImpl(Context context){
        // Logging starts with defaults so the rest of construction can log. initLogConfig
        // re-initializes it with room and user details during init.
        BoardLog.init(context.getApplicationContext());
        mRoomId = 0;
        mWebView = null;
        mContext = context.getApplicationContext();
        mSemaphore = new Object();//互斥control，保证大部分API都是同步调用

        // 创建一个HandlerThread并启动它
        mWorkThread = new HandlerThread("MyWorkHandlerThread");
        // The thread must be started before getLooper is called, because getLooper blocks until
        // the thread's looper exists.
        mWorkThread.start();

        // 使用HandlerThread的looper对象创建Handler，如果使用默认的构造方法，很有可能阻塞UI线程
        mWorkHandler = new Handler(mWorkThread.getLooper());
        // Main-looper handler that holds the controller weakly, so messages waiting in the queue
        // do not keep it alive.
        mMainHandler = new MyMainHandler(Looper.getMainLooper(), this);
        mInitPara = new TEduBoardController.TEduBoardInitParam();
        // X5 setup runs here, before init creates the WebView that depends on it.
        initX5WebCore(mContext);
    }

    /**
     * Reported as nativeSdkVersion in the log config, in the init banner, and as nativeVersion in
     * the initBoard parameters.
     */
    public static String getVersion() {
        return "...";
    }

    /**
     * Rebuilds BoardLog with a TIWLoggerConfig that carries both versions, the app id, the room,
     * the user and the storage directory, then writes a banner of device, OS and SDK details.
     */
    private void initLogConfig(TEduBoardController.TEduBoardAuthParam authPara, int roomId) {
        TIWLoggerConfig config = new TIWLoggerConfig();
        config.nativeSdkVersion = getVersion();
        config.webSdkVersion = WEB_VERSION; // 直接和白板版本对齐即可
        config.business = "tiw_board_sdk"; // 可不设置
        config.enterId = 0; // 可不设置
        config.sdkAppId = authPara.sdkAppId;
        config.roomId = roomId;
        config.userId = authPara.userId;

        config.fileDir = BoardStorage.getFileDir(mContext);
        // Re-initializes logging with the full config, replacing the context-only setup done in
        // the constructor.
        BoardLog.init(mContext.getApplicationContext(), config);

        String log = " \n";
        log += "===============================================================================\n";
        log += "============== DeviceType: %s\n";
        log += "============== SystemVersion: %s\n";
        log += "============== AndroidSdkVersion: %s\n";
        log += "============== NativeSdkVerion: %s\n";
        log += "============== WebSdkVersion: %s\n";
        log += "============== SdkAppId: %d\n";
        log += "============== RoomId: %d\n";
        log += "============== UserId: %s\n";
        log += "============== SDK文档: https://docs.board.example/document/product/1137/37901\n";
        log += "===============================================================================";

        // Arguments follow the banner placeholders in order: brand plus model, OS release, API
        // level, native version, WEB_VERSION, app id, room and user.
        BoardLog.log(TAG, "init", String.format(log, Build.BRAND+Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, getVersion(), WEB_VERSION, authPara.sdkAppId, roomId, authPara.userId));
    }

    /**
     * 注册业务回调
     * @param callback 回调接口
     */
    public void addCallback(TEduBoardController.TEduBoardCallback callback){
        //检查这个回调是否存在，如果存在，就不再插入了
        for(WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacks){
            // Duplicates are found with equals against live entries only. An entry whose listener
            // has been collected never matches, so it does not block a new registration.
            TEduBoardController.TEduBoardCallback oneCallback = weakCallback.get();
            if(oneCallback != null && oneCallback.equals(callback)){
                return;
            }
        }
        //创建弱引用，并保存到列表
        WeakReference<TEduBoardController.TEduBoardCallback> weakCallback = new WeakReference<>(callback);
        // A null callback is not rejected. It is stored as a reference whose get() returns null,
        // so every notify loop skips it.
        callbacks.add(weakCallback);
    }

    /**
     * 移除业务回调
     * @param callback 回调接口
     */
    public void removeCallback(TEduBoardController.TEduBoardCallback callback){
        //列表中只弱持有TEduBoardCallback，需要自行查找
        for(WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacks){//查找之前的callback
            // Entries are compared with equals, matching how addCallback checked for duplicates.
            TEduBoardController.TEduBoardCallback oneCallback = weakCallback.get();
            if(oneCallback != null && oneCallback.equals(callback)){
                // The break that follows is required, because continuing the for-each after
                // changing the list would throw ConcurrentModificationException. Removing only the
                // first match is enough, since addCallback keeps live entries unique.
                callbacks.remove(weakCallback);
                break;
            }
        }
    }

    /**
     * 初始化白板
     * @param config TEduBoardController 控制器配置参数
     */
    public void init(TEduBoardController.TEduBoardAuthParam authParam, int roomId, TEduBoardController.TEduBoardInitParam config){
        // Cleared first, so syncAndReload stays refused until this session's history sync
        // completes, even if the checks below then reject the call.
        synced.set(false);
        // A null auth param or a negative room is only reported. No page is loaded and no listener
        // is told.
        if (authParam == null || roomId < 0){
            BoardLog.report(TAG, "init", "TEduBoardController: Init error:"+ authParam + "|" + roomId, 0, "");
            return;
        }

        // Logging is configured before any other state changes, so the banner carries this
        // session's room and user.
        initLogConfig(authParam, roomId);

        mAuthParam = authParam;
        // Example: roomId 1234 becomes 1234L. Negative ids already returned above, so the mask
        // leaves the value unchanged here and keeps it within the unsigned 32-bit range.
        mRoomId  = ((long)roomId) & 0x00000000FFFFFFFFL;
        if(config != null){
            mInitPara = config;
        }

        // With timSync the controller carries board sync data over IM itself. Otherwise
        // onJSEvent_real_time_data hands the data to listeners through onTEBSyncData.
        if(mInitPara.timSync){
            BoardLog.log(TAG, "init IMChannel", "");
            mIM = new IMChannel();
            // A failed IMChannel init is reported through a posted runnable, so listeners get
            // TEDU_BOARD_ERROR_TIM_INVALID on the main looper after init has returned. The page
            // still loads below.
            if(!mIM.init(mContext, this)){
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCallback_onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_TIM_INVALID, "TIM Failed");
                    }
                });
            }
        }

        // Starts loading the board page. initBoard itself is sent later, from onPageFinished,
        // using the auth and init params stored above.
        initWebView();
    }

    /**
     * Sets up the X5 web core through reflection, so that a missing QbSdk class ends in the catch
     * block instead of failing when this class loads. Each attempt is reported with code 0 or -1.
     */
    void initX5WebCore(Context context) {
        boolean needInit = false;
        int code = 0;
        String reason = "";
        X5CallBackHandler handler = new X5CallBackHandler();

        try {
            BoardLog.report("InitX5");
            // All class lookups and invocations here are reflective. Any exception among them,
            // including a missing class, sets needInit and supplies the reason reported below.
            Class<?> qbClazz = Class.forName("com.tencent.smtt.sdk.QbSdk");
            Class<?> proxyClazz;
            proxyClazz = Class.forName("com.tencent.smtt.sdk.QbSdk$PreInitCallback");
            // The dynamic proxy implements QbSdk$PreInitCallback, and every call made on it lands
            // in X5CallBackHandler.invoke.
            Object preInitCallback = Proxy.newProxyInstance(qbClazz.getClassLoader(), new Class[] {
                    proxyClazz
            }, handler);
            Method mdForce = qbClazz.getMethod("forceSysWebView");
            Method mdInitEnv = qbClazz.getMethod("initX5Environment", Context.class, proxyClazz);
            // Runs before initX5Environment, so the choice of the system WebView is already made
            // when the environment initializes.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                //API 28 以上强制使用系统 WebView
                mdForce.invoke(null);
            }

            Object ins = qbClazz.newInstance();
            // initX5Environment receives the proxy as its pre-init callback.
            mdInitEnv.invoke(ins, context, preInitCallback);

        } catch (Exception e) {
            code = -1;
            reason = e.getMessage();
            needInit = true;
        }finally {
            // Runs whether or not the reflective calls threw, so every attempt is reported exactly
            // once with its code and reason.
            BoardLog.report("InitX5", 2,"TEduBoard","InitX5","initX5Qbsdk", "", code, reason,null);
        }

        // Fallback when the QbSdk path failed. Above API 28 nothing more is tried. Otherwise
        // X5CoreSdk.initSync runs on the worker thread so the calling thread is not blocked.
        if(needInit){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                BoardLog.log(TAG, " forceSysWebView ", "");
                return;
            }
            //initX5CoreSdk 放在子线程运行
            mWorkHandler.post(new Runnable() {
                // These fields belong to the runnable, separate from the outer locals, and hold
                // the outcome of this second attempt for its own report.
                String reason = "";
                int code = 0;

                @Override
                public void run() {
                    try {
                        BoardLog.report("InitX5");
                        Class<?> qb = Class.forName("com.tencent.smtt.sdk.X5CoreSdk");
                        Method mdInitSync = qb.getMethod("initSync", Context.class);

                        // initSync is invoked statically with the application context.
                        mdInitSync.invoke(null, mContext.getApplicationContext());
                    } catch (Exception e){
                        code = -1;
                        reason = e.getMessage();
                    }finally {
                        BoardLog.report("InitX5", 2,"TEduBoard","InitX5","initX5CoreSdk", "", code, reason,null);
                    }
                }
            });
        }
    }

    /**
     * Registers a TbsListener that only logs X5 core download, install and progress events. The
     * state codes and progress values it receives are not logged.
     */
    public void testTBS(){
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int stateCode) {
                BoardLog.log(TAG, "InitX5","onDownloadFinish...");
            }

            @Override
            public void onInstallFinish(int stateCode) {
                BoardLog.log(TAG, "InitX5","onInstallFinish...");
            }

            @Override
            public void onDownloadProgress(int progress) {
                BoardLog.log(TAG, "InitX5","onDownloadProgress...");
            }
        });
    }

    /**
     * Object exposed to page script as "myandroid". It holds the controller weakly, so the
     * WebView's reference to it does not keep the controller alive. Methods named onGet.../on...
     * with one argument answer synchronous queries, and on_... methods deliver page events.
     */
    static class JSCallback {
        //弱引用持有白板对象
        protected WeakReference<TEduBoardControllerImpl> mBoardRef;

        JSCallback(TEduBoardControllerImpl board){
            mBoardRef = new WeakReference<>(board);
        }

        /**
         * Every query answer funnels here no matter which method the page called. The method names
         * only label the query in the script strings.
         */
        private void notifyResult(Object obj) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null){
                board.notifyResult(obj);
            }
        }

        /**
         * Answers pass through unchanged. The waiting method decides whether it expects a String
         * or a String[], and treats any other type as no answer.
         */
        @JavascriptInterface
        public void onDataSyncEnable(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetIsDrawEnable(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetGenerateElementId(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetTextStyle(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetTextColor(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetTextSize(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBrushThin(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBrushColor(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetCurrentBoard(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetAddBoard(String arg) {
            notifyResult(arg);
        }

        /**
         * Receives the text produced by String(ret) in getSyncTime's script, which getSyncTime
         * then parses as a long.
         */
        @JavascriptInterface
        public void onGetSyncTime(String arg) {
            notifyResult(arg);
        }

        /**
         * Array answers arrive as String[]. The list getters accept only that type and wrap it
         * with Arrays.asList.
         */
        @JavascriptInterface
        public void onGetBoardList(String[] arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBoardElementList(String[] arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBoardRatio(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBoardByFile(String[] arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetCurrentFile(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetFileInfo(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetAllFileInfo(String[] arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetThumbnailImages(String[] arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetAudioVolume(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onAddVideoFile(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGenerateFid(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onAddTranscodeFile(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onAddH55File(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onAddH5File(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBoardContentFitMode(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetDefaultBackgroundColor(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBackgroundColor(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetOvalDrawMode(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onisHandwritingEnable(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetBoardScale(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onaddImagesFile(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetToolType(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onGetLineStyle(String arg) {
            notifyResult(arg);
        }

        @JavascriptInterface
        public void onSnapshot(String arg) {
            notifyResult(arg);
        }

        /**
         * Sync data produced by the page arrives here and is re-posted to the main looper before
         * onJSEvent_real_time_data decides between IM and the listeners.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_real_time_data(String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            // The runnable reads the weak reference again when it runs, so an event queued just
            // before the controller is collected is dropped.
            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.onJSEvent_real_time_data(msg);
                }
            });
        }

        /**
         * A null id array is reported and dropped. Otherwise the array is wrapped by
         * Arrays.asList, a fixed-size view, so listeners cannot add or remove ids.
         */
        @JavascriptInterface
        public void on_add_board(final String[] boardIds, final String currentFile) {
            if(boardIds == null){
                BoardLog.report(TAG, "onTEBAddBoard", "on_add_board: boardIds = null file:"+currentFile, 0, "");
                return;
            }

            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAddBoard(Arrays.asList(boardIds), currentFile);
                    BoardLog.log(TAG, "onTEBAddBoard", String.format("onTEBAddBoard( %s ,%s )", boardIds.toString(), currentFile));
                }
            });
        }

        @JavascriptInterface
        public void on_delete_board(final String[] boardIds, final String currentFile) {
            if(boardIds == null){
                BoardLog.report(TAG, "onTEBDeleteBoard", "on_delete_board: boardIds = null file:"+currentFile, 0, "");
                return;
            }

            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBDeleteBoard(Arrays.asList(boardIds), currentFile);
                    BoardLog.log(TAG, "onTEBDeleteBoard", String.format("onTEBDeleteBoard( %s ,%s )", boardIds.toString(), currentFile));
                }
            });
        }

        /**
         * There is no null check here. board_id and currentFile reach onTEBGotoBoard exactly as
         * the page sent them.
         */
        @JavascriptInterface
        public void on_switch_board(final String board_id, final String currentFile) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBGotoBoard(board_id, currentFile);
                    BoardLog.log(TAG, "onTEBGotoBoard", String.format("onTEBGotoBoard( %s ,%s )", board_id, currentFile));
                }
            });
        }

        /**
         * fileName is only logged. Listeners get filePath, or userData when that is non-empty, as
         * decided in notifyCallback_onTEBSetBackgroundImage.
         */
        @JavascriptInterface
        public void on_setbackgroundimage(final String fileName, String filePath, String userData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBSetBackgroundImage(filePath, userData);
                    BoardLog.log(TAG, "onTEBSetBackgroundImage", String.format("onTEBSetBackgroundImage ( %s, %s, %s)", fileName, filePath, userData));
                }
            });
        }

        /**
         * userData echoes the value passed as userData when the element was added. For local
         * images, addImageElement_Internal sets it to the original path, so listeners see the path
         * the app supplied rather than a data URL.
         */
        @JavascriptInterface
        public void on_addimageelement(final String fileName, final  String filePath, final String userData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAddImageElement(filePath, userData);
                    BoardLog.log(TAG, "onTEBAddImageElement", String.format("onTEBAddImageElement ( %s, %s, %s)", fileName, filePath, userData));
                }
            });
        }

        /**
         * The JSON text is parsed later, on the main looper, by
         * notifyCallback_onTEBTransCodeProgress.
         */
        @JavascriptInterface
        public void on_transcode_progress(final String arg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBTransCodeProgress(arg);
                    BoardLog.report(TAG, "onTEBTransCodeProgress", "progress:" + arg);
                }
            });
        }

        @JavascriptInterface
        public void on_add_element(final String id, final String elementPath) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAddElement(id, elementPath);
                    BoardLog.log(TAG, "onTEBAddElement", String.format("onTEBAddElement ( %s, %s)", id, elementPath));
                }
            });
        }

        /**
         * A null id array is reported with code -1 and dropped.
         */
        @JavascriptInterface
        public void on_delete_element(final String[] ids) {
            if(ids == null){
                BoardLog.report(TAG, "on_delete_element", "on_delete_element: ids = null",-1,"");
                return;
            }

            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    BoardLog.log(TAG, "on_delete_element", String.format("on_delete_element( %s )", Arrays.asList(ids).toString()));

                    board.notifyCallback_onTEBDeleteElement(Arrays.asList(ids));
                }
            });
        }

        @JavascriptInterface
        public void on_delete_file(final String currentFile) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBDeleteFile(currentFile);
                    BoardLog.log(TAG, "onTEBDeleteFile", "currentFile:" + currentFile);
                }
            });
        }

        /**
         * The code and message keep their order for onTEBWarning and are logged at warning level.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_warning(final int code, final String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBWarning(code, msg);
                    BoardLog.warn(TAG, "onTEBWarning", String.format("onTEBWarning( %d , %s)", code, msg));
                }
            });
        }

        @JavascriptInterface
        public void on_board_refresh() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBRefresh();
                    BoardLog.log(TAG, "onTEBRefresh", "");
                }
            });
        }

        /**
         * Posted to the worker thread rather than the main looper, because handling it decodes the
         * image and writes a file. The listener result is re-posted to the main looper afterwards
         * by onTEBSnapshot.
         */
        @JavascriptInterface
        public void on_board_snapshot(final String imageData) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mWorkHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBSnapshot(imageData);
                    BoardLog.log(TAG, "onTEBSnapshot", "data:" + imageData);
                }
            });
        }

        /**
         * The status arrives as JSON text and is parsed on the main looper by
         * notifyCallback_onTEBAudioStatusChanged.
         */
        @JavascriptInterface
        public void on_audio_status_changed(final String status) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAudioStatusChanged(status);
                    BoardLog.log(TAG, "onTEBAudioStatusChanged", "data:" + status);
                }
            });
        }

        @JavascriptInterface
        public void on_board_goto_step( final int currentStep, final int totalStep) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBGotoStep( currentStep, totalStep);
                    BoardLog.log(TAG, "onTEBGotoStep", String.format("onTEBGotoStep (%d, %d)",  currentStep, totalStep));
                }
            });
        }

        /**
         * The page sends (code, board, url). They are rearranged to (board, url, code) for
         * onTEBImageStatusChanged.
         */
        @JavascriptInterface
        public void on_img_status_changed(final int code, final String currentBoardId,final  String imgUrl) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBImageStatusChanged(currentBoardId, imgUrl, code);
                    BoardLog.log(TAG, "onTEBImageStatusChanged", String.format("onTEBImageStatusChanged ( %d, %s, %s)", code, currentBoardId, imgUrl));
                }
            });
        }

        /**
         * JSON text holding fileId and status, parsed on the main looper.
         */
        @JavascriptInterface
        public void on_h5file_status_changed(String arg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBH5FileStatusChanged(arg);
                    BoardLog.log(TAG, "onTEBH5FileStatusChanged", "data:" + arg);
                }
            });
        }

        @JavascriptInterface
        public void on_switch_file(final String currentFile) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBSwitchFile(currentFile);
                    BoardLog.log(TAG, "onTEBSwitchFile", "currentFile:" + currentFile);
                }
            });
        }

        @JavascriptInterface
        public void on_add_images_file(String fid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAddImagesFile(fid);
                    BoardLog.log(TAG, "onTEBAddImagesFile","fileId:"+ fid);
                }
            });
        }

        @JavascriptInterface
        public void on_add_transcode_file(String fid) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBAddTranscodeFile(fid);
                    BoardLog.log(TAG, "onTEBAddTranscodeFile","currentFile:"+fid);
                }
            });
        }

        @JavascriptInterface
        public void on_ppt_status_changed(int statusCode, String fid, String describeMsg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBH5PPTStatusChanged(statusCode, fid, describeMsg);
                    BoardLog.log(TAG, "onTEBH5PPTStatusChanged", String.format("onTEBH5PPTStatusChanged( %d, %s, %s)", statusCode, fid, describeMsg));
                }
            });
        }

        @JavascriptInterface
        public void on_video_status_changed(final String status) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBVideoStatusChanged(status);
                    BoardLog.log(TAG, "onTEBVideoStatusChanged", "data:" + status);
                }
            });
        }

        /**
         * Redo and undo availability arrive as separate events, and each is forwarded as-is.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_can_redo(final boolean canRedo) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBRedoStatusChanged(canRedo);
                    BoardLog.log(TAG, "onTEBRedoStatusChanged", String.format("onTEBRedoStatusChanged( %b )", canRedo) );
                }
            });
        }

        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_can_undo(final boolean canUndo) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBUndoStatusChanged(canUndo);
                    BoardLog.log(TAG, "onTEBUndoStatusChanged", String.format("onTEBUndoStatusChanged( %b )", canUndo) );
                }
            });
        }

        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_rect_selected() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBRectSelected();
                    BoardLog.log(TAG, "onTEBRectSelected", "") ;
                }
            });
        }

        /**
         * Forwards the page's own init event as onTEBInit. Unlike onPageFinished, it does not
         * cancel the load timeout.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_init() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBInit();
                    BoardLog.log(TAG, "onTEBInit", "") ;
                }
            });
        }

        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_error(final int code, final String msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            //错误码7时取消加载超时检测
            if(code == 7) {
                // The removal happens immediately on the calling thread, before the error is
                // posted, so a timeout message still waiting in the queue can no longer fire and
                // add a second load error.
                board.mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
            }

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    // Reported here, and again once per registered entry inside
                    // notifyCallback_onTEBError.
                    BoardLog.report(TAG, "onTEBError", String.format("onTEBError( %d , %s)", code, msg), 0, "");
                    board.notifyCallback_onTEBError(code, msg);
                }
            });
        }

        /**
         * The handler sets synced before notifying listeners, so a listener may call syncAndReload
         * from inside this callback.
         */
        @JavascriptInterface
        public void on_history_data_complete() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBHistroyDataSyncCompleted();
                    BoardLog.log(TAG, "onTEBHistroyDataSyncCompleted", "") ;
                }
            });
        }

        /**
         * cosAddr is neither logged nor forwarded. elapsedTime is forwarded in the speed slot of
         * onTEBFileUploadProgress.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_file_upload_progress(final String cosAddr, final String fileName, final int uploadSize, final int totalSize, final int elapsedTime, final float percent) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    BoardLog.report(TAG, "onTEBFileUploadProgress", "onTEBFileUploadProgress:"+fileName+"|"+uploadSize+"|"+totalSize+"|"+percent);
                    board.notifyCallback_onTEBFileUploadProgress(fileName, uploadSize, totalSize, elapsedTime, percent);
                }
            });
        }

        /**
         * Only userData, status, code and errorMsg reach listeners, with userData in the path
         * slot. fileId is only logged, and the remaining fields are dropped.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_file_upload_status(final String fileId, final int status, final int code, final String errorMsg, final String otherClue, final String fileName, final String userData, final String[] errMessArr) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBFileUploadStatus(userData, status, code, errorMsg);
                    BoardLog.log(TAG, "onTEBFileUploadStatus", String.format("onTEBFileUploadStatus ( %s, %d, %d)", fileId, status, code));
                }
            });
        }

        /**
         * The page sends (code, file, board). They are rearranged to (board, file, code) for
         * onTEBBackgroundH5StatusChanged.
         */
        @JavascriptInterface //Java接口必须添加这个字段才能供给JS调用
        public void on_H5BackgroundStatusChanged( final int code, final String currentFile,final  String boardId) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                @Override
                void onRun(TEduBoardControllerImpl board) {
                    board.notifyCallback_onTEBBackgroundH5StatusChanged(boardId, currentFile, code);
                    BoardLog.log(TAG, "onTEBBackgroundH5StatusChanged", String.format("onTEBBackgroundH5StatusChanged ( %d, %s, %s)", code, currentFile, boardId));
                }
            });
        }
    }

    /**
     * base64编码结果对象
     */
    static class Base64Result {
        /**
         * Source path. The *_Internal methods check it again and take the file name and extension
         * from it.
         */
        public String filepath;
        /**
         * Base64 text without line breaks, later embedded in a data URL.
         */
        public String baseresult;
        /**
         * For ACTION_SET_BACKGROUND_IMG this is the bgType. Every other action passes 0.
         */
        public int para;
        /**
         * One of the Base64WorkRunnable ACTION_ constants. MyMainHandler chooses the *_Internal
         * method by this value.
         */
        public int action;
        /**
         * Holds the element id for ACTION_ADD_ELEMENT, the transcode config JSON for
         * ACTION_APPLY_TRANSCODE, and null for the other actions.
         */
        public String fid;

        Base64Result(String filepath, String baseresult, int para, int action, String fid) {
            this.filepath = filepath;
            this.baseresult = baseresult;
            this.para = para;
            this.action = action;
            this.fid = fid;
        }
    }

    /**
     * 白板对象仍存在时才执行的任务
     */
    static abstract class MyJSRunnalbe implements Runnable {
        /**
         * The same WeakReference object as its creator's, so the runnable follows exactly the
         * controller the poster referred to.
         */
        protected WeakReference<TEduBoardControllerImpl> mBoardRef;

        MyJSRunnalbe(WeakReference<TEduBoardControllerImpl> ref) {
            mBoardRef = ref;
        }

        @Override
        public void run() {
            // Checked when the runnable runs, not when it is posted. The controller may be
            // collected while the runnable waits in the queue, and onRun is then skipped.
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board != null) {
                onRun(board);
            }
        }

        abstract void onRun(TEduBoardControllerImpl board);
    }

    /**
     * 处理b64编码线程
     */
    static class Base64WorkRunnable implements Runnable {
        /**
         * Values stored in Base64Result.action. Each one selects a single *_Internal method in
         * MyMainHandler.
         */
        static final int ACTION_SET_BACKGROUND_IMG = 1; //对应setBackgroundImage
        static final int ACTION_APPLY_TRANSCODE = 2; //对应applyFileTranscode
        static final int ACTION_ADD_IMG_ELEMENT = 3;
        /**
         * Unlike ACTION_ADD_IMG_ELEMENT, this action carries an element id generated beforehand
         * into this.board.addElement.
         */
        static final int ACTION_ADD_ELEMENT = 4;

        final int mFileType;
        final String mFilePath;
        /**
         * Copied unchanged into Base64Result.para.
         */
        final int mPara;
        /**
         * Copied into Base64Result.fid, whose meaning depends on the action.
         */
        final String mFileId;
        /**
         * Weak, so a queued encoding job does not keep the controller alive.
         */
        WeakReference<TEduBoardControllerImpl> mBoardRef;

        Base64WorkRunnable(TEduBoardControllerImpl board, String filePath, int para, int fileType, String fid) {
            mBoardRef = new WeakReference<>(board);
            mFilePath = filePath;
            mPara = para;
            mFileType = fileType;
            mFileId = fid;
        }

        @Override
        public void run() {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            // Runs on the worker thread. Encoding a large file can take a while, which is why the
            // weak reference is read again right after.
            String base64 = fileToBase64(mFilePath, board.mContext);
            board = mBoardRef.get();
            if (board == null)
                return;

            // A null or empty result means reading failed. Listeners get
            // TEDU_BOARD_IMAGE_STATUS_READ_ERROR with an empty url for every action, transcode
            // included. The getCurrentBoard call inside blocks the main looper for up to
            // DEFAULT_WAIT_MILLI while the page answers.
            if (TextUtils.isEmpty(base64)) {
                board.mMainHandler.post(new MyJSRunnalbe(mBoardRef) {
                    @Override
                    void onRun(TEduBoardControllerImpl board) {
                        board.notifyCallback_onTEBImageStatusChanged(board.getCurrentBoard(), "", TEduBoardController.TEduBoardImageStatus.TEDU_BOARD_IMAGE_STATUS_READ_ERROR);
                    }
                });
                return;
            }
            Base64Result b64 = new Base64Result(mFilePath, base64, mPara, mFileType, mFileId);
            // The result goes to MyMainHandler as MSG_ID_BASE64_RESULT, so the script is built and
            // run on the main looper, where WebView methods must be called.
            board.mMainHandler.obtainMessage(MSG_ID_BASE64_RESULT, b64).sendToTarget();
        }
    }

    /**
     * 工作线程通知主线程的Handler
     */
    static class MyMainHandler extends Handler {
        /**
         * Weak, so messages still in the queue do not keep the controller alive.
         */
        WeakReference<TEduBoardControllerImpl> mBoardRef;

        public MyMainHandler(Looper looper, TEduBoardControllerImpl board) {
            super(looper);
            mBoardRef = new WeakReference<>(board);
        }

        @Override
        public void handleMessage(Message msg) {
            TEduBoardControllerImpl board = mBoardRef.get();
            if (board == null)
                return;

            switch (msg.what) {
                case MSG_ID_BASE64_RESULT: { //对应 Base64WorkRunnable 线程调用js
                    Base64Result b64 = (Base64Result) msg.obj;
                    // An action matching none of the four constants is ignored.
                    if (b64.action == Base64WorkRunnable.ACTION_APPLY_TRANSCODE) {
                        board.applyFileTranscode_Internal(b64.filepath, b64.baseresult, b64.fid);
                    } else if (b64.action == Base64WorkRunnable.ACTION_SET_BACKGROUND_IMG) {
                        board.setBackgroundImage_Internal(b64.filepath, b64.baseresult, b64.para);
                    } else if (b64.action == Base64WorkRunnable.ACTION_ADD_IMG_ELEMENT) {
                        board.addImageElement_Internal(b64.filepath, b64.baseresult);
                    } else if(b64.action == Base64WorkRunnable.ACTION_ADD_ELEMENT){
                        board.addNewImageElement_Internal(b64.filepath, b64.baseresult, b64.fid);
                    }
                    break;
                }
                case MSG_H5_LOAD_TIME_OUT:{
                    // Reached only when the delayed message was not removed within H5_LOAD_TIMEOUT
                    // by onPageFinished, a page load error or on_error with code 7.
                    board.notifyCallback_onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "time out load js error");
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * QbSdk 预初始化回调的代理处理
     */
    public class X5CallBackHandler implements InvocationHandler {
        /**
         * Returns null for every proxied call, which only suits methods without a primitive return
         * type, because a null result for a primitive return makes the proxy throw
         * NullPointerException. Only onCoreInitFinished is logged. Every other call, arguments
         * included, is ignored.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("onCoreInitFinished")) {
                BoardLog.log(TAG, "initX5Qbsdk", "initSuccess");
            }
            return null;
        }
    }

    /**
     * Creates or reuses the WebView, installs the clients and the bridge, starts loading the board
     * page and arms the 15-second load timeout. It is called from init after the auth and init
     * params are stored.
     */
    void initWebView() {
        BoardLog.log(TAG, "initWebView", "");
        WebViewClient wc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BoardLog.log(TAG, "onPageStarted", "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BoardLog.log(TAG, "onPageFinished", view + "|" + url + "|" + mLoadFinished);
                //出现加载成功则移除定时任务
                mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                // mLoadFinished lets initBoard run only on the first finished load after
                // initWebView, even if onPageFinished fires again for the same page.
                if (!mLoadFinished) {
                    mLoadFinished = true;

                    // Stays empty if building the JSON throws, which leads to the error report
                    // below instead of an initBoard call.
                    String initParamJson = "";
                    try {
                        JSONObject jsonAuthPara = new JSONObject();

                        // The keys below must match the names initBoard reads. Colors are sent as
                        // the RGBA strings produced by toRGBA.
                        jsonAuthPara.put("id", "board");
                        jsonAuthPara.put("classId", mRoomId);//must be u32
                        jsonAuthPara.put("boardMode", 1);
                        jsonAuthPara.put("sdkAppId", mAuthParam.sdkAppId);
                        jsonAuthPara.put("userId", mAuthParam.userId);
                        jsonAuthPara.put("userSig", mAuthParam.userSig);
                        jsonAuthPara.put("platform", "Android");//Linux || Mac || Windows || iOS || Android
                        jsonAuthPara.put("nativeVersion", getVersion());//Native端白板版本
                        //初始化参数
                        jsonAuthPara.put("ratio", mInitPara.ratio);
                        jsonAuthPara.put("drawEnable", mInitPara.drawEnable);
                        jsonAuthPara.put("textStyle", mInitPara.textStyle);
                        jsonAuthPara.put("textSize", mInitPara.textSize);
                        jsonAuthPara.put("textColor", mInitPara.textColor.toRGBA());
                        jsonAuthPara.put("brushColor", mInitPara.brushColor.toRGBA());
                        jsonAuthPara.put("brushThin", mInitPara.brushThin);
                        jsonAuthPara.put("toolType", mInitPara.toolType);
                        jsonAuthPara.put("globalBackgroundColor", mInitPara.globalBackgroundColor.toRGBA());
                        jsonAuthPara.put("preloadDepth", mInitPara.preloadDepth);
                        jsonAuthPara.put("smoothLevel", mInitPara.smoothLevel);

                        jsonAuthPara.put("dataSyncEnable", mInitPara.dataSyncEnable);
                        jsonAuthPara.put("contentFitMode", mInitPara.contentFitMode);
                        jsonAuthPara.put("progressEnable", mInitPara.progressEnable);
                        jsonAuthPara.put("imageTimeout", mInitPara.imageTimeout);
                        jsonAuthPara.put("systemCursorEnable", mInitPara.systemCursorEnable);
                        jsonAuthPara.put("enableScaleTool", mInitPara.enableScaleTool);

                        jsonAuthPara.put("sessionId", BoardLog.sessionId());
                        jsonAuthPara.put("globalRandom", BoardLog.globalRandom());
                        // The progress bar url is sent only when the progress bar is enabled and a
                        // url is set.
                        if(mInitPara.progressEnable && !TextUtils.isEmpty(mInitPara.progressBarUrl))
                            jsonAuthPara.put("progressBarUrl", mInitPara.progressBarUrl);

                        initParamJson = jsonAuthPara.toString();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(!TextUtils.isEmpty(initParamJson)){
                        // initBoard is a page-level function, not a this.board method, and its
                        // return value is only logged.
                        String JS_CODE = "initBoard(" + initParamJson + ")";
                        evaluateJs(JS_CODE, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                BoardLog.log(TAG, "onReceiveValue", value);
                            }
                        });
                        BoardLog.report(TAG, "onBoardInit", "", "白板鉴权成功");
                    }else{
                        BoardLog.report(TAG, "onBoardError", "", 0, "白板错误");
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                BoardLog.report(TAG, "onReceivedError error ", "", errorCode, "|"+description+"|"+failingUrl);
                mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                if(failingUrl != null && failingUrl.equals(mBoardUrl)) {
                    notifyCallback_onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "load board error: " + errorCode + " | " + description);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                BoardLog.report(TAG, "onReceivedError onReceivedHttpError error ", "", 0, request.getUrl().toString());
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                String path = request.getUrl().getPath();
                if (!TextUtils.isEmpty(path) && path.equals((mBoardUrl))) {
                    mMainHandler.removeMessages(MSG_H5_LOAD_TIME_OUT);
                    notifyCallback_onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_LOAD, "load board error: " + error.getErrorCode() + " | " + error.getDescription());
                }

                // Failures of other resources are only logged at warning level, and paths
                // containing about:blank are skipped.
                if(!TextUtils.isEmpty(path) && !path.contains("about:blank")){
                    BoardLog.warn(TAG, "onReceivedError xx error ", "", 0, request.getUrl().toString());
                }
            }
        };

        // Both overrides only log, then defer to the default handling of confirm and prompt
        // dialogs.
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                Log.i(TAG, "onJsConfirm: ");
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.i(TAG, "onJsPrompt: ");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };

        // A second init reuses the existing WebView and clears its view instead of creating
        // another one.
        if (mWebView == null) {
            mWebView = new WebView(mContext);
        }else {
            mWebView.clearView();
        }

        WebSettings webSettings = mWebView.getSettings();
        // Script must be enabled for the board page itself and for every loadJs and evaluateJs
        // call.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);//enable local local storage
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // File access is off. Local images reach the page as base64 data URLs built by the
        // *_Internal methods, never as file paths.
        webSettings.setAllowFileAccess(false);
        // Fixed at 100 percent so the system font scale does not resize board text.
        webSettings.setTextZoom(100);
        // Lets audio and video elements start from API calls without a user tap on the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBlockNetworkImage(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed on Lollipop and later, so resources over http and https can
            // be loaded together.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(wc);
        mWebView.setWebChromeClient(wcc);
        mWebView.requestFocusFromTouch();
        // Reset before loadUrl so that the onPageFinished for this load sends initBoard.
        mLoadFinished = false;
        // Registered before loadUrl so the "myandroid" name exists when page script first runs.
        // The name must match the script strings built throughout this class.
        mWebView.addJavascriptInterface(new JSCallback(this), "myandroid");
        // The page path embeds WEB_VERSION.
        mBoardUrl = "https://res.board.example/board/" + WEB_VERSION +  "/TEduBoard_Android.html";
        mWebView.loadUrl(mBoardUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of page script is enabled only for debuggable app builds.
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        // Armed after loadUrl. onPageFinished, a page load error or on_error with code 7 cancels
        // it; otherwise it fires TEDU_BOARD_ERROR_LOAD after 15000 ms.
        mMainHandler.sendEmptyMessageDelayed(MSG_H5_LOAD_TIME_OUT, H5_LOAD_TIMEOUT);
        BoardLog.report(TAG, "loadHtml", "", "加载html");
        BoardLog.report(TAG,"InitX5","getUserAgent",mWebView.getSettings().getUserAgentString());
    }

    /**
     * Routes sync data from the page. With timSync and an IMChannel, it goes to the group named by
     * the room id, so room 1234 sends to group "1234". Otherwise listeners get it through
     * onTEBSyncData and must transport it themselves.
     */
    void onJSEvent_real_time_data(String msg) {
        if (mInitPara.timSync && mIM != null) {
            String groupId = String.valueOf(mRoomId);
            mIM.send(groupId, msg);
        }else {
            notifyCallback_onTEBSyncData(msg);
        }
    }

    private void notifyCallback_onTEBInit() {
        // Iterating over a copy lets a listener add or remove callbacks during dispatch without a
        // ConcurrentModificationException. The same copy-then-iterate pattern is used in every
        // notify method below.
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            // The log call sits inside the loop, so it is written once per registered entry.
            BoardLog.log(TAG, "notifyCallback_onTEBInit ", "");
            if (callback != null){
                callback.onTEBInit();
            }
        }
    }

    private void notifyCallback_onTEBSyncData(String data) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBSyncData(data);
            }
        }
    }

    private void notifyCallback_onTEBDeleteBoard(List<String> boardIds, String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBDeleteBoard(boardIds, fileId);
            }
        }
    }

    private void notifyCallback_onTEBDeleteFile(String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBDeleteFile(fileId);
            }
        }
    }

    /**
     * The report call sits inside the loop, so it is written once per registered entry, cleared
     * ones included, and not at all when no callback is registered.
     */
    private void notifyCallback_onTEBError(int code, String msg) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            //显示打印日志
            BoardLog.report(TAG, "onTEBError", String.format("onTEBError( %d , %s)", code, msg), code, msg);
            if (callback != null){
                callback.onTEBError(code, msg);
            }
        }
    }

    private void notifyCallback_onTEBWarning(int code, String msg) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBWarning(code, msg);
            }
        }
    }

    private void notifyCallback_onTEBRefresh() {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBRefresh();
            }
        }
    }

    private void notifyCallback_onTEBSwitchFile(String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBSwitchFile(fileId);
            }
        }
    }

    //由js截图回调数据调用，将图片保存到userData指定的路径
    private void notifyCallback_onTEBSnapshot(String json) {
        // Runs on the worker thread. Any failure below, whether bad JSON, a missing image, an
        // unrequested path or a write error, ends as TEDU_BOARD_ERROR_WRITE_ERROR with the
        // exception message. Success leaves retcode 0 and retMsg null.
        String userData = null;
        int retcode = 0;
        String retMsg = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            String image = null;

            if (jsonObj.has("image"))
                image = jsonObj.getString("image");
            if (jsonObj.has("userData"))
                userData = jsonObj.getString("userData");

            // The path must be one that snapshot() registered. remove consumes it, so each request
            // allows exactly one write, and a path requested twice allows two. Unknown or missing
            // paths are rejected before anything is written.
            if (userData == null || !mSnapshotPaths.remove(userData)) {
                throw new IOException("unexpected snapshot path: " + userData);
            }

            // Only a PNG data-URL prefix is stripped before decoding. A missing image leaves image
            // null, and the exception that follows is caught as a write error.
            base64ToFile(image.replace("data:image/png;base64,", ""), userData);
        }catch (Exception e){
            retcode = TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_WRITE_ERROR;
            retMsg = e.getMessage();
        }finally {
            // Always runs, so every snapshot event produces exactly one listener notification,
            // failures included.
            onTEBSnapshot(userData, retcode, retMsg);
        }
    }

    /**
     * Re-posts to the main looper because notifyCallback_onTEBSnapshot runs on the worker thread.
     * The callbacks list is copied when the runnable runs, not when it is posted.
     */
    private void onTEBSnapshot(final String userData, final int retcode, final String retMsg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
                for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
                    TEduBoardController.TEduBoardCallback callback = weakcallback.get();
                    if (callback != null) {
                        callback.onTEBSnapshot(userData, retcode, retMsg);
                    }
                }
            }
        });
    }

    /**
     * Missing keys keep their defaults. A parse error is printed, and listeners are still called
     * with whatever was read before it; for text that is not JSON at all, that means an empty id
     * and zeros.
     */
    private void notifyCallback_onTEBAudioStatusChanged(String json) {
        String audioId = "";
        int status = 0;
        float progress = 0;
        float duration = 0;
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("elementId"))
                audioId = jsonObj.getString("elementId");
            if (jsonObj.has("status"))
                status = jsonObj.getInt("status");
            if (jsonObj.has("progress"))
                progress = (float)jsonObj.getDouble("progress");
            if (jsonObj.has("duration"))
                duration = (float)jsonObj.getDouble("duration");

        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBAudioStatusChanged(audioId, status, progress, duration);
            }
        }
    }

    /**
     * Same parsing rules as the audio variant, keyed by fileId instead of elementId.
     */
    private void notifyCallback_onTEBVideoStatusChanged(String json) {
        String fileId = "";
        int status = 0;
        float progress = 0;
        float duration = 0;
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("fileId"))
                fileId = jsonObj.getString("fileId");
            if (jsonObj.has("status"))
                status = jsonObj.getInt("status");
            if (jsonObj.has("progress"))
                progress = (float)jsonObj.getDouble("progress");
            if (jsonObj.has("duration"))
                duration = (float)jsonObj.getDouble("duration");

        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBVideoStatusChanged(fileId, status, progress, duration);
            }
        }
    }

    private void notifyCallback_onTEBAddBoard(List<String> boardIds, String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBAddBoard(boardIds,fileId);
            }
        }
    }

    private void notifyCallback_onTEBAddElement(String elementid, String elementPath) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBAddElement(elementid, elementPath);
            }
        }
    }

    private void notifyCallback_onTEBDeleteElement(List<String> elementids) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBDeleteElement(elementids);
            }
        }
    }

    /**
     * A non-empty userData replaces filePath, so listeners receive the path the app supplied
     * rather than what the page stored. userData must be non-null.
     */
    private void notifyCallback_onTEBSetBackgroundImage(String filePath, String userData) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        if (userData.length() != 0)
            filePath = userData;

        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null) {
                callback.onTEBSetBackgroundImage(filePath);
            }
        }
    }

    /**
     * Same substitution as for background images: a non-empty userData wins over filePath.
     */
    private void notifyCallback_onTEBAddImageElement(String filePath, String userData) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        if (userData.length() != 0)
            filePath = userData;

        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null) {
                callback.onTEBAddImageElement(filePath);
            }
        }
    }

    private void notifyCallback_onTEBAddImagesFile(String fileId) {
        BoardLog.report(TAG, "notifyCallback_onTEBAddImagesFile", fileId);
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBAddImagesFile(fileId);
            }
        }
    }

    /**
     * The third argument carries the image status code, whether it came from on_img_status_changed
     * or is READ_ERROR from Base64WorkRunnable.
     */
    private void notifyCallback_onTEBImageStatusChanged(String boardId, String filePath, int totalSize) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBImageStatusChanged(boardId, filePath, totalSize);
            }
        }
    }

    /**
     * status defaults to 1 when the key is missing or the JSON is invalid, and fileId defaults to
     * "".
     */
    private void notifyCallback_onTEBH5FileStatusChanged(String json) {
        String fileId = "";
        int status = 1;
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("fileId"))
                fileId = jsonObj.getString("fileId");

            if (jsonObj.has("status"))
                status = jsonObj.getInt("status");

        }catch (Exception e){
            e.printStackTrace();
        }
        BoardLog.report(TAG, "notifyCallback_onTEBH5FileStatusChanged", fileId + "|"+status);

        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBH5FileStatusChanged(fileId, status);
            }
        }
    }

    private void notifyCallback_onTEBH5PPTStatusChanged(int statusCode, String fid, String desc) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBH5PPTStatusChanged(statusCode, fid, desc);
            }
        }
    }

    /**
     * Fields absent from the JSON keep the defaults of a new TEduBoardTranscodeFileResult, and an
     * unknown status becomes 0. Example: {"status":"FINISHED","progress":100} gives
     * TEDU_BOARD_FILE_TRANSCODE_FINISHED, progress 100 and userData "". A parse failure stops
     * filling at that point, but listeners are still called.
     */
    private void notifyCallback_onTEBTransCodeProgress(String json) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);

        String userData = "";
        TEduBoardController.TEduBoardTranscodeFileResult result = new TEduBoardController.TEduBoardTranscodeFileResult();
        String code = "";
        String msg = "";
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("code"))
                code = jsonObj.getString("code");
            if (jsonObj.has("message"))
                msg = jsonObj.getString("message");

            if (jsonObj.has("status")) {
                String status = jsonObj.getString("status");
                result.status = transfile_code.containsKey(status) ? transfile_code.get(status) : 0;
            }

            if (jsonObj.has("taskId"))
                result.taskid = jsonObj.getString("taskId");

            if (jsonObj.has("pages"))
                result.pages = jsonObj.getInt("pages");

            if (jsonObj.has("progress"))
                result.progress = jsonObj.getInt("progress");

            if (jsonObj.has("resolution"))
                result.resolution = jsonObj.getString("resolution");

            if (jsonObj.has("resultUrl"))
                result.url = jsonObj.getString("resultUrl");

            if (jsonObj.has("thumbnailResolution"))
                result.thumbnailResolution = jsonObj.getString("thumbnailResolution");

            if (jsonObj.has("thumbnailUrl"))
                result.thumbnailUrl = jsonObj.getString("thumbnailUrl");

            if (jsonObj.has("title"))
                result.title = jsonObj.getString("title");

            if (jsonObj.has("userData"))
                userData = jsonObj.getString("userData");
        }catch (Exception e){
            e.printStackTrace();
        }
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBFileTranscodeProgress(userData, code, msg, result);
            }
        }
    }

    private void notifyCallback_onTEBGotoBoard(String boardId, String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBGotoBoard(boardId, fileId);
            }
        }
    }

    private void notifyCallback_onTEBGotoStep(int currentStep, int totalStep) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBGotoStep(currentStep, totalStep);
            }
        }
    }

    private void notifyCallback_onTEBUndoStatusChanged(boolean status) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBUndoStatusChanged(status);
            }
        }
    }

    private void notifyCallback_onTEBRedoStatusChanged(boolean status) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakcallback.get();
            if (callback != null){
                callback.onTEBRedoStatusChanged(status);
            }
        }
    }

    /**
     * Set before listeners run, so a listener can call syncAndReload from inside
     * onTEBHistroyDataSyncCompleted.
     */
    private void notifyCallback_onTEBHistroyDataSyncCompleted() {
        synced.set(true);
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBHistroyDataSyncCompleted();
            }
        }
    }

    /**
     * The path slot receives the userData that on_file_upload_status got from the page.
     */
    private void notifyCallback_onTEBFileUploadStatus(String path, int status, int code, String errorMsg) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBFileUploadStatus(path, status, code, errorMsg);
            }
        }
    }

    /**
     * The speed slot receives the elapsed time that on_file_upload_progress got from the page.
     */
    private void notifyCallback_onTEBFileUploadProgress(String filepath, int currentSize, int maxSize, int speed, float percent) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBFileUploadProgress(filepath, currentSize, maxSize, speed, percent);
            }
        }
    }

    private void notifyCallback_onTEBRectSelected() {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBRectSelected();
            }
        }
    }

    /**
     * The filePath slot receives the current file id, and the totalSize slot receives the status
     * code.
     */
    private void notifyCallback_onTEBBackgroundH5StatusChanged(String boardId, String filePath, int totalSize) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBBackgroundH5StatusChanged(boardId, filePath, totalSize);
            }
        }
    }

    private void notifyCallback_onTEBAddTranscodeFile(String fileId) {
        ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
        for (WeakReference<TEduBoardController.TEduBoardCallback> weakCallback : callbacksCopy) {
            TEduBoardController.TEduBoardCallback callback = weakCallback.get();
            if (callback != null){
                callback.onTEBAddTranscodeFile(fileId);
            }
        }
    }

    /**
     * 收到IM消息，群组与当前房间号一致时作为同步数据添加
     * @param fileId
     * @param recvUserId
     * @param msg
     */
    @Override
    public void onRecieveMessage(String fileId, String recvUserId, String msg) {
        // Only messages whose second argument equals the room id string are taken. Room 1234
        // accepts "1234" and rejects "01234" or "room1234".
        if(TextUtils.isEmpty(recvUserId))
            return;

        if(!recvUserId.equals(String.valueOf(mRoomId)))
            return;

        // Removes every CR and LF so the text fits in the single-quoted script literal that
        // addSyncData builds. A message that is empty after this is dropped.
        String msgRemoveEnter = msg.replaceAll("(\r\n|\r|\n|\n\r)","");
        if(!TextUtils.isEmpty(msgRemoveEnter)){
            addSyncData(msgRemoveEnter);
        }
    }

    @Override
    public void onSendMessageSucc(final String msg ) {
        // Posted so addAckData runs on the main looper. msg is inserted into script unquoted, so
        // it must already be a JavaScript value such as a JSON object.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                addAckData(msg);
            }
        });
    }

    @Override
    public void onSendMessageFailed(String msg, final int error_code, final String error_message) {
        // Send failures become a TEDU_BOARD_WARNING_TIM_SEND_MSG_FAILED warning with text
        // "code:message"; code 42 with "fail" gives "42:fail".
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyCallback_onTEBWarning(TEduBoardController.TEduBoardWarningCode.TEDU_BOARD_WARNING_TIM_SEND_MSG_FAILED, String.valueOf(error_code) + ":" + error_message);
            }
        });
    }

    /**
     * Called from the bridge. The answer is stored before notify, so a waiter that wakes finds it.
     * A waiter that times out because the notify came before it started waiting also finds it.
     */
    private void notifyResult(Object o) {
        mJsResult = o;
        synchronized (mSemaphore) {
            try {
                mSemaphore.notify();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 使能数据同步
     * @param enable true：全量同步数据，false：不接收外部的同步数据
     */
    public void setDataSyncEnable(boolean enable) {
        // The boolean concatenates to the script literal true or false.
        String JS_CODE = "this.board.setDataSyncEnable(" + enable + ")";
        evaluateJs(JS_CODE, null);
    }

    /**
     * 获取开关数据同步的状态
     * @return true: 开启，false: 关闭
     */
    public boolean isDataSyncEnable() {
        // Defaults to true when no String answer arrives in time. Otherwise the result is true
        // only for the exact text "true".
        String JS_CODE = "var ret = this.board.isDataSyncEnable(); myandroid.onDataSyncEnable(ret)";
        loadJs(JS_CODE);
        waitResult();
        boolean ret = true;
        Object result = getResult();
        if (result != null && result instanceof String){
            ret = ((String)result).equals(JS_TRUE);
        }
        return ret;
    }

    /**
     * Returns null for an empty id or when no String[] answer arrives within DEFAULT_WAIT_MILLI.
     * The list returned is a fixed-size view of the page's array.
     */
    public List<String> getFileBoardList(String fileId){
        if(TextUtils.isEmpty(fileId)){
            Log.e(TAG, "getFileBoardList parameter error");
            return null;
        }

        String JS_CODE = "var ret = this.board.getFileBoardList('" + fileId + "');  myandroid.onGetBoardByFile(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String[]){
            return Arrays.asList((String[])result);
        }
        return  null;
    }

    /**
     * Returns null on timeout, otherwise a fixed-size list backed by the page's array.
     */
    public List<String> getBoardList() {
        String JS_CODE = "var ret = this.board.getBoardList();  myandroid.onGetBoardList(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String[]){
            return Arrays.asList((String[])result);
        }
        return  null;
    }

    /**
     * 设置远端同步时间
     * @param boardId 白板场景ID
     * @param timeMS  时间戳,单位：毫秒
     */
    public void syncRemoteTime(String boardId, long timeMS){
        // The script's return value is only logged, and timeMS concatenates as a plain integer
        // literal.
        String JS_CODE = "this.board.syncRemoteTime('" + boardId + "'," + timeMS + ")";
        evaluateJs(JS_CODE, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                Log.i(TAG, "onReceiveValue o" + value);
            }
        });
        BoardLog.log(TAG, "syncRemoteTime", String.format("syncRemoteTime ( %s, %d)", boardId, timeMS));
    }

    /**
     * 添加同步数据
     * @param jsonData 同步数据
     */
    public void addSyncData(String jsonData) {
        // Reported before the empty check, so empty input is logged too. Before mLoadFinished the
        // data is only reported and dropped, not queued for later.
        BoardLog.report(TAG, "addSyncData", String.format("addSyncData( %s )", jsonData));
        if(TextUtils.isEmpty(jsonData))
            return;

        if (this.mLoadFinished) {
            // stringEscape keeps the single-quoted literal intact. Data {"a":"it's"} is sent as
            // onRecvBoardMessage('{\"a\":\"it\'s\"}').
            String js_code = "onRecvBoardMessage('" + stringEscape(jsonData) + "')";
            evaluateJs(js_code, null);
        }else{
            BoardLog.report(TAG, "addSyncData", String.format("addSyncData( %s )", jsonData), 0, "mLoadFinished is false");
        }
    }

    void addAckData(String jsonData) {
        BoardLog.report(TAG, "addAckData",  String.format("addAckData( %s )", jsonData));
        if(TextUtils.isEmpty(jsonData))
            return;

        // jsonData is inserted unquoted, as a script value.
        String js_code = "this.board.addAckData(" + jsonData + ")";
        evaluateJs(js_code, null);
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes are not doubled again.
     * For example a\'b (a, backslash, quote, b) becomes a\\\'b. String.valueOf turns null into the
     * text "null".
     */
    private String stringEscape(String s) {
        return String.valueOf(s).replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'");
    }

    /**
     * 添加备用域名
     */
    public void addBackupDomain(String domain, String backupDomain, int priority){
        // priority concatenates as an integer literal, and both domains go in single quotes.
        String js_code = "this.board.addBackupDomain('" + domain + "','" + backupDomain + "'," + priority + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "addBackupDomain", String.format("addBackupDomain( %s, %s, %d)", domain, backupDomain, priority));
    }

    /**
     * 删除备用域名
     */
    public void removeBackupDomain(String domain, String backupDomain){
        String js_code = "this.board.removeBackupDomain('" + domain + "','" + backupDomain + "')";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "removeBackupDomain", String.format("removeBackupDomain( %s, %s)", domain, backupDomain));
    }

    /**
     * 设置白板尺寸比例
     * @param ratio 白板尺寸比例, 格式如: 16:9, 4:3
     */
    public void setBoardRatio(String ratio){
        // An empty ratio is logged but not sent to the page.
        BoardLog.log(TAG, "setBoardRatio",String.format("setBoardRatio( %s )", ratio));
        if(!TextUtils.isEmpty(ratio)){
            String js_code = "this.board.setBoardRatio('" + ratio + "')";
            evaluateJs(js_code, null);
        }
    }

    /**
     * 获取白板尺寸比例
     * @return 白板尺寸比例
     */
    public String getBoardRatio(){
        String JS_CODE = "var ret = this.board.getBoardRatio();  myandroid.onGetBoardRatio(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            return (String)result;
        }
        return null;
    }

    /**
     * 获取白板渲染View
     * @return 白板WebView
     */
    public View getBoardRenderView(){
        // Detaches the WebView from its current parent so the caller can add it to a new
        // container, because a View that already has a parent cannot be added again. Returns null
        // after uninit.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        return mWebView;
    }

    /**
     * 获取当前白板id
     * @return 白板id
     */
    public String getCurrentBoard(){
        // Returns null on timeout. Base64WorkRunnable's read-error path also calls this from the
        // main looper.
        String JS_CODE = "var ret = this.board.getCurrentBoard();  myandroid.onGetCurrentBoard(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            return (String)result;
        }
        return null;
    }

    /**
     * 设置音频状态同步开关
     * @param enable 开/关状态
     */
    public void setSyncAudioStatusEnable(boolean enable){
        String JS_CODE = "this.board.setSyncAudioStatusEnable(" + enable + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "setSyncAudioStatusEnable", "isEnable: "+ enable);
    }

    /**
     * 设置音频播放音量
     * @param audioId 媒体id
     * @param volume 音量
     */
    public void setAudioVolume(String audioId, float volume){
        // The float concatenates as a number, so 0.5f is sent as 0.5.
        String JS_CODE = "this.board.setAudioVolume('" + audioId + "'," + volume + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "setAudioVolume", String.format("setAudioVolume( %f )", volume));
    }

    /**
     * 获取音频播放音量(0到1.0)
     * @param audioId 媒体id
     * @return 音频播放音量(0到1.0)
     */
    public float getAudioVolume(String audioId){
        // Returns 0 when there is no answer or the answer does not parse as a float; "0.8" gives
        // 0.8f.
        BoardLog.log(TAG, "getAudioVolume", String.format("getAudioVolume( %s )", audioId));
        float volume = 0f;
        String JS_CODE = "var ret = this.board.getAudioVolume('" + audioId + "');  myandroid.onGetAudioVolume(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result instanceof String){
            String sret = (String)result;
            try  {
                volume = Float.valueOf(sret);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Log.w(TAG, "getAudioVolume: " + volume);
        return volume;
    }

    /**
     * 获取当前白板文件id
     * @return 白板文件id
     */
    public String getCurrentFile(){
        String JS_CODE = "var ret = this.board.getCurrentFile();  myandroid.onGetCurrentFile(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            String fid = (String)result;
            Log.i(TAG, "GetCurrentFile : " + fid);
            return fid;
        }
        Log.i(TAG, "GetCurrentFile error");
        return null;
    }

    /**
     * 获取当前白板文件信息
     * @param fileId 白板fileId
     */
    TEduBoardController.TEduBoardFileInfo getFileInfo(String fileId) {
        // The page's file object is serialized with JSON.stringify so it crosses the bridge as one
        // string. Returns null on timeout or invalid JSON.
        String JS_CODE = "var file = this.board.getFileInfo('" + fileId + "');";
        JS_CODE += "var ret = JSON.stringify(file);";
        JS_CODE += "myandroid.onGetFileInfo(ret);";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            String fileInfo = (String)result;
            Log.i(TAG, "getFileInfo : " + fileInfo);
            try {
                JSONObject jo_fileInfo = new JSONObject(fileInfo);
                return getTEduBoardFileInfo(jo_fileInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.i(TAG, "getFileInfo error");
        }
        return null;
    }

    /**
     * Builds a TEduBoardFileInfo, using "" or 0 for missing keys. Each board's backgroundColor
     * goes through parseWebColor, so a missing or non-rgba color becomes opaque white.
     */
    private TEduBoardController.TEduBoardFileInfo getTEduBoardFileInfo(JSONObject jo_fileInfo) throws JSONException {
        String fid = "";
        if (jo_fileInfo.has("fid"))
            fid = jo_fileInfo.getString("fid");

        String title = "";
        if (jo_fileInfo.has("title"))
            title = jo_fileInfo.getString("title");

        String downloadURL = "";
        if (jo_fileInfo.has("downloadURL"))
            downloadURL = jo_fileInfo.getString("downloadURL");

        int pageCount = 0;
        if (jo_fileInfo.has("pageCount"))
            pageCount = jo_fileInfo.getInt("pageCount");

        int currentPageIndex = 0;
        if (jo_fileInfo.has("currentPageIndex"))
            currentPageIndex = jo_fileInfo.getInt("currentPageIndex");

        List<TEduBoardController.TEduBoardInfo> boardInfoList = new ArrayList<>();
        JSONArray ja_boardInfoList = null;
        if (jo_fileInfo.has("boardInfoList"))
            ja_boardInfoList = jo_fileInfo.getJSONArray("boardInfoList");
        if (ja_boardInfoList != null){
            for (int i = 0; i < ja_boardInfoList.length(); i++) {
                JSONObject jo_boardInfo = ja_boardInfoList.getJSONObject(i);
                String boardId = "";
                if (jo_boardInfo.has("boardId"))
                    boardId = jo_boardInfo.getString("boardId");

                String backgroundUrl = "";
                if (jo_boardInfo.has("backgroundUrl"))
                    backgroundUrl = jo_boardInfo.getString("backgroundUrl");

                String backgroundColor = "";
                if (jo_boardInfo.has("backgroundColor"))
                    backgroundColor = jo_boardInfo.getString("backgroundColor");

                TEduBoardController.TEduBoardColor boardColor = parseWebColor(backgroundColor);
                TEduBoardController.TEduBoardInfo TEduBoardInfo = new TEduBoardController.TEduBoardInfo(boardId, backgroundUrl, boardColor);
                boardInfoList.add(TEduBoardInfo);
            }
        }

        return new TEduBoardController.TEduBoardFileInfo(fid, title, downloadURL, pageCount, currentPageIndex, boardInfoList);
    }

    /**
     * 添加图片文件
     * @param imagesPathList 图片资源路径列表
     * @return 图片文件fid
     */
    public String addImagesFile(List<String> imagesPathList) {
        // A null or empty list is reported and yields "". The list is serialized by JSONArray,
        // which quotes and escapes each path.
        if(imagesPathList == null || imagesPathList.size() == 0){
            BoardLog.report(TAG, "addImagesFile", "addImagesFile parameter error", 0, "");
            return "";
        }
        JSONArray images_list;
        images_list = new JSONArray(imagesPathList);
        String img_list = images_list.toString();
        if(!TextUtils.isEmpty(img_list)){
            // Returns "" when no String answer arrives in time.
            String JS_CODE =  "var ret = this.board.addImagesFile(" + img_list + ");  myandroid.onaddImagesFile(ret)";

            loadJs(JS_CODE);
            waitResult();
            Object result = getResult();
            if (result != null && result instanceof String){
                String fid = (String)result;
                Log.i(TAG, "addImagesFile fid: " + fid);
                return fid;
            }
            Log.e(TAG, "addImagesFile error");
        }
        return "";
    }

    /**
     * 添加转码成功的文件
     * @param title 文件标题
     * @param resolution 分辨率信息，如：1920x1080
     * @param url 转码结果url地址
     * @param pages 转码图片的页数
     * @param drawEnable 打开/关闭画笔
     * @return 文件id
     */
    public String addTranscodeFile(String title, String resolution, String url, int pages, boolean drawEnable) {
        // Requires non-empty title, resolution and url, and pages of at least 0 (0 is accepted).
        // Otherwise it returns "" without calling the page.
        String fid = "";
        if(TextUtils.isEmpty(title)
                || TextUtils.isEmpty(resolution)
                || TextUtils.isEmpty(url)
                || pages < 0 ){
            Log.e(TAG, "addTranscodeFile parameter error");
            return fid;
        }

        String jsonParam = "";
        // JSONObject quotes and escapes each field, so titles containing quotes stay valid JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("resolution", resolution);
            jsonObject.put("url", url);
            jsonObject.put("pages", pages);
            jsonParam = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(jsonParam)){
            // drawEnable becomes the literal true or false as the second argument.
            String JS_CODE =  "var ret = this.board.addTranscodeFile(" + jsonParam + ", "+ (drawEnable ? JS_TRUE : JS_FALSE) + " );  myandroid.onAddTranscodeFile(ret)";

            loadJs(JS_CODE);
            waitResult();
            Object result = getResult();
            if (result != null && result instanceof String){
                fid = (String)result;
                Log.i(TAG, "addTranscodeFile : " + fid);
                return fid;
            }
            Log.e(TAG, "addTranscodeFile error");
        }
        return fid;
    }

    /**
     * 删除白板文件
     * @param fileId 白板fileId
     */
    public void deleteFile(String fileId){
        String js_code;
        // An empty id calls deleteFile with no argument, leaving the choice of target to the page.
        if(TextUtils.isEmpty(fileId)){
            js_code = "this.board.deleteFile()";
        }else{
            js_code = "this.board.deleteFile('" + fileId + "')";
        }
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "deleteFile", String.format("deleteFile( %s )", fileId));
    }

    /**
     * 添加H5课件
     * @param filePath H5课件地址
     * @return 文件id
     */
    String addH5File(String filePath) {
        // Returns "" when no answer arrives. The path is not checked here.
        BoardLog.log(TAG, "addH5File", String.format("addH5File( %s )", filePath));
        String fileId = "";
        String JS_CODE =  "var ret = this.board.addH5File('" + filePath + "');  myandroid.onAddH5File(ret)";
        loadJs(JS_CODE);

        waitResult();
        Object result = getResult();
        if(result != null && result instanceof String){
            fileId = (String)result;
        }
        return fileId;
    }

    /**
     * 添加媒体文件
     * @param mediaPath 资源路径
     * @return 资源文件id
     */
    String addVideoFile(String mediaPath) {
        BoardLog.log(TAG, "addVideoFile", String.format("addVideoFile( %s )", mediaPath));
        String srClean = "";
        // Plain http: addresses are refused with "" before the page is called. https and other
        // schemes pass through.
        if(!TextUtils.isEmpty(mediaPath) && mediaPath.startsWith("http:")){
            return srClean;
        }

        String JS_CODE =  "var ret = this.board.addVideoFile('" + mediaPath + "');  myandroid.onAddVideoFile(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            srClean = (String)result;
        }
        return srClean;
    }

    /**
     * 获取缩略图
     * @param fileId 文件id
     * @return 缩略图列表
     */
    public List<String> getThumbnailImages(String fileId) {
        // Returns null for an empty id without calling the page, and null on timeout.
        BoardLog.log(TAG, "getThumbnailImages", fileId);
        String JS_CODE;
        if (!TextUtils.isEmpty(fileId)){
            JS_CODE = "var ret = this.board.getThumbnailImages('" + fileId + "');  myandroid.onGetThumbnailImages(ret)";
        }else {
            return null;
        }
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        List<String> thumbnailList = null;
        if (result != null && result instanceof String[]){
             thumbnailList = Arrays.asList((String[])result);
        }

        return thumbnailList;
    }

    /**
     * 获取所有文件信息列表
     * @return 文件信息列表
     */
    public List<TEduBoardController.TEduBoardFileInfo> getFileInfoList(){
        // Calls a page-level getFileInfoList function that answers with a String[] in which each
        // element is a JSON array of file objects, and waits DEFAULT_WAIT_LONG. Returns null when
        // no array arrives; otherwise it returns the files from every parseable element, skipping
        // empty or invalid ones.
        String JS_CODE = "getFileInfoList();";
        loadJs(JS_CODE);
        waitResult(DEFAULT_WAIT_LONG);
        Object result = getResult();
        if (result != null && result instanceof String[]){
            List<TEduBoardController.TEduBoardFileInfo> infoList = new ArrayList<>();
            String fileInfos[] = (String[])result;
            for (int i = 0; i< fileInfos.length; i++){
                String oneInfo = fileInfos[i];
                if(TextUtils.isEmpty(oneInfo))
                    continue;

                try {
                    JSONArray ja_fileInfoList = new JSONArray(oneInfo);
                    for (int j = 0; j < ja_fileInfoList.length(); j++) {
                        TEduBoardController.TEduBoardFileInfo fileInfo = getTEduBoardFileInfo(ja_fileInfoList.getJSONObject(j));
                        Log.i(TAG, "GetFileInfoList " + fileInfo.toString());
                        infoList.add(fileInfo);
                    }
                }catch (JSONException jsonException){
                    jsonException.printStackTrace();
                    continue;
                }
            }
            return infoList;
        }
        return null;
    }

    /**
     * 切换文件
     * @param fileId 要切换到的文件id
     */
    public void switchFile(String fileId){
        // Single-argument form; the id is sent in single quotes.
        String js_code = "this.board.switchFile('" + fileId + "')";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "switchFile", String.format("switchFile( %s )", fileId));
    }

    /**
     * 重载当前白板，历史数据同步完成前调用会回调错误
     */
    public void syncAndReload() {
        // Refused until the page has reported history sync complete in this session. The refusal
        // reaches listeners as error code 5, synchronously on the caller's thread.
        if(!synced.get()){
            notifyCallback_onTEBError(5, "reload board error");
            return;
        }

        String js_code = "this.board.syncAndReload()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "syncAndReload", "");
    }

    //-----------------------------------------
    //////////////////////  java到js函数  ///////////////////////
    //-----------------------------------------
    private void loadJs(final String JS_CODE){
        // Clears the result slot before sending, so an answer already stored from an earlier query
        // is not taken for this one. It is cleared even when the WebView is gone, so the wait that
        // follows times out and the caller falls back to its default.
        mJsResult = null;
        if(mWebView == null){
            Log.i(TAG, "loadJs error: "+JS_CODE);
            return;
        }
        String js_code = "javascript:" + JS_CODE;
        BoardLog.log(TAG, "loadJs", js_code);
        // Queries run through loadUrl with a javascript: URL. Their results come back only through
        // the bridge, never as a return value.
        mWebView.loadUrl(js_code);
    }

    //////////////////////////////////////////////////////////////
    //////////////////////  以下为js接口  ///////////////////////
    //////////////////////////////////////////////////////////////
    private void evaluateJs(String js_code, ValueCallback callback) {
        if(mWebView == null){
            Log.i(TAG, "loadJs error: "+js_code);
            return;
        }

        // The javascript: prefix is kept for evaluateJavascript too. There JavaScript reads it as
        // a statement label, so the code still runs.
        String pre_js_code = "javascript:" + js_code;
        BoardLog.log(TAG, "evaluateJs", pre_js_code);
        // Below KitKat the script runs through loadUrl, and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mWebView.evaluateJavascript(pre_js_code, callback);
        } else {
            mWebView.loadUrl(pre_js_code);
        }
    }

    private void waitResult(int milli) {
        long first = System.currentTimeMillis();
        synchronized (mSemaphore) {
            try {
                // Waits up to milli ms or until notifyResult. A notify sent before this wait began
                // is not remembered, so the caller then waits the full time, but the answer is
                // still read from mJsResult afterwards. An interrupt is printed and ends the wait.
                mSemaphore.wait(milli);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - first;
        // This only logs. The caller is not told whether an answer came or the wait timed out, and
        // infers it from getResult returning null.
        if (elapsed > DEFAULT_WAIT_MILLI) {
            Log.e(TAG, " wait too long");
        }
    }

    private void waitResult() {
        //等待js调用接口返回结果
        waitResult(DEFAULT_WAIT_MILLI);
    }

    private Object getResult() {
        // Take-and-clear: each answer is read at most once.
        Object obj = mJsResult;
        mJsResult = null;
        return obj;
    }

    /**
     * 获取一个唯一的elementId
     * @return elementId
     */
    public String generateElementId() {
        // Returns "" when no String answer arrives in time.
        String JS_CODE =  "var ret = this.board.generateElementId(); myandroid.onGetGenerateElementId(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result instanceof String) {
            return (String) result;
        }
        return "";
    }


    public int getBoardContentFitMode() {
        // Returns 0 on timeout or when the answer is not an integer string.
        int mode = 0;
        String JS_CODE =  "var ret = this.board.getBoardContentFitMode();  myandroid.onGetBoardContentFitMode(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String) {
            try {
                mode = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return mode;
    }

    /**
     * 添加白板
     *
     * @param boardId 白板背景地址
     * @return 创建的白板id
     */
    public String addBoard(String boardId) {
        BoardLog.log(TAG, "addBoard", String.format("addBoard( %s)", boardId));

        // Plain http: addresses are refused with "" before the page is called.
        if(!TextUtils.isEmpty(boardId) && boardId.startsWith("http:")){
            return "";
        }
        String JS_CODE;
        // An empty id calls addBoard with no argument.
        if(TextUtils.isEmpty(boardId)){
            JS_CODE = "var ret = this.board.addBoard();myandroid.onGetAddBoard(ret)";
        }else{
            JS_CODE = "var ret = this.board.addBoard('" + boardId + "'); myandroid.onGetAddBoard(ret)";
        }

        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();

        // Stays null when no answer arrives, unlike the http: refusal above, which returns "".
        String boardid = null;
        if ( result != null && result instanceof String){
            boardid = (String)result;
        }
        return boardid;
    }

    /**
     * 删除白板场景
     * @param boardId 白板id
     */
    public void deleteBoard(String boardId){
        String js_code;
        // An empty id calls deleteBoard with no argument, leaving the choice of target to the
        // page.
        if(TextUtils.isEmpty(boardId)){
            js_code = "this.board.deleteBoard()";
        }else{
            js_code = "this.board.deleteBoard('" + boardId + "')";
        }

        evaluateJs(js_code, null);
        BoardLog.log(TAG, "deleteBoard",String.format("deleteBoard( %s)", boardId));
    }

    /**
     * 跳转到上一页白板场景
     * @param needAnimate 是否需要动画
     */
    public void prevBoard(boolean needAnimate){
        String js_code;
        js_code = "this.board.prevBoard(" + needAnimate + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "prevBoard", String.format("prevBoard( %b)", needAnimate));
    }

    /**
     * 跳转到下一页白板场景
     * @param needAnimate 是否需要动画
     */
    public void nextBoard(boolean needAnimate){
        String js_code;
        js_code = "this.board.nextBoard(" + needAnimate + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "nextBoard", String.format("nextBoard( %b)", needAnimate));
    }

    /**
     * 跳转到指定白板场景
     * @param boardId 要切换到的白板id
     * @param needAnimate 是否需要动画
     */
    public void gotoBoard(String boardId, boolean needAnimate){
        BoardLog.log(TAG, "gotoBoard", String.format("gotoBoard( %s , %b)", boardId, needAnimate));
        // An empty id is logged but nothing is sent.
        if(!TextUtils.isEmpty(boardId)){
            String js_code = "this.board.gotoBoard('" + boardId + "',"+needAnimate+")";
            evaluateJs(js_code, null);
        }
    }

    /**
     * 获取白板元素列表
     * @return 白板元素信息列表
     */
    public List<TEduBoardController.TEduBoardElementInfo> getBoardElementList(String curBoardId) {
        // A page-level getBoardElementList answers with a String[] of JSON array strings. Parsing
        // mirrors getFileInfoList, with null returned when no array arrives.
        String JS_CODE =  "getBoardElementList('" + curBoardId + "');";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result instanceof String[]){
            String[] boardElementArray = (String[])result;
            List<TEduBoardController.TEduBoardElementInfo> elementInfoList = new ArrayList<>();
            for (int i = 0; i < boardElementArray.length; i++) {
                String oneBoardElement = boardElementArray[i];
                if(TextUtils.isEmpty(oneBoardElement))
                    continue;

                try {
                    JSONArray ja_boardElementArray = new JSONArray(oneBoardElement);
                    for (int j = 0; j < ja_boardElementArray.length(); j++) {
                        TEduBoardController.TEduBoardElementInfo elementInfo = getTEduBoardElementInfo(ja_boardElementArray.getJSONObject(j));
                        Log.i(TAG, "getBoardElementList " + elementInfo.toString());
                        elementInfoList.add(elementInfo);
                    }
                }catch (JSONException jsonException){
                    jsonException.printStackTrace();
                    continue;
                }
            }
            return elementInfoList;
        }
        return null;
    }

    /**
     * boardId and elementId default to "" and type to 0, but url is required. getString throws
     * when url is missing, and the catch in getBoardElementList then skips the rest of that array
     * string.
     */
    private TEduBoardController.TEduBoardElementInfo getTEduBoardElementInfo(JSONObject jo_elementInfo) throws JSONException {
        String boardId = jo_elementInfo.optString("boardId");
        String elementId = jo_elementInfo.optString("elementId");
        String url = jo_elementInfo.getString("url");
        int type = jo_elementInfo.optInt("type");

        return new TEduBoardController.TEduBoardElementInfo(boardId, elementId, type, url);
    }

    /**
     * 播放视频
     */
    void playVideo(){
        String js_code;
        // Media commands are sent without waiting for any answer from the page.
        js_code = "this.board.playVideo()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "playVideo", "");
    }

    /**
     * 播放音频
     */
    void playAudio(String elementId){
        String js_code;
        // The element id is sent in single quotes.
        js_code = "this.board.playAudio('"+elementId+"')";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "playAudio", "");
    }

    /**
     * 暂停视频
     */
    void pauseVideo(){
        String js_code;
        js_code = "this.board.pauseVideo()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "pauseVideo", "");
    }

    /**
     * 暂停音频
     */
    void pauseAudio(String elementId){
        String js_code;
        js_code = "this.board.pauseAudio('"+elementId+"')";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "pauseAudio", "");
    }

    /**
     * seek某个时间位置播放
     * @param time    指定的时间
     */
    void seekVideo(float time) {
        // time is a float concatenated as a number literal, so 12.5f is sent as 12.5.
        String JS_CODE =  "this.board.seekVideo(" + time + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "seekVideo", String.format("seekVideo( %f )", time));
    }

    /**
     *  seek某个时间位置播放
     * @param audioId 媒体id
     * @param time    指定的时间
     */
    void seekAudio(String audioId, float time) {
        String JS_CODE =  "this.board.seekAudio('"+audioId+"'," + time + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "seekAudio", String.format("seekAudio( %f )", time));
    }

    /**
     * 主讲人开启关闭视频状态同步控制开关
     * @param enable
     */
    void setSyncVideoStatusEnable(boolean enable){
        String js_code;
        js_code = "this.board.setSyncVideoStatusEnable("+enable+")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "setSyncVideoStatusEnable", String.format("setSyncVideoStatusEnable( %b )", enable));
    }

    /**
     * 开启视频状态同步定时器，定时主动同步视频状态
     * @param duration 同步定时器的时间
     */
    void startSyncVideoStatus(int duration){
        String js_code;
        // duration concatenates as an integer literal.
        js_code = "this.board.startSyncVideoStatus("+duration+")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "startSyncVideoStatus", String.format("startSyncVideoStatus( %d )", duration));
    }

    /**
     * 关闭视频状态同步定时器，停止主动同步视频状态
     *
     */
    void stopSyncVideoStatus(){
        String js_code;
        js_code = "this.board.stopSyncVideoStatus()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "stopSyncVideoStatus", "");
    }

    /**
     * 清除指定白板文件绘制
     * @param fileId
     */
    public void clearFileDraws(String fileId) {
        BoardLog.log(TAG, "clearFileDraws",String.format("clearFileDraws( %s )", fileId));
        // An empty id is logged and nothing is sent. Otherwise the page-level clearFileDraws runs,
        // not a this.board method.
        if(TextUtils.isEmpty(fileId))
            return;

        String JS_CODE =  "clearFileDraws('" + fileId + "')";
        evaluateJs(JS_CODE, null);
    }

    /**
     * 跳转到上一步
     *
     */
    public void prevStep(){
        String js_code = "this.board.prevStep()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "prevStep", "");
    }

    /**
     * 跳转到下一步
     *
     */
    public void nextStep(){
        String js_code = "this.board.nextStep()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "nextStep", "");
    }

    /**
     * 重置白板
     *
     */
    public void reset(){
        // Unlike most commands, reset is not logged.
        String js_code = "this.board.reset()";
        evaluateJs(js_code, null);
    }

    /**
     * 添加元素
     * @param elementType 元素类型
     * @param elementPath 元素地址
     * @return 元素id
     */
    public String addElement(int elementType, String elementPath){
        // The id is generated first through a synchronous query, so it is returned even when
        // elementPath is empty and nothing is added. It is "" if that query timed out.
        String elementId = generateElementId();
        BoardLog.log(TAG, "addElement", String.format("addElement( %d, %s, %s)", elementType, elementPath, elementId));
        if(!TextUtils.isEmpty(elementPath)){
            File checkFile = new File(elementPath);
            //本地图片文件转base64后添加，其余直接交给js
            if(elementType == TEduBoardController.TEduBoardElementType.TEDU_BOARD_ELEMENT_IMAGE && (elementPath.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile()))){
                // Local image files and asset paths are encoded on the worker thread and added
                // later by addNewImageElement_Internal with this same id. The method returns
                // before the element exists on the page.
                Base64WorkRunnable wr = new Base64WorkRunnable(this, elementPath, 0,
                        Base64WorkRunnable.ACTION_ADD_ELEMENT, elementId);
                mWorkHandler.post(wr);
            }else{
                // Other element types and non-local paths go straight to the page, with the id as
                // third argument.
                String js_code = "this.board.addElement("+elementType+",'"+elementPath+"','"+elementId+"')";
                evaluateJs(js_code, null);
            }
        }
        return elementId;
    }

    /**
     * 添加图片元素
     * @param filePath 图片地址
     */
    public void addImageElement(String filePath){
        BoardLog.log(TAG, "addImageElement", String.format("addImageElement( %s )", filePath));
        if(!TextUtils.isEmpty(filePath)){
            File checkFile = new File(filePath);
            if(filePath.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再转base64
                // Encoded asynchronously, then added by addImageElement_Internal with the local
                // path as userData.
                Base64WorkRunnable wr = new Base64WorkRunnable(this, filePath, 0,
                        Base64WorkRunnable.ACTION_ADD_IMG_ELEMENT, null);
                mWorkHandler.post(wr);
            }else{
                // Paths that are neither assets nor existing files, such as https urls, are passed
                // to the page as-is.
                String js_code = "this.board.addImageElement('" + filePath + "')";
                evaluateJs(js_code, null);
            }
        }
    }


    /**
     * 删除元素
     * @param elementId 要删除的元素id
     */
    public void removeElement(String elementId) {

        String js_code;
        js_code = "this.board.removeElement('"+elementId+"')";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "removeElement", "id: "+elementId);
    }

    /**
     * 清空白板
     * @param includeImages 是否包括图片
     */
    public void clear(boolean includeImages){
        String js_code;
        // includeImages concatenates as true or false.
        js_code = "this.board.clear("+includeImages+")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "clear", String.format("clear( %b )", includeImages));
    }

    /**
     * 清空白板
     * @param includeImages 是否包括图片
     * @param includeWhiteboardView 是否包括白板
     */
    public void clear(boolean includeImages, boolean includeWhiteboardView){
        String js_code;
        js_code = "this.board.clear("+includeImages+","+includeWhiteboardView+")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "clear", String.format("clear( %b , %b)", includeImages, includeWhiteboardView));
    }

    /**
     * 获取同步时间戳
     * @return 时间戳
     */
    public long getSyncTime(){
        long ret = 0;
        // String(ret) in the script turns the number into text, which Long.valueOf parses. Returns
        // 0 on timeout or parse failure.
        String JS_CODE =  "var ret = this.board.getSyncTime();  myandroid.onGetSyncTime(String(ret))";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            String sret = (String)result;
            try {
                ret = Long.valueOf(sret);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return ret;
    }

    boolean isHandwritingEnable( ){
        boolean enable = false;
        String JS_CODE = "var ret = this.board.isHandwritingEnable(); myandroid.onisHandwritingEnable(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                // Boolean.valueOf gives true only for "true" in any letter case. Anything else, a
                // timeout included, gives false.
                enable = Boolean.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        BoardLog.log(TAG, "isHandwritingEnable", "");

        return enable;
    }

    /**
     *
     * @param enable
     */
    void setHandwritingEnable(boolean enable){
        String JS_CODE = "this.board.setHandwritingEnable(" + enable + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "setHandwritingEnable", String.format("setHandwritingEnable( %b)", enable));
    }

    /**
     * 显示或隐藏视频控制栏
     *
     */
    void showVideoControl(boolean enable) {
        String js_code = "this.board.showVideoControl(" + enable + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "showVideoControl", String.format("showVideoControl( %b )", enable));

    }

    /**
     * 切换文件
     * @param fileId 要切换到的白板文件id
     */
    public void switchFile(String fileId, String boardId, int page){
        // page concatenates as an integer, while fileId and boardId go in single quotes.
        String JS_CODE = "this.board.switchFile('"+fileId+"','" + boardId + "',"+page+")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "switchFile", String.format("switchFile( %s, %s, %d)", fileId, boardId, page));
    }

    /**
     * 同步并刷新白板
     *
     */
    void syncAndRefresh() {
        String JS_CODE = "this.board.syncAndRefresh()";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "syncAndRefresh", "");
    }

    /**
     * 开启或关闭音频控制
     * @param enable
     */
    void enableAudioControl(boolean enable){
        String jsCode = "this.board.enableAudioControl(" + enable + ")";
        evaluateJs(jsCode, null);
        BoardLog.log(TAG, "enableAudioControl", String.format("enableAudioControl( %b )", enable));
    }

    /**
     * 设置H5背景
     * @param url   H5文件地址
     */
    public void setBackgroundH5(String url) {
        // An empty url is logged but not sent.
        if (!TextUtils.isEmpty(url)) {
            String JS_CODE = "this.board.setBackgroundH5('" + url + "')";
            evaluateJs(JS_CODE, null);
        }
        BoardLog.log(TAG, "setBackgroundH5", String.format("setBackgroundH5( %s )", url));
    }

    /**
     * 撤销
     *
     */
    public void undo(){
        String js_code = "this.board.undo()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "undo", "");
    }

    /**
     * 重做
     *
     */
    public void redo(){
        String js_code = "this.board.redo()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "redo", "");
    }

    /**
     * 刷新白板
     *
     */
    public void refresh(){
        String js_code = "this.board.refresh()";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "refresh", "");
    }

    /**
     * 获取文件转码进度
     * @param taskId 转码任务id
     */
    public void getFileTranscodeProgress(String taskId) {
        if(!TextUtils.isEmpty(taskId)){
            // taskId is placed inside a script object literal of the form {taskId:'...'}.
            String js_code = "this.board.getFileTranscodeProgress({taskId:'"+taskId+"'})";
            evaluateJs(js_code, null);
        }else{
            Log.e(TAG, "getFileTranscodeProgress path is empty.");
        }
    }

    /**
     * 应用转码
     * @param filePath 文件地址
     * @param tranConfig 转码配置
     */
    public void applyFileTranscode(final String filePath, TEduBoardController.TEduBoardTranscodeConfig tranConfig) {
        // Only local or asset files are accepted. Anything else, empty paths included, is logged,
        // and no listener is told.
        if(!TextUtils.isEmpty(filePath)){
            if(tranConfig == null){
                // A null config becomes a default TEduBoardTranscodeConfig, so that object's
                // defaults are sent.
                tranConfig = new TEduBoardController.TEduBoardTranscodeConfig();
            }
            JSONObject config_body = new JSONObject();
            String body_str = "";
            try {
                config_body.put("minResolution", tranConfig.minResolution);
                config_body.put("isStaticPPT", tranConfig.isStaticPPT);
                config_body.put("thumbnailResolution", tranConfig.thumbnailResolution);
                // body_str travels through Base64Result.fid and is appended unquoted as the second
                // argument of applyFileTranscode in applyFileTranscode_Internal.
                body_str = config_body.toString();
            }catch (Exception e){
                e.printStackTrace();
            }

            File checkFile = new File(filePath);
            if(filePath.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再转base64
                Base64WorkRunnable wr = new Base64WorkRunnable(this, filePath, 0,
                        Base64WorkRunnable.ACTION_APPLY_TRANSCODE, body_str);
                mWorkHandler.post(wr);
            }else{
                Log.e(TAG, "applyFileTranscode path error.");
            }
        }else{
            Log.e(TAG, "applyFileTranscode path is empty.");
        }
    }

    /**
     * 设置下一次文字输入
     * @param text 文字内容
     */
    public void setNextTextInput(String text, boolean isActive){
        String JS_CODE;
        // text is escaped for the single-quoted literal, and isActive concatenates as true or
        // false.
        JS_CODE = "this.board.setNextTextInput('"+stringEscape(text)+"',"+isActive+")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "setNextTextInput", String.format("setNextTextInput( %s, %b)", text, isActive));
    }

    /**
     * 设置文字大小
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize){
        // Sizes of 0 or less are logged but not sent.
        if(textSize > 0){
            String JS_CODE = "this.board.setTextSize(" + textSize + ")";
            evaluateJs(JS_CODE, null);
        }
        BoardLog.log(TAG, "setTextSize", String.format("setTextSize( %d )", textSize));
    }

    /**
     * 设置文字颜色
     * @param color 字体颜色
     */
    public void setTextColor(TEduBoardController.TEduBoardColor color){
        if(color != null){
            // toRGBA yields the text placed in single quotes for the page.
            String rgb = color.toRGBA();
            String JS_CODE =  "this.board.setTextColor('"+rgb+"')";
            evaluateJs(JS_CODE, null);

            BoardLog.log(TAG, "setTextColor", String.format("setTextColor( %s )", rgb));
        }else{
            BoardLog.report(TAG, "setTextColor", "TEduBoardController: setTextColor parameter error", 0, "");
        }
    }

    /**
     * 设置文字样式
     * @param textStyle 字体样式
     */
    public void setTextStyle(int textStyle){
        // Negative styles are skipped, while 0 is sent.
        if(textStyle >= 0){
            String JS_CODE = "this.board.setTextStyle("+textStyle+")";
            evaluateJs(JS_CODE, null);
        }
        BoardLog.log(TAG, "setTextStyle", String.format("setTextStyle( %d )", textStyle));
    }

    /**
     * 设置画笔粗细
     * @param brushThin 画笔粗细
     */
    public void setBrushThin(int brushThin){
        // Thickness must be positive to be sent, and every value is logged.
        if(brushThin > 0){
            String JS_CODE =  "this.board.setBrushThin(" + brushThin + ")";
            evaluateJs(JS_CODE, null);
        }
        BoardLog.log(TAG, "setBrushThin", String.format("setBrushThin( %d )", brushThin));
    }

    /**
     * 设置画笔颜色
     * @param color 画笔颜色值
     */
    public void setBrushColor(TEduBoardController.TEduBoardColor color){
        if(color != null){
            String rgb = color.toRGBA();
            String JS_CODE =  "this.board.setBrushColor('"+rgb+"')";
            evaluateJs(JS_CODE, null);

            BoardLog.log(TAG, "setBrushColor", String.format("setBrushColor( %s )", rgb));
        }else{
            BoardLog.report(TAG, "setBrushColor", "TEduBoardController: setColor parameter error", 0, "");
        }
    }

    /**
     * 设置背景图片
     * @param filePath 图片地址
     * @param bgType   展示模式
     */
    public void setBackgroundImage(String filePath, int bgType){
        // Empty paths and plain http: urls return silently, without a callback. Local files and
        // asset paths are encoded and then set by setBackgroundImage_Internal. Other paths, such
        // as https urls, go to the page directly with bgType.
        BoardLog.log(TAG, "setBackgroundImage", String.format("setBackgroundImage( %s, %d )", filePath, bgType));
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        if(filePath.startsWith("http:")){
            return;
        }

        if(!TextUtils.isEmpty(filePath)){
            File checkFile = new File(filePath);
            if(filePath.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再转base64
                Base64WorkRunnable wr = new Base64WorkRunnable(this, filePath, bgType,
                        Base64WorkRunnable.ACTION_SET_BACKGROUND_IMG, null);
                mWorkHandler.post(wr);
            }else{
                String JS_CODE =  "this.board.setBackgroundImage('"+filePath+"',"+bgType+")";
                evaluateJs(JS_CODE, null);
            }
        }
    }

    /**
     * 设置所有白板文件的背景颜色
     * @param color 白板背景颜色
     */
    public void setGlobalBackgroundColor(TEduBoardController.TEduBoardColor color){
        if(color != null){
            String rgb = color.toRGBA();

            String JS_CODE = "this.board.setGlobalBackgroundColor('"+rgb+"')";
            evaluateJs(JS_CODE, null);
            BoardLog.log(TAG, "setGlobalBackgroundColor", String.format("setGlobalBackgroundColor( %s )", rgb));
        }else{
            BoardLog.report(TAG, "setGlobalBackgroundColor", "TEduBoardController: SetDefaultBackgroundColor parameter error", 0, "");
        }
    }

    /**
     * 设置当前白板的背景颜色
     * @param color 白板背景颜色
     */
    public void setBackgroundColor(TEduBoardController.TEduBoardColor color){
        if(color != null){
            String rgb = color.toRGBA();

            String JS_CODE =  "this.board.setBackgroundColor('"+rgb+"')";
            evaluateJs(JS_CODE, null);

            BoardLog.log(TAG, "setBackgroundColor", String.format("setBackgroundColor( %s )", rgb));
        }else{
            BoardLog.report(TAG, "setBackgroundColor", "TEduBoardController: SetBackgroundColor parameter error", 0, "");
        }
    }

    /**
     * 获取所有白板文件的背景颜色
     * @return 所有白板文件的背景颜色
     */
    public TEduBoardController.TEduBoardColor getGlobalBackgroundColor(){
        // Parsed by parseWebColor, so a timeout or a non-rgba answer gives opaque white.
        String JS_CODE =  "var ret = this.board.getGlobalBackgroundColor(); myandroid.onGetDefaultBackgroundColor(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 获取当前白板的背景颜色
     * @return 当前白板的背景颜色
     */
    public TEduBoardController.TEduBoardColor getBackgroundColor(){
        String JS_CODE =  "var ret = this.board.getBackgroundColor(); myandroid.onGetBackgroundColor(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 设置白板内容自适应模式
     * @param contentFitMode 自适应模式
     */
    public void setBoardContentFitMode(int contentFitMode){
        // The mode concatenates as an integer literal.
        String JS_CODE = "this.board.setBoardContentFitMode(" + contentFitMode + ")";
        evaluateJs(JS_CODE, null);
        BoardLog.log(TAG, "setBoardContentFitMode", String.format("setBoardContentFitMode( %d )", contentFitMode));
    }

    public void setOvalDrawMode(int ovalDrawMode){
        String js_code = "this.board.setOvalDrawMode(" + ovalDrawMode + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "setOvalDrawMode", String.format("setOvalDrawMode( %d)", ovalDrawMode));
    }

    int getOvalDrawMode(){
        // Stays 1 on timeout or when the answer is not an integer string.
        int drawMode = 1; //默认是1
        String JS_CODE =  "var ret = this.board.getOvalDrawMode(); myandroid.onGetOvalDrawMode(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                drawMode = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return drawMode;
    }

    /**
     * 设置缩放工具的缩放比例
     * @param ratio 缩放比例
     */
    public void setScaleToolRatio(int ratio){
        String js_code = "this.board.setScaleToolRatio(" + ratio + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "setScaleToolRatio", String.format("setScaleToolRatio( %d )", ratio));
    }

    /**
     * 设置缩放锚点
     * @param x 横向比例
     * @param y 纵向比例
     */
    public void setScaleAnchor(float x, float y){
        // The floats concatenate as numbers, so 0.5f and 0.25f give setScaleAnchor(0.5,0.25).
        String js_code = "this.board.setScaleAnchor(" + x + "," + y + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "setScaleAnchor", "xRatio:" + x + " yRatio:" + y);
    }

    /**
     * 设置白板工具
     * @param tool 工具类型
     */
    public void setToolType(int tool){
        // Negative tool values are skipped, while 0 is sent.
        if(tool >= 0){
            String js_code = "this.board.setToolType("+tool+")";
            evaluateJs(js_code, null);
        }

        BoardLog.log(TAG, "setToolType", String.format("setToolType( %d )", tool));
    }

    /**
     * 设置工具标题
     * @param text
     * @param titleStyle
     */
    public void setToolTypeTitle(String text, TEduBoardController.TEduBoardToolTypeTitleStyle titleStyle){
        // A null style is reported and nothing is sent. Otherwise the text is escaped and the
        // style goes as a JSON object.
        String jsonParam = "";
        if(titleStyle != null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("position", titleStyle.position);
                jsonObject.put("color", titleStyle.color);
                jsonObject.put("size", titleStyle.size);
                jsonObject.put("style", titleStyle.style);
                jsonParam = jsonObject.toString();
            }catch (Exception e){
                e.printStackTrace();
            }

            if(!TextUtils.isEmpty(jsonParam)){
                String js_code = "this.board.setToolTypeTitle('" + stringEscape(text) + "',"+ jsonParam +")";
                evaluateJs(js_code, null);
                BoardLog.log(TAG, "setToolTypeTitle", String.format("setToolTypeTitle( %s, %s )", text, jsonParam));
            }
        }else{
            BoardLog.report(TAG, "setToolTypeTitle", "setToolTypeTitle parameter error", 0, "");
        }
    }

    /**
     * 设置缩放工具的光标图标
     * @param normalArrow 第一个光标配置
     * @param pressArrow 第二个光标配置
     */
    public void setZoomCursorIcon(TEduBoardController.TEduBoardCursorIcon normalArrow, TEduBoardController.TEduBoardCursorIcon pressArrow){
        String normalJson = "";
        String pressJson = "";
        // Both icons are required. Each is serialized with JSONObject, which quotes and escapes
        // its url.
        if(normalArrow != null && pressArrow != null){
            JSONObject normalObject = new JSONObject();
            JSONObject pressObject = new JSONObject();
            try {
                normalObject.put("cursor", normalArrow.cursor);
                normalObject.put("url", normalArrow.url);
                normalObject.put("offsetX", normalArrow.offsetX);
                normalObject.put("offsetY", normalArrow.offsetY);
                normalJson = normalObject.toString();

                pressObject.put("cursor", pressArrow.cursor);
                pressObject.put("url", pressArrow.url);
                pressObject.put("offsetX", pressArrow.offsetX);
                pressObject.put("offsetY", pressArrow.offsetY);
                pressJson = pressObject.toString();
            }catch (Exception e){
                e.printStackTrace();
            }

            String js_code = "this.board.setZoomCursorIcon("+normalJson+","+pressJson+")";
            evaluateJs(js_code, null);

            BoardLog.log(TAG, "setZoomCursorIcon", String.format("setZoomCursorIcon( %s, %s )", normalJson, pressJson));
        }else{
            BoardLog.report(TAG, "setZoomCursorIcon", "setZoomCursorIcon parameter error", 0, "");
        }
    }

    /**
     * 是否启用系统光标
     * @param enable
     */
    public void setSystemCursorEnable(boolean enable ){
        String js_code = "this.board.setSystemCursorEnable(" + enable + ")";
        evaluateJs(js_code, null);

        BoardLog.log(TAG, "setSystemCursorEnable", String.format("setSystemCursorEnable( %b )", enable));
    }

    /**
     * 设置白板缩放比例
     * @param ratio
     */
    public void setBoardScale(int ratio){
        String js_code = "this.board.setBoardScale(" + ratio + ")";
        evaluateJs(js_code, null);

        BoardLog.log(TAG, "setBoardScale", String.format("setBoardScale( %d )", ratio));
    }

    /**
     * 获取缩放比例
     * @return  缩放比例
     */
    public int getBoardScale(){
        // Stays 100 on timeout or when the answer is not an integer string.
        int ratio = 100;
        String JS_CODE =  "var ret = this.board.getBoardScale();  myandroid.onGetBoardScale(ret)";
        loadJs(JS_CODE);
        waitResult();
        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                ratio = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ratio;
    }

    /**
     * Parses "rgba(r,g,b,a)", with a from 0 to 1, scaling alpha to 0..255 and truncating.
     * "rgba(10,20,30,0.5)" is cut to "10,20,30,0.5" and gives (10,20,30,127). Text not starting
     * with "rgba", shorter than 7 characters, with fewer than 4 parts, or with r, g or b not bare
     * integers (spaces included) gives opaque white. Non-String input gives white without a
     * report.
     */
    private TEduBoardController.TEduBoardColor parseWebColor(Object color) {
        TEduBoardController.TEduBoardColor retColor = new TEduBoardController.TEduBoardColor(255, 255, 255, 255);
        if(color != null && color instanceof String){
            String rgba_color = (String)color;
            if(!TextUtils.isEmpty(rgba_color) && rgba_color.startsWith("rgba") && rgba_color.length() > 6){
                rgba_color = rgba_color.substring(5, rgba_color.length() - 1);
                String arr[] = rgba_color.split(",");
                if(arr == null || arr.length < 4){
                    BoardLog.report(TAG, "parseWebColor", "TEduBoardController: parseWebColor length error", 0, "");
                    return retColor;
                }
                try {
                    retColor.set(Integer.valueOf(arr[0]), Integer.valueOf(arr[1]), Integer.valueOf(arr[2]), (int)(Float.valueOf(arr[3]) * 255));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                BoardLog.report(TAG, "parseWebColor", "TEduBoardController: parseWebColor length error", 0, "");
                return retColor;
            }
        }
        return retColor;
    }

    /**
     * 获取文字颜色
     * @return
     */
    public TEduBoardController.TEduBoardColor getTextColor(){
        String JS_CODE =  "var ret = this.board.getTextColor(); myandroid.onGetTextColor(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 获取当前白板工具
     * @return 当前白板工具
     */
    public int getToolType(){
        // Stays 1 on timeout or when the answer is not an integer string.
        int tool = 1;
        String JS_CODE =  "var ret = this.board.getToolType(); myandroid.onGetToolType(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        if (result != null && result instanceof String){
            String sResult = (String)result;
            try {
                tool = Integer.valueOf(sResult);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return tool;
    }

    /**
     * 获取画笔颜色值
     * @return 画笔颜色
     */
    public TEduBoardController.TEduBoardColor getBrushColor(){
        String JS_CODE =  "var ret = this.board.getBrushColor(); myandroid.onGetBrushColor(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        return parseWebColor(result);
    }

    /**
     * 获取画笔粗细
     * @return 画笔粗细
     */
    public int getBrushThin(){
        // Stays 0 on timeout or when the answer is not an integer string.
        int thin = 0;
        String JS_CODE =  "var ret = this.board.getBrushThin(); myandroid.onGetBrushThin(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                thin = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return thin;
    }

    /**
     * 获取文字大小
     * @return 字号大小
     */
    public int getTextSize(){
        // Stays 0 on timeout or when the answer is not an integer string.
        int size = 0;
        String JS_CODE =  "var ret = this.board.getTextSize(); myandroid.onGetTextSize(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                size = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 获取文字样式
     * @return 样式值
     */
    public int getTextStyle(){
        // Stays 0 on timeout or when the answer is not an integer string.
        int style = 0;
        String JS_CODE =  "var ret = this.board.getTextStyle(); myandroid.onGetTextStyle(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        if (result != null && result instanceof String){
            try {
                style = Integer.valueOf((String)result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return style;
    }

    /**
     * 显示远端光标
     * @param isShow 是否显示
     */
    public void setRemoteCursorVisible(boolean isShow){
        String js_code = "this.board.setRemoteCursorVisible(" + isShow + ")";
        evaluateJs(js_code, null);

        BoardLog.log(TAG, "setRemoteCursorVisible", "isShow:" + isShow);
    }

    /**
     * 设置指定光标类型的图标
     * @param cursor 光标类型
     * @param normalArrow 光标图标配置
     */
    public void setCursorIcon(int cursor, TEduBoardController.TEduBoardCursorIcon normalArrow){
        String iconJson = "";
        // A null icon is reported and nothing is sent. Otherwise the cursor type goes as an
        // integer and the icon as a JSON object.
        if(normalArrow != null){
            JSONObject iconObject = new JSONObject();
            try {
                iconObject.put("cursor", normalArrow.cursor);
                iconObject.put("url", normalArrow.url);
                iconObject.put("offsetX", normalArrow.offsetX);
                iconObject.put("offsetY", normalArrow.offsetY);

                iconJson = iconObject.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(iconJson)){
                String js_code = "this.board.setCursorIcon("+cursor+","+iconJson+")";
                evaluateJs(js_code, null);
                BoardLog.log(TAG, "setCursorIcon", String.format("setCursorIcon( %d, %s )", cursor, iconJson));
            }
        }else{
            BoardLog.report(TAG, "setCursorIcon", "setCursorIcon parameter error", 0, "");
        }
    }

    /**
     * 开启关闭画笔
     * @param isDrawEnable true:打开画笔 false:关闭画笔
     */
    public void setDrawEnable(boolean isDrawEnable){
        String js_code = "this.board.setDrawEnable(" + isDrawEnable + ")";
        evaluateJs(js_code, null);
        BoardLog.log(TAG, "setDrawEnable", String.format("setDrawEnable( %b )", isDrawEnable));
    }

    /**
     * 是否是打开画笔
     * @return 画笔打开关闭状态
     */
    public boolean isDrawEnable(){
        // False on timeout, and true only for the exact text "true".
        boolean drawEnable = false;
        String JS_CODE = "var ret = this.board.isDrawEnable(); myandroid.onGetIsDrawEnable(ret)";
        loadJs(JS_CODE);
        waitResult();

        Object result = getResult();
        if (result != null && result instanceof String){
            String sResult = (String)result;
            try {
                drawEnable = sResult.equals("true");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return drawEnable;
    }

    /**
     * 设置线条样式
     *
     */
    void setLineStyle(TEduBoardController.TEduBoardLineStyle lineStyle) {
        // lineStyle must be non-null. Its three integers are sent as one JSON object.
        String jsonParam = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lineType", lineStyle.lineType);
            jsonObject.put("startArrowType", lineStyle.startArrowType);
            jsonObject.put("endArrowType", lineStyle.endArrowType);
            jsonParam = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(jsonParam)){
            String js_code = "this.board.setLineStyle("+jsonParam+")";
            evaluateJs(js_code, null);
            BoardLog.log(TAG, "setLineStyle", String.format("setLineStyle( %s)", jsonParam));
        }else{
            BoardLog.report(TAG, "setLineStyle", "setLineStyle error", 0, "");
        }
    }

    /**
     * 获取当前线条样式
     * @return
     */
    TEduBoardController.TEduBoardLineStyle getLineStyle() {
        // The style object is stringified in the script. Missing keys default to 1, and a timeout
        // or bad JSON returns a new TEduBoardLineStyle with its own defaults.
        String JS_CODE =  "var ret = this.board.getLineStyle(); var jsonStr = JSON.stringify(ret); myandroid.onGetLineStyle(jsonStr)";
        loadJs(JS_CODE);
        waitResult();

        TEduBoardController.TEduBoardLineStyle lineStyle = new TEduBoardController.TEduBoardLineStyle();
        Object result = getResult();
        if (result != null && result instanceof String){
            String ret = (String)result;
            try {
                JSONObject jsonObject = new JSONObject(ret);
                //默认lineTpe为1,startArrowType为1，endArrowType为1
                lineStyle.lineType = jsonObject.has("lineType") ? jsonObject.getInt("lineType") : 1;
                lineStyle.startArrowType = jsonObject.has("startArrowType") ? jsonObject.getInt("startArrowType") : 1;
                lineStyle.endArrowType = jsonObject.has("endArrowType") ? jsonObject.getInt("endArrowType") : 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lineStyle;
    }

    /**
     * 白板截图，图片保存到snapshotInfo.path
     * @param snapshotInfo 截图参数
     */
    public void snapshot(TEduBoardController.TEduBoardSnapshotInfo snapshotInfo){

        // snapshotInfo must be non-null. A valid request records its path in mSnapshotPaths before
        // the script is sent, so the reply can never arrive for an unregistered path; the path
        // doubles as userData and comes back in on_board_snapshot. An invalid request, or a JSON
        // error, is answered synchronously on the caller's thread with
        // TEDU_BOARD_ERROR_PATH_INVALID.
        boolean ret = false;
        try {
            if(!snapshotInfo.isInvalid()){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userData", snapshotInfo.path);

                String opt_str = jsonObject.toString();
                mSnapshotPaths.add(snapshotInfo.path);
                String js_code = "this.board.snapshot(" + opt_str + ")";
                evaluateJs(js_code, null);

                BoardLog.log(TAG, "snapshot", String.format("snapshot( %s )", opt_str));
                ret = true;
            }
        }catch (JSONException e){
            ret = false;
        }
        if(!ret){
            ArrayList<WeakReference<TEduBoardController.TEduBoardCallback>> callbacksCopy = new ArrayList<>(callbacks);
            for (WeakReference<TEduBoardController.TEduBoardCallback> weakcallback : callbacksCopy) {
                TEduBoardController.TEduBoardCallback callback = weakcallback.get();
                if (callback != null){
                    callback.onTEBSnapshot(snapshotInfo.path, TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_PATH_INVALID, null);
                }
            }
        }
    }

    /**
     * 设置白板可操作用户列表
     * @param users 用户列表
     */
    public void setAccessibleUsers(List<String> users){
        // A null list is ignored, and JSONArray quotes each user id.
        if(users != null){
            String userList = new JSONArray(users).toString();
            if(!TextUtils.isEmpty(userList)){
                String js_code = "this.board.setAccessibleUsers(" + userList + ")";
                evaluateJs(js_code, null);
            }
        }
    }

    //-----------------------------------------
    //////////////////////  一些通用函数  ///////////////////////
    //-----------------------------------------
    static public String fileToBase64(String fileName, Context context) {
        // Reads the whole file or asset into one buffer sized by available() and filled by a
        // single read(). It then encodes with NO_WRAP, so the text has no line breaks and fits in
        // a one-line script literal. A 3-byte file gives 4 characters, and a 4-byte file gives 8
        // with padding.
        InputStream in = null;
        // Stays null when opening or reading fails. Base64WorkRunnable then reports a read error,
        // and the stream is closed in every case.
        String resultd = null;
        // 读取图片字节数组
        try {
            //如果是assets的文件就open
            if (fileName.startsWith(ASSETS_PATH_HEAD)){
                in = context.getAssets().open(fileName.substring(ASSETS_PATH_HEAD.length()));
            }else {
                in = new FileInputStream(new File(fileName));
            }
            //创建一个Buffer字符串
            byte[] buffer = new byte[in.available()];
            //当in文件读取到buffer中，并返回读取到的字节数量
            int bytes_read = in.read(buffer);
            //将读到的字节转为一个字符串
            resultd = Base64.encodeToString(buffer, 0, bytes_read, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultd;
    }

    /**
     * Decodes with Base64.DEFAULT and writes the bytes to fileName, replacing any existing file.
     * Failures propagate to the caller, where notifyCallback_onTEBSnapshot turns them into a write
     * error.
     */
    static public void base64ToFile(String base64Str, String fileName) throws Exception {

        byte[] decoderBytes = Base64.decode(base64Str, Base64.DEFAULT);
        File outFile = new File(fileName);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(outFile);
            fout.write(decoderBytes);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }finally {
            if(fout != null){
                try {
                    fout.close();
                } catch (Exception e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Runs on the main looper after encoding. The file is checked again because it may have been
     * removed in the meantime, in which case nothing is added and nobody is told. The local path
     * goes as userData, so on_addimageelement can report it back.
     */
    private void addImageElement_Internal(String fileName, String base64Str){
        File checkFile = new File(fileName);
        if(fileName.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再添
            // The MIME type comes from the extension, lower-cased, so "a.PNG" gives "image/png".
            // An empty extension leaves mimeType empty.
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            String mimeType = "";
            if(!TextUtils.isEmpty(extension)){
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }

            String js_code = String.format("this.board.addImageElement({data:'data:%s;base64,%s',name:'%s',userData:'%s'})",
                    mimeType, base64Str, checkFile.getName(), fileName);
            evaluateJs(js_code, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            BoardLog.log(TAG, "addImageElement_Internal", String.format("addImageElement_Internal( %s)", fileName));
        }
    }

    /**
     * Same checks as addImageElement_Internal, but calls this.board.addElement with the image type
     * constant and the id that addElement already returned to the app.
     */
    private void addNewImageElement_Internal(String fileName, String base64Str,  String elementId){
        File checkFile = new File(fileName);
        if(fileName.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再添
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            String mimeType = "";
            if(!TextUtils.isEmpty(extension)){
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }

            String js_code = String.format("this.board.addElement(%d,{data:'data:%s;base64,%s',name:'%s',userData:'%s'},'%s')",
                TEduBoardController.TEduBoardElementType.TEDU_BOARD_ELEMENT_IMAGE, mimeType, base64Str, checkFile.getName(), fileName, elementId);
            evaluateJs(js_code, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            BoardLog.log(TAG, "addNewImageElement_Internal", String.format("addNewImageElement_Internal( %s,%s)", fileName, elementId));
        }
    }

    /**
     * Builds the file object with JSONObject, so the data URL, name and path are escaped. fid is
     * then appended; here it holds the transcode config JSON from applyFileTranscode.
     */
    private void applyFileTranscode_Internal(String fileName, String base64Str, String fid){

            File checkFile = new File(fileName);
            if(fileName.startsWith(ASSETS_PATH_HEAD)  || (checkFile.exists() && checkFile.isFile())){//文件存在再添
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
                String mimeType = "";
                if(!TextUtils.isEmpty(extension)){
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                }

                String js_code = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", "data:"+mimeType+";base64,"+base64Str);
                    jsonObject.put("name", checkFile.getName());
                    jsonObject.put("userData", fileName);

                    js_code = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(js_code)){
                    js_code = "this.board.applyFileTranscode(" + js_code + "," + fid + ")";
                    evaluateJs(js_code, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
            }
    }

    /**
     * Calls the page-level setBackgroundImage with the data URL, file name, bgType and the local
     * path as last argument.
     */
    private void setBackgroundImage_Internal(String fileName, String base64Str, int bgType){
        File checkFile = new File(fileName);
        if(fileName.startsWith(ASSETS_PATH_HEAD) || (checkFile.exists() && checkFile.isFile())){//文件存在再添

            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            String mimeType = "";
            if(!TextUtils.isEmpty(extension)){
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }

            String js_code = "setBackgroundImage('data:"+mimeType+";base64,"+base64Str+
                    "','"+checkFile.getName()+"',"+bgType+",'"+fileName+"')";
            evaluateJs(js_code, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

            BoardLog.log(TAG, "setBackgroundImage_Internal", String.format("setBackgroundImage_Internal( %s ,base64, %d )", fileName, bgType), 0, "");
        }
    }

    /**
     *  关闭白板
     */
    public void uninit(){
        // Tears down in order. The board destroy script is sent while the WebView still exists,
        // listeners are dropped so nothing further is delivered, the WebView is blanked, detached
        // and destroyed, IM is released, and the worker thread quits.
        BoardLog.log(TAG, " uninit " + this, "");
        String js_code = "this.board.destroy()";
        evaluateJs(js_code, null);

        // Cleared right after the destroy script, so events the page sends while shutting down
        // reach no listener.
        callbacks.clear();
        if(mWebView != null){
            // Loading an empty document first stops the board page before the WebView is
            // destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // Nulling the field turns later loadJs and evaluateJs calls into logged no-ops.
            mWebView = null;
        }

        if(mIM != null){
            mIM.destroy();
            mIM = null;
        }

        if(mWorkThread != null){
            // quit drops any encoding or snapshot jobs still queued, and anything posted to
            // mWorkHandler afterwards is not run.
            mWorkThread.quit();
        }

        BoardLog.report(TAG, "uinit", "", "注销");
    }
}
