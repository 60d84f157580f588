/*
 * Groups only ICurrentState, the callback set a business player host implements to hear about the
 * playback lifecycle, buffering, progress, paper time points, previous and next navigation,
 * upload, definition clicks, player creation and screen-mode changes.
 */
package com.obdera.dlbizplayer.base;

import android.view.View;

import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

public interface IBizPlayerListener {

    interface ICurrentState {

        boolean onPreparedMediaBefore();

        void onGetTargetPlayUrl(PlayerItem playerItem);

        void onPlay(PlayerItem playerItem);

        void onPlayPause();

        void onPrepared(PlayerItem playerItem);

        void onCompletion(PlayerItem playerItem);

        void onBuffering(boolean buffering);

        void onClickDefinitionView(View view, boolean isShowDefinition);

        void onGetPaperTimePoints(List<TimePoint> timePointsList);

        void onUpdatePlayPosition(int currentProgress);

        void createPlayer(PlayerItem playerItem, int playerType);

        void onPrev();

        void onNext();

        void onUpload();

        /**
         * 播放器屏幕模式监听
         * @param mode 屏幕模式
         */
        void onPlayerScreenMode(int mode);
    }

}
