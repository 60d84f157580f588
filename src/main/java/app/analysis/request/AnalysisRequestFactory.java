/*
 * Maps each AnalysisRequestType to a server URL and to a signed parameter map. getUrl knows three
 * types. getParams builds a map for each type from the time, the app key, device or user values
 * and the values stored on the type. It adds a pkey made by SignUtil.sign over a concatenation
 * ending in the local password string. Providers call both methods through the shared instance
 * before sending.
 */
package app.analysis.request;

import android.content.pm.PackageManager;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.net.api.BaseRequestFactory;
import com.obdera.framework.net.api.RequestType;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.PhoneUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AnalysisRequestFactory extends BaseRequestFactory {

	private static AnalysisRequestFactory instance;

	/**
	 * The public constructor also replaces the shared instance, so getInstance returns whichever
	 * object was created last.
	 */
	public AnalysisRequestFactory() {
		instance = this;
	}

	public static synchronized AnalysisRequestFactory getInstance() {
		if (instance == null) {
			instance = new AnalysisRequestFactory();
		}
		return instance;
	}

	@Override
	public String getUrl(RequestType type) {

		AnalysisRequestType requestType = (AnalysisRequestType) type;
		switch (requestType) {
		case REQUEST_PHONE:
			return "http://manage.example/analysisApi/batchUploadBaseInfo.shtm";
		case REQUEST_CHECKSIGN:
			return "http://manage.example/analysisApi/checkSign.shtm";
		case REQUEST_REGIST:
			return "http://manage.example/analysisApi/user/insertUser.shtm";
		}
		// Types without a case here, such as REQUEST_TOKEN or REQUEST_FEEDBACK, fall through to
		// this return.
		return "";
	}

	@Override
	public Map<String, String> getParams(RequestType type) {
		AnalysisRequestType requestType = (AnalysisRequestType) type;
		Map<String, String> map = new HashMap<String, String>();
		String  password = "YOUR_SIGN_KEY";
		// 时间
		Date date = new Date();
		String time = DateUtil.getDateString(date);
		// App标识
		String appKey = PhoneUtil.getAppKey(BaseVolleyApplication.appContext);
		// 设备ID
		String deviceID = PhoneUtil.getDeviceUniqueID(BaseVolleyApplication.appContext);
		String deviceid = PhoneUtil.getDeviceUniqueID(BaseVolleyApplication.appContext);
		// 时间
		Date date1 = new Date();
		String time1 = DateUtil.getDateString(date1);
		String pkey;
		switch (requestType) {
		case REQUEST_PHONE:
			// Values from requestType.getMap() are those stored earlier through addParam on the
			// same enum constant.
			String content = requestType.getMap().get("content");
			pkey = SignUtil.sign( time1 + password);
			map.put("time", time1);
			map.put("pkey", pkey);
			map.put("appkey", appKey);
			map.put("content", content);
			break;
		case REQUEST_CHECKSIGN:
			// The public key from AppUtil is both sent as sign and included in the signed string,
			// between appKey and time1.
			String sign = AppUtil.getPublicKey(BaseVolleyApplication.appContext);
			pkey = SignUtil.sign( appKey + sign + time1
					+ password);
			map.put("time", time1);
			map.put("pkey", pkey);
			map.put("sign", sign);
			map.put("appkey", appKey);
			break;
		case REQUEST_TOKEN:
			String userid = requestType.getMap().get("uid");
			String platform = requestType.getMap().get("platform");
			// The map goes to addDibas before the fixed entries are added, so any of the following
			// keys that it sets is overwritten.
			PhoneUtil.addDibas(BaseVolleyApplication.appContext, map, false);
			pkey = SignUtil.sign( time  + password);
			map.put("mid", deviceid);
			map.put("time", time);
			map.put("pkey", pkey);
			map.put("platform", platform);
			map.put("appkey", appKey);
			map.put("userid", userid);
			// Example: appKey "ab" and device ID "x9" give "ab_x9" for both token and nekot.
			map.put("token", appKey+"_" + deviceID);// 唯一标识
			map.put("nekot", appKey+"_" + deviceID);
			break;
		case REQUEST_MEMBERLEVEL:
			String memberLevel = requestType.getMap().get("unionID");
			// The unionID value is sent under the memberLevel key and is signed between appKey and
			// deviceid.
			pkey = SignUtil.sign( appKey + memberLevel + deviceid + time + password);
			map.put("time", time);
			map.put("appkey", appKey);
			map.put("deviceid", deviceid);
			map.put("memberLevel", memberLevel);
			map.put("pkey", pkey);
			break;
		case REQUEST_USEITME:
			String useTime = requestType.getMap().get("totaltime");
			pkey = SignUtil.sign( time + password);
			map.put("time", time);
			map.put("pkey", pkey);
			map.put("deviceid", deviceid);
			map.put("appkey", appKey);
			map.put("totaltime", useTime);
			break;
		case REQUEST_REGIST:
			String uid = requestType.getMap().get("uid");
			String userName = requestType.getMap().get("userName");
			String channelID = PhoneUtil.getChannel(BaseVolleyApplication.appContext);
			pkey = SignUtil.sign( uid + channelID + appKey
					+ time + password);
			map.put("time", time);
			// This case and REQUEST_RECOMMEND send the app key under appKey with a capital K;
			// every other case uses appkey.
			map.put("appKey", appKey);
			map.put("uid", uid);
			map.put("memberid", userName);
			map.put("channelID", channelID);
			map.put("pkey", pkey);
			break;
		case REQUEST_RECOMMEND:
			// 应用统一标识
			String appKey1 = "";
			// Here the app key comes from the APPKEY meta-data entry of the manifest rather than
			// from PhoneUtil. A missing package, or absent meta-data (the NullPointerException),
			// falls back to a fixed value.
			try {
				appKey1 = BaseVolleyApplication.appContext
						.getPackageManager()
						.getApplicationInfo(
								BaseVolleyApplication.appContext.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString("APPKEY");
			} catch (PackageManager.NameNotFoundException | NullPointerException e) {
				e.printStackTrace();
				appKey1 = "YOUR_APP_KEY";
			}

			// DateUtil.getString is a different formatter from the getDateString used for time and
			// time1.
			String time2 = DateUtil.getString(new Date());
			String pkey1 = SignUtil.sign( time2 + appKey1 + password);
			map.put("pkey", pkey1);
			map.put("time", time2);
			map.put("appKey", appKey1);
			map.put("preTime", "");
			break;
		case REQUEST_FEEDBACK:
		    pkey = SignUtil.sign(time + password);
			map.put("time", time);
			map.put("pkey", pkey);
			map.put("deviceid", PhoneUtil.getDeviceUniqueID(BaseVolleyApplication.appContext));
			map.put("appkey", PhoneUtil.getAppKey(BaseVolleyApplication.appContext));
			map.put("version", PhoneUtil.getVerName(BaseVolleyApplication.appContext));
			map.put("content", requestType.getMap().get("content"));
			map.put("email", requestType.getMap().get("email"));
			map.put("userID", requestType.getMap().get("userID"));
			map.put("siteID", requestType.getMap().get("siteID"));
			map.put("platformSource", requestType.getMap().get("platformSource"));
			break;
		}
		return map;
	}

}
