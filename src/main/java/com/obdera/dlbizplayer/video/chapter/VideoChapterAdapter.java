/*
 * Binds each chapter in the list to a row that shows its first title above a nested vertical list
 * of its sections. Each time a row is bound it builds a fresh section adapter and hands it the
 * same click listener passed in here, so taps from any chapter's sections reach one callback.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlbizplayer.video.BaseViewHolder;
import com.obdera.dlplayer.R;

import java.util.List;

public class VideoChapterAdapter extends BaseChapterListAdapter {

    private IChapterItemListener iChapterItemListener;

    public VideoChapterAdapter(Context context, List mList, IChapterItemListener iChapterItemListener) {
        super(context, mList);
        this.iChapterItemListener = iChapterItemListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlplayer_video_chapter_title;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Entries that are not chapters are left unbound, so a reused row keeps whatever it last
        // showed.
        if (mList != null && mList.size() >= position && mList.get(position) instanceof IChapter) {

            IChapter chapter = (IChapter) mList.get(position);

            String title = chapter.getFirstTitle();
            List sections = chapter.getItemList();

            holder.getTextView(R.id.dlplayer_video_chapter_title).setText(title);
            VideoChapterItemAdapter childAdapter = new VideoChapterItemAdapter(mContext, sections, iChapterItemListener);

            // The nested list gets its own linear layout manager and does not take focus in touch
            // mode.
            holder.getView(R.id.dlplayer_video_chapter_item_recycle).setFocusableInTouchMode(false);
            ((RecyclerView) holder.getView(R.id.dlplayer_video_chapter_item_recycle))
                    .setLayoutManager(new LinearLayoutManager(mContext));
            ((RecyclerView) holder.getView(R.id.dlplayer_video_chapter_item_recycle)).setAdapter(childAdapter);

        }

    }
}
