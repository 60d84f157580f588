/*
 * Binds a two-level list of course parts and their videos into an expandable RecyclerView through
 * the advrecyclerview item adapter. setList only stores the part list, so rows are redrawn only by
 * a later notify, such as the one setSelectedPositionItem sends after recording the playing
 * video's ID. Group rows show the part name and an expand arrow. Child rows show the name, the
 * length or a handout label, study progress, a download badge and a highlighted dot for the
 * selected video. Taps on a child row or its supplement button go to the OnChildClickCallback
 * given at construction.
 */
package com.obdera.revenue.hlsplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;

import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.hlsplayer.constant.PlayerChaterConfig;
import com.obdera.revenue.hlsplayer.constant.PlayerColorConstants;
import com.obdera.revenue.hlsplayer.constant.VideoTypeConfig;
import com.obdera.revenue.hlsplayer.controller.OnChildClickCallback;
import com.obdera.revenue.hlsplayer.holder.ListChildViewHolder;
import com.obdera.revenue.hlsplayer.holder.ListGroupViewHolder;
import com.obdera.revenue.hlsplayer.util.ChpterPointUtil;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

public class PlayerChapterAdapter extends
        AbstractExpandableItemAdapter<ListGroupViewHolder, ListChildViewHolder> {
    /**
     * Chooses between the two-line layout with time and progress and the one-line layout. It also
     * picks which download badge view is used. It defaults to true.
     */
    protected boolean isShowVideoLength = true;
    protected OnChildClickCallback<Video> callback;
    /**
     * A null list means zero groups. Both count methods guard against it, so bind calls only
     * happen once a list with entries is set.
     */
    protected List<VideoPart> arrayList;
    /**
     * Compared with each child's getVideoID during binding to pick the single highlighted row.
     */
    protected String videoID;
    private Context mContext;

    /**
     * Stable IDs come from getGroupId and getChildId, which return positions, so they stay stable
     * only while the list order is unchanged.
     */
    public PlayerChapterAdapter(OnChildClickCallback<Video> callback) {
        setHasStableIds(true);
        this.callback = callback;
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (arrayList == null) {
            return 0;
        }
        // A part whose video list is null counts as having no children rather than failing.
        VideoPart courseChapter = arrayList.get(groupPosition);
        return courseChapter.getVideoList() != null ? courseChapter.getVideoList().size() : 0;
    }

    @Override
    public int getGroupCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setList(List<VideoPart> list) {
        this.arrayList = list;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the highlight moves from the old video to
     * the new one.
     */
    public void setSelectedPositionItem(String videoID) {
        this.videoID = videoID;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new mode appears only as rows are next bound.
     */
    public void setShowVideoLength(boolean isShow) {
        this.isShowVideoLength = isShow;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public void onBindChildViewHolder(ListChildViewHolder holder, int groupPosition,
                                      int childPosition, @IntRange(from = -8388608L, to = 8388607L) int childItemViewType) {
        // A null entry leaves the recycled holder exactly as its previous binding left it.
        final Video vd = arrayList.get(groupPosition).getVideoList().get(childPosition);
        if (vd != null) {
            holder.childName.setText(vd.getVideoName());
            // 设置划重点
            if (vd.isShow()) {
                holder.supplementWatch.setVisibility(View.VISIBLE);
            } else {
                holder.supplementWatch.setVisibility(View.GONE);
            }
            if (isShowVideoLength) {
                holder.llTimeLayout.setVisibility(View.VISIBLE);

                // Handout-only entries show a fixed label and hide the progress hint.
                if (VideoTypeConfig.TYPE_PAPER.equals(vd.getVideoType())) {
                    holder.timeText.setText("仅讲义");
                    holder.tvNextBeginTime.setVisibility(View.GONE);
                } else {
                    String length = TimeUtil.getString(vd.getLength());
                    holder.timeText.setText(length);
                    // 判断是否学完
                    if (vd.getCompleted() == 1) {
                        holder.tvNextBeginTime.setText(R.string.totally_done);
                        holder.tvNextBeginTime.setVisibility(View.VISIBLE);
                    } else if (vd.getLastPosition() > 0) {
                        String lastPositionStr = TimeUtil.getString(vd.getLastPosition());
                        String result = PlayerChaterConfig.LAST_STUDY_HINT + lastPositionStr;
                        holder.tvNextBeginTime.setText(result);
                        holder.tvNextBeginTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvNextBeginTime.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.llTimeLayout.setVisibility(View.GONE);
            }
            // The dot and colors are reset on every bind because holders are recycled. Without the
            // reset, a row that once held the selected video would keep its highlight.
            ChpterPointUtil.setImageDot(holder.leftIcon, 2);
            holder.childName.setTextColor(Color.BLACK);
            holder.timeText.setTextColor(PlayerColorConstants.COLOR_BUY);
            if (vd.getVideoID().equals(videoID)) {
                // 当前选中的视频
                ChpterPointUtil.setImageDot(holder.leftIcon, 4);
                holder.childName.setTextColor(PlayerColorConstants.MAIN_VIDEOLIST_LAST);
            }

            // In two-line mode with a badge view present, the badge hides with GONE. Otherwise the
            // one-line badge is used and hides with INVISIBLE, keeping its space. Two-line mode
            // with no tvDownloadStatus also falls through to the one-line view.
            if (isShowVideoLength && holder.tvDownloadStatus != null) {
                if (vd.getDownloadStatus() == 1) {
                    holder.tvDownloadStatus.setText(ResourceUtil.getString(R.string.have_downloaded));
                    holder.tvDownloadStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDownloadStatus.setVisibility(View.GONE);
                }
            } else {
                if (holder.tvOneLineDownloadStatus != null) {
                    if (vd.getDownloadStatus() == 1) {
                        holder.tvOneLineDownloadStatus.setText(ResourceUtil.getString(R.string.have_downloaded));
                        holder.tvOneLineDownloadStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvOneLineDownloadStatus.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // 课程目录点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null, in which case taps do nothing.
                    if (callback != null) {
                        callback.onChildClick(vd);
                    }
                }
            });

            // 划重点
            holder.supplementWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onSupplementWatchClick(vd);
                    }

                }
            });
        }
    }

    @Override
    public void onBindGroupViewHolder(ListGroupViewHolder holder, int groupPosition,
                                      @IntRange(from = -8388608L, to = 8388607L) int groupItemViewType) {
        final VideoPart courseChapter = arrayList.get(groupPosition);
        if (courseChapter != null) {
            holder.groupName.setText(courseChapter.getPartName());
            holder.groupName.setTextColor(Color.BLACK);
        }
        try {
            // Expanded groups get chapter_down. Collapsed groups get the right arrow only when
            // they have children, so an empty part shows chapter_down like an expanded one. Any
            // exception here is printed and the bind continues.
            if ((holder.getExpandStateFlags()
                    & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0) {
                holder.rigthIcon.setBackgroundResource(R.drawable.chapter_down);
            } else {
                if (getChildCount(groupPosition) > 0) {
                    holder.rigthIcon.setBackgroundResource(R.drawable.course_rightar_show);
                } else {
                    holder.rigthIcon.setBackgroundResource(R.drawable.chapter_down);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListChildViewHolder onCreateChildViewHolder(ViewGroup parent,
                                                       @IntRange(from = -8388608L, to = 8388607L) int childItemViewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_child, parent, false);
        return new ListChildViewHolder(v);
    }

    /**
     * Any tap on a group row toggles it, whatever the touch coordinates.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ListGroupViewHolder holder,
                                                   int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    @Override
    public ListGroupViewHolder onCreateGroupViewHolder(ViewGroup parent,
                                                       @IntRange(from = -8388608L, to = 8388607L) int groupItemViewType) {
        // Stores the parent's context each time a group holder is created.
        mContext = parent.getContext();
        final View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_group, parent, false);
        return new ListGroupViewHolder(v);
    }
}
