/*
 * Receives the business top bar's button events. The teacher and subtitle callbacks carry the
 * state derived from each button's label text.
 */
package com.obdera.dlbizplayer.video;

import android.widget.TextView;

import com.obdera.dlplayer.domain.PlayerItem;

/**
 * 业务层顶部回调
 */

public interface IBizVideoTopBarListener {
    void onEvaluateClick();

    void onBuyClick(PlayerItem playerItem);

    void onHideTeacher(boolean isHideTeacher);
    void onShowSrtText(boolean isShowSrtText);

    void onChapterClick(TextView tvChapter);

    void onShareClick(PlayerItem playerItem);
}
