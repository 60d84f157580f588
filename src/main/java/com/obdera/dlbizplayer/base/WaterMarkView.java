/*
 * Fades a text watermark in and out over a video, one spot at a time. The owner sets text, size,
 * color, alpha, margin and interval through the chained setters, calls setVideoDuration, then
 * prepare, which collects the TextViews of the inflated container, and then play. Each cycle runs
 * through setAnimation, whose three-second fade-in ends by hiding the view, drawing the next index
 * without repeats from configRandomData and posting it through handleNextWaterMark after a
 * randomized interval. pause and play share the animator, the pending task and the pause
 * timestamps, so a resumed cycle waits only the time still left.
 */
package com.obdera.dlbizplayer.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.obdera.dlbizplayer.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 类说明：水印动画
 */

public class WaterMarkView extends RelativeLayout {

    /**
     * Text put into every watermark view by build; it is read only once, so it must be set before
     * prepare.
     */
    private String mWaterMarkString;
    /**
     * Margin applied on all four sides of the watermark container, in pixels as
     * LayoutParams.setMargins takes them.
     */
    private int mWaterMarkMargin;
    /**
     * 水印动画总次数
     */
    private int mWaterMarkTotalTimes;
    /**
     * 每次水印间隔时间（秒） 默认4分钟
     */
    private int mWaterMarkInterval = 240;

    /**
     * 水印文字字体大小 默认8
     */
    private float mWaterMarkTextSize = 8;
    /**
     * 水印文字的透明度 默认0.5f
     */
    private float mWaterMarkTextAlpha = 0.5f;
    /**
     * 水印文字的颜色 默认 白色
     */
    private int mWaterMarkTextColor = android.R.color.white;

    /**
     * Fade animation of the current watermark; null before the first play and after stop, which is
     * how play tells a fresh start from a running cycle.
     */
    private ObjectAnimator objectAnimator;
    private boolean isWaterMarkPaused;//是否暂停水印
    private boolean isWaterMarkStoped;//是否停止水印
    private boolean isWaterMarkPrepared;//水印初始化是否完成
    /**
     * Wall-clock millis when pause was called; zero means no pause is pending, and
     * getWaterMarkIntervalTime clears it after use.
     */
    private long pauseTaskTime;//暂停时间
    /**
     * Millis when the last delay was scheduled, used with pauseTaskTime to know how much of that
     * delay had already passed.
     */
    private long startTaskTime;//开始时间
    private RelativeLayout mRlContainer;//水印容器布局

    //视图列表
    private ArrayList<TextView> mViewList;
    /**
     * Indices not yet shown in the current round; refilled with every index of mViewList once
     * empty, so each view shows once per round.
     */
    private ArrayList<Integer> mTmpRandomList;
    /**
     * Index last drawn by configRandomData, reused by resume to reschedule that view.
     */
    private int currentWaterMarkIndex;
    /**
     * Most recently posted runnable; removeTask can cancel only this one instance.
     */
    private Runnable task;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout directly into this view, so the container holding the watermark
        // TextViews becomes its child.
        View inflate = View.inflate(context, R.layout.biz_dlplayer_water_mark, this);
        mRlContainer = inflate.findViewById(R.id.rl_container);
    }

    /**
     * Must run after the setters: it copies text, size and color into each TextView child of the
     * container once, hides them and collects them in child order, so indices in mViewList follow
     * the order of the TextViews in the layout.
     */
    private void build() {
        int childCount = mRlContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mRlContainer.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                textView.setVisibility(GONE);
                mViewList.add(textView);
                textView.setTextSize(mWaterMarkTextSize);
                // The stored value is a color resource id, resolved here to an actual color.
                textView.setTextColor(getResources().getColor(mWaterMarkTextColor));
                textView.setText(mWaterMarkString);
            }
        }
        // Replaces the container's layout params so the margin keeps every watermark spot inset
        // from the edges.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(mWaterMarkMargin, mWaterMarkMargin, mWaterMarkMargin, mWaterMarkMargin);
        mRlContainer.setLayoutParams(layoutParams);
    }

    /**
     * 延迟显示下一个水印
     *
     * @param waterMarkIndex 水印索引
     */
    private void handleNextWaterMark(final int waterMarkIndex) {
        // Cancels any earlier pending task first so only one next-watermark task is queued at a
        // time.
        removeTask();
        postDelayed(task = new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the delay; the index was fixed when the task was
                // posted.
                setAnimation(mViewList.get(waterMarkIndex));
            }
        }, getWaterMarkIntervalTime());
    }

    private void removeTask() {
        // getHandler returns null while the view is not attached, and the removal is skipped then.
        if (getHandler() != null) {
            getHandler().removeCallbacks(task);
        }
    }

    private void setAnimation(final TextView mTmpTextView) {
        if (mTmpTextView == null) {
            return;
        }
        // Made visible while the animator starts at alpha 0, so it fades in rather than popping
        // up.
        mTmpTextView.setVisibility(VISIBLE);
        // Animates alpha from 0 to mWaterMarkTextAlpha; with the default 0.5 the text ends half
        // transparent.
        objectAnimator = ObjectAnimator.ofFloat(mTmpTextView, "alpha", 0.0f, mWaterMarkTextAlpha);
        objectAnimator.setDuration(3000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding on end makes the watermark vanish as soon as it reaches its target alpha;
                // the next one then waits a whole random interval.
                mTmpTextView.clearAnimation();
                mTmpTextView.setVisibility(GONE);
                //处理下一个水印
                handleNextWaterMark(configRandomData());
            }
        });
        // Starts through the objectAnimator field, so later pause and cancel calls act on this
        // fade.
        start();
    }

    private int getWaterMarkIntervalTime() {
        // Returns the delay before the next watermark in milliseconds. If a pause happened, the
        // time that had passed between scheduling and pausing is taken off a fresh random delay: a
        // new delay of 200000 and a pause 50000 ms after scheduling give 150000. If the passed
        // time is not smaller than the new delay, the full random delay is used.
        long saveTime = 0;
        if (pauseTaskTime != 0) {
            saveTime = pauseTaskTime - startTaskTime;
            pauseTaskTime = 0;
        }
        int delayTime = getWaterMarkRandomInterval();
        if (saveTime != 0 && (int) (delayTime - saveTime) > 0) {
            delayTime = (int) (delayTime - saveTime);
        }
        // Recorded as the start of this delay, for a later pause to measure from.
        startTaskTime = System.currentTimeMillis();
        return delayTime;
    }

    /**
     * 获取 水印间隔随机时间 单位毫秒
     * 水印间隔时间±20%
     *
     * @return 随机间隔（毫秒）
     */
    private int getWaterMarkRandomInterval() {
        // 在规定的范围内随机一个延迟时间
        int biggerSec = (int) ((mWaterMarkInterval * 1.2) * 1000);
        // Bounds are ±20% of the interval in milliseconds: the default 240 s gives 192000 and
        // 288000.
        int smallerSec = (int) ((mWaterMarkInterval * 0.8) * 1000);
        Random random = new Random();
        // nextInt needs a positive bound, so the interval must be at least 1 second; 0 makes it
        // throw.
        int ranInt = random.nextInt(biggerSec);
        // Taking the draw modulo the range width (96001 for the default) and adding the lower
        // bound keeps the result between 192000 and 288000 inclusive.
        return ranInt % (biggerSec - smallerSec + 1) + smallerSec;
    }

    /**
     * 获取下一个水印的索引
     */
    private int configRandomData() {
        int randomInt = 0;
        if (mTmpRandomList == null) {
            mTmpRandomList = new ArrayList<>();
        }
        // An empty pool starts a new round containing every view index.
        if (mTmpRandomList.isEmpty()) {
            for (int i = 0; i < mViewList.size(); i++) {
                mTmpRandomList.add(Integer.valueOf(i));
            }
        }
        // With one index left it is taken directly instead of drawing.
        if (mTmpRandomList.size() == 1) {
            randomInt = mTmpRandomList.get(0);
        } else {
            Random rand = new Random();
            int randomIndex = rand.nextInt(mTmpRandomList.size() - 1);
            if (randomIndex < mTmpRandomList.size()) {
                randomInt = mTmpRandomList.get(randomIndex);
            }
        }
        // Removing by Integer value, not by int position, drops the drawn index itself from the
        // pool.
        mTmpRandomList.remove(Integer.valueOf(randomInt));
        currentWaterMarkIndex = randomInt;
        return randomInt;
    }

    /**
     * 开始动画
     */
    @SuppressLint("NewApi")
    private void start() {
        if (objectAnimator != null) {
            objectAnimator.start();
        }
    }

    /**
     * 暂停动画
     */
    @SuppressLint("NewApi")
    public void pause() {
        // Does nothing below API 19, where Animator.pause is missing, or before the first fade
        // exists. It cancels the pending task and stamps the pause time so the next delay can be
        // shortened.
        if (objectAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            removeTask();
            objectAnimator.pause();
            isWaterMarkPaused = true;
            pauseTaskTime = System.currentTimeMillis();
        }
    }

    /**
     * 恢复动画
     */
    @SuppressLint("NewApi")
    private void resume() {
        // Reached only from play while paused; it resumes the animator and reposts the last drawn
        // index through handleNextWaterMark, which applies the pause-shortened delay.
        if (objectAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isWaterMarkPaused = false;
            objectAnimator.resume();
            handleNextWaterMark(currentWaterMarkIndex);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Repeated calls do nothing until play starts a new run and clears the flag.
        if (isWaterMarkStoped) {
            return;
        }
        setVisibility(GONE);
        // Cancelling a running fade makes the animator call onAnimationEnd, which posts a next
        // task; removeTask runs afterwards so that task is removed too.
        cancel();
        removeTask();
        isWaterMarkPaused = false;
        // Clearing the prepared flag makes play return at once until prepare is called again.
        isWaterMarkPrepared = false;
        isWaterMarkStoped = true;
        // Zeroed so an old pause is not subtracted from the first delay of a later run.
        pauseTaskTime = 0;
    }

    /**
     * 停止
     */
    private void cancel() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    /**
     * True whenever not paused, including before play and after stop.
     */
    public boolean isPlaying() {
        return !isWaterMarkPaused;
    }

    /**
     * 播放
     */
    public void play() {
        // Without prepare, mViewList is not built, so play returns at once.
        if (!isWaterMarkPrepared) {
            return;
        }
        if (isWaterMarkPaused) {
            resume();
        } else if (objectAnimator == null) {
            // A video shorter than one interval gives zero total times, and then no watermark is
            // started.
            if (mWaterMarkTotalTimes > 0) {
                isWaterMarkStoped = false;
                int ranInt = configRandomData();
                // The first watermark shows at once; later ones wait the random interval.
                setAnimation(mViewList.get(ranInt));
            }
        }
    }

    /**
     * 准备方法
     */
    public void prepare() {
        //mViewList 集合
        mViewList = new ArrayList<>(5);
        //初始化 水印内容 字号 字体颜色 以及位置
        build();
        // Set last so play stays blocked until the views are collected.
        isWaterMarkPrepared = true;
    }

    /**
     * 计算水印总次数
     *
     * @param videoDuration 视频时长（秒）
     * @return this
     */
    public WaterMarkView setVideoDuration(int videoDuration) {
        //向下取整
        mWaterMarkTotalTimes = videoDuration / mWaterMarkInterval;
        // Uses the interval current at this call, so setWaterMarkInterval must come first; 1000 s
        // over the default 240 gives 4. An interval of 0 throws on the division.
        return this;
    }

    public WaterMarkView setWaterMarkString(String string) {
        mWaterMarkString = string;
        return this;
    }

    /**
     * Passed to TextView.setTextSize, which reads it as scaled pixels.
     */
    public WaterMarkView setWaterMarkTextSize(float size) {
        mWaterMarkTextSize = size;
        return this;
    }

    /**
     * Takes a color resource id, not a color value; build resolves it.
     */
    public WaterMarkView setWaterMarkTextColor(@ColorRes int color) {
        mWaterMarkTextColor = color;
        return this;
    }

    public WaterMarkView setWaterMarkTextAlpha(float textAlpha) {
        mWaterMarkTextAlpha = textAlpha;
        return this;
    }

    /**
     * Interval in seconds; it also feeds setVideoDuration, so call this before it.
     */
    public WaterMarkView setWaterMarkInterval(int interval) {
        mWaterMarkInterval = interval;
        return this;
    }

    public WaterMarkView setWaterMarkMargin(int margin) {
        mWaterMarkMargin = margin;
        return this;
    }
}
