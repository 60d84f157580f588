/*
 * Base for providers that send one HTTP request and get its outcome through the onSuccess and
 * onFailure callbacks of RequestListener, which subclasses implement. Call startRequest first to
 * build the request, then execute to queue it. A response reaches onSuccess after passing through
 * JsonUtil.getResultJson, and an error reaches onFailure as its message.
 */
package app.analysis.provider;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlnet.doorman.JsonUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.net.http.request.BaseRequest;
import com.obdera.framework.net.http.request.ParamsRequest;
import com.obdera.framework.net.http.request.RequestListener;
import com.obdera.framework.net.http.request.SimpleRequest;
import com.obdera.framework.callback.ResultCallback;

import java.util.Map;

public abstract class BaseProvider implements RequestListener {

	private String tag = "CommonProvider";
	/**
	 * Built by startRequest and read by execute, so execute must come after startRequest.
	 */
	BaseRequest request;
	
	int providerType;

	public BaseProvider(int providerType) {
		this.providerType = providerType;
	}
	
	/**
	 * 创建请求
	 */
	public void startRequest(String url,final Map<String, String> params) {
		// Type 1 sends the params map; 0 and any other value build a SimpleRequest that never
		// reads params.
		if (providerType == 0) {

			request = new SimpleRequest(url);

		} else if (providerType == 1) {

			request = new ParamsRequest(url) {

				@Override
				public Map<String, String> getParams() {
					// A null map is only logged and is still returned to the request.
					if (params == null) {
						Logger.e(tag, "未设置map");
					}
					return params;
				}

			};

		} else {
			request = new SimpleRequest(url);
		}
		request.setRequestListener(this);
	}

	public void execute() {
		BaseVolleyApplication.getInstance().addToRequestQueueObserver(request, new ResultCallback<String>() {

			@Override
			public void onError(Throwable e) {
				BaseProvider.this.onFailure(e.getMessage());
			}

			@Override
			public void onNext(String response) {
				BaseProvider.this.onSuccess(JsonUtil.getResultJson(response));
			}

		});
	}

}
