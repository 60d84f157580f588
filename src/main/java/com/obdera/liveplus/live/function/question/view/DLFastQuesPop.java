/*
 * Shows a quick-answer question as a popup whose options sit in a horizontal list. initSelfPopView
 * sets up the list with one adapter, and initQuesData then replaces it with a new
 * DLFastQuesAdapter for each question. Each time, initQuesData applies the type stored by
 * setQuesType, loads the options, and routes taps to selection updates until the answer is
 * finished. The type reaches the adapter only inside initQuesData, so setQuesType has to be called
 * before it.
 */
package com.obdera.liveplus.live.function.question.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.live.function.question.adapter.DLFastQuesAdapter;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesType;
import com.obdera.liveplus.livepluscomponent.R;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.List;

/**
 * 快速问答Pop视图
 * <p>
 * 继承-{@link DLBaseQuesPop}
 */

public class DLFastQuesPop extends DLBaseQuesPop {
  private DLFastQuesAdapter mDLFastQuesAdapter;
  /**
   * Stored so it can be handed to the adapter that initQuesData builds; it stays null until
   * setQuesType runs.
   */
  private DLLiveQuesType mQuesType;

  public DLFastQuesPop(Context context) {
    super(context);
  }

  @Override
  protected int getContentView() {
    return R.layout.pop_live_plus_fast_ques;
  }

  @Override
  protected List<LivePlusIMMessage.Message.Options> getSelectOptions() {
    // Returns the options held by whichever adapter initQuesData installed last.
    return mDLFastQuesAdapter.getList();
  }

  @Override
  public void initQuesData(LivePlusIMMessage.Message quesData) {
    super.initQuesData(quesData);
    // A fresh adapter per question starts without the previous question's options or selection.
    mDLFastQuesAdapter = new DLFastQuesAdapter(mContext);
    mQuesRecyclerView.setAdapter(mDLFastQuesAdapter);
    // Applies the type stored earlier; if setQuesType has not run yet, this passes null.
    mDLFastQuesAdapter.setQuesType(mQuesType);
    mDLFastQuesAdapter.setQuesList(quesData.getOptions());

    mDLFastQuesAdapter.setOnItemClickedListener(new DLFastQuesAdapter.OnItemClickedListener() {
      @Override
      public void onItemClicked(int position) {
        if (!isFinishAnswer()) {
          mDLFastQuesAdapter.updateItemSelectState(position);
          setCommitBtnStyle();
        }
      }
    });
  }

  @Override
  protected void initSelfPopView() {
    mQuesRecyclerView = (RecyclerView) findViewById(R.id.qs_recyclerView);
    // Lays the options out in one horizontal row, in normal (not reversed) order.
    mQuesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    mDLFastQuesAdapter = new DLFastQuesAdapter(mContext);
    mQuesRecyclerView.setAdapter(mDLFastQuesAdapter);
  }

  @Override
  public void setQuesType(DLLiveQuesType quesType) {
    super.setQuesType(quesType);
    this.mQuesType = quesType;
  }
}
