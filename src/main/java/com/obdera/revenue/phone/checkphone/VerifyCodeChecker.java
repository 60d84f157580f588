/*
 * Checks a verification code the user typed against codes stored locally for a phone number. It
 * also provides a countdown that locks the get-code button between requests. The typed code plus
 * the USER_NOTIFY_KEY config property is hashed with MD5, and that digest is compared with each
 * stored entry for the number. A match whose stored time is not earlier than the current timestamp
 * passes, records the code in PageExtra and deletes all of that number's stored codes.
 */
package com.obdera.revenue.phone.checkphone;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.TimeStampUtil;
import com.pritaren.liveplus.R;

import java.util.ArrayList;

public class VerifyCodeChecker {
    public VerifyCodeChecker(Context context) {
    }

    /**
     * 校验本地保存的验证码：签名一致且未过期时通过，并清除该手机号的验证码记录
     */
    public boolean checkVerifyCode(final String codeStr, String phoneNumber) {
        // The comparison below is made against this digest, which is the MD5 of the code followed
        // by the key.
        String codeNotify = SignUtil.getMD5ofStr(codeStr + getNotifyKey());
        Logger.d("request", "收取" + codeNotify);
        ArrayList<VerifyCodeBean> verifyCodes = new ArrayList<VerifyCodeBean>();
        try {
            // queryVerifyCodes returns null when the number has no rows. The size call then
            // throws, and the outer catch returns false, just as it does for a time that fails to
            // parse as a long.
            verifyCodes = VerifyCodeDao.queryVerifyCodes(phoneNumber);
            for (int i = 0; i < verifyCodes.size(); i++) {
                VerifyCodeBean verifyCodeBean = verifyCodes.get(i);
                String verifyCodeNotify = verifyCodeBean.getVertifyCode();
                Logger.d("request", "接口" + verifyCodeNotify);
                String prottime = verifyCodeBean.getProttime();
                long phoneTime = Long.parseLong(TimeStampUtil.currentTimestamp());
                long saveTime = Long.parseLong(prottime);
                // Both times are parsed as longs and compared directly, so an entry stays valid up
                // to and including its stored time.
                if (codeNotify.equals(verifyCodeNotify) && phoneTime <= saveTime) {
                    // A failure while saving or deleting is ignored; once the digest and time have
                    // matched, the check still returns true.
                    try {
                        PageExtra.setcode(codeStr);
                        VerifyCodeDao.deleteVerifyCodes(phoneNumber);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private String getNotifyKey() {
        return BaseConfig.getInstance().getConfig().getProperty("USER_NOTIFY_KEY");
    }

    public static class VerifyCodeCountDownTimer extends CountDownTimer {
        private TextView codeButton, phoneInput;

        public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView,
                TextView phone) {
            super(millisInFuture, countDownInterval);
            this.codeButton = textView;
            this.phoneInput = phone;
        }

        @Override public void onFinish() {

            // Restores the button to its clickable get-code state once the countdown ends.
            codeButton.setText("获取验证码");
            codeButton.setClickable(true);
            codeButton.setBackgroundResource(R.drawable.mkshape);
            phoneInput.setClickable(true);
        }

        @Override public void onTick(long millisUntilFinished) {

            codeButton.setClickable(false);
            // Integer division floors the remaining time, so 59500 ms shows "59秒".
            codeButton.setText(millisUntilFinished / 1000 + "秒");
            codeButton.setBackgroundResource(R.drawable.mkshape);
            phoneInput.setClickable(true);
        }
    }
}
