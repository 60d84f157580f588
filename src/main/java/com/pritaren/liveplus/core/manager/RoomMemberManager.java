/*
 * Keeps the member count of one live room together with a lower limit used for display, and
 * reports changes to two optional listeners on the Android main thread. initMemberCount sets the
 * raw count and the limit, clamped at zero, and the increase and reduce methods change the count
 * under the instance lock. The count listener always receives the larger of the count and the
 * limit, while the increase listener receives each raw increment. destroy drops both listeners and
 * resets the counters for the next room.
 */
package com.pritaren.liveplus.core.manager;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberIncreaseListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RoomMemberManager {

    private static volatile RoomMemberManager mInstance;
    private String mRoomId;
    /**
     * Raw count, which may be below mLowerNumLimit; the limit is applied only when the count is
     * read or reported.
     */
    private int mCurrentNum;
    private OnLivePlusMemberChangeListener mListener;
    /**
     * Minimum value ever shown, for example limit 100 with a raw count of 30 reports 100.
     */
    private int mLowerNumLimit;
    private OnLivePlusMemberIncreaseListener mIncreaseListener;

    private RoomMemberManager() {
    }

    public static RoomMemberManager getInstance() {
        if (mInstance == null) {
            synchronized (IMGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new RoomMemberManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化直播间人数
     *
     * @param roomId  直播间ID
     * @param userNum 直播间userNum
     * @param limit  数据下限
     */
    public void initMemberCount(String roomId, int userNum, int limit) {
        mRoomId = roomId;
        // Negative inputs become 0, for example userNum -5 starts the count at 0.
        mCurrentNum = Math.max(userNum, 0);
        mLowerNumLimit = Math.max(limit, 0);
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(OnLivePlusMemberChangeListener listener) {
        this.mListener = listener;
        // A newly set listener is sent the current clamped count at once, so it never has to wait
        // for the first change.
        deliverCallbackOnMainThread(getCurrentNum());
    }

    /**
     * 设置人数增加监听器
     * @param listener 监听器
     */
    public void setIncreaseListener(OnLivePlusMemberIncreaseListener listener) {
        this.mIncreaseListener = listener;
    }

    /**
     * 直播间人数增加
     *
     * @param fansNum 增加的值
     */
    public synchronized void currentNumIncrease(int fansNum) {
        try {
            // fansNum is added as given, without the zero floor that currentNumReduce keeps.
            mCurrentNum += fansNum;
        } catch (Exception e) {
        }
        deliverCallbackOnMainThread(mCurrentNum);
        // The increase listener receives the increment, not the new total.
        deliverIncreaseCallbackOnMainThread(fansNum);
    }

    /**
     * 直播间人数减少（最大只能减到0）
     */
    public synchronized void currentNumReduce() {
        // Example: count 3 with limit 10 becomes 2, while the listener still sees 10.
        if (mCurrentNum > 0) {
            mCurrentNum--;
        }
        deliverCallbackOnMainThread(Math.max(mCurrentNum, mLowerNumLimit));
    }

    /**
     * 获取当前直播间人数
     * @return 实际值 和 下限值的最大值
     */
    public synchronized int getCurrentNum(){
        return Math.max(mCurrentNum, mLowerNumLimit);
    }

    /**
     * 房间切换/退出重置数据
     */
    public void destroy(){
        if (mListener !=null){
            mListener = null;
        }
        if (mIncreaseListener !=null){
            mIncreaseListener = null;
        }
        mRoomId = "";
        mCurrentNum = 0;
        mLowerNumLimit = 0;
    }

    @SuppressLint("CheckResult")
    private void deliverCallbackOnMainThread(int fansNum) {
        if (mListener == null) {
            return;
        }

        // On the main thread the listener is called synchronously. Otherwise the call is posted,
        // and mListener and mLowerNumLimit are read again when the posted call runs, so a destroy
        // in between suppresses it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mListener != null) {
                mListener.onMemberCountChange(Math.max(fansNum, mLowerNumLimit));
            }
        } else {
            //非主线程时切换到主线程回调
            Observable.just(fansNum).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<Integer>() {
                @SuppressLint("CheckResult")
                @Override
                public void accept(Integer num) throws Exception {
                    if (mListener != null) {
                        mListener.onMemberCountChange(Math.max(num, mLowerNumLimit));
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void deliverIncreaseCallbackOnMainThread(int fansAddNum) {
        if (mIncreaseListener == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mIncreaseListener != null) {
                mIncreaseListener.onMemberIncrease(fansAddNum);
            }
        } else {
            // Off the main thread the increment is posted through RxJava, and the listener field
            // is checked again when the post runs.
            Observable.just(fansAddNum).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<Integer>() {
                @SuppressLint("CheckResult")
                @Override
                public void accept(Integer num) throws Exception {
                    if (mIncreaseListener != null) {
                        mIncreaseListener.onMemberIncrease(fansAddNum);
                    }
                }
            });
        }
    }
}
