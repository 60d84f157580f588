/*
 * Submits a content string as a params request of type REQUEST_PHONE as soon as it is constructed.
 * The server's answer is reported only through logs, with a toast added when the request itself
 * fails.
 */
package app.analysis.provider;

import android.content.Context;

import app.analysis.request.AnalysisRequestFactory;
import app.analysis.request.AnalysisRequestType;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.net.api.RequestType;
import com.obdera.framework.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneMessageProvider extends BaseProvider {
	private Context context;
	public PhoneMessageProvider(String content,Context context ){
		super(1);
		this.context = context;
		 
		//请求URL构造
		RequestType type =AnalysisRequestType.REQUEST_PHONE;
		// REQUEST_PHONE is a shared enum constant, so this value stays in its map for later users
		// of the same type.
		type.addParam("content", content);
		// 发送请求
		startRequest( AnalysisRequestFactory.getInstance().getUrl(type), AnalysisRequestFactory.getInstance().getParams(type));
		execute();
	}
	@Override
	public void onFailure(String msg) {
		MyToast.show(context, "提交手机信息失败");
		Logger.i("PhoneMessageProvider", "提交手机信息失败");
		
	}
	@Override
	public void onSuccess(String json) {
		//code=1 表示提交成功
		JSONObject jsRoot;
		try {
			jsRoot = new JSONObject(json);

			// Only a code of "1" counts as success; a missing code reads as an empty string and is
			// logged as a failure.
			if ("1".equals(jsRoot.optString("code"))) {
				Logger.i("PhoneMessageProvider", "提交手机信息成功");
			} else {
				Logger.i("PhoneMessageProvider", "提交手机信息失败");
			}

		} catch (JSONException e) {
			Logger.i("PhoneMessageProvider", "提交手机信息失败");
			e.printStackTrace();
		}
	}
	

}
