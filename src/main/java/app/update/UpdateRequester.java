/*
 * Asks the upgrade endpoint for update information with a signed GET request and passes the result
 * to an UpdateCallback. The query carries the app key, the uid, the current version name, a time
 * string and a pkey signed over the version name, the time and a fixed key. A JSON reply with code
 * "1" is parsed into UpdateInfo, and every other outcome, including a network error or unparsable
 * text, reaches onError.
 */
package app.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.framework.utils.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateRequester {


    /**
     * 请求更新信息
     * @param uid
     */
    public void requestUpdateInfo(String uid, final UpdateCallback callback){

        String url  = "http://manage.example/analysisApi/upgrade/constraintUpgradeNew.shtm";
        String time = DateUtil.getString(new Date());
        String versionName = PhoneUtil.getVerName(BaseVolleyApplication.appContext);
        String sign = versionName + time + "YOUR_SIGN_KEY";
        String pkey = SignUtil.sign(sign);

        Map<String,String> params = new HashMap<String,String>();
        params.put("appkey", PhoneUtil.getAppKey(BaseVolleyApplication.appContext));
        params.put("pkey", pkey);
        params.put("time", time);
        params.put("uid", uid);
        // The versioncode parameter carries the version name, the same value used in the
        // signature.
        params.put("versioncode", versionName);
        // The params map is used only here, to build the final URL; the request itself is sent
        // with GET.
        url = StringUtil.getRequestUrl(url, params);

        StringRequest request = new StringRequest(StringRequest.Method.GET,url,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (code.equals("1")) {
                        // The whole root object is parsed, so the update fields sit beside code at
                        // the top level.
                        UpdateInfo updateInfo = UpdateInfoParser.parse(json);
                        callback.onUpdateInfo(updateInfo);
                    }else{
                        callback.onError();
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    callback.onError();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError();
            }
        });

        BaseVolleyApplication.getInstance().addToRequestQueue(request);
    }

}
