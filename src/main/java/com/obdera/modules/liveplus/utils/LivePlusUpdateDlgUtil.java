/*
 * Asks the core manager whether an update is needed for the given tag, version and current user.
 * If so, it shows a one-button dialog with the returned content.
 */
package com.obdera.modules.liveplus.utils;

import androidx.fragment.app.FragmentActivity;

import app.drawableres.StringIds;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.modules.liveplus.dialog.AccDefaultDialog;
import com.pritaren.liveplus.core.listener.OnLivePlusUpdateCheckCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

/**
 * 应用升级提醒框
 */
public class LivePlusUpdateDlgUtil {
    public static final String TAG = "LivePlusUpdateDlgUtil";

    public static void updateCheck(final FragmentActivity activity, String updateTag, String version) {
        // The user id from the core handler is sent with the tag and version to the update check.
        String userid = DLLiveCoreHandler.getInstance().getUserId();
        DLLivePlusICManager.getInstance().sdkUpdateCheck(activity, updateTag, version, userid, new OnLivePlusUpdateCheckCallback() {
            @Override
            public void onNeedUpdate(boolean needUpdate, String content) {
                // Nothing is shown when no update is needed.
                if (needUpdate) {
                    try {
                        AccDefaultDialog dlg = new AccDefaultDialog(TAG);
                        // The dialog cannot be dismissed by touching outside. It has no title and
                        // one confirm button, and it is hosted by the activity's support fragment
                        // manager.
                        dlg.setCancelableOutside(false);
                        dlg.setFragmentManager(activity.getSupportFragmentManager());
                        dlg.setTitleVisibile(false,false);
                        dlg.setContent(content);
                        dlg.setOnlyOneButtonText(activity.getString(StringIds.dialog_default_confim));
                        dlg.setShowOnlyButton();
                        dlg.show();
                    } catch (Exception e) {
                        // Any exception while building or showing the dialog is printed, and the
                        // prompt is dropped.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
