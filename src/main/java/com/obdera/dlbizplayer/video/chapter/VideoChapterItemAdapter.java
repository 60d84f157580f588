/*
 * Binds each section of one chapter to a row that shows its title and colours it to mark the video
 * loaded in the shared player controller. A tap on the title text reports the section's player
 * item to the listener, while a tap elsewhere on the row reports only a plain view click. Colours
 * are set only when a row is bound, so the highlight follows the playing video only after the rows
 * are bound again.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlbizplayer.video.BaseViewHolder;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

public class VideoChapterItemAdapter extends BaseChapterListAdapter {

    private IChapterItemListener iChapterItemListener;

    public VideoChapterItemAdapter(Context context, List mList, IChapterItemListener iChapterItemListener) {
        super(context, mList);
        this.iChapterItemListener = iChapterItemListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlplayer_video_chapter_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mList != null && mList.size() >= position && mList.get(position) instanceof ISection) {

            // Only the last section shows the top divider; every other row hides it explicitly
            // because rows are recycled.
            if (position == mList.size() - 1) {
                holder.getView(R.id.dlplayer_video_chapter_top_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.dlplayer_video_chapter_top_line).setVisibility(View.GONE);
            }
            ISection iSection = (ISection) mList.get(position);

            String title = iSection.getSectionTitle();
            holder.getTextView(R.id.dlplayer_video_chapter_content).setText(title);

            PlayerItem playerItem = iSection.getPlayerItem();

            // With no controller or no context, a recycled row keeps the colour it had before.
            if (BizVideoPlayerManager.getInstance().getPlayerController() != null && mContext != null) {
                // 重置颜色
                PlayerItem currentPlayerItem = BizVideoPlayerManager.getInstance()
                        .getPlayerController().getPlayerItem();
                // Rows are matched by video id: a section whose item has the same id as the
                // current item turns the main colour, and all others turn white.
                if (currentPlayerItem != null && playerItem != null
                        && playerItem.getVideoId().equals(currentPlayerItem.getVideoId())) {
                    holder.getTextView(R.id.dlplayer_video_chapter_content)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_main_color));
                } else {
                    holder.getTextView(R.id.dlplayer_video_chapter_content)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.dlplayer_color_white));
                }
            }
            // The listener is read from the field at click time, so with a null listener the tap
            // is simply ignored.
            holder.getTextView(R.id.dlplayer_video_chapter_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iChapterItemListener != null) {
                        iChapterItemListener.onItemClick(playerItem);
                    }
                }
            });

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iChapterItemListener != null) {
                        iChapterItemListener.onViewClick();
                    }
                }
            });
        }
    }
}
