/*
 * Fills a RecyclerView with one result row per vote option for the pad layout. Each row shows an
 * option label, a progress bar on a 0–100 scale, and a count and percent line in two colors.
 * setData replaces the rows and the correct-answer set, then redraws everything. During binding,
 * isCorrect decides whether the bar uses the highlight drawable, and the vote type plus the row
 * count decide between letter labels and the check and cross pair. Apart from its layout and
 * drawable resources, it binds rows the same way VoteSummaryAdapter does.
 */
package com.obdera.live.component.popup.vote.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.color.ColorRes2;
import app.color.DrawableRes2;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;
import app.vote.model.VoteStatistics;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.ArrayList;

public class PadVoteSummaryAdapter extends RecyclerView.Adapter<PadVoteSummaryAdapter.PadSummaryViewHolder> {
    private ArrayList<VoteStatistics> results = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int voteType;
    /**
     * Indexed directly by VoteStatistics.getOption(), so option 0 shows "A：" and option 4 shows
     * "E：".
     */
    String[] labels = new String[]{"A：", "B：", "C：", "D：", "E："};
    /**
     * Used instead of labels only for vote type 0 with exactly two rows. Option 0 shows the check
     * mark and option 1 the cross.
     */
    String[] altLabels = new String[]{"√：", "X："};
    private String[] correctAnswers;

    public PadVoteSummaryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into its own list, as VoteSummaryAdapter does; the correctAnswers array is
     * kept by reference.
     */
    public void setData(int voteType, ArrayList<VoteStatistics> orginDataList, String[] correctAnswers) {
        this.voteType = voteType;
        results.clear();
        if (!ListUtils.isEmpty(orginDataList)) {
            results.addAll(orginDataList);
        }
        this.correctAnswers = correctAnswers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PadSummaryViewHolder holder, int position) {

        if (position > ListUtils.getSize(results)) {
            return;
        }
        VoteStatistics statistics = results.get(position);
        holder.progressBar.setMax(100);
        try {
            // The percent arrives as a string and is truncated to an int, so "66.7" fills 66 of
            // 100. A string that does not parse lands in the catch and leaves the bar's progress
            // and drawable as they were, while the label and the count text below are still set.
            holder.progressBar.setProgress((int) Float.parseFloat(statistics.getPercent()));
            if (isCorrect(statistics)) {
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(DrawableRes2.pad_qs_progress_right_bg));
            } else {
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(DrawableRes2.pad_qs_progress_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (voteType == 0 && 2 == ListUtils.getSize(results)) {
            holder.orderView.setText(altLabels[statistics.getOption()]);

        } else {
            holder.orderView.setText(labels[statistics.getOption()]);
        }
        String orgStr = String.format(context.getString(StringIds.live_vote_single_count),statistics.getCount());
        String fullText = orgStr + String.format(context.getString(StringIds.live_vote_single_percent),statistics.getPercent());
        SpannableString styledText = new SpannableString(fullText);
        int countTextColor =context.getResources().getColor(ColorRes2.live_answer_single_count_color);
        int percentColor =context.getResources().getColor(ColorRes2.live_answer_single_percent_color);
        // The spans split the text at orgStr's length. If the count part is 5 characters,
        // characters 0–4 take the count color and the rest take the percent color.
        styledText.setSpan(new ForegroundColorSpan(countTextColor), 0, orgStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(percentColor), orgStr.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.countView.setText(styledText);
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(results);
    }


    @Override
    public PadSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.pad_qs_summary_single, parent, false);
        return new PadSummaryViewHolder(view);
    }

    /**
     * 判断正确和错误
     *
     * @param item 数据实体
     * @return 结果：true/false
     */
    private boolean isCorrect(VoteStatistics item) {
        // A row counts as correct only when it has at least one vote and its option number, as a
        // decimal string, equals some entry of correctAnswers. For example, option 2 with answers
        // {"0", "2"} is correct, but not if its count is 0.
        boolean isCorrect = false;
        if (null != item && item.getCount() > 0 && null != correctAnswers) {
            for (int i = 0; i < correctAnswers.length; i++) {
                if (String.valueOf(item.getOption()).equals(correctAnswers[i])) {
                    isCorrect = true;
                }
            }
        }

        return isCorrect;
    }

    //定义ViewHolder
    final class PadSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView orderView;
        ProgressBar progressBar;
        TextView countView;

        PadSummaryViewHolder(View view) {
            super(view);
            orderView = view.findViewById(IdRes2.qs_summary_order);
            progressBar = view.findViewById(IdRes2.qs_summary_progressBar);
            countView = view.findViewById(IdRes2.qs_summary_count);
        }
    }
}
