/*
 * Wraps a TEduBoardController as the board module. initBoard builds the controller once and
 * registers the inner AccBoardCallback, and the other methods do nothing until that has happened.
 * loginBoard stores the caller's result callback and starts controller init with a numeric room
 * id. The controller's onTEBInit or onTEBError event then answers that callback once and clears
 * it. getBoard, snapShot and syncData pass through to the live controller, and unInit tears it
 * down and nulls all state, so a later initBoard builds a fresh one.
 */
package com.pritaren.liveplus.core.modular.tic.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.log.LPLog;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

/**
 * 腾讯云云白板
 */
public class LivePlusTBoardImplModular extends LivePlusBoardModular {

    private static String TAG = LivePlusTBoardImplModular.class.getSimpleName();
    private Context mContext;
    private int mAppId;
    /**
     * Null before initBoard and after unInit. Each public method checks it first, so a call in
     * either state does nothing.
     */
    private TEduBoardController mBoard;
    /**
     * The same instance is passed to addCallback and to removeCallback, so it is kept rather than
     * built again at teardown.
     */
    private AccBoardCallback mBoardCallback;
    /**
     * Raw type, shared with AccBoardCallback, holding at most one pending login reply.
     */
    private OnLivePlusResultCallback mOnLivePlusResultCallback;

    @Override
    public View getBoard() {
        // Returns null before initBoard. Each call also switches drawing off on the controller.
        View board = null;
        if (this.mBoard != null) {
            board = this.mBoard.getBoardRenderView();
            this.mBoard.setDrawEnable(Boolean.FALSE);
        }
        return board;
    }

    @Override
    public void initBoard(Context context, int appId) {
        this.mContext = context;
        this.mAppId = appId;
        // A second call keeps the first controller and callback but still overwrites mContext and
        // mAppId. mAppId is what loginBoard puts in the auth param.
        if (mBoard == null) {
            mBoard = new TEduBoardController(context);
            mBoardCallback = new AccBoardCallback();
            mBoard.addCallback(mBoardCallback);
            LPLog.D(TAG, "白板初始化成功");
        }
    }

    @Override
    public void loginBoard(String userNumber, String accToken, String roomId, OnLivePlusResultCallback<Boolean> mOnLivePlusResultCallback) {
        // Without a controller the callback is neither stored nor called, so a loginBoard before
        // initBoard never gets a reply.
        if (mBoard != null) {
            // Kept so onTEBInit can report success, or onTEBError failure, once. A later call
            // replaces it, so only the newest caller hears back.
            this.mOnLivePlusResultCallback = mOnLivePlusResultCallback;
            TEduBoardController.TEduBoardAuthParam authParam =
                new TEduBoardController.TEduBoardAuthParam(
                    mAppId, userNumber, accToken);
            TEduBoardController.TEduBoardInitParam initParam =
                new TEduBoardController.TEduBoardInitParam();
            initParam.timSync = false;
            //画笔颜色
            initParam.brushColor = new TEduBoardController.TEduBoardColor(255, 0, 0, 255);
            //笔迹的平滑等级
            initParam.smoothLevel = 0.0f;
            // The controller takes a numeric room id, so "1234" becomes 1234. A roomId with
            // non-digits skips init and fails the login. A digit string that is empty or beyond
            // the int range is logged and fails it the same way.
            if (TextUtils.isDigitsOnly(roomId)) {
                try {
                    mBoard.init(authParam, Integer.valueOf(roomId), initParam);
                } catch (NumberFormatException e) {
                    LPLog.d(TAG, "roomId: " + roomId + " msg: " + e.getMessage());
                    // Routing through mBoardCallback sends this failure down the same one-shot
                    // path as controller errors. The stored callback gets onError with
                    // TEDU_BOARD_ERROR_INIT and is then cleared.
                    mBoardCallback.onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_INIT, "roomId: " + roomId);
                }
            } else {
                mBoardCallback.onTEBError(TEduBoardController.TEduBoardErrorCode.TEDU_BOARD_ERROR_INIT, "roomId: " + roomId);
            }
        }
    }

    @Override
    public void snapShot(String path) {
        if (mBoard != null) {
            TEduBoardController.TEduBoardSnapshotInfo info = new TEduBoardController.TEduBoardSnapshotInfo();
            info.path = path;
            mBoard.snapshot(info);
        }
    }

    @Override
    public void syncData(String msg) {
        // Any exception from addSyncData stops here and is only printed. The caller gets no signal
        // either way.
        try {
            if (mBoard != null) {
                mBoard.addSyncData(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unInit() {
        // Teardown runs only when initBoard set both fields, so repeating unInit does nothing.
        if (mBoard == null || mBoardCallback == null) {
            return;
        }
        // The controller is uninitialised before its callback is removed. Clearing
        // mOnLivePlusResultCallback drops any login still waiting for onTEBInit without a reply.
        // Nulling mBoard lets the next initBoard create a new controller.
        mBoard.uninit();
        mBoard.removeCallback(mBoardCallback);
        LPLog.D(TAG, "白板销毁成功");
        mOnLivePlusResultCallback = null;
        mBoardCallback = null;
        mBoard = null;
    }

    /**
     * Non-static, so it can read and clear the outer mOnLivePlusResultCallback. Only onTEBError,
     * onTEBInit and onTEBWarning act; the other events are ignored.
     */
    private class AccBoardCallback implements TEduBoardController.TEduBoardCallback {

        @Override
        public void onTEBAddBoard(List<String> boardList, String fileId) {

        }

        @Override
        public void onTEBAddElement(String elementId, String url) {

        }

        @Override
        public void onTEBAddImageElement(String url) {

        }

        @Override
        public void onTEBAddImagesFile(String fileId) {

        }

        @Override
        public void onTEBAddTranscodeFile(String fileId) {

        }

        @Override
        public void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration) {

        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String boardId, String url, int status) {

        }

        @Override
        public void onTEBDeleteBoard(List<String> boardList, String fileId) {

        }

        @Override
        public void onTEBDeleteElement(List<String> elementIds) {

        }

        @Override
        public void onTEBDeleteFile(String fileId) {

        }

        @Override
        public void onTEBError(int code, String msg) {
            LPLog.d(TAG, "code: " + code + " msg: " + msg);
            // A login still waiting on init fails; later errors have no login to report to.
            if (mOnLivePlusResultCallback != null) {
                // The field is cleared before onError runs, so a later error or onTEBInit finds
                // null and the login is answered just once.
                OnLivePlusResultCallback callback = mOnLivePlusResultCallback;
                mOnLivePlusResultCallback = null;
                callback.onError(code, msg);
            }
        }

        @Override
        public void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardController.TEduBoardTranscodeFileResult result) {

        }

        @Override
        public void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent) {

        }

        @Override
        public void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg) {

        }

        @Override
        public void onTEBGotoBoard(String boardId, String fileId) {

        }

        @Override
        public void onTEBGotoStep(int currentStep, int totalStep) {

        }

        @Override
        public void onTEBH5FileStatusChanged(String fileId, int status) {

        }

        @Override
        public void onTEBH5PPTStatusChanged(int status, String fileId, String message) {

        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {

        }

        @Override
        public void onTEBImageStatusChanged(String boardId, String url, int status) {

        }

        @Override
        public void onTEBInit() {
            // Null when loginBoard never ran with a live controller, after unInit, or once the
            // login was answered.
            if (mOnLivePlusResultCallback != null) {
                // Success carries LivePlusCode.SUCCESS_CODE and true. Clearing the field
                // afterwards keeps a repeated init event from answering again.
                mOnLivePlusResultCallback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                mOnLivePlusResultCallback = null;
            }
        }

        @Override
        public void onTEBRectSelected() {

        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {

        }

        @Override
        public void onTEBRefresh() {

        }

        @Override
        public void onTEBSetBackgroundImage(String url) {

        }

        @Override
        public void onTEBSnapshot(String path, int code, String msg) {

        }

        @Override
        public void onTEBSwitchFile(String fileId) {

        }

        @Override
        public void onTEBSyncData(String data) {

        }

        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {

        }

        @Override
        public void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration) {

        }

        @Override
        public void onTEBWarning(int code, String msg) {
            // Warnings are only logged and leave any pending login waiting.
            LPLog.d(TAG, "code: " + code + " msg: " + msg);
        }
    }
}
