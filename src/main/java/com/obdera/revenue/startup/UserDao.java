/*
 * Static helpers over the User table of UserDatabase. They read and decrypt a stored password,
 * load a user row, update the password or last login time, check existence, insert users, and find
 * the most recently logged-in uid. Queries bind the uid as _id. getUser and getLastLoginUserId let
 * database exceptions propagate, while the other helpers print them and return their defaults.
 */
package com.obdera.revenue.startup;

import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.crypto.AES;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.database.UserDatabase;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.entity.User;

public class UserDao {

    public static String getPassword(String mUid, String backupKey) {
        // An empty uid, a missing row or a failed query returns the empty string.
        String password = "";
        if (!TextUtils.isEmpty(mUid)) {
            try {
                String sql = "select UserPsw from User where _id = ?";
                Cursor cursor = UserDatabase.getInstance().rawQuery(sql, new String[]{mUid});
                String tempPassword = "";
                if (cursor.moveToFirst()) {
                    tempPassword = cursor.getString(0);
                    if (StringUtil.isNotNull(tempPassword)) {
                        try {
                            // The key depends on a per-user flag: when it is set, the uid itself
                            // is the AES key; otherwise backupKey is used if non-empty. With
                            // neither, the stored value is returned undecrypted.
                            if (AppPreferences.getInstance().isChangeEncryptPsw(mUid)) {
                                tempPassword = AES.decrypt(mUid, tempPassword);
                            } else if (StringUtil.isNotNull(backupKey)) {
                                tempPassword = AES.decrypt(backupKey, tempPassword);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If decryption threw, tempPassword still holds the stored value, which is what
                // gets returned.
                password = tempPassword;
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return password;


    }

    /**
     * Returns null for a missing row or a uid rejected by isNotNull; UserPsw is copied as stored,
     * without the decryption getPassword applies.
     */
    public static User getUser(String mUid, String tag) {
        User user = null;
        if (StringUtil.isNotNull(mUid)) {
            String sql = "select _id,UserName,UserPsw from User where _id = ?";
            Cursor cursor = UserDatabase.getInstance().rawQuery(sql, new String[]{mUid});
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                user = new User();
                user.setUid(cursor.getString(0));
                user.setName(cursor.getString(1));
                user.setPsw(cursor.getString(2));
            }
            cursor.close();
        }
        return user;
    }

    public static void updatePassword(String uid, String password) {
        try {
            UserDatabase.getInstance().execSQL("update User set UserPsw =? where _id = ?",
                    new String[]{password, uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateLastLoginTime(String uid, String lastLoginTime) {
        try {
            UserDatabase.getInstance().execSQL("update User set LastLoginTime = ? where _id = ?",
                    new String[]{lastLoginTime, uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean userExists(String uid) {
        // A null uid is queried as the empty string; a query error yields false.
        if (uid == null)
            uid = "";
        boolean flag = false;
        try {
            Cursor cursor = UserDatabase.getInstance().rawQuery("select _id from User where _id = ?",
                    new String[]{uid});
            flag = cursor != null && cursor.getCount() > 0;

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    public static void insertUser(String uid, String name, String password) {

        try {
            UserDatabase.getInstance()
                    .execSQL("insert into User(_id,UserName,UserPsw)  values (?,?,?)",
                            new String[]{uid, name, password});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getLastLoginUserId() {
        String uid = "";
        // Rows are ordered by SQLite's comparison of stored LastLoginTime values, so the string
        // format written by updateLastLoginTime decides which uid counts as latest; an empty table
        // returns the empty string.
        String sql = "select _id from USER order by LastLoginTime desc limit 1";
        Cursor cursor = UserDatabase.getInstance().rawQuery(sql, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            uid = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return uid;

    }
}
