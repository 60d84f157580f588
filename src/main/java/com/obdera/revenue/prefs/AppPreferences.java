/*
 * Reads and writes app settings and per-user values through the inherited SharedPreferences field
 * mSP, using fixed key strings. Most setters write with commit(), which blocks until the value is
 * stored. setSmartSpeed uses apply(), which returns before the write finishes. Per-user keys are
 * built by prefixing the trimmed user id to a suffix, so the same suffix holds a separate value
 * for each account. Only some methods guard against a null mSP; the rest assume it has been set up
 * before they are called.
 */
package com.obdera.revenue.prefs;

import android.content.SharedPreferences;

import com.obdera.dlconfig.util.utils.StringUtil;

import app.dialog.AppSettings;

public class AppPreferences extends AppSettings {

	/**
	 * Shared singleton created on the first getInstance call; later calls return the same object,
	 * so every caller reads the same mSP.
	 */
	protected static AppPreferences instance;

	/**
	 * The key names kept in these fields are used by the mSP-guarded getters and setSmartSpeed, so
	 * a renamed key must change here only.
	 */
	String playerErrorStrategyKey = "playerErrorStrategy";
	String smartOtherModelTimeKey = "smartOtherModelTime";
	String smartSpeedKey = "smartSpeed";
	String timingUploadFrequencyKey = "timingUploadFrequency";

	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/**
	 * commit() writes synchronously and returns only after the value is stored, so a read right
	 * after this call sees the new value.
	 */
	public void setLogout(boolean logout) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("is_logout", logout);
		editor.commit();
	}

	public String getCode() {
		return mSP.getString("code", "");
	}

	public void setUseSysMediaPlayer(boolean useSysMediaPlayer) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("isUseSysMediaPlayer_new", useSysMediaPlayer);
		editor.commit();
	}

	public boolean isUpdate() {
		return mSP.getBoolean("isUpdate", false);
	}

	public void setPlayCheck(boolean checkit) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("playcheck", checkit);
		editor.commit();
	}

	public void setAgreePrivacyPrivileges(boolean agree) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("is_agree_privacy_privileges", agree);
		editor.commit();
	}

	public void setCode(String string) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString("code", string);
		editor.commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultV) {
		return mSP.getBoolean(key, defaultV);
	}

	@Override
	public String getString(String key, String defaultV) {
		return mSP.getString(key, defaultV);
	}

	public void setName(String name) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString("name", name);
		editor.commit();
	}

	public void setUseRgbDisplay(boolean useRgbDisplay) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("use_rgb_display", useRgbDisplay);
		editor.commit();
	}

	public String getPrivateKey() {
		return mSP.getString("preference_private_key", "");
	}

    /**
     * When mSP is null this returns the same default as a missing key, false, instead of throwing.
     */
    public boolean isSmartOtherModelTime(){
        if(mSP==null){
            return false;
        }
        return mSP.getBoolean(smartOtherModelTimeKey, false);
    }

    /**
     * Returns 1.0 both when mSP is null and when no speed has been saved, so callers cannot tell
     * the two cases apart.
     */
    public float getSmartSpeed() {
    	if (mSP==null) {
                    return 1.0F;
                }
        return mSP.getFloat(smartSpeedKey, 1.0F);
    }

    public  int getTimingUploadFrequency(){
        if(mSP==null){
            return 0; 
        }
        return  mSP.getInt(timingUploadFrequencyKey, 0);
    }

	public boolean isUseExamCheck() {
		return mSP.getBoolean("useexamcheck", true);
	}

	public boolean isUseRgbDisplay() {
		return mSP.getBoolean("use_rgb_display", false);
	}

	public String getName() {
		return mSP.getString("name", "");
	}

	/**
	 * The stored value is a String, and the default is the string "0", not a number.
	 */
	public String readLongTime() {
		return mSP.getString("preference_long_time", "0");
	}

	public int readMediaCheck() {
		return mSP.getInt("mediacheck", 0);
	}

	/**
	 * A missing key reads as true, so play checking counts as on until it is set to false.
	 */
	public boolean readPlayCheck() {
		return mSP.getBoolean("playcheck", true);
	}

	@Override
	public void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	@Override
	public void saveString(String key, String value) {

		SharedPreferences.Editor editor = mSP.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void setUpdate(boolean update) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("isUpdate", update);
		editor.commit();
	}

	/**
	 * The key is the trimmed user id followed by a suffix. For example, userid " 42 " reads the
	 * key "42lastfreshtime". A null userid throws on trim().
	 */
	public String getLastFreshTime(String userid) {
		return mSP.getString(userid.trim() + "lastfreshtime", "");
	}

	public void setNewTime(boolean isnewTime) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("preference_new_time", isnewTime);
		editor.commit();
	}

	public void setFullName(String userid, String fullname) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString(userid.trim() + "full_name", fullname);
		editor.commit();
	}

	/**
	 * A missing key reads as true, so before setLogout is first called the user counts as logged
	 * out.
	 */
	public boolean isLogout() {
		return mSP.getBoolean("is_logout", true);
	}

	public boolean isNewTime() {
		return mSP.getBoolean("preference_new_time", false);
	}

	public void setPrivacyPolicyOldVer(String privacyPolicyOldVer) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString("privacy_policy_old_ver", privacyPolicyOldVer);
		editor.commit();
	}

	public void setShowGuide(boolean showGuide) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("show_guide", showGuide);
		editor.commit();
	}

	public void setUseExamCheck(boolean useexamcheck) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean("useexamcheck", useexamcheck);
		editor.commit();
	}

	public boolean isAgreePrivacyPrivileges() {
		return mSP.getBoolean("is_agree_privacy_privileges", false);
	}

	public void setImageUrl(String userid, String imageurl) {
		// Nothing is written when the URL fails StringUtil.isNotNull or is the literal text
		// "null", so a previously stored URL stays in place.
		if (StringUtil.isNotNull(imageurl) && !"null".equals(imageurl)) {
			SharedPreferences.Editor editor = mSP.edit();
			editor.putString(userid.trim() + "image_url", imageurl);
			editor.commit();
		}
	}

	public String getImageUrl(String userid) {
		String imageUrl = mSP.getString(userid.trim() + "image_url", "");
		// A stored literal "null" is returned as "", so callers get the same value as for a
		// missing key.
		if ("null".equals(imageUrl)) {
			imageUrl = "";
		}
		return imageUrl;
	}

	public void setPrivacyPolicyNewVer(String privacyPolicyNewVer) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString("privacy_policy_new_ver", privacyPolicyNewVer);
		editor.commit();
	}

	public boolean isChangeEncryptPsw(String userid) {
		return mSP.getBoolean(userid.trim() + "is_change_encrypt_psw", false);
	}

	public void setLastFreshTime(String userid, String time) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString(userid.trim() + "lastfreshtime", time);
		editor.commit();
	}

    /**
     * Defaults to 1 both when mSP is null and when the key is missing.
     */
    public int getPlayerErrorStrategy() {
    	if (mSP==null) {
                    return 1;
                }
        return mSP.getInt(playerErrorStrategyKey, 1);
    }

	public String getPrivacyPolicyNewVer() {
		return mSP.getString("privacy_policy_new_ver", "");
	}

	public String getPrivacyPolicyOldVer() {
		return mSP.getString("privacy_policy_old_ver", "");
	}

	public String getBdpUuid() {
		return mSP.getString("bdp_uuid", "");
	}

	public void setSmartSpeed(float speed) {
		if(mSP==null){
			return;
		}
        // apply() queues the write and returns at once, unlike the commit() calls in the other
        // setters.
        mSP.edit().putFloat(smartSpeedKey,speed).apply();
    }

	public String getFullName(String userid) {
		String fullName = mSP.getString(userid.trim() + "full_name", "");
		// As in getImageUrl, a stored literal "null" is returned as "".
		if ("null".equals(fullName)) {
			fullName = "";
		}
		return fullName;
	}
}
