/*
 * Sends periodic heartbeats for a live room and reports accumulated playback time when stopped.
 * start resolves a room id, then drives a loop through a WeakHandler: each tick credits playback
 * seconds, sends a signed heartbeat, and reschedules itself after the current frequency in
 * minutes. A heartbeat reply with code "200" updates heartId and, if non-zero, frequency, which
 * shapes later ticks. stop clears heartId, cancels the loop and reports the elapsed seconds on an
 * io thread.
 */
package com.obdera.revenue.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.hlsplayer.util.PlayerTaskUtil;
import com.obdera.revenue.live.api.UserActionApi;
import com.obdera.revenue.newliving.entity.HeartTimeBean;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * user行为记录(心跳时间表)
 */
public class LiveHeartBeat {
    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * JVM class initialization makes that creation thread-safe.
     */
    private static final class LiveHeartBeatInstanceHolder {
        private static final LiveHeartBeat instance = new LiveHeartBeat();
    }

    public static LiveHeartBeat getInstance() {
        return LiveHeartBeatInstanceHolder.instance;
    }

    /**
     * Id taken from the last "200" heartbeat reply and sent with each later heartbeat; stop resets
     * it to empty.
     */
    private String heartId = "";
    /**
     * Minutes between heartbeats, changed only by a non-zero server frequency; start does not
     * reset it, so a value set during an earlier session carries into the next one.
     */
    private int frequency = 1;
    private String roomId;
    /**
     * Fallback source for roomId in resolveRoomId, and also sent as the source value of every
     * heartbeat.
     */
    private String rawRoomId;

    /**
     * Null while stopped; the tick callback checks it before rescheduling, so setting it to null
     * ends the loop.
     */
    private WeakHandler handler;
    /**
     * Playback time reported by savePlayData. Each heartbeat tick adds 60 for each minute of the
     * delay it was scheduled with.
     */
    private int elapsedSeconds;
    /**
     * Frequency the pending tick was delayed by, so that tick credits exactly that many minutes
     * even if a server reply changes frequency in the meantime.
     */
    private int scheduledFrequency = 1;

    /**
     * 保存播放数据
     */
    private void savePlayData() {
        // Work runs on an io thread and the source completes without emitting, so onNext never
        // runs; elapsedSeconds is read when the work runs, not when stop is called.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                // The buy flag picks both the source tag and the "1"/"0" flag sent with the play
                // time.
                PlayRecordApi.reportPlay(PageExtra.getUid(), PageExtra.isBuy() ? "kklj_ygk" : "kklj_wgk", "1",
                        PageExtra.isBuy() ? "1" : "0", elapsedSeconds);
                PlayerTaskUtil.getInstanse().insertPlayData(BaseVolleyApplication.appContext);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeIfActive(disposable);
                    }

                    @Override
                    public void onComplete() {
                        disposeIfActive(disposable);
                    }
                });
    }

    public void setHeartId(String heartId) {
        this.heartId = heartId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 检测roomId
     */
    private boolean resolveRoomId() {
        // Fallback: when roomId is empty, take the text after the first underscore of rawRoomId,
        // e.g. "abc_123" gives "123"; "abc_" has nothing after it, so roomId stays empty and start
        // gives up.
        if (TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(rawRoomId)) {
            int indexOf = rawRoomId.indexOf("_");
            if (indexOf >= 0 && ++indexOf < rawRoomId.length()) {
                roomId = rawRoomId.substring(indexOf);
            }
        }
        if (!TextUtils.isEmpty(roomId)) {
            // Every remaining underscore is removed, e.g. rawRoomId "x_a_b" gives "a_b" and then
            // "ab".
            roomId = roomId.replace("_", "");
        }
        return !TextUtils.isEmpty(roomId);
    }

    /**
     * 发送心跳包
     */
    public void sendHeartBeat(String roomId, String sourceValue) {
        String model = PhoneUtil.getBrandModel(BaseVolleyApplication.appContext);// 机型
        // The signature covers uid, a fixed string, roomId, user name and the stored time; the
        // same stored time is also sent as its own argument.
        String md5 = PageExtra.getUid() + "<SIGN_SALT>" + roomId + PageExtra.getUserName()
                + AppPreferences.getInstance().readLongTime();
        md5 = SignUtil.sign(md5);
        // The reply comes back through the observer; failures are ignored, so an error leaves
        // heartId and frequency as they were.
        UserActionApi.getInstance().saveUserAction(heartId,
                PageExtra.getUid(), PageExtra.getUserName(),
                roomId, sourceValue, "app.android",
                AppPreferences.getInstance().readLongTime(), md5,
                PhoneUtil.getVerName(BaseVolleyApplication.appContext), model, new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        HeartTimeBean heart = HeartTimeParser.parseHeartTime(result);
                        if (null == heart)
                            return;
                        HeartTimeBean.ResultBean resultBean = heart.getResult();
                        if (resultBean == null) {
                            return;
                        }
                        if ("200".equals(resultBean.getCode())) {
                            setHeartId(resultBean.getId());
                            // A zero frequency is skipped so the reschedule delay never drops to
                            // zero.
                            if (resultBean.getFreq() != 0)
                                setFrequency(resultBean.getFreq());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    public void stop() {
        // Cleared so the next session's first heartbeat carries no id from this one.
        heartId = "";
        if (handler != null) {
            // Removing the pending tick and nulling the handler both matter: the first drops a
            // queued tick, the second stops a tick already running from rescheduling.
            handler.removeMessages(1001);
            handler = null;
        }
        // Reported after the loop is stopped, so the reported seconds include every tick that ran.
        savePlayData();
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    private Handler.Callback heartBeatCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (1001 == msg.what) {
                Logger.d("LiveHeartBeat", " heartBeat ");
                // Credits the minutes this tick waited, e.g. a tick scheduled with frequency 2
                // adds 120 seconds.
                elapsedSeconds += 60 * scheduledFrequency;
                sendHeartBeat(roomId, rawRoomId);
                // Set before rescheduling so the next tick credits the same minutes it is delayed
                // by.
                scheduledFrequency = frequency;
                if (handler != null)
                    handler.sendEmptyMessageDelayed(1001, frequency * 1000 * 60);
            }
            // Returning true marks the message as handled.
            return true;
        }

    };

    public void setRawRoomId(String rawRoomId) {
        this.rawRoomId = rawRoomId;
    }

    public void start() {
        if (!resolveRoomId()) {
            Logger.d("LiveHeartBeat", "checkRoomId failed");
            return;
        }
        // Starts at 60 seconds; the immediate first tick adds 60 × 1, so the count is 120 right
        // after start.
        elapsedSeconds = 60;
        scheduledFrequency = 1;
        handler = null;

        handler = new WeakHandler(heartBeatCallback);
        // The first tick runs at once rather than after a full interval.
        handler.sendEmptyMessage(1001);
    }

    /**
     * Disposes only a non-null disposable that is still active, so repeated calls do nothing.
     */
    protected void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
