/*
 * Builds the signed handout request for the member-domain service and parses the reply into a
 * timestamp map through PaperUtil. Each getPaperParam call takes the current time, the app version
 * name and the stored token. It hashes them with the video id, courseware url, platform source and
 * a private key into pkey. The same time and version are sent as plain parameters next to the
 * hash. The endpoint path depends on whether the gateway is open.
 */
package com.obdera.dlpaperlibrary.paper.strategy;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.AppKeyConstant;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.PaperUtil;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.listener.DLRequestPaperListener;
import com.obdera.framework.utils.PhoneUtil;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class NewPaper implements DLRequestPaperListener {
  /**
   * Sent as platformSource and also part of the hashed string, so the two must stay equal.
   */
  private static final String PLATFORM_SOURCE = "1";

  @Override
  public String getBaseUrl() {
    return HostNetConfig.getMemberDomain();
  }

  @Override
  public WeakHashMap<String, Object> getPaperParam(PaperParams params) {
    WeakHashMap<String, Object> hashMap = new WeakHashMap<>();
    String time = DateUtil.getString(new Date());
    String version = PhoneUtil.getVerName(ConfigManager.getApplicationContext());
    String token = AppFramePreference.getInstance().readToken();
    // Concatenation order is videoId, cwareUrl, platform source, time, version, token, private
    // key; reordering or changing any piece changes pkey.
    String pkey =
        MD5.getMD5(
            params.getVideoId()
                + params.getCwareUrl()
                + PLATFORM_SOURCE
                + time
                + version
                + token
                + AppKeyConstant.readPrivateKey());
    hashMap.put("cwareID", params.getCwareId());
    hashMap.put("ltime", AppFramePreference.getInstance().readLongTime());
    hashMap.put("pkey", pkey);
    hashMap.put("platformSource", PLATFORM_SOURCE);
    hashMap.put("time", time);
    hashMap.put("version", version);
    hashMap.put("videoID", params.getVideoId());
    hashMap.put("pathurl", params.getCwareUrl());
    hashMap.put("appID", params.getAppID());
    hashMap.put("smallListID", params.getSmallListID());
    hashMap.put("userID", params.getUserID());
    hashMap.put("courseID", params.getCourseID());
    return hashMap;
  }

  @Override
  public String getUrl() {
    // Gateway-open and gateway-closed setups use different endpoint paths.
    if (OpsHostConfig.isGatewayOpen()){
      return "+/api/cware/cware/getJYList";
    }
    return "/mapi/versionm/aspware/getKcjy";
  }

  @Override
  public Map<String, Object> parserPaper(String result) throws PaperException {
    return PaperUtil.parsePaperTimeList(result);
  }
}
