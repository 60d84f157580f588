/*
 * Older handout request strategy that signs only a fixed key plus the current time with
 * MD5.getMD5Asp. It sends the video id and courseware url under the legacy parameter names. It
 * returns a fixed path, while both the base url and the parser return null.
 */
package com.obdera.dlpaperlibrary.paper.strategy;

import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.listener.DLRequestPaperListener;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class OldPaper implements DLRequestPaperListener {
  private final String JYTEXT_URL = "/wangxiao/api/getKcjy.ashx";

  @Override
  public WeakHashMap<String, Object> getPaperParam(PaperParams params) {
    WeakHashMap<String, Object> hashMap = new WeakHashMap<>();
    String time = DateUtil.getString(new Date());
    String pkey = MD5.getMD5Asp("YOUR_SIGN_KEY" + time);
    hashMap.put("pkey", pkey);
    // The time is sent as Ptime, the same string that was hashed into pkey.
    hashMap.put("Ptime", time);
    hashMap.put("id", params.getVideoId());
    hashMap.put("pathurl", params.getCwareUrl());
    return hashMap;
  }

  @Override
  public String getBaseUrl() {
    return null;
  }

  @Override
  public String getUrl() {
    return JYTEXT_URL;
  }

  @Override
  public Map<String, Object> parserPaper(String result) {
    return null;
  }
}
