/*
 * Runs one shared RxJava polling timer and formats second counts as clock strings or as question
 * time text from string resources. interval and cancel share the static Disposable, so starting a
 * timer always stops the one before it, and the clock formatting pads each field through
 * unitFormat.
 */
package com.pritaren.liveplus.util;

import android.content.Context;

import com.pritaren.liveplus.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * RxJava 轮询定时器
 *
 */

public class RxTimerUtil {

    /**
     * Subscription of the single active timer, set in onSubscribe and cleared by cancel.
     */
    private static Disposable mDisposable;

    /**
     * 每隔milliseconds毫秒执行一次next操作,共执行count次
     * @param milliseconds
     * @param count
     * @param next
     */
    public static void interval(long milliseconds, long count, final IRxNext next){

        cancel();
        // interval waits one full period before its first tick, then take(count) passes ticks 0 to
        // count-1; e.g. 1000 ms and a count of 3 give ticks 0, 1 and 2 at about 1, 2 and 3
        // seconds, delivered on the main thread.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(count)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here because subscribe(Observer) returns nothing that could be
                        // kept.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(next != null){
                            next.doNext(number);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 取消订阅
     */
    public static void cancel(){
        // Absent or already disposed subscriptions are left alone, so calling cancel repeatedly,
        // or before any interval, is harmless.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * numberType 2 gives mm:ss under an hour and any other value gives hh:mm:ss; from one hour on
     * both give hh:mm:ss, e.g. 3725 seconds is 62 minutes, so 1 hour, 2 minutes and 5 seconds,
     * giving 01:02:05.
     */
    public static String getQuesSecond(long seconds,int numberType){

        if (seconds<=0){
            if (numberType==2){
                return "00:00";
            }else {
                return "00:00:00";
            }
        }
        // 总秒单位换算成分
        long audioTime_Minute=seconds/60;
        // 如果换算成分之后小于1小时
        if (audioTime_Minute<60){
            // 剩余秒数
            long  remainSecond=seconds%60;
            // 显示音频时间，分：秒
            String audioTime;
            if (numberType==2){
                audioTime=unitFormat(audioTime_Minute)
                        + ":" + unitFormat(remainSecond);
            }else {
                audioTime="00"
                        + ":" + unitFormat(audioTime_Minute)
                        + ":" + unitFormat(remainSecond);
            }
            return audioTime;
        }else {
            // 如果换算成分之后大于1小时，则表示已换算成小时
            // 大于99小时，显示99小时59分59秒
            long audioTime_Hour=audioTime_Minute/60;
            // Above 99 hours, which means from 360000 seconds on, the result is capped so the hour
            // field stays two digits.
            if (audioTime_Hour>99){
                return "99:59:59";
            }else {
                // 不大于99小时
                long remainMinute=audioTime_Minute%60;
                // 最终显示音频时间，时：分：秒
                return unitFormat(audioTime_Hour)
                        + ":" + unitFormat(remainMinute)
                        + ":" + unitFormat(seconds-audioTime_Hour*60*60-remainMinute*60);
            }

        }

    }

    /* *
     * msg Ques 时间转换,需要格式化一些特殊字体的格式
     * @param second
     * @return
     */
    public static String getQuesTime(Context context, long second) {
        String result = "";
        try {
            // Under a minute only the seconds are passed; otherwise 125 seconds becomes 2 minutes
            // and 5 seconds for the format string, and any exception leaves the empty result.
            if (second < 60) {
                result = context.getString(R.string.ques_seconds, second);
            } else {
                result = context.getString(R.string.ques_minute_seconds, second / 60, second % 60);
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 0到9补零为两位
     */
    public static String unitFormat(long number) {
        // Pads only 0 to 9, so 7 gives 07, 42 stays 42 and -3 stays -3.
        if (number >= 0 && number < 10) {
            return "0" + number;
        }
        return "" + number;
    }

    /**
     * RxJava实现定时任务的回调
     */
    public interface IRxNext {

        void doNext(long number);

    }

}
