/*
 * Lazily created singleton over a private SharedPreferences file named FramePreference, with
 * string and boolean accessors for a few keys. The constructor reads
 * BaseVolleyApplication.appContext, so the first getInstance must come after the application's
 * onCreate has set it. Setters write with commit, which saves synchronously. Getters return an
 * empty string when a key is unset, or false for use_https.
 */
package com.obdera.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class FramePreferences {
	private Context context;

	private String prefsName = "FramePreference";

	public SharedPreferences prefs;
	private static FramePreferences instance;

	protected FramePreferences() {
		initPreferences(BaseVolleyApplication.appContext);
	}

	/** 初始化SharePreferences 私有 */
	private void initPreferences(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
	}

	public static FramePreferences getInstance() {
		if (instance == null) {
			instance = new FramePreferences();
		}
		return instance;
	}

	public void setMid(String mid) {
		Editor editor = prefs.edit();
		editor.putString("mid", mid);
		editor.commit();
	}

	public void setMidType(String midType) {
		Editor editor = prefs.edit();
		editor.putString("mid_type", midType);
		editor.commit();

	}

	public String getMid() {
		return prefs.getString("mid", "");
	}

	public void setAppFlag(String appFlag) {
		Editor editor = prefs.edit();
		editor.putString("app_flag", appFlag);
		editor.commit();
	}

	public boolean isUseHttps() {
		return prefs.getBoolean("use_https", false);
	}

	public String getUserCookies() {
		return prefs.getString("user_cookies", "");
	}

	public String getAppFlag() {
		return prefs.getString("app_flag", "");
	}
}
