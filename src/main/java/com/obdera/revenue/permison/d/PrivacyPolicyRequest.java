/*
 * Fetches the current privacy policy version number and stores it in AppPreferences as the old
 * version, the new version or both. The address comes from the PRIVACY_POLICY_VERSION property of
 * the BaseConfig properties, which are loaded on first use and cached in a static field. The
 * request is queued on the application's Volley queue, so syncPolicyVersion returns at once and
 * the preferences change only later, when a response arrives.
 */
package com.obdera.revenue.permison.d;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.ui.ModelApplication;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyRequest {

    private static Properties config;

    private static String getPolicyVersion() {
        if (config == null) {
            config = BaseConfig.getInstance().getConfig();
        }
        return config.getProperty("PRIVACY_POLICY_VERSION");
    }

    public static void syncPolicyVersion(Context context, final String policyType) {
        String version = getPolicyVersion();
        // The configured property value is used as the URL of a GET request.
        StringRequest request = new StringRequest(version,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d("request", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            // Only a code of "1" stores anything; e.g.
                            // {"code":"1","versionNo":"5"} with type "all" sets both old and new
                            // versions to "5", while any other code or an unknown policyType
                            // changes nothing.
                            if (code.equals("1")) {
                                String data = json.getString("versionNo");
                                if ("old".equals(policyType)) {
                                    AppPreferences.getInstance().setPrivacyPolicyOldVer(data);
                                } else if ("new".equals(policyType)) {
                                    AppPreferences.getInstance().setPrivacyPolicyNewVer(data);
                                } else if ("all".equals(policyType)) {
                                    AppPreferences.getInstance().setPrivacyPolicyOldVer(data);
                                    AppPreferences.getInstance().setPrivacyPolicyNewVer(data);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing code or versionNo key ends here,
                            // leaving the stored versions as they were.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors are only logged; nothing is retried and the
                        // preferences stay unchanged.
                        Logger.e("tag", error.toString());
                    }
                });
        ModelApplication.getInstance().addToRequestQueue(request);
    }
}
