/*
 * Popup that lists chapters in a vertical list and forwards section taps to a listener. The
 * adapter receives the listener when it is built, so setChapterItemListener must be called before
 * setChapterData; setting it later does not reach the existing adapter. notifyData rebinds the
 * rows, for example to move the playing-item highlight.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.video.dialog.BasePop;

import java.util.List;

public class VideoChapterPop<S extends ISection, T extends IChapter<S>> extends BasePop {

    private VideoChapterAdapter adapter;
    private View mChapterPop;
    private RecyclerView chapterRecycle;

    private IChapterItemListener iChapterItemListener;

    public VideoChapterPop(Context mContext) {
        super(mContext);
    }

    @Override
    public void initView(Context mContext) {
        mChapterPop = LayoutInflater.from(mContext).inflate(R.layout.dlplayer_video_chapter_layout, null, false);
        chapterRecycle = mChapterPop.findViewById(R.id.dlplayer_video_chapter_recycle);
        setContentView(mChapterPop);

        // Any tap that the inner views do not consume reaches the root view and dismisses the
        // popup.
        mChapterPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void setPopConfig(Context context, boolean enableLight) {
        super.setPopConfig(context, enableLight);
        // The width is half the screen height in pixels, for example 540 on a display 1080 pixels
        // tall.
        setWidth(context.getResources().getDisplayMetrics().heightPixels / 2);
    }

    /**
     * 刷新数据
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setChapterData(List<T> list) {
        // Without a context no adapter is created, so notifyData does nothing.
        if (mContext == null) {
            return;
        }
        adapter = new VideoChapterAdapter(mContext, list, iChapterItemListener);
        chapterRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        chapterRecycle.setAdapter(adapter);
    }

    public void setChapterItemListener(IChapterItemListener iChapterItemListener) {
        this.iChapterItemListener = iChapterItemListener;
    }
}
