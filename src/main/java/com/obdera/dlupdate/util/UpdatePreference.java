/*
 * Lazily created singleton over AppFramePreference that stores when the update dialog was last
 * shown and for which version; unset values read as 0 and an empty string.
 */
package com.obdera.dlupdate.util;

import com.obdera.dlconfig.dlutil.AppFramePreference;

public class UpdatePreference extends AppFramePreference {
    private static UpdatePreference instance;

    public static UpdatePreference getInstance() {
        if (instance == null) {
            instance = new UpdatePreference();
        }
        return instance;
    }

    public long getUpdateDialogShowTime() {
        return getLong("updateDialogShowTime", 0L);
    }

    public String getUpdateDialogShowVersion() {
        return getString("updateDialogShowVersion", "");
    }

    /**
     * The keys "updateDialogShowTime" and "updateDialogShowVersion" are shared by setters and
     * getters, so renaming one side loses the stored values.
     */
    public void setUpdateDialogShowTime(long time) {
        saveLong("updateDialogShowTime", time);
    }

    public void setUpdateDialogShowVersion(String version) {
        saveString("updateDialogShowVersion", version);
    }
}
