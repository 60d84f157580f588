/*
 * Backs a ListView of exam papers: each row shows the title, start and end times and a status
 * line, plus buttons that depend on the paper's status and feature flags. These buttons open the
 * rank, analysis, favourites or wrong-answer screens for that paper. The check button first asks
 * the server through CourseApi whether the exam is still open, then either opens
 * ExamDetailsActivity or reports the exam as ended to the OnExamEndedListener. Rows are recycled
 * through a ViewHolder stored in the view tag, so every visibility and click listener is set again
 * on each bind. setPapers swaps the list and redraws.
 */
package com.obdera.revenue.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.ToastUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.revenue.R;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.entity.CheckPaperStatusBean;
import com.obdera.revenue.phone.entity.ExamPaperBean;
import com.obdera.revenue.phone.ui.ExamAnalyseActivity;
import com.obdera.revenue.phone.ui.ExamCollectActivity;
import com.obdera.revenue.phone.ui.ExamDetailsActivity;
import com.obdera.revenue.phone.ui.ExamWrongActivity;
import com.obdera.revenue.phone.ui.RankListActivity;

import app.log.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExamPaperAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount calls size() on it.
     */
    private List<ExamPaperBean.ResultListBean> papers;

    public ExamPaperAdapter(Context context, List<ExamPaperBean.ResultListBean> results) {
        this.context = context;
        this.papers = results;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the paper, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_exam_paper, null);
            holder.titleView = view.findViewById(R.id.exam_paper_title_tv);
            holder.startTimeView = view.findViewById(R.id.exam_paper_start_time_tv);
            holder.rankButton = view.findViewById(R.id.exam_paper_rank_btn);
            holder.statusView = view.findViewById(R.id.exam_paper_status_tv);
            holder.analyseButton = view.findViewById(R.id.exam_paper_analyse_btn);
            holder.collectButton = view.findViewById(R.id.exam_paper_collect_btn);
            holder.wrongButton = view.findViewById(R.id.exam_paper_wrong_btn);
            holder.actionLayout = view.findViewById(R.id.exam_paper_action_ll);
            holder.endTimeView = view.findViewById(R.id.exam_paper_end_time_tv);
            holder.checkButton = view.findViewById(R.id.exam_paper_check_btn);
            // The holder travels with the view, so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExamPaperBean.ResultListBean paper = papers.get(position);
        holder.titleView.setText(paper.getPaperViewName());
        holder.startTimeView.setText(paper.getStartTime());
        holder.endTimeView.setText(paper.getEndTime());
        // Reset on every bind because a recycled row may still show these from a paper in another
        // state; only status 2 unanswered shows the check button, and only status 3 can show the
        // action row.
        holder.checkButton.setVisibility(View.GONE);
        holder.actionLayout.setVisibility(View.GONE);
        switch (paper.getStatus()) {//考试状态（1.未开始2.考试中3.已结束
            case 1:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("考试暂未开始");
                setStatusTextColor(context.getResources(), holder.statusView, R.color.exam_org_color);
                break;
            case 2:
                if (paper.getIsAnswer() == 1) {//是否做答
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("已完成作答");
                    setStatusTextColor(context.getResources(), holder.statusView, R.color.exam_blue_color);
                } else {
                    // In progress but unanswered: the status text is hidden and the check button
                    // is offered instead, so the user can enter the exam.
                    holder.statusView.setVisibility(View.GONE);
                    holder.statusView.setText("未作答");
                    holder.checkButton.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (paper.getIsAnswer() == 1) {//是否做答
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("已完成作答");
                    setStatusTextColor(context.getResources(), holder.statusView, R.color.exam_blue_color);
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("未作答");
                    setStatusTextColor(context.getResources(), holder.statusView, R.color.exam_red_color);
                }
                // The action row appears if any of the four flags is set; e.g. analysis=0,
                // wrongTopic=1, collect=0, isSwitch=0 shows the row with only the wrong-answer
                // button.
                if (paper.getAnalysis() == 0 && paper.getWrongTopic() == 0 && paper.getCollect() == 0 && paper.getIsSwitch() == 0) {
                    holder.actionLayout.setVisibility(View.GONE);
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    // Analysis also needs a non-empty bizID, because that id is what the analyse
                    // button passes on; analysis=1 with an empty bizID hides the button.
                    if (paper.getAnalysis() == 1 && !TextUtils.isEmpty(paper.getBizID())) {//试卷解析（1.有0.没有）
                        holder.analyseButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.analyseButton.setVisibility(View.GONE);
                    }
                    if (paper.getWrongTopic() == 1) {//错题本（1.有0没有）
                        holder.wrongButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.wrongButton.setVisibility(View.GONE);
                    }
                    if (paper.getCollect() == 1) {//收藏本（1.有0没有）
                        holder.collectButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.collectButton.setVisibility(View.GONE);
                    }
                    if (paper.getIsSwitch() == 1) {//排名开关（1.有0没有）
                        holder.rankButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.rankButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Listeners are set again on every bind and capture this row's paper, so a recycled row
        // never opens the previous paper.
        holder.rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RankListActivity.class);
                // Ids are concatenated with "" so the extras are stored as strings; e.g.
                // paperViewID 42 becomes "42".
                intent.putExtra("centerID", "" + paper.getPaperViewID());
                context.startActivity(intent);
            }
        });
        holder.analyseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamAnalyseActivity.class);
                intent.putExtra("bizID", "" + paper.getBizID());
                context.startActivity(intent);
            }
        });
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamCollectActivity.class);
                intent.putExtra("themeID", "" + paper.getThemeID());
                context.startActivity(intent);
            }
        });
        holder.wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamWrongActivity.class);
                intent.putExtra("themeID", "" + paper.getThemeID());
                context.startActivity(intent);
            }
        });
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked with the server at tap time, not taken from the list
                // entry.
                CourseApi.getInstance().checkExamInfo(paper.getPaperViewID(), new Observer<String>() {
                    private Disposable subscription;

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(String jsonString) {
                        CheckPaperStatusBean baseBean;
                        try {
                            baseBean = GsonUtil.getInstance().
                                    jsonStringToObject(CheckPaperStatusBean.class, jsonString);
                        } catch (Exception ex) {
                            // A body that GsonUtil cannot parse is rethrown wrapped in a
                            // RuntimeException; a null result does nothing.
                            throw new RuntimeException(ex);
                        }
                        if (baseBean != null) {
                            if (TextUtils.equals("true", baseBean.getSuccess())) {
                                // Server status 1 means the exam is still open and opens it with
                                // its paperViewID, themeID and classID. Any other status shows an
                                // ended toast and notifies the listener, if one is set, so the
                                // host can react.
                                if (baseBean.getResult().getStatus() == 1) {
                                    Intent intent = new Intent(context, ExamDetailsActivity.class);
                                    intent.putExtra("paperViewID", "" + paper.getPaperViewID());
                                    intent.putExtra("themeID", "" + paper.getThemeID());
                                    // classID is passed as getClassID returns it, unlike the other
                                    // ids.
                                    intent.putExtra("classID", paper.getClassID());
                                    context.startActivity(intent);
                                } else {
                                    ToastUtil.show(context, "考试已结束");
                                    if (onExamEndedListener != null) {
                                        onExamEndedListener.onExamEnded();
                                    }
                                }
                            } else {
                                // A success value other than the string "true" shows the server's
                                // error message.
                                ToastUtil.show(context, baseBean.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.debug("onError", t.toString());
                        // Disposes only this click's own subscription.
                        RxJavaUtils.disposable(subscription);
                        // Errors without a message are only logged.
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            ToastUtil.show(context, t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        return view;
    }

    /**
     * Optional; when it is unset, an ended exam only produces the toast.
     */
    private OnExamEndedListener onExamEndedListener;

    public void setOnExamEndedListener(OnExamEndedListener examEndedListener) {
        this.onExamEndedListener = examEndedListener;
    }

    public interface OnExamEndedListener {
        void onExamEnded();
    }

    /**
     * Caches a row's child views; the buttons are held as TextView, so the layout only needs
     * TextView subclasses there.
     */
    class ViewHolder {
        private TextView titleView, startTimeView, rankButton, statusView, analyseButton, collectButton, wrongButton;
        private LinearLayout actionLayout;
        private TextView endTimeView, checkButton;
    }

    private void setStatusTextColor(Resources resources, TextView text, int colorId) {
        // Resolves the colour with the context theme through ResourcesCompat, which also works on
        // API levels before the themed getColor overload.
        text.setTextColor(ResourcesCompat.getColor(resources, colorId, context.getTheme()));
    }

    public void setPapers(List<ExamPaperBean.ResultListBean> papers) {
        this.papers = papers;
        // Replaces the list and redraws every visible row; the new list must not be null.
        notifyDataSetChanged();
    }
}
