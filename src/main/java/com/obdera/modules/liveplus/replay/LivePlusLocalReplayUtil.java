/*
 * Reads a local replay's replay.json on an io thread, parses it into a JSONObject and delivers it
 * on the main thread. livePlusFileParseToJson then passes the room id, the title, whether
 * layoutType is "0", the paths of 0.mp4 and 1.mp4 in the same folder, and the play duration to
 * DLReplayCoreHandler before calling the caller back.
 */
package com.obdera.modules.liveplus.replay;

import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.liveplus.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONObject;

/**
 * 本地回放使用
 */
public class LivePlusLocalReplayUtil {
    /**
     * Keys read from replay.json; a missing key reads as an empty string, or as 0 for the
     * duration.
     */
    private static final String LAYOUT_TYPE = "layoutType";
    private static final String ROOM_ID = "roomId";
    private static final String TITLE = "title";
    private static final String PLAY_DURATION = "playDuration";

    public interface OnFileParseCallback {
        void onCallback(JSONObject jsonObject);
    }

    /**
     * 读取json文件
     *
     * @param replayJsonPath 目录
     * @param onFileParseCallback 回调
     */
    public static void FileParseToJson(String replayJsonPath, OnFileParseCallback onFileParseCallback) {
        // A null path returns without ever calling the callback; otherwise the callback must be
        // non-null, since it is called unchecked.
        if (replayJsonPath == null) {
            return;
        }
        Observable.just(replayJsonPath).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                try {
                    File replayConfigFile = new File(replayJsonPath);
                    String replayJson = FileUtil.readTextFile(replayConfigFile);
                    return new JSONObject(replayJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // RxJava 2 does not allow map to return null, so a read or parse failure becomes
                // an error, and the error consumer then calls back with null.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                onFileParseCallback.onCallback(jsonObject);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFileParseCallback.onCallback(null);
            }
        });
    }

    public static void livePlusFileParseToJson(String videoLocalPath, OnFileParseCallback onFileParseCallback) {
        // For folder dir this reads dir/replay.json and configures dir/0.mp4 and dir/1.mp4.
        FileParseToJson(videoLocalPath + File.separator + "replay.json", new OnFileParseCallback() {
            @Override
            public void onCallback(JSONObject jsonObject) {
                // A failed read stops here silently, and the caller's callback is never invoked in
                // that case.
                if (jsonObject == null) {
                    return;
                }
                String layoutType = jsonObject.optString(LAYOUT_TYPE, "");
                String roomId = jsonObject.optString(ROOM_ID, "");
                String title = jsonObject.optString(TITLE, "");
                long playDuration = jsonObject.optLong(PLAY_DURATION, 0);
                DLReplayCoreHandler.getInstance().setLocalReplayParam(roomId,
                        title, layoutType.equals("0"),
                        videoLocalPath + File.separator + "0.mp4", videoLocalPath + File.separator + "1.mp4",
                        playDuration);
                if (onFileParseCallback != null && jsonObject != null) {
                    onFileParseCallback.onCallback(jsonObject);
                }
            }
        });
    }

}
