/*
 * Lists the analysis server requests, each with a Chinese description. Each constant also carries
 * a lazily created parameter map that AnalysisRequestFactory reads when it builds signed
 * parameters.
 */
package app.analysis.request;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.net.api.RequestType;

import java.util.HashMap;
import java.util.Map;

public enum AnalysisRequestType implements RequestType {
	// 手机信息
	REQUEST_PHONE("提交手机信息"),
	// 检查签名
	REQUEST_CHECKSIGN("检查签名"),
	// 提交唯一令牌
	REQUEST_TOKEN("提交唯一令牌"),
	//联盟号
	REQUEST_MEMBERLEVEL("联盟号"),
	//用户使用时间
	REQUEST_USEITME("用户使用时间"),
	// 应用推荐
	REQUEST_RECOMMEND("应用推荐"),
	// 用户注册信息
	REQUEST_REGIST("注册信息"),
	// 用户反馈
	REQUEST_FEEDBACK("请求反馈"),;

	private String desc = "";
	/**
	 * Enum constants are single shared instances, so this map is shared by every user of a
	 * constant and keeps its values between requests. It stays null until the first addParam.
	 */
	private Map<String, String> map = null;
	private AnalysisRequestType(String desc) {
		this.desc = desc;
	}

	public String getTempUrl() {
		return null;
	}

	@Override
	public void addParam(String key, String value) {
		try {
			if (map == null) {
				map = new HashMap<String, String>();
			}
			map.put(key, value);
		} catch (Exception e) {
			Logger.e("ExtraUrl", e.toString());
		}
	}

	public String getDesc() {
		return desc;
	}

	public Map<String, String> getMap() {
		return map;
	}

}
