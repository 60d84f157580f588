/*
 * Strategy for requesting a handout: it supplies the host, the endpoint path and request
 * parameters built from PaperParams, then parses the response into a map or throws PaperException.
 */
package com.obdera.dlpaperlibrary.paper.listener;

import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;

import java.util.Map;
import java.util.WeakHashMap;

public interface DLRequestPaperListener {

  /**
   * 获取请求域名
   */
  String getBaseUrl();

  /**
   * 构造请求参数
   */
  WeakHashMap<String, Object> getPaperParam(PaperParams params);

  /**
   * 获取接口
   */
  String getUrl();

  /**
   * 解析来自讲义的信息
   */
  Map<String, Object> parserPaper(String result) throws PaperException;
}
