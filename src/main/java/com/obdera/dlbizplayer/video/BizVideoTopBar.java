/*
 * Extends the base top bar with chapter, buy, hide-teacher and subtitle-text buttons. Their
 * visibility depends on orientation, the PlayerViewItem flags, PlayerSetting switches and the
 * item's caption status. portraitView and landScapeView set isPortrait, restyle the back button
 * and root background, then rerun configControlView. Clicks are dropped while interceptListener
 * intercepts; otherwise they go to the base or business listener and then to super.onClick. The
 * teacher and subtitle buttons keep their state in their label text, which is compared with string
 * resources to work out the toggled value.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.video.IVideoTopBarListener;
import com.obdera.dlplayer.base.video.VideoTopBar;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.util.PlayerUtil;

public class BizVideoTopBar extends VideoTopBar {
    private TextView tvChapter,tvBuy,tvHintTeacher,tvShowSrtText;
    /**
     * 30 dp converted to pixels for the current density, e.g. 90 pixels at density 3.0.
     */
    private int DP30 = 0;
    private IBizVideoTopBarListener iBizVideoTopBarListener;
    protected RelativeLayout rlRoot;
    /**
     * The captionUrlStatus value the current item must have for the subtitle button to appear.
     */
    private final String SHOW_SRT_TEXT_TAG = "1";
    public BizVideoTopBar(Context context, View mVideoView) {
        super(context,mVideoView);
        DP30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,context.getResources().getDisplayMetrics());
    }

    @Override
    public void initView(Context context,View topBar) {
        super.initView(context,topBar);
        tvChapter = topBar.findViewById(R.id.dlplayer_video_top_chapter);
        tvBuy = topBar.findViewById(R.id.dlplayer_video_top_buy);
        tvHintTeacher = topBar.findViewById(R.id.tv_hint_teacher);
        tvShowSrtText = topBar.findViewById(R.id.tv_show_srt_text);
        tvBuy.setOnClickListener(this);
        tvChapter.setOnClickListener(this);
        tvHintTeacher.setOnClickListener(this);
        tvShowSrtText.setOnClickListener(this);
        rlRoot = topBar.findViewById(R.id.dlplayer_video_top_layout);
        // The teacher label is replaced only when the saved temporary status is true; otherwise it
        // keeps its layout text. The subtitle label is set from the saved status either way.
        if (PlayerSetting.getInstance().getTmpHintTeacherStatus()){
            tvHintTeacher.setText(context.getString(R.string.dlplayer_show_teacher));
        }
        if (PlayerSetting.getInstance().getTmpShowSrtTextStatus()){
            tvShowSrtText.setText(context.getString(R.string.dlplayer_hint_srt_text));
        }else{
            tvShowSrtText.setText(context.getString(R.string.dlplayer_show_srt_text));
        }
    }

    @Override
    public void configControlView() {
        super.configControlView();
        // Hides all four buttons first, so a null playerViewItem returns with every one of them
        // hidden.
        setViewGone(tvChapter,tvBuy,tvHintTeacher, tvShowSrtText);
        if (playerViewItem == null)
            return;

        if (tvChapter != null){
            if (playerViewItem.isShowChapter() && !isPortrait){
                tvChapter.setVisibility(View.VISIBLE);
            }else{
                tvChapter.setVisibility(View.GONE);
            }
        }
        if (tvBuy != null){
            if (playerViewItem.isShowBuy() && !isPortrait){
                tvBuy.setVisibility(View.VISIBLE);
            }else{
                tvBuy.setVisibility(View.GONE);
            }
        }
        if (tvHintTeacher != null) {
            // Hide-teacher appears only in landscape, when the buy button is not shown and the
            // teacher switch in PlayerSetting is on.
            if (!isPortrait && !playerViewItem.isShowBuy() && PlayerSetting.getInstance().getShowButtonTeacherStatus()) {
                tvHintTeacher.setVisibility(View.VISIBLE);
            }else{
                tvHintTeacher.setVisibility(View.GONE);
            }
        }

        // Without a playerItem, the subtitle button keeps the GONE set at the top of this method.
        if (tvShowSrtText != null && playerItem != null) {
            if (!isPortrait && PlayerSetting.getInstance().getShowButtonSrtTextStatus() && SHOW_SRT_TEXT_TAG.equals(playerItem.getCaptionUrlStatus())) {
                tvShowSrtText.setVisibility(View.VISIBLE);
            }else{
                tvShowSrtText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void portraitView() {
        isPortrait = true;
        // Portrait drops the root background and pads the back icon by 7 dp (the variable name
        // notwithstanding). Landscape uses the dlplayer_video_top_bg drawable and 10 dp padding.
        rlRoot.setBackgroundResource(0);
        backView.setImageResource(R.drawable.dlplayer_video_top_portrait_back);
        if (mContext != null) {
            int dp10 = PlayerUtil.dp2px(mContext, 7);
            backView.setPadding(dp10, dp10, dp10, dp10);

        }
        configControlView();
    }

    @Override
    public void landScapeView() {
        isPortrait = false;
        backView.setImageResource(R.drawable.dlplayer_video_full_back_selector);
        rlRoot.setBackgroundResource(R.drawable.dlplayer_video_top_bg);
        if (mContext != null) {
            int dp10 = PlayerUtil.dp2px(mContext, 10);
            backView.setPadding(dp10, dp10, dp10, dp10);

        }
        configControlView();
    }


    @Override
    public void onClick(View v){
            int id = v.getId();
            // While the intercept listener reports true, the click returns before both the
            // business handling and super.onClick.
            if (interceptListener != null && interceptListener.isIntercept()) {
                return;
            }
            if (id == R.id.dlplayer_video_top_more) {
                if (iVideoTopBarListener != null) {
                    iVideoTopBarListener.onTopMoreClick();
                }
            } else if (id == R.id.dlplayer_video_top_evaluate) {
                if (iBizVideoTopBarListener != null) {
                    iBizVideoTopBarListener.onEvaluateClick();
                }
            } else if (id == R.id.dlplayer_video_top_buy) {
                if (iBizVideoTopBarListener != null) {
                    iBizVideoTopBarListener.onBuyClick(playerItem);
                }
            } else if (id == R.id.dlplayer_video_top_chapter) {
                if (iBizVideoTopBarListener != null) {
                    iBizVideoTopBarListener.onChapterClick(titleTv);
                }
            } else if (id == R.id.dlplayer_video_top_share) {
                if (iBizVideoTopBarListener != null) {
                    iBizVideoTopBarListener.onShareClick(playerItem);
                }
            }else if (id == R.id.tv_hint_teacher){
                // An empty label is rejected because the toggles derive their state by comparing
                // this text with string resources.
                if (iBizVideoTopBarListener != null && mContext != null && tvHintTeacher != null && !TextUtils.isEmpty(tvHintTeacher.getText().toString())) {
                    changeTeacherStatus();
                }
            }else if (id == R.id.tv_show_srt_text){
                if (iBizVideoTopBarListener != null && mContext != null && tvShowSrtText != null && !TextUtils.isEmpty(tvShowSrtText.getText().toString())) {
                    changeSrtTextStatus();
                }
            }
            // Every click that is not intercepted reaches the base handler, including ids already
            // handled above.
            super.onClick(v);
    }

    /**
     * 修改是否隐藏老师状态
     */
    private void changeTeacherStatus() {
        if (iBizVideoTopBarListener != null) {
            // Only reports the state; the label itself is changed through changeHintTeacherText.
            iBizVideoTopBarListener.onHideTeacher(isHintTeacher());
        }
    }

    /**
     * 修改是否显示字幕文字状态
     */
    private void changeSrtTextStatus() {
        if (iBizVideoTopBarListener != null) {
            // Order matters: the label is flipped first, then reread, so the listener gets the new
            // state. If the label reads dlplayer_hint_srt_text, false is saved, the label becomes
            // dlplayer_show_srt_text, and the listener gets false.
            changeShowSrtText(!isShowSrtText());
            iBizVideoTopBarListener.onShowSrtText(isShowSrtText());
        }
    }

    /**
     * 是否点击隐藏老师
     */
    private boolean isHintTeacher() {
        // True when the label currently reads the dlplayer_hint_teacher string.
        return tvHintTeacher.getText().toString().equals(mContext.getString(R.string.dlplayer_hint_teacher));
    }

    /**
     * 是否已经显示字幕文字
     */
    private boolean isShowSrtText() {
        return tvShowSrtText.getText().toString().equals(mContext.getString(R.string.dlplayer_hint_srt_text));
    }

    /**
     * 更换是否隐藏老师文本
     * @param isHint 是否隐藏
     */
    public void changeHintTeacherText(boolean isHint){
        if (tvHintTeacher!= null && mContext != null) {
            // The inverse of isHintTeacher: true sets the dlplayer_show_teacher label, and false
            // sets dlplayer_hint_teacher, which makes isHintTeacher return true.
            tvHintTeacher.setText(isHint ? mContext.getString(R.string.dlplayer_show_teacher) : mContext.getString(R.string.dlplayer_hint_teacher));
        }
    }

    /**
     * 更换是否显示字幕文本
     * @param isShowSrtText 是否显示字幕信息
     */
    public void changeShowSrtText(boolean isShowSrtText){
        if (tvShowSrtText!= null && mContext != null) {
            // Saving the status before changing the label lets initView restore the same label on
            // later bars.
            PlayerSetting.getInstance().saveTmpShowSrtTextStatus(isShowSrtText);
            tvShowSrtText.setText(isShowSrtText ? mContext.getString(R.string.dlplayer_hint_srt_text) : mContext.getString(R.string.dlplayer_show_srt_text));
        }
    }

    public void setBizVideoTopBarListener(IBizVideoTopBarListener iBizVideoTopBarListener) {
        this.iBizVideoTopBarListener = iBizVideoTopBarListener;
    }
}
