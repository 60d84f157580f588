/*
 * Binds course-ware items into rows with a title, a teacher line, a recorded or live label, a
 * rounded cover image and a state text. The state branch is chosen by getUseful: 3 is closed, 1 is
 * open, and any other value counts as preview. Only open items whose getCwareStatus is "1" and
 * whose type is recorded (1) or live (2 or 3) send clicks to OnCwareClickLienser. Every other row
 * shows a toast on click, using the Context saved in onCreateViewHolder. setCwares keeps the
 * caller's list by reference, and each bind sets colours, visibility and click handlers again so
 * recycled holders do not carry state over from earlier rows.
 */
package com.obdera.revenue.coursenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.utils.GlideUtil;
import com.obdera.revenue.coursenew.utils.ResourceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class CwareNewListAdapter extends RecyclerView.Adapter<CwareNewListAdapter.CourseItemViewHolder> {
    private List<ClassWareBean.Cware> cwares;/*课程列表数据*/
    public static final String VIDEO_IS_NEW = "Y";
    /**
     * Type codes are compared with getCwareType. Codes 2 and 3 are handled the same way everywhere
     * in this class.
     */
    private final int VIDEO_TYPE_RECORD = 1;//录播视频
    private final int VIDEO_TYPE_LIVING = 2;//直播视频
    private final int VIDEO_TYPE_LIVING_2 = 3;//直播视频
    private final int VIDEO_PRGRESS_STATUS = 1;
    public static final int VIDEO_STATUS_LIVING = 1;//正在直播
    /**
     * Compared with getUseful, together with VIDEO_STATES_CLOSE. Any value other than 1 or 3 falls
     * into the preview branch.
     */
    public static final int VIDEO_STATES_OPEN = 1;//已开通
    private final int VIDEO_STATES_CLOSE = 3;//未开通
    /**
     * Set from the parent in onCreateViewHolder and used by the click toasts. It stays null until
     * the first holder is created.
     */
    private Context context;

    private final long DAY = 1000 * 60 * 60 * 24;

    /**
     * Returns the same list object the adapter reads, not a copy.
     */
    public List<ClassWareBean.Cware> getCwares() {
        return cwares;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(cwares);
    }

    /**
     * Stores the caller's list without copying it. If the caller changes that list later, another
     * notify is needed before the rows show the change.
     */
    public void setCwares(List<ClassWareBean.Cware> cwares) {
        this.cwares = cwares;
        notifyDataSetChanged();
    }

    private OnCwareClickLienser cwareClickLienser;

    public void setOnCwareClickLienser(OnCwareClickLienser cwareClickLienser) {
        this.cwareClickLienser = cwareClickLienser;
    }

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onBindViewHolder(CourseItemViewHolder holder, int position) {
        // When ListUtils.checkList rejects the list and position, binding is skipped and the
        // holder keeps whatever it showed before.
        if (ListUtils.checkList(cwares, position)) {
            // Only the final row hides its divider. For example, with 5 items only position 4
            // hides it. Both branches set visibility so a recycled holder is reset.
            if (position == ListUtils.getSize(cwares) - 1) {
                holder.viewLine.setVisibility(View.GONE);//最后一个不用分割线
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            ClassWareBean.Cware cware = cwares.get(position);
            if (cware != null) {
                String cwareTitle = cware.getCwShowName();
                // An empty title clears the text view, so a recycled holder does not keep an
                // earlier title.
                if (!TextUtils.isEmpty(cwareTitle)) {
                    holder.mobileTitle.setText(cwareTitle);//标题
                } else {
                    holder.mobileTitle.setText("");
                }
                if (TextUtils.isEmpty(cware.getTeacherName())) {//老师名字
                    holder.teacherName.setVisibility(View.GONE);
                } else {
                    holder.teacherName.setVisibility(View.VISIBLE);
                    holder.teacherName.setText(ResourceUtil.getString(R.string.course_list_teacher_name, cware.getTeacherName()));
                }
                // The recent-watch marker is hidden on every bind.
                holder.lastWatchView.setVisibility(View.GONE);
                //视频类型描述
                if (cware.getCwareType() == VIDEO_TYPE_RECORD) {
                    holder.videoTypeView.setVisibility(View.VISIBLE);
                    holder.videoTypeView.setText(R.string.recode_video_type);
                } else if (cware.getCwareType() == VIDEO_TYPE_LIVING || cware.getCwareType() == VIDEO_TYPE_LIVING_2) {
                    holder.videoTypeView.setVisibility(View.VISIBLE);
                    holder.videoTypeView.setText(R.string.live_video_type);
                } else {
                    holder.videoTypeView.setVisibility(View.GONE);
                }
                //视频图片
                GlideUtil.loadRoundImage(holder.cwareImage, cware.getCwImg(), R.drawable.default_course_img, 4);
                // Closed items: non-recorded types use the not_to_activate text and recorded items
                // use not_open. The title, teacher and state are all greyed, the progress row is
                // hidden, and the play icon is shown.
                if (VIDEO_STATES_CLOSE == cware.getUseful()) {//未开通 灰色
                    if (cware.getCwareType() != VIDEO_TYPE_RECORD) {
                        holder.stateView.setText(ResourceUtil.getString(R.string.not_to_activate));
                    } else {
                        holder.stateView.setText(ResourceUtil.getString(R.string.not_open));
                    }
                    holder.stateView.setTextColor(ResourceUtil.getColor(R.color.color_999));
                    holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.color_999));
                    holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_999));
                    holder.llProgress.setVisibility(View.GONE);
                    holder.show(false);
                    // The lambda captures this bind's cware, so the toast matches the item shown
                    // in the row when it is tapped.
                    holder.llCwaresItem.setOnClickListener((view -> {
                        if (cware.getCwareType() != VIDEO_TYPE_RECORD) {
                            MyToast.show(context, ResourceUtil.getString(R.string.not_to_activate));
                        } else {
                            MyToast.show(context, ResourceUtil.getString(R.string.not_open));
                        }
                    }));
                } else if (VIDEO_STATES_OPEN == cware.getUseful()) {//已开通 黑色
                    // Status is compared as the string "1". Any other status, even for an open
                    // item, is drawn like a non-activated item and only shows a toast.
                    if (cware.getCwareStatus().equals("1")) {
                        if (cware.getCwareType() == VIDEO_TYPE_RECORD) {
                            holder.stateView.setText("");
                            holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.black));
                            holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_666));
                            // Progress is treated as a fraction. Multiplying by 100 and casting
                            // truncates, so 0.456 sets the bar to 45. The text uses a
                            // DecimalFormat whose pattern comes from the two_decima resource and
                            // is inserted into progress_info.
                            double progress = cware.getProgress();
                            holder.llProgress.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress((int) (progress * 100));
                            DecimalFormat decimalFormat = new DecimalFormat(ResourceUtil.getString(R.string.two_decima));
                            holder.tvProgress.setText(ResourceUtil.getString(R.string.progress_info, decimalFormat.format(progress)));//格式化小数
                            // Passing true hides the play icon, because the progress row takes its
                            // place.
                            holder.show(true);
                        } else if (cware.getCwareType() == VIDEO_TYPE_LIVING || cware.getCwareType() == VIDEO_TYPE_LIVING_2) {
                            holder.stateView.setText("");
                            holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.black));
                            holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_666));
                            double progress = cware.getProgress();
                            holder.llProgress.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress((int) (progress * 100));
                            DecimalFormat decimalFormat = new DecimalFormat(ResourceUtil.getString(R.string.two_decima));
                            holder.tvProgress.setText(ResourceUtil.getString(R.string.progress_info, decimalFormat.format(progress)));//格式化小数
                            holder.show(true);
                        } else {
                            // An open item with an unknown type is drawn like a non-activated
                            // item, and its click below only shows a toast.
                            holder.stateView.setText(R.string.not_to_activate);
                            holder.stateView.setTextColor(ResourceUtil.getColor(R.color.color_999));
                            holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.color_999));
                            holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_999));
                            holder.llProgress.setVisibility(View.GONE);
                            holder.show(false);
                        }
                    } else {
                        holder.stateView.setText(R.string.not_to_activate);
                        holder.stateView.setTextColor(ResourceUtil.getColor(R.color.color_999));
                        holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.color_999));
                        holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_999));
                        holder.llProgress.setVisibility(View.GONE);
                        holder.show(false);
                    }
                    // Routes the click again using the same status and type checks as the drawing
                    // above: recorded goes to onCwareClick, types 2 or 3 go to
                    // onLiveOrReplayClick, and everything else shows a toast. A null click
                    // listener makes the valid cases do nothing.
                    holder.llCwaresItem.setOnClickListener((view -> {
                        if (cware.getCwareStatus().equals("1")) {
                            if (cware.getCwareType() == VIDEO_TYPE_RECORD) {
                                if (cwareClickLienser != null) {
                                    cwareClickLienser.onCwareClick(cware);
                                }
                            } else if (cware.getCwareType() == VIDEO_TYPE_LIVING || cware.getCwareType() == VIDEO_TYPE_LIVING_2) {
                                if (cwareClickLienser != null) {
                                    cwareClickLienser.onLiveOrReplayClick(cware);
                                }
                            } else {
                                MyToast.show(context, ResourceUtil.getString(R.string.not_to_activate));
                            }
                        } else {
                            MyToast.show(context, ResourceUtil.getString(R.string.not_to_activate));
                        }
                    }));
                } else {//可以预览
                    if (cware.getCwareType() != VIDEO_TYPE_RECORD) {
                        holder.stateView.setText(ResourceUtil.getString(R.string.not_to_activate));
                    } else {
                        holder.stateView.setText(cware.getPrompt());//预览文案
                    }
                    holder.stateView.setTextColor(ResourceUtil.getColor(R.color.color_666));
                    holder.mobileTitle.setTextColor(ResourceUtil.getColor(R.color.black));
                    holder.teacherName.setTextColor(ResourceUtil.getColor(R.color.color_666));
                    holder.llProgress.setVisibility(View.GONE);
                    holder.show(false);
                    holder.llCwaresItem.setOnClickListener((view -> {
                        MyToast.show(context, ResourceUtil.getString(R.string.not_to_activate));
                    }));
                }
                // The pinned marker is hidden on every bind.
                holder.toppingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saves the Context that the click toasts use, which is why a holder must exist before any
        // click can happen.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cware_list_item_layout, parent, false);
        return new CourseItemViewHolder(view);
    }

    public class CourseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView experienceFlag;
        public TextView teacherName;//老师名字
        public TextView mobileTitle;//标题
        public ImageView cwareImage;//视频图片
        public ImageView mainClassOpen;//播放图标
        public ProgressBar progressBar;//进度条
        public TextView tvProgress;//进度条文字
        public LinearLayout llProgress;//进度条的父布局
        public TextView toppingView;//视频是否置顶

        private TextView videoTypeView;//视频类型描述 1 录播 2、3 直播
        private TextView stateView;//状态描述

        private View lastWatchView;//最近观看标识

        private RelativeLayout llCwaresItem;//item内部布局

        private View viewLine;//分割线


        public CourseItemViewHolder(View itemView) {
            super(itemView);
            teacherName = itemView.findViewById(R.id.tv_course_teacher_name);
            mobileTitle = itemView.findViewById(R.id.cd_course_item_title);
            cwareImage = itemView.findViewById(R.id.iv_course_img);
            mainClassOpen = itemView.findViewById(R.id.main_class_open);
            progressBar = itemView.findViewById(R.id.course_progress_bar);
            tvProgress = itemView.findViewById(R.id.tv_course_progress);
            llProgress = itemView.findViewById(R.id.ll_course_progress);
            toppingView = itemView.findViewById(R.id.cd_main_class_item_top);
            videoTypeView = itemView.findViewById(R.id.course_video_type);
            stateView = itemView.findViewById(R.id.state_view);
            lastWatchView = itemView.findViewById(R.id.last_watch_view);
            llCwaresItem = itemView.findViewById(R.id.layout_cwareitem);
            viewLine = itemView.findViewById(R.id.view_five_day);
        }

        /**
         * The name reads backwards from the effect: isPlay true hides the play icon, and false
         * shows it.
         */
        public void show(boolean isPlay) {
            if (isPlay) {
                mainClassOpen.setVisibility(View.GONE);
            } else {
                mainClassOpen.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Receives the bound item for open rows with status "1". The method is chosen by type:
     * onCwareClick for recorded items and onLiveOrReplayClick for types 2 and 3.
     */
    public interface OnCwareClickLienser {
        void onCwareClick(ClassWareBean.Cware cware);

        void onLiveOrReplayClick(ClassWareBean.Cware cware);
    }

}
