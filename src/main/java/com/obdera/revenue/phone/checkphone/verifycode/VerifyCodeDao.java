/*
 * Static access to the user_vertify_code table of UserDatabase. It can insert one code row, read
 * every row for a phone number into VerifyCodeBean objects, or delete all rows for a number. The
 * bean's prottime maps to the time column.
 */
package com.obdera.revenue.phone.checkphone.verifycode;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.database.UserDatabase;

import java.util.ArrayList;

public class VerifyCodeDao {
    /**
     * 保存验证码
     */
    public static void saveVerifyCode(VerifyCodeBean verifyCode) {
        ContentValues cv = new ContentValues();
        cv.put("phoneNumber", verifyCode.getPhoneNumber());
        cv.put("vertifycode", verifyCode.getVertifyCode());
        cv.put("time", verifyCode.getProttime());
        UserDatabase.getInstance().insert("user_vertify_code", null, cv);
    }

    /**
     * 查询手机号对应的验证码，无记录时返回null
     */
    public static ArrayList<VerifyCodeBean> queryVerifyCodes(String number) {
        // The number is bound as a parameter, and columns are read by index in the order selected
        // here: code, phone number, time.
        String sql = "select vertifycode,phoneNumber,time from user_vertify_code where phoneNumber = ?";
        String[] params = {number};
        Cursor cursor = UserDatabase.getInstance().rawQuery(sql, params);
        // This stays null unless at least one row is read, so callers must handle a null result
        // rather than an empty list.
        ArrayList<VerifyCodeBean> verifyCodes = null;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                verifyCodes = new ArrayList<VerifyCodeBean>();
                do {
                    VerifyCodeBean verifyCodesBean = new VerifyCodeBean();
                    verifyCodesBean.setVertifyCode(cursor.getString(0));
                    verifyCodesBean.setPhoneNumber(cursor.getString(1));
                    verifyCodesBean.setProttime(cursor.getString(2));
                    verifyCodes.add(verifyCodesBean);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed on both the empty and non-empty paths before returning.
        cursor.close();
        return verifyCodes;
    }

    /**
     * 删除手机号对应的验证码
     */
    public static void deleteVerifyCodes(String number) {

        // A number rejected by StringUtil.isNotNull deletes nothing. SQL errors are printed and
        // swallowed, so callers never see a failure.
        if (StringUtil.isNotNull(number)) {
            try {
                String sql = "delete from user_vertify_code where phoneNumber = ?";
                String[] params = {number};
                UserDatabase.getInstance().execSQL(sql, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
