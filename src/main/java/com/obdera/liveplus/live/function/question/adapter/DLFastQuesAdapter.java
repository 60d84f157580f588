/*
 * Binds the options of a fast question into equal-width cells of a RecyclerView row and keeps each
 * option's selected state on the option objects themselves. The question type set by setQuesType
 * decides both the cell layout and how a tap changes selection. Single choice and true/false keep
 * exactly one option selected, while multiple choice toggles the tapped one. A click only reports
 * the bound position to an OnItemClickedListener, and selection changes only when
 * updateItemSelectState is called.
 */
package com.obdera.liveplus.live.function.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class DLFastQuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so selection flags written here show up in the list the caller passed to
     * setQuesList.
     */
    private List<LivePlusIMMessage.Message.Options> mList;
    private Context mContext;
    private DLLiveQuesType mQuesType;

    public DLFastQuesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 判断题
     * @param currentSelectIndex    currentSelectIndex
     */
    private void updateJudgeQues(int currentSelectIndex) {
        // Same rule as single choice: every option but the tapped one is cleared, then the whole
        // list is redrawn.
        for (int i = 0; i < mList.size(); i++) {
            LivePlusIMMessage.Message.Options options = mList.get(i);
            options.setIsSelected(currentSelectIndex == i);
        }
        notifyDataSetChanged();
    }

    /**
     * 多选题
     * @param currentSelectIndex    currentSelectIndex
     */
    private void updateMultipleQues(int currentSelectIndex) {
        // Only the tapped option flips and only its cell is redrawn. E.g. with B selected, tapping
        // C leaves B and C both selected, and tapping C again clears only C.
        LivePlusIMMessage.Message.Options options = mList.get(currentSelectIndex);
        options.setIsSelected(!options.getIsSelected());
        notifyItemChanged(currentSelectIndex);
    }

    /**
     * 单选题
     * @param currentSelectIndex    currentSelectIndex
     */
    private void updateSingleQues(int currentSelectIndex) {
        // E.g. options A, B, C with B selected: tapping index 2 sets A and B false and C true.
        // Tapping C again keeps it selected, since single choice never toggles an option off.
        for (int i = 0; i < mList.size(); i++) {
            LivePlusIMMessage.Message.Options options = mList.get(i);
            options.setIsSelected(currentSelectIndex == i);
        }
        notifyDataSetChanged();
    }

    public void updateItemSelectState(int currentSelectIndex){
        // Until setQuesType is called, a tap changes nothing.
        if(mQuesType == null){
            return;
        }
        switch (mQuesType){
            case SINGLE:
                updateSingleQues(currentSelectIndex);
                break;
            case MULTIPLE:
                updateMultipleQues(currentSelectIndex);
                break;
            case TRUE_FALSE:
                updateJudgeQues(currentSelectIndex);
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and the layout comes from mQuesType, so the type has to be set
        // before setQuesList triggers the first layout.
        if(mQuesType == DLLiveQuesType.TRUE_FALSE){
            //判断题
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_fast_ques_judge, parent, false);
            // Cells split the parent's measured width evenly, e.g. a 900px parent with 3 options
            // gives 300px cells; the width is fixed when the holder is created.
            int width = parent.getMeasuredWidth() / getItemCount();
            ViewGroup.LayoutParams lp = inflate.getLayoutParams();
            lp.width = width;
            return new JudgementItemViewHolder(inflate);
        }else {
            //单选和多选
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_fast_ques, parent, false);
            int width = parent.getMeasuredWidth() / getItemCount();
            ViewGroup.LayoutParams lp = inflate.getLayoutParams();
            lp.width = width;
            return new ExercisesItemViewHolder(inflate);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(mList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final LivePlusIMMessage.Message.Options options = mList.get(position);
        if(ListUtils.isEmpty(mList) || options == null){
            return;
        }
        if(holder instanceof ExercisesItemViewHolder){
            ExercisesItemViewHolder exercisesHolder = (ExercisesItemViewHolder) holder;
            //多选题,单选
            String optionLabel = DLLiveQuesHelper.getOptionTextByIndex(options.getIndex(), mQuesType);
            exercisesHolder.mTvMultiOption.setText(optionLabel);
            //判断是否选中
            if (options.getIsSelected()) {
                // The selected state chooses both background and text color, so each bind sets
                // both to undo a recycled cell's previous look.
                exercisesHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
                exercisesHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            } else {
                exercisesHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_no_sel_bg);
                exercisesHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
            // The listener gets the position captured at bind time; nothing is selected here.
            exercisesHolder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClicked(position);
                    }
                }
            });
        }else if(holder instanceof JudgementItemViewHolder){
            //判断题holder
            JudgementItemViewHolder judgeHolder = (JudgementItemViewHolder) holder;
            // True/false cells show the option's own content instead of an index label.
            String label = options.getContent();
            judgeHolder.mTvMultiOption.setText(label);

            if (options.getIsSelected()) {
                judgeHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
                judgeHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            } else {
                judgeHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_no_sel_bg);
                judgeHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
            judgeHolder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener!= null) {
                        onItemClickedListener.onItemClicked(position);
                    }
                }
            });
        }
    }

    public List<LivePlusIMMessage.Message.Options> getList() {
        // When ListUtils reports the list empty, a new ArrayList replaces it, so later additions
        // go to the adapter's own list rather than to the one passed to setQuesList.
        if (ListUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    //选项类型
    class ExercisesItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both holder types look up the same view ids and differ only in the layout they wrap.
         */
        private final RelativeLayout mItemQuesLayout;
        private final TextView mTvMultiOption;

        public ExercisesItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
        }
    }
    //判断题目类型
    class JudgementItemViewHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout mItemQuesLayout;
        private final TextView mTvMultiOption;
        public JudgementItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
        }
    }


    /**
     * Receives the position of a tapped cell; with no listener set, taps do nothing.
     */
    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    public interface OnItemClickedListener {
        /**
         * onItemClicked
         * @param position    position
         */
        void onItemClicked(int position);
    }

}
