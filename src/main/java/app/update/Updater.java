/*
 * Runs an update check and drives the update dialog for an entry point such as "SPLASH" or
 * "SETTING". checkUpdate sends the request, and checkCallback decides whether the server version
 * is newer. If it is, checkCallback passes the info to messageHandler, which for SPLASH first
 * honors a saved ignore period before showing the dialog. The dialog buttons open the download
 * path, record an ignore, or only close. Outcomes reach the caller's Handler as empty messages 7
 * or 8, and release ends the session by cancelling the dialog and dropping the context.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import app.res2.StringRes2;
import app.prefs.SessionPrefs;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.preference.FrameworkPreference;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.framework.utils.StringUtil;

public class Updater {

    private UpdateInfo updateInfo = null;
    private Context context;
    private UpdateDialog dialog;
    /**
     * Compared with "SPLASH" and "SETTING" by calling equals on it, so it must not be null.
     */
    private String entry;
    private Handler callbackHandler;
    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates the Updater. checkCallback calls handleMessage directly instead of sending a
     * message, so this code runs on the callback's thread.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 11112) {
                updateInfo = (UpdateInfo) msg.obj;
                String info = updateInfo.getInfo();
                String versionName = updateInfo.getVersionName();
                long ignName = 0;
                // A null or empty ignoreDay means zero ignore days; any other value must be a
                // whole number for Long.parseLong.
                if (updateInfo.getIgnoreDay() == null || updateInfo.getIgnoreDay().equals("")) {
                    ignName = 0;
                } else {
                    ignName = Long.parseLong(updateInfo.getIgnoreDay());
                }
                if (entry.equals("SPLASH")) {
                    // Only the splash entry checks the ignore period; every other entry always
                    // shows the dialog.
                    if(UpdateTimeUtil.isIgnoreExpired(ignName)){
                        showUpdateDialog(info, versionName);
                    }else{
                        if(callbackHandler!=null){
                            callbackHandler.sendEmptyMessage(8);
                        }
                    }
                }else {
                    showUpdateDialog(info, versionName);
                }
            }
        }
    };

    private View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Without a context, saved info or a download path, the caller gets message 8 instead
            // of a download.
            if (context != null && updateInfo!=null && StringUtil.isNotNull(updateInfo.getDownloadPath())) {
                // 转到浏览器进行下载
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(updateInfo.getDownloadPath());
                intent.setData(content_url);
                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if(entry.equals("SPLASH")){
                    AppUtil.closeApp(context);
                }
            } else {
                if(callbackHandler!=null){
                    callbackHandler.sendEmptyMessage(8);
                }
            }

            release();
        }
    };
    /**
     * Attached to the close button only for the splash entry and a flag other than "2".
     */
    private View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();

            if(callbackHandler!=null){
                callbackHandler.sendEmptyMessage(8);
            }

            if (updateInfo != null) {
                String updateFlag = updateInfo.getUpdateFlag();
                if ("2".equals(updateFlag)) {
                    Logger.e("Updater" , context.getString(StringRes2.start_update_force));
                    AppUtil.closeApp(context);
                } else {
                    // Skipping records the server version code when it is higher than the one in
                    // SessionPrefs. It then stores today's date and the ignore flag, which
                    // UpdateTimeUtil.isIgnoreExpired reads on the next splash check.
                    int versionCode = Integer.parseInt(updateInfo.getVersionCode());
                    if (SessionPrefs.getInstance().getAppVersionCode() < versionCode) {
                        SessionPrefs.getInstance().setAppVersionCode(versionCode);
                    }
                    FrameworkPreference.getInstance().writeUpdateTime(UpdateTimeUtil.getTodayString());
                    FrameworkPreference.getInstance().writeIngenor(true);
                    MyToast.showAtCenter(context, "忽略后仍可在设置中手动升级");
                }
            }

            release();
        }
    };
    /**
     * Close-button handler for entries other than splash; nothing is recorded, so the prompt can
     * return on the next check.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if(callbackHandler!=null){
                callbackHandler.sendEmptyMessage(8);
            }
            release();
        }
    };
    private UpdateCallback checkCallback = new UpdateCallback() {

        @Override
        public void onUpdateInfo(UpdateInfo info) {
            if(info==null){
                if(callbackHandler!=null){
                    callbackHandler.sendEmptyMessage(8);
                }
                return;
            }

            boolean isUpdate = false;

            // An update is offered only when the flag is not "0" and the server version code
            // exceeds the installed one.
            String flag = info.getUpdateFlag();
            if (!"0".equals(flag)) {
                if (Integer.parseInt(info.getVersionCode()) > PhoneUtil.getVerCode(context)) {
                    isUpdate = true;
                }
            }
            if (isUpdate) {
                Message message = new Message();
                message.obj = info;
                message.what = 11112;
                messageHandler.handleMessage(message);
            }else{
                if(entry.equals("SETTING")){
                    MyToast.showAtCenter(context.getApplicationContext(), "已是最新版本");
                }
            }

            // Example: with no newer version, flag "2" sends 7 and any other flag sends 8. A newer
            // version sends 7 only if a dialog now exists. It sends nothing here when the splash
            // ignore period kept the dialog hidden, because the handler has already sent 8.
            if(callbackHandler!=null && (!isUpdate || dialog != null)){
                if("2".equals(info.getUpdateFlag()) || isUpdate) {
                    callbackHandler.sendEmptyMessage(7);
                }else{
                    callbackHandler.sendEmptyMessage(8);
                }
            }

        }

        @Override
        public void onError() {
            if(callbackHandler!=null){
                callbackHandler.sendEmptyMessage(8);
            }
        }

    };

    public Updater(Context context,Handler handle,String entry){
        this.context = context;
        this.entry = entry;
        this.callbackHandler = handle;
    }

    private void dismissDialog() {
        if (context != null && dialog != null) {
            dialog.cancel();
        }
    }

    public void release(){
        dismissDialog();
        // With context cleared, later showUpdateDialog calls send message 8 and updateListener
        // skips the download.
        context = null;
        BaseVolleyApplication.getInstance().cancelRequest("Updater");
    }


    private void showUpdateDialog(CharSequence versionCode, String versionName) {
        if (context != null) {
            // dialog is never reset, so one Updater shows at most one dialog, and later calls do
            // nothing once it is set.
            if (dialog == null) {
                dialog = new UpdateDialog(context);
                if (!dialog.isShowing() && context !=null) {
                    // show must come before getDialogView, because Android runs the dialog's
                    // onCreate, which builds the content view, on the first show.
                    dialog.show();
                }
                UpdateDialog.UpdateDialogView dialogView = dialog.getDialogView();
                dialogView.versionView.setText("V"+versionName);
                if (versionCode != null) {
                    // The first argument is the update info text and is rendered as HTML.
                    dialogView.messageView.setText(Html.fromHtml(versionCode.toString()));
                }
                if (updateInfo != null) {
                    if (!"2".equals(updateInfo.getUpdateFlag())) {
                        dialogView.updateButton.setText("立即更新");
                        dialogView.updateButton.setOnClickListener(updateListener);
                        // Both branches make the dialog non-cancelable, so the back key cannot
                        // dismiss it; flag "2" also hides the close button.
                        dialog.setDialogCancelable(false);
                    } else {
                        dialogView.updateButton.setText("强制更新");
                        dialogView.updateButton.setOnClickListener(updateListener);
                        dialog.hideCloseButton();
                        dialog.setDialogCancelable(false);
                    }
                    if (entry.equals("SPLASH")) {
                        if (!"2".equals(updateInfo.getUpdateFlag())) {
                            dialogView.closeButton.setOnClickListener(skipListener);
                        }
                    } else {
                        dialogView.closeButton.setOnClickListener(cancelListener);
                    }
                }else{
                    if(callbackHandler!=null){
                        callbackHandler.sendEmptyMessage(8);
                    }
                }
            }
        }else{
            if(callbackHandler!=null){
                callbackHandler.sendEmptyMessage(8);
            }
        }

    }

    public void checkUpdate() {
        String appKey = PhoneUtil.getAppKey(context);

        // A missing app key ends the check at once with message 8 and no request.
        if (!StringUtil.isNotNull(appKey)) {
            if(callbackHandler!=null){
                callbackHandler.sendEmptyMessage(8);
            }
            return;
        }

        String uid = SessionPrefs.getInstance().getUid();
        UpdateRequester requester = new UpdateRequester();
        requester.requestUpdateInfo(uid, checkCallback);
    }

}
