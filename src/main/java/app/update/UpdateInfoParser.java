/*
 * Copies six top-level fields of the update JSON into a new UpdateInfo.
 */
package app.update;

import org.json.JSONObject;

public class UpdateInfoParser {
    
    public static UpdateInfo parse(JSONObject json){
        UpdateInfo updateInfo = new UpdateInfo();
        // optString gives an empty string for an absent key, so no field is left null. The key
        // names, including the capital D in Downloadpath, must match the server exactly.
        updateInfo.setDownloadPath(json.optString("Downloadpath"));
        updateInfo.setUpdateFlag(json.optString("update"));
        updateInfo.setInfo(json.optString("info"));
        updateInfo.setVersionCode(json.optString("vercode"));
        updateInfo.setVersionName(json.optString("vername"));
        updateInfo.setIgnoreDay(json.optString("ignoreday"));
        return updateInfo;
    }
    
}
