/*
 * Binds the options of an exercise question into RecyclerView rows, each showing an index-derived
 * label beside the option's content text. The selected state is stored on the option objects
 * themselves. The question type set by setQuesType decides how updateItemSelectState changes
 * selection: single choice keeps one option selected and multiple choice toggles the tapped one.
 * Taps are only reported by position to an OnItemClickedListener, and rows change only when
 * updateItemSelectState is called.
 */
package com.obdera.liveplus.live.function.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.live.function.question.constants.DLLiveQuesHelper;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesType;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.ArrayList;
import java.util.List;

public class DLQuesExercisesAdapter extends RecyclerView.Adapter<DLQuesExercisesAdapter.ExercisesItemViewHolder> {

    /**
     * Held by reference, so selection flags written here show up in the list the caller passed in.
     */
    private List<LivePlusIMMessage.Message.Options> mList;
    private Context mContext;
    private DLLiveQuesType mQuesType;

    public DLQuesExercisesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 多选题
     * @param currentSelectIndex    currentSelectIndex
     */
    private void updateMultipleQues(int currentSelectIndex) {
        // Flips just the tapped option and redraws that row; e.g. with A selected, tapping C
        // leaves A and C both selected.
        LivePlusIMMessage.Message.Options options = mList.get(currentSelectIndex);
        options.setIsSelected(!options.getIsSelected());
        notifyItemChanged(currentSelectIndex);
    }

    /**
     * 单选题
     * @param currentSelectIndex    currentSelectIndex
     */
    private void updateSingleQues(int currentSelectIndex) {
        // Every option is rewritten, with the tapped index true and the rest false, then all rows
        // are redrawn.
        for (int i = 0; i < mList.size(); i++) {
            LivePlusIMMessage.Message.Options options = mList.get(i);
            options.setIsSelected(currentSelectIndex == i);
        }
        notifyDataSetChanged();
    }

    public void updateItemSelectState(int currentSelectIndex){
        // Only SINGLE and MULTIPLE change selection; any other type leaves the options untouched.
        switch (mQuesType){
            case SINGLE:
                updateSingleQues(currentSelectIndex);
                break;
            case MULTIPLE:
                updateMultipleQues(currentSelectIndex);
                break;
            default:break;
        }
    }

    public void setQuesType(DLLiveQuesType questype) {
        this.mQuesType = questype;
    }

    public void setQuesList(List<LivePlusIMMessage.Message.Options> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExercisesItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //单选和多选
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_exercises_ques, parent, false);
        // Every row uses the same layout whatever the question type.
        return new ExercisesItemViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(mList);
    }

    @Override
    public void onBindViewHolder(@NonNull ExercisesItemViewHolder holder, final int position) {
        final LivePlusIMMessage.Message.Options options = mList.get(position);
        if(ListUtils.isEmpty(mList) || options == null){
            return;
        }

        //多选题,单选
        String optionLabel = DLLiveQuesHelper.getOptionTextByIndex(options.getIndex(), mQuesType);
        // The label comes from the option's index and the question type, while the content line
        // carries the option text.
        holder.mTvMultiOption.setText(optionLabel);
        //判断是否选中
        if (options.getIsSelected()) {
            holder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
            holder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        } else {
            // Unselected rows use an exercise-specific background, while selected rows share the
            // fast-question drawable.
            holder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_excrcises_option_no_sel_bg);
            holder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        holder.mTvQuesContent.setText(options.getContent());
        // The listener gets the position captured at bind time; selection is left to
        // updateItemSelectState.
        holder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListener!= null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });
    }

    //选项类型
    class ExercisesItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mItemQuesLayout;
        private final TextView mTvMultiOption;
        private final TextView mTvQuesContent;

        public ExercisesItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
            mTvQuesContent = itemView.findViewById(R.id.tv_ques_content);
        }
    }

    public List<LivePlusIMMessage.Message.Options> getList() {
        // When ListUtils reports the list empty, a new ArrayList replaces it and detaches the
        // adapter from the caller's list.
        if (ListUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * Receives the position of a tapped row; with no listener set, taps do nothing.
     */
    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    public interface OnItemClickedListener {
        public void onItemClicked(int position);
    }
}
