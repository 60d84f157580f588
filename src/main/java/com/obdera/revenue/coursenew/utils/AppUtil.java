/*
 * Static Android helpers: an MD5 hex digest of GBK text, a check whether a Context's Activity is
 * gone, a centered toast, a decimal-string test, and one shared loading dialog. showLoadView and
 * hideLoadView both work on the static loadingDialog field, so only one dialog is tracked across
 * all callers. showLoadView uses activityIsDestroyToReturn twice: to refuse a dead context, and to
 * decide whether an already showing dialog belongs to an Activity that has gone.
 */
package com.obdera.revenue.coursenew.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.log.Logger2;

import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.newliving.weight.LoadingDialog;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * app通用工具类
 */
public class AppUtil<S> {
    /**
     * Set by showLoadView and cleared by hideLoadView; being static, it may outlive the Activity
     * that showed it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * The context is ignored; every helper is static and needs no instance.
     */
    public AppUtil(Context context) {

    }

    /**
     * Hashes the GBK bytes of str, so non-ASCII text gives a different digest than its UTF-8 form.
     * The hex is padded with leading zeros to 32 chars. A null str throws from CharBuffer.wrap.
     */
    public static String MD5(String str) {
        MessageDigest md5 = null;
        try {
            //取源文本字符串ByteBuffer
            CharBuffer charBuffer = CharBuffer.wrap(str);
            //去CharBuffer编码为字节序列:ByteBuffer
            ByteBuffer byteBuffer = Charset.forName("gbk").encode(charBuffer);
            // 提取字节[]
            byte[] bytes = new byte[byteBuffer.remaining()];
            // Copies exactly the encoded bytes; the buffer's backing array can be longer than its
            // remaining content.
            byteBuffer.get(bytes, 0, bytes.length);

            md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            // Signum 1 reads the 16 digest bytes as unsigned, so the number and its hex form are
            // never negative.
            BigInteger bigInt = new BigInteger(1, md5.digest());
            return String.format("%032x", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider is available.
        return "";
    }

    /***
     * 手机activity是否处于destroy,决定是否需要返回
     *
     * @param context 上下文
     * @return 是否已销毁
     */
    @SuppressLint("NewApi")
    public static boolean activityIsDestroyToReturn(Context context) {
        // A null context counts as destroyed, so callers simply bail out.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17; below that only isFinishing is checked. A
            // non-Activity context, such as the application context, always yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void centerToast(Context context, String text) {
        // A null context silently drops the message.
        if (context != null) {
            MyToast.showAtCenter(context, text);
        }
    }

    /**
     * 隐藏加载
     */
    public static void hideLoadView() {
        if (loadingDialog != null) {
            // dismiss can throw when the dialog's window is already gone; the exception is
            // swallowed and the reference is still cleared, so the next show builds a fresh
            // dialog.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    /**
     * 判断是否是数字(浮点数)
     *
     * @param str 待判断的字符串
     * @return 是否是数字
     */
    public static boolean isNumber(String str) {
        if (null != str) {
            // 匹配所有的浮点数
            return str.matches("^[0-9]+(\\.[0-9]+)?$");
        }
        return false;
    }

    /***
     * 查询loadview是否已经显示(结果未使用)
     */
    public static void loadViewIsShow(Context mcContext) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
        }
    }


    /**
     * 显示加载
     */
    public static void showLoadView(Context mcContext) {
        if (activityIsDestroyToReturn(mcContext)) {
            return;
        }
        //防止弹出多次
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The owner is null when the dialog was created from a non-Activity context.
            Activity owner = loadingDialog.getOwnerActivity();
            // A showing dialog whose owner is alive or unknown blocks a second one. Only a showing
            // dialog of a finishing or destroyed Activity is dismissed and replaced.
            if (owner == null || !activityIsDestroyToReturn(owner)) {
                return;
            }
            hideLoadView();
        }
        Logger2.printDebug("ApiUtil", "showLoadView");
        loadingDialog = new LoadingDialog(mcContext);
        if (mcContext instanceof Activity) {
            // Records the owner so a later showLoadView can test whether it is still alive.
            loadingDialog.setOwnerActivity((Activity) mcContext);
        }
        loadingDialog.show();
    }
}
