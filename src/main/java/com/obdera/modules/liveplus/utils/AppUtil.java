/*
 * Static helpers for the live module: an MD5 hex digest of GBK-encoded text, a check for whether a
 * context's activity is gone, a centered toast, and one shared loading dialog. showLoadView and
 * hideLoadView both work on the static dl_login, so at most one dialog is held at a time. Every UI
 * helper first checks the context for null or a finished activity.
 */
package com.obdera.modules.liveplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.obdera.liveplus.utils.MyToast;
import com.obdera.modules.liveplus.dialog.LoginLoadingDialog;
import com.pritaren.liveplus.log.LPLog;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtil<S> {

    /**
     * The single loading dialog shared by showLoadView and hideLoadView; null when none is held.
     */
    private static LoginLoadingDialog dl_login;

    public AppUtil(Context context) {

    }


    public static String MD5(String string) {
        try{
            // The digest is taken over GBK bytes, so non-ASCII text hashes differently than it
            // would under UTF-8; the buffer's remaining bytes are copied into an array for the
            // digest.
            Charset cs = Charset.forName("gbk");
            ByteBuffer bb = cs.encode(string);
            int len = bb.remaining();
            byte[] b = new byte[len];
            bb.get(b, 0, len);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b);
            // Signum 1 keeps the value non-negative, and %032x pads with zeros so a digest
            // starting with 0x00 still yields all 32 hex characters.
            BigInteger bigInt = new BigInteger(1,md.digest());
            return String.format("%032x", bigInt);
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }



    /**
     * 检查当前activity是否被销毁
     *
     * @param mContext
     * @return
     */
    public static boolean activityIsDestroyToReturn(Context mContext) {
        // A null context counts as destroyed, so callers simply return.
        if (mContext == null) {
            return true;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17; on older devices only isFinishing is checked.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        // Contexts that are not an Activity, such as an application context, are always treated as
        // alive.
        return false;
    }

    /**
     * 中间提示
     * @param context
     * @param msg
     */
    public static void centerToast(Context context, String msg) {
        if (context != null) {
            MyToast.showAtCenter(context, msg);
        }
    }

    /**
     * 隐藏等待
     */
    public static void hideLoadView() {
        if (dl_login != null) {
            try {
                dl_login.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if dismiss threw, so the next showLoadView builds a fresh dialog.
            dl_login = null;
        }
    }

    /**
     * 显示等待
     *
     * @param activity
     */
    public static void showLoadView(Context activity) {
        // One shared static dialog; nothing is shown for a destroyed activity or while it is
        // already showing for a live one.
        if (activityIsDestroyToReturn(activity)) {
            return;
        }
        // A held dialog that is no longer showing is replaced without being dismissed.
        if (dl_login != null) {
            if (dl_login.isShowing()) {
                Activity owner = dl_login.getOwnerActivity();
                // A showing dialog is kept unless its recorded owner is destroyed. Then it is
                // dismissed and replaced.
                if (owner == null || !activityIsDestroyToReturn(owner)) {
                    return;
                }
                hideLoadView();
            }
        }
        LPLog.d("ApiUtil", "showLoadView");
        dl_login = new LoginLoadingDialog(activity);
        if (activity instanceof Activity) {
            // The owner is only recorded for Activity contexts. Otherwise it stays null, and a
            // showing dialog is never replaced.
            dl_login.setOwnerActivity((Activity) activity);
        }
        dl_login.setMessage("正在加载，请稍候...").setHorizontal(false).show();
    }
}
