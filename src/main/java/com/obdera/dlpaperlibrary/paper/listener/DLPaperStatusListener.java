/*
 * Status callback that delivers a handout's timestamp list or hands on a PaperException for
 * dispatch.
 */
package com.obdera.dlpaperlibrary.paper.listener;

import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;

import java.util.List;

public interface DLPaperStatusListener {
  /**
   * 时间列表
   */
  void onSetTimeList(List<TimePoint> timePoints);

  /**
   * 分发异常
   */
  void onDispatchPaperException(PaperException paperException);
}
