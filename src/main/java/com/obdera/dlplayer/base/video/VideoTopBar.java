/*
 * Manages the player's top bar: it looks up the title, back, audio-switch, more, evaluate, share
 * and battery/time views from a controller view, then shows or hides them based on orientation and
 * on the display flags in a PlayerViewItem. landScapeView and portraitView set isPortrait, restyle
 * the back button and then rerun configControlView, which reads that flag together with the flags
 * item. Clicks on the more and audio-switch buttons pass an optional intercept check and are then
 * forwarded to an IVideoTopBarListener.
 */
package com.obdera.dlplayer.base.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

/**
 * 顶部View
 */
public class VideoTopBar implements View.OnClickListener, IPlayerViewConfig  {
    private static final String TAG = "BaseVideoPlayerViewHelp";
    protected IVideoTopBarListener iVideoTopBarListener;
    protected IInterceptListener interceptListener;
    protected boolean isPortrait = true;

    //region Top Widget

    // 更多设置
    protected ImageView ivMore;
    // 切换为音频
    protected ImageView ivAudio;
    // 评价
    protected ImageView ivEvaluate;
    // 分享
    protected ImageView ivShare;
    // 标题
    public TextView titleTv;
    // 返回View
    protected ImageView backView;

    //endregion

    protected PlayerItem playerItem;
    protected Context mContext;


    public void setInterceptListener(IInterceptListener listener) {
        interceptListener = listener;
    }
    public interface IInterceptListener {
        /**
         * 返回true时拦截顶部栏的点击
         */
        boolean isIntercept();
    }
    public void setVideoTopBarListener(IVideoTopBarListener iVideoTopBarListener) {
        this.iVideoTopBarListener = iVideoTopBarListener;
    }
    /**
     * A null or empty title is ignored, so the previous text stays on screen.
     */
    public void setTitle(String title) {
        if (this.titleTv != null && !TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    // Battery
    protected ImageView ivBattery;

    //电量,时间
    public LinearLayout systemInfo;

    // 当前时间
    public TextView nowTime;
    protected PlayerViewItem playerViewItem;

    public VideoTopBar(Context context, View view) {
        mContext = context;
        initView(context, view);
    }

    /**
     * Every call first hides the audio, evaluate, more and share buttons and the system-info row.
     * If there is no PlayerViewItem yet, as in the call from initView during construction, they
     * stay hidden and the title keeps its layout visibility.
     */
    public void configControlView() {
        setViewGone(ivAudio, ivEvaluate, ivMore, ivShare, systemInfo);
        if (playerViewItem == null) return;
        DLCorePlayer.i(TAG, "configControlView " + isPortrait);
        if (titleTv != null) {
            titleTv.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }
        if (ivMore!= null) {
            if (!isPortrait && playerViewItem.isShowMoreSettings())
                ivMore.setVisibility(View.VISIBLE);
            else ivMore.setVisibility(View.GONE);
        }
        // Evaluate and share are only updated in portrait. In landscape they stay hidden because
        // of the setViewGone call above.
        if (ivEvaluate!= null && isPortrait) {
            if (playerViewItem.isShowEvaluate())
                ivEvaluate.setVisibility(View.VISIBLE);
            else ivEvaluate.setVisibility(View.GONE);
        }
        if (ivShare!= null && isPortrait) {
            if (playerViewItem.isShowShare())
                ivShare.setVisibility(View.VISIBLE);
            else ivShare.setVisibility(View.GONE);
        }
        if (ivAudio != null) {
            if (!isPortrait && playerViewItem.isShowChangeAudio())
                ivAudio.setVisibility(View.VISIBLE);
            else ivAudio.setVisibility(View.GONE);
        }
        // The battery/time row shows only in landscape. systemInfo is read here without a null
        // check, so the layout must contain dlplayer_system_info.
        systemInfo.setVisibility(isPortrait? View.GONE: View.VISIBLE);
    }

    public void setViewGone(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public void setViewVisible(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The more, audio-switch, evaluate and share views must exist in controllerView, because
     * listeners are attached without null checks. The back view and battery image get no listener
     * here.
     */
    public void initView(Context context, View controllerView) {
        titleTv = (TextView) controllerView.findViewById(R.id.dlplayer_video_top_title);
        backView = (ImageView) controllerView.findViewById(R.id.dlplayer_video_top_back);
        ivAudio = (ImageView) controllerView.findViewById(R.id.dlplayer_video_top_switch_audio);
        ivMore = (ImageView) controllerView.findViewById(R.id.dlplayer_video_top_more);
        ivEvaluate = (ImageView) controllerView.findViewById(R.id.dlplayer_video_top_evaluate);
        ivShare = (ImageView) controllerView.findViewById(R.id.dlplayer_video_top_share);
        ivBattery = (ImageView) controllerView.findViewById(R.id.dlplayer_battery);
        systemInfo = (LinearLayout) controllerView.findViewById(R.id.dlplayer_system_info);
        nowTime = (TextView) controllerView.findViewById(R.id.dlplayer_now_time);

        ivMore.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivEvaluate.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        configControlView();
    }



    /**
     * 设置横屏状态下UI
     */
    public void landScapeView() {
        // The flag must be set before configControlView so the landscape visibility rules apply.
        // The back button gets the full-screen icon and a padding of 10, passed through
        // PlayerUtil.dp2px, on every side.
        isPortrait = false;
        backView.setImageResource(R.drawable.dlplayer_video_full_back_selector);
        if (mContext != null){
            int padding = PlayerUtil.dp2px(mContext,10);
            backView.setPadding(padding,padding,padding,padding);
        }
        configControlView();
    }


    /**
     * 设置竖屏状态下UI
     */
    public void portraitView() {
        // Mirrors landScapeView, using the portrait icon and a padding of 7 passed through
        // PlayerUtil.dp2px.
        isPortrait = true;
        backView.setImageResource(R.drawable.dlplayer_video_top_portrait_back);
        if (mContext != null){
            int padding = PlayerUtil.dp2px(mContext,7);
            backView.setPadding(padding,padding,padding,padding);
        }
        configControlView();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The intercept check runs first, so while it returns true neither listener callback
        // fires.
        if (interceptListener != null) {
            if (interceptListener.isIntercept()) {
                return;
            }
        }
        // Only the more and audio-switch ids are dispatched, and each callback is skipped when no
        // listener is set.
        if (viewId == R.id.dlplayer_video_top_more) {
            //显示更多设置
            if (iVideoTopBarListener != null) {
                iVideoTopBarListener.onTopMoreClick();
            }
        } else if (viewId == R.id.dlplayer_video_top_switch_audio) {
            //切换成音频播放
            if (iVideoTopBarListener != null) {
                iVideoTopBarListener.onSwitchToAudioClick();
            }
        }
    }

    @Override
    public void setPlayerItemConfig(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    @Override
    public void setPlayerViewConfigItem(PlayerViewItem playerViewItem) {
        // The item is only stored here; visibility changes the next time configControlView runs,
        // for example through landScapeView or portraitView.
        this.playerViewItem = playerViewItem;
    }
}
