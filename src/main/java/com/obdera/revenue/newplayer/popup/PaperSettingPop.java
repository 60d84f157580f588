/*
 * Shows the paper-reading settings popup: three font sizes (80, 100, 120), a day or night
 * background, and a choice of playback line. Clicks go to the inherited iBizVideoSettingListener.
 * A button's highlight changes, and the popup closes, only when that listener returns true.
 * initView reads the stored font size and day flag from DLPaperSetting to set the starting
 * highlight. populatePlayLines rebuilds the inherited play-line container after it has been
 * filled. A choice is shown only by text color: the main color when chosen, white otherwise.
 */
package com.obdera.revenue.newplayer.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.TagLogger;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.entity.PlayLineInfo;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoSettingPop;
import com.obdera.dlbizplayer.video.IBizVideoSettingListener;
import com.obdera.dlpaperlibrary.paper.DLPaperSetting;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.revenue.app.util.DisplayUtil;
import com.obdera.revenue.display.ScreenMetrics;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class PaperSettingPop extends BizVideoSettingPop {

    private Button smallFontButton;

    private Button mediumFontButton;

    private Button largeFontButton;

    private Button dayButton;

    private Button nightButton;

    private List<DLPaperListener> paperListeners;

    /**
     * Header above the play lines; populatePlayLines makes it visible once the container has any
     * child.
     */
    TextView playLineTitle;
    public PaperSettingPop(Context context) {
        super(context);
        // The width is half the value ScreenMetrics.getScreenHeight returns, so 1080 gives 540.
        // getContentView() is dereferenced here, so the superclass constructor must already have
        // set the content view.
        setWidth(ScreenMetrics.getScreenHeight(getContentView().getContext()) / 2);
    }

    @Override
    protected int getLayout() {
        return R.layout.dlplayer_dialog_paper_setting;
    }

    /**
     * Left empty; highlighting in this popup goes through setButtonSelected and
     * setButtonsUnselected instead.
     */
    @Override
    protected void normalView(Button... btns) {

    }

    @Override
    protected void selectView(Button button) {

    }

    /**
     * A button is marked as not chosen by turning its text white. Null entries are skipped, so
     * buttons missing from the layout do no harm.
     */
    private void setButtonsUnselected(Button... paperButtons) {
        for (Button button : paperButtons) {
            if (button != null) {
                button.setTextColor(Color.WHITE);
            }
        }
    }
    /**
     * Highlights exactly one font button for a size value: 80 picks small and 120 picks large. Any
     * other value falls to medium, such as the 100 sent by the middle button or an unexpected
     * stored size.
     */
    private void fontView(int size) {
        switch (size) {
            case 80:
                setButtonSelected(smallFontButton);
                setButtonsUnselected(mediumFontButton, largeFontButton);
                break;
            case 120:
                setButtonSelected(largeFontButton);
                setButtonsUnselected(smallFontButton, mediumFontButton);
                break;
            default: // 当前为中等字体
                setButtonSelected(mediumFontButton);
                setButtonsUnselected(smallFontButton, largeFontButton);
                break;
        }
    }

    @Override
    public void initView(Context context) {
        // super.initView must run first, because the lookups below go through mVideoPop, which
        // this class never assigns.
        super.initView(context);
        smallFontButton = (Button) mVideoPop.findViewById(R.id.dlplayer_font_small);
        mediumFontButton = (Button) mVideoPop.findViewById(R.id.dlplayer_font_middle);
        largeFontButton = (Button) mVideoPop.findViewById(R.id.dlplayer_font_onLarge);
        dayButton = (Button) mVideoPop.findViewById(R.id.dlplayer_day);
        nightButton = (Button) mVideoPop.findViewById(R.id.dlplayer_night);
        playLineTitle = (TextView) mVideoPop.findViewById(R.id.dlplayer_video_play_line_title);
        // Hands the five buttons to the inherited setClick; onClick below matches their ids.
        setClick(dayButton, nightButton, mediumFontButton, smallFontButton, largeFontButton);
        fontView(DLPaperSetting.getInstance().getPaperFontSize());

        // The starting background highlight follows the stored day flag: false highlights night,
        // true highlights day.
        if (!DLPaperSetting.getInstance().isPaperDayTag()) {
            setButtonSelected(nightButton);
            setButtonsUnselected(dayButton);
        } else {
            setButtonSelected(dayButton);
            setButtonsUnselected(nightButton);
        }

        if(null != mVideoPop){
            // Makes the whole popup view 70% opaque.
            mVideoPop.setAlpha(0.7f);
        }

    }

    @Override
    public void onClick(View view) {
        // Superclass handling runs first, then the paper-specific ids are matched.
        super.onClick(view);
        if (null == paperListeners) {
            paperListeners = BizVideoPlayerManager.getInstance().getListPaperListener();
        }
        int id = view.getId();
        if (id == R.id.dlplayer_font_small) {
            if (null != iBizVideoSettingListener) {
                // The listener's boolean decides the outcome. On true, the highlight moves to the
                // chosen size and the popup closes. On false, or with no listener, nothing changes
                // and the popup stays open.
                if (iBizVideoSettingListener.onPaperFontSetClick(80)) {
                    fontView(80);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_font_middle) {
            if (null != iBizVideoSettingListener) {
                if (iBizVideoSettingListener.onPaperFontSetClick(100)) {
                    fontView(100);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_font_onLarge) {
            if (null != iBizVideoSettingListener) {
                if (iBizVideoSettingListener.onPaperFontSetClick(120)) {
                    fontView(120);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_day) {
            if (null != iBizVideoSettingListener) {
                // true requests the day background and false, in the night branch, the night one.
                // The same accept, highlight, dismiss rule as the font buttons applies.
                if (iBizVideoSettingListener.onPaperBackgroundSetClick(true)) {
                    setButtonSelected(dayButton);
                    setButtonsUnselected(nightButton);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_night) {
            if (null != iBizVideoSettingListener) {
                if (iBizVideoSettingListener.onPaperBackgroundSetClick(false)) {
                    setButtonSelected(nightButton);
                    setButtonsUnselected(dayButton);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void show(View mainView) {
        super.show(mainView);
        // This runs after super.show, so the inherited speed row ends up hidden whenever
        // speedLayout exists.
        if (speedLayout != null) {
            // 隐藏倍速
            speedLayout.setVisibility(View.GONE);
        }
    }

    private void setButtonSelected(Button selectButton) {
        if (selectButton == null) {
            return;
        }
        // Without a context no color can be resolved, so the button keeps its current color.
        if(mContext != null)
            selectButton.setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_main_color));
    }


    /**
     * 填充播放线路
     */
    public void populatePlayLines() {
        // Each child that is a Button tagged with PlayLineInfo is replaced in place by a plain
        // TextView with the same text, so the order of lines is kept. Other children are left as
        // they are. An empty or absent container is skipped.
        if (getPlayLineContainer() != null && getPlayLineContainer().getChildCount() > 0) {
            for (int i = 0; i < getPlayLineContainer().getChildCount(); i++) {
                if (getPlayLineContainer().getChildAt(i) instanceof Button && getPlayLineContainer().getChildAt(i).getTag() instanceof PlayLineInfo) {
                    Button playLineInfoView = (Button) getPlayLineContainer().getChildAt(i);
                    TextView playLine = new TextView(mContext);
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    playLine.setTextSize(14);
                    // A 21 dp end margin spaces the lines apart in the row.
                    lp.setMarginEnd(DisplayUtil.dpToPx(mContext, 21));
                    playLine.setLayoutParams(lp);
                    playLine.setBackground(null);
                    playLine.setText(playLineInfoView.getText());
                    PlayLineInfo playLineInfo = (PlayLineInfo) playLineInfoView.getTag();
                    // A tap acts only when a listener exists and the line has a non-empty IP. The
                    // IP is passed to onPlayLineSetClick, the switch is logged if the line also
                    // has a name, and the popup closes.
                    playLine.setOnClickListener(v -> {
                        if (null != iBizVideoSettingListener) {
                            if (null != playLineInfo && !TextUtils.isEmpty(playLineInfo.getIp())) {
                                iBizVideoSettingListener.onPlayLineSetClick(playLineInfo.getIp());
                                if (!TextUtils.isEmpty(playLineInfo.getName())) {
                                    TagLogger.info("DL_Player", "用户主动切换线路: \t线路名称:\t" + playLineInfo.getName() + "\t线路IP:\t" + playLineInfo.getIp());
                                }
                                dismiss();
                            }
                        }
                    });
                    // The comparison is against DLPlayerSetting's current play address; exactly
                    // the line whose IP equals it gets the selected color.
                    if (DLPlayerSetting.getInstance().getChangePlayUrlAddress().equals(playLineInfo.getIp())) {
                        // 更改文字颜色为选中色
                        playLine.setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_main_color));
                    } else {
                        // 更改文字颜色为未选中色
                        playLine.setTextColor(Color.WHITE);
                    }
                    // Removing and then adding at the same index leaves the child count unchanged,
                    // so the loop bound and index i stay valid.
                    getPlayLineContainer().removeViewAt(i);
                    getPlayLineContainer().addView(playLine, i);
                }
                // This runs for every child visited, tagged or not, so the title shows whenever
                // the container has any child.
                if (playLineTitle != null) {
                    playLineTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
