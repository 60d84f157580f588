/*
 * Callback contract through which handout results reach a consumer: fetched content or failure, a
 * timestamp list or failure, playback position updates, messages, an image download directory and
 * release. Nested interfaces cover intercepting page navigation and syncing the player from a
 * clicked section.
 */
package com.obdera.dlpaperlibrary.paper.listener;

import com.obdera.dlpaperlibrary.paper.entity.TimePoint;

import java.util.List;

public interface DLPaperListener {

  /**
   * 获取讲义信息成功
   */
  void onGetPaperSuccess(String content);

  /**
   * 获取讲义信息失败
   */
  void onGetPaperFail();

  /**
   * 设置讲义达播放进度
   */
  void onUpdatePlayPosition(long position);

  /**
   * 获取时间戳列表成功
   */
  void onTimeListSuccess(List<TimePoint> timeList);

  /**
   * 获取时间戳列表失败
   */
  void onTimeListFail();

  /**
   * 显示提示
   */
  void onShowPaperMsg(String msg);

  /**
   * 下载图片存储路径
   */
  void onDownloadPath(String path);

  /**
   * 回收资源
   */
  void onRelease();

  /**
   * 拦截监听
   */
  interface OnWebLoadListener {
    /**
     * Returning true means the url load is taken over and the web view does not load it itself.
     */
    boolean intercepteWebPage(String url);
  }
  /**
   * 讲义点击监听
   */
  interface ClickPaperListener {
    /**
     * 同步播放器位置
     */
    void onSyncPlayer(int position);
  }
}
