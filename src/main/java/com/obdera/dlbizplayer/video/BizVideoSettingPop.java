/*
 * Adds reading-paper options (font size 80, 100 or 120, day or night background), play-line
 * switching and speed/play-type visibility to the base settings popup. initView finds the views
 * and highlights the choices that match the current DLPaperSetting values. Clicks go to the base
 * handler first, then to the business listener. The highlight changes and the popup closes only
 * when the listener returns true. Play lines are parsed from a JSON string held by DLPlayerSetting
 * and shown as buttons in a Flexbox, and the stored string is cleared when its content is
 * unusable.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.log.TagLogger;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.entity.PlayLineInfo;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlpaperlibrary.paper.DLPaperSetting;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlplayer.base.video.VideoSettingPop;
import com.obdera.dlplayer.util.PlayerUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务层播放器设置面板
 */

public class BizVideoSettingPop extends VideoSettingPop {
    private Button smallFont, normalFont, bigFont, normalBackground, nightBackground;
    protected IBizVideoSettingListener iBizVideoSettingListener;
    private List<DLPaperListener> mPaperLists;
    private RelativeLayout playLineSettingLayout;
    private FlexboxLayout playLineContainer;
    private RelativeLayout playTypeLayout;
    /**
     * Static, so a value set through setShowPlaySpeed(boolean) on one popup is also applied by
     * initView in every popup created afterwards.
     */
    private static boolean isShowPlaySpeed = true;

    public BizVideoSettingPop(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        smallFont = mVideoPop.findViewById(R.id.dlplayer_video_font_small);
        normalFont = mVideoPop.findViewById(R.id.dlplayer_video_font_normal);
        bigFont = mVideoPop.findViewById(R.id.dlplayer_video_font_big);
        normalBackground = mVideoPop.findViewById(R.id.dlplayer_video_note_bg_day);
        nightBackground = mVideoPop.findViewById(R.id.dlplayer_video_note_bg_night);
        playLineSettingLayout = mVideoPop.findViewById(R.id.dlplayer_video_play_line_layout);
        speedLayout = mVideoPop.findViewById(R.id.dlplayer_video_speed_setting);
        playLineContainer = mVideoPop.findViewById(R.id.dlplayer_video_play_line_container);
        playTypeLayout = mVideoPop.findViewById(R.id.dlplayer_play_type_setting);
        setClick(normalBackground, nightBackground, normalFont, smallFont, bigFont);
        // Highlights the buttons that match the persisted paper font size and day/night flag, so
        // the popup opens showing the current state.
        fontView(DLPaperSetting.getInstance().getPaperFontSize());
        if (!DLPaperSetting.getInstance().isPaperDayTag()) {
            selectView(nightBackground);
            normalView(normalBackground);
        } else {
            selectView(normalBackground);
            normalView(nightBackground);
        }
        setShowPlaySpeed();
    }

    /**
     * Any size other than 80, 100 or 120 (for example 90) falls to the default branch and
     * highlights the normal font button.
     */
    private void fontView(int textSize) {
        // 80,100,120
        switch (textSize) {
            case 80:
                selectView(smallFont);
                normalView(normalFont, bigFont);
                break;
            case 100:
                selectView(normalFont);
                normalView(smallFont, bigFont);
                break;
            case 120:
                selectView(bigFont);
                normalView(smallFont, normalFont);
                break;
            default:
                selectView(normalFont);
                normalView(smallFont, bigFont);
                break;
        }
    }

    @Override
    public void setPopConfig(Context context, boolean isPortraitType) {
        super.setPopConfig(context, isPortraitType);
        // Width is half the display's current height in pixels: a 1080 pixel tall landscape screen
        // gives a 540 pixel wide popup.
        setWidth(context.getResources().getDisplayMetrics().heightPixels / 2);
        setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mPaperLists == null) {
            mPaperLists = BizVideoPlayerManager.getInstance().getListPaperListener();
        }
        int id = v.getId();
        boolean callBackSuccess = false;
        // For each font or background button, the highlight moves and the popup dismisses only
        // when the listener returns true. With no listener, or a false result, nothing changes and
        // the popup stays open.
        if (id == R.id.dlplayer_video_font_small) {
            if (iBizVideoSettingListener != null) {
                callBackSuccess = iBizVideoSettingListener.onPaperFontSetClick(80);
                if (callBackSuccess) {
                    fontView(80);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_video_font_normal) {
            if (iBizVideoSettingListener != null) {
                callBackSuccess = iBizVideoSettingListener.onPaperFontSetClick(100);
                if (callBackSuccess) {
                    fontView(100);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_video_font_big) {
            if (iBizVideoSettingListener != null) {
                callBackSuccess = iBizVideoSettingListener.onPaperFontSetClick(120);
                if (callBackSuccess) {
                    fontView(120);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_video_note_bg_day) {
            if (iBizVideoSettingListener != null) {
                callBackSuccess = iBizVideoSettingListener.onPaperBackgroundSetClick(true);
                if (callBackSuccess) {
                    selectView(normalBackground);
                    normalView(nightBackground);
                    dismiss();
                }
            }
        } else if (id == R.id.dlplayer_video_note_bg_night) {
            if (iBizVideoSettingListener != null) {
                callBackSuccess = iBizVideoSettingListener.onPaperBackgroundSetClick(false);
                if (callBackSuccess) {
                    selectView(nightBackground);
                    normalView(normalBackground);
                    dismiss();
                }
            }
        }
    }

    public void setBizVideoSettingListener(IBizVideoSettingListener iBizVideoSettingListener) {
        this.iBizVideoSettingListener = iBizVideoSettingListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.biz_dlplayer_video_setting_layout;
    }

    /**
     * Passing true does not by itself make the line row visible: initShowPlayLineView sets it
     * VISIBLE only after the JSON yields at least one usable line.
     */
    public void isShowPlayLineFunction(boolean isShowPlayLine) {
        if (isShowPlayLine) {
            initShowPlayLineView();
        } else {
            playLineSettingLayout.setVisibility(View.GONE);
        }
    }

    public FlexboxLayout getPlayLineContainer() {
        return playLineContainer;
    }

    /**
     * Expects JSON of the form {"success":true,"result":{"list":[{"ip":...,"name":...}]}}. It
     * returns without touching visibility when the stored string is empty or there is no current
     * address. Unparsable, unsuccessful or empty data clears the stored string so it is not parsed
     * again.
     */
    private void initShowPlayLineView() {
        try {
            if (TextUtils.isEmpty(DLPlayerSetting.getInstance().getPlayLineList())
                    || DLPlayerSetting.getInstance().getChangePlayUrlAddress() == null) {
                return;
            }
            JSONObject playLineObj = null;
            try {
                playLineObj = new JSONObject(DLPlayerSetting.getInstance().getPlayLineList());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse failure leaves playLineObj null, so malformed text takes this same clearing
            // path.
            if (playLineObj == null || !playLineObj.optBoolean("success") || playLineObj.optJSONObject("result") == null) {
                DLPlayerSetting.getInstance().savePlayLineList("");
                return;
            }

            JSONObject result = playLineObj.optJSONObject("result");
            JSONArray jsonArray = result.optJSONArray("list");
            if (jsonArray == null || jsonArray.length() == 0) {
                DLPlayerSetting.getInstance().savePlayLineList("");
                return;
            }
            ArrayList<PlayLineInfo> list = new ArrayList<PlayLineInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Entries missing either ip or name are skipped, so every parsed line has both.
                if (json == null || TextUtils.isEmpty(json.optString("ip")) || TextUtils.isEmpty(json.optString(
                        "name"))) {
                    continue;
                }
                PlayLineInfo playLineInfo = new PlayLineInfo(json.optString("ip"), json.optString("name"));
                list.add(playLineInfo);
            }
            if (ListUtils.isEmpty(list)) {
                DLPlayerSetting.getInstance().savePlayLineList("");
                return;
            }
            // If the current address matches no listed ip, an entry for the original address is
            // put at index 0, labelled with the dlplayer_video_font_normal string.
            boolean isShowAddOriginalLine = true;
            for (int i = 0; i < list.size(); i++) {
                PlayLineInfo playLineInfo = list.get(i);
                if (playLineInfo != null && DLPlayerSetting.getInstance().getChangePlayUrlAddress().equals(playLineInfo.getIp())) {
                    isShowAddOriginalLine = false;
                    break;
                }
            }
            if (isShowAddOriginalLine) {
                list.add(0,
                        new PlayLineInfo(DLPlayerSetting.getInstance().getOriginalPlayUrlAddress(), mContext.getResources().getString(R.string.dlplayer_video_font_normal)));
            }
            playLineSettingLayout.setVisibility(View.VISIBLE);
            playLineContainer.removeAllViews();
            // The false tag means no button has been selected yet. configLineSwitchBtn sets it to
            // true on the first ip match, so if two lines share the current ip only the first is
            // highlighted.
            playLineContainer.setTag(false);
            for (int i = 0; i < list.size(); i++) {
                PlayLineInfo playLineInfo = list.get(i);
                if (playLineInfo != null) {
                    configLineSwitchBtn(playLineInfo);
                }
            }
        } catch (Exception e) {
            // A list element that is not an object makes getJSONObject throw. Control lands here,
            // and the buttons for the remaining lines are not built.
            e.printStackTrace();
        }
    }

    /**
     * Builds one 80x35 dp button for a line and tags it with its PlayLineInfo. The selected state
     * also marks the active line, which makes its clicks no-ops.
     */
    private void configLineSwitchBtn(PlayLineInfo playLineInfo) {
        final Button button = new Button(mContext);
        button.setTextAppearance(mContext, R.style.dlplayer_setting_button);

        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(PlayerUtil.dp2px(mContext, 80), PlayerUtil.dp2px(mContext, 35));
        button.setText(playLineInfo.getName());
        button.setTag(playLineInfo);
        if (DLPlayerSetting.getInstance().getChangePlayUrlAddress().equals(playLineInfo.getIp())
                && playLineContainer.getTag() instanceof Boolean && !((boolean) playLineContainer.getTag())) {
            playLineContainer.setTag(true);
            selectView(button);
            button.setSelected(true);
        } else {
            normalView(button);
            button.setSelected(false);
        }
        playLineContainer.addView(button, layoutParams);
        // A click is ignored when there is no listener or the button is already selected. An ip
        // equal to the current address (ignoring case) is only logged. Otherwise the ip goes to
        // the listener and the popup closes. The prepended original entry can arrive with an empty
        // ip or name, which skips the duplicate check.
        button.setOnClickListener(v -> {
            if (iBizVideoSettingListener != null) {
                if (playLineInfo == null) {
                    return;
                }
                if (v.isSelected()) {
                    return;
                }
                if (!TextUtils.isEmpty(playLineInfo.getName()) && !TextUtils.isEmpty(playLineInfo.getIp())) {
                    if (playLineInfo.getIp().equalsIgnoreCase(DLPlayerSetting.getInstance().getChangePlayUrlAddress())) {
                        TagLogger.info("DL_Player", "用户切换失败，相同路线: " + "\t线路名称:\t" + playLineInfo.getName() + "\t线路IP:\t" + playLineInfo.getIp());
                        return;
                    } else {
                        TagLogger.info("DL_Player", "用户主动切换线路: " + "\t线路名称:\t" + playLineInfo.getName() + "\t线路IP:\t" +
                                playLineInfo.getIp());
                    }
                }
                iBizVideoSettingListener.onPlayLineSetClick(playLineInfo.getIp());
                BizVideoSettingPop.this.dismiss();
            }
        });
    }

    /**
     * Stores the flag in the shared static field and applies it to this popup immediately.
     */
    public void setShowPlaySpeed(boolean showPlaySpeed) {
        isShowPlaySpeed = showPlaySpeed;
        setShowPlaySpeed();
    }

    /**
     * The speed row and the play-type row are always shown or hidden together.
     */
    private void setShowPlaySpeed() {
        if (isShowPlaySpeed) {
            speedLayout.setVisibility(View.VISIBLE);
            playTypeLayout.setVisibility(View.VISIBLE);
        } else {
            speedLayout.setVisibility(View.GONE);
            playTypeLayout.setVisibility(View.GONE);

        }
    }
}
