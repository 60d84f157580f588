/*
 * Shows a practice question as a popup with a scrollable stem text and a vertical option list, and
 * adapts its layout to whether the screen is landscape. initSelfPopView creates the list and its
 * DLQuesExercisesAdapter. initQuesData then fills the stem and options, routes option taps to
 * selection updates until the answer is finished, and applies the current orientation through
 * switchFullScreen. switchFullScreen caps the list height in full-screen mode and sets the
 * vertical margins of the submit button and the answer container. getSelectOptions hands the
 * adapter's list back to the base class.
 */
package com.obdera.liveplus.live.function.question.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.live.function.question.adapter.DLQuesExercisesAdapter;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesType;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.PortraitUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.List;

/**
 * 练习题PopUp View
 * <p>
 * 继承-{@link DLBaseQuesPop}
 */

public class DLExercisesQuesPop extends DLBaseQuesPop {
  /**
   * 列表每项Item的高度
   * 单位：dp
   */
  public static final int ITEM_HEIGHT_DP = 51;
  /**
   * 横屏模式每页显示的Item个数
   */
  public static final int HORIZONTAL_ITEM_COUNT = 2;
  /**
   * 提交按钮上下边距
   * 单位：dp
   */
  public static final int HORIZONTAL_COMMIT_BTN_MARGIN = 10;
  /**
   * Used when not full screen (portrait): 20 dp above and below the submit button, against 10 dp
   * in full screen.
   */
  public static final int VERTICAL_COMMIT_BTN_MARGIN = 20;
  /**
   * 解析部分上下边距
   * 单位：dp
   */
  public static final int HORIZONTAL_RESULT_VIEW_MARGIN = 10;
  /**
   * Used when not full screen: 22 dp above and below the answer container, against 10 dp in full
   * screen.
   */
  public static final int VERTICAL_RESULT_VIEW_MARGIN = 22;
  /**
   * Holds the question stem; initQuesData makes it scroll so a long stem stays inside the view.
   */
  private TextView mTvQsSubject;
  /**
   * Created in initSelfPopView; getSelectOptions, setQuesType and initQuesData dereference it, so
   * they need that call to have run first.
   */
  private DLQuesExercisesAdapter mDLQuesExercisesAdapter;

  public DLExercisesQuesPop(Context context) {
    super(context);
  }

  /**
   * 设置提交按钮边距
   *
   * @param isFullScreen 是否全屏
   */
  private void setCommitBtnMargin(boolean isFullScreen) {
    // The same pixel value is used for both the top and the bottom margin.
    int margin;

    if (isFullScreen) {
      margin = DensityUtil.dp2px(mContext, HORIZONTAL_COMMIT_BTN_MARGIN);
    } else {
      // 竖屏宽屏+竖屏窄屏
      margin = DensityUtil.dp2px(mContext, VERTICAL_COMMIT_BTN_MARGIN);
    }

    // Left and right stay 0, so only the vertical spacing of the inherited submit button changes.
    setViewMargin(mBtQsSubmit, 0, margin, 0, margin);
  }

  /**
   * 动态设置RecyclerView高度
   *
   * @param recyclerView 题目选项列表
   * @param isFullscreen 是否全屏
   */
  private void setRecyclerViewHeight(RecyclerView recyclerView, boolean isFullscreen) {
    // Returns before touching the layout, so the popup size is not refreshed either.
    if (null == recyclerView || mDLQuesExercisesAdapter == null) {
      return;
    }

    int itemCount = mDLQuesExercisesAdapter.getItemCount();

    int itemHeightPx = DensityUtil.dp2px(mContext, ITEM_HEIGHT_DP);

    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

    // 判断是否横屏且数据多于两条
    if (isFullscreen && itemCount > HORIZONTAL_ITEM_COUNT) {
      // Example: five options in landscape give a height of 2 × 51 dp = 102 dp, so two rows are
      // visible and the rest scroll.
      layoutParams.height = HORIZONTAL_ITEM_COUNT * itemHeightPx;
    } else {
      // Portrait, or at most two options: the list wraps to show every item.
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // Reassigning the params makes the list lay out again with the new height before the popup is
    // resized.
    recyclerView.setLayoutParams(layoutParams);

    // 刷新当前Pop大小
    refreshPopWinSize();
  }

  /**
   * 设置结果页面边距
   *
   * @param isFullscreen 是否全屏
   */
  private void setResultViewMargin(boolean isFullscreen) {
    int margin;

    if (isFullscreen) {
      margin = DensityUtil.dp2px(mContext, HORIZONTAL_RESULT_VIEW_MARGIN);
    } else {
      // 竖屏
      margin = DensityUtil.dp2px(mContext, VERTICAL_RESULT_VIEW_MARGIN);
    }

    // mAnswerContainer is inherited from the base class; only its top and bottom margins change.
    setViewMargin(mAnswerContainer, 0, margin, 0, margin);
  }

  /**
   * 设置View的边距
   *
   * @param view   view
   * @param left   左边距
   * @param top    上边距
   * @param right  右边距
   * @param bottom 下边距
   */
  private void setViewMargin(final View view, int left, int top, int right,
                             int bottom) {
    if (view == null) {
      return;
    }
    try {
      // If the parent's layout params are not MarginLayoutParams, the cast throws, the exception
      // is printed, and the margins stay as they were.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
          .getLayoutParams();
      params.setMargins(left, top, right, bottom);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.pop_live_plus_exercises_ques;
  }

  @Override
  protected List<LivePlusIMMessage.Message.Options> getSelectOptions() {
    // The base class reads the selected options from the adapter's current list.
    return mDLQuesExercisesAdapter.getList();
  }

  @Override
  public void initQuesData(LivePlusIMMessage.Message quesContent) {
    super.initQuesData(quesContent);

    /*设置题目主题与选项*/
    mTvQsSubject.setText(quesContent.getStem());
    // ScrollingMovementMethod lets the TextView scroll its own text when the stem is longer than
    // the view.
    mTvQsSubject.setMovementMethod(ScrollingMovementMethod.getInstance());

    mDLQuesExercisesAdapter.setQuesList(quesContent.getOptions());

    // Once the answer is finished, taps are ignored; before that, each tap updates the selection
    // and restyles the submit button.
    mDLQuesExercisesAdapter.setOnItemClickedListener(new DLQuesExercisesAdapter.OnItemClickedListener() {
      @Override
      public void onItemClicked(int position) {
        if (!isFinishAnswer()) {
          mDLQuesExercisesAdapter.updateItemSelectState(position);
          setCommitBtnStyle();
        }
      }
    });

    // 根据横竖屏刷新样式
    switchFullScreen(!PortraitUtil.isPortrait(mContext));
  }

  @Override
  protected void initSelfPopView() {
    mTvQsSubject = (TextView) findViewById(R.id.qs_subject);
    // mQuesRecyclerView is the inherited list field, and it must be set here because
    // setRecyclerViewHeight later resizes it.
    mQuesRecyclerView = (RecyclerView) findViewById(R.id.qs_recyclerView);
    mQuesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mDLQuesExercisesAdapter = new DLQuesExercisesAdapter(mContext);
    mQuesRecyclerView.setAdapter(mDLQuesExercisesAdapter);
  }

  @Override
  protected void onViewCreated() {
    super.onViewCreated();
  }

  @Override
  public void setQuesType(DLLiveQuesType quesType) {
    super.setQuesType(quesType);
    // Passes the type on to the adapter as well, which needs initSelfPopView to have created it.
    mDLQuesExercisesAdapter.setQuesType(quesType);
  }

  /**
   * 切换全屏
   *
   * @param isFullScreen 是否显示为全屏样式：true -> 全屏 false -> 非全屏
   */
  public void switchFullScreen(boolean isFullScreen) {
    // 设置RecyclerView高度
    setRecyclerViewHeight(mQuesRecyclerView, isFullScreen);

    /*按钮距离底部距离*/
    setCommitBtnMargin(isFullScreen);

    /*设置解析部分边距*/
    setResultViewMargin(isFullScreen);
  }


}
