/*
 * Drives login: it checks the user name format and the network, sends the credentials through
 * UserAccountApi, parses the JSON reply into LoginUser, and reports progress through the
 * LoginCallback. For a reply whose userflag is "0", handleLoginResult copies the account data into
 * PageExtra, SessionPrefs and AppPreferences before calling onSuccess. saveUserInfo then stores
 * the credentials locally under the uid held in PageExtra. getSavedUser reads the last stored
 * account back using a key derived from the device.
 */
package com.obdera.revenue.view;

import android.content.ContentValues;
import android.content.Context;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.KeyUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.ApiCache;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.startup.UserDao;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.entity.User;

import app.prefs.SessionPrefs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class LoginPresenter {

    private Context context;
    private LoginCallback callback;

    public LoginPresenter(Context context){
        this.context=context;
    }
    public User getSavedUser(){
         // Returns null when no last login id is stored; otherwise the stored user is looked up
         // with the key from KeyUtil.getKeyAndroidId.
         String lastLoginUserId = UserDao.getLastLoginUserId();
        User user=null;
        if (StringUtil.isNotNull(lastLoginUserId)) {
            user= UserDao.getUser(lastLoginUserId, KeyUtil.getKeyAndroidId(context));
        }
        return user ;
    }
    public  void  login(final Context context, final String username, final String userpsw){
        // 验证用户名是否有效
        if (!username.matches("[0-9A-Za-z_]*")) {
            MyToast.showAtCenter(context,"用户名格式不正确");
            return;
        } else {
            //判断网络是否连接
            if (!checkNetwork(context)) {
                return;
            }
            UserAccountApi.getInstance().login(username, userpsw, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    if(callback!=null){
                        callback.onSubscribe(disposable);
                    }
                }

                @Override
                public void onNext(String s) {
                    if(callback!=null){
                        // onStart is sent when a response arrives, not when the request begins;
                        // onSubscribe marks the start.
                        callback.onStart();
                    }
                    // isSuccess is set once handleLoginResult has run. A parse failure, a null
                    // result or an exception thrown there reports "网络错误".
                    boolean isSuccess=false;

                    try {
                        LoginUser loginUser=GsonUtil.getInstance().jsonStringToObject(LoginUser.class,s);
                        if(loginUser!=null&&loginUser.getResult()!=null){
                            handleLoginResult(context, loginUser,userpsw);
                            isSuccess=true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(!isSuccess){
                        if(callback!=null){
                            callback.onError("网络错误");
                        }
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    if(callback!=null){
                        // On a transport failure, onStart is still sent before onError, so a
                        // callback that closes a progress view in onStart does so in both paths.
                        callback.onStart();
                        callback.onError(throwable.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

     /**
      * The uid comes from PageExtra, so this must run after handleLoginResult has set it. An
      * existing uid has only its password updated, and the login time is recorded in both cases.
      */
     public void saveUserInfo(String username,String userpsw,String uiname){
        //更新数据库操作
        if (UserDao.userExists(PageExtra.getUid())) {
            // 更新密码
            UserDao.updatePassword(PageExtra.getUid(), userpsw);
        } else {
            // 插入用户信息
            UserDao.insertUser(PageExtra.getUid(), uiname,userpsw);
        }
        // 更新登录时间
        UserDao.updateLastLoginTime(PageExtra.getUid(), DateUtil.getString(new Date()));
    }

     public boolean checkNetwork(Context context){
         return NetUtil.detectAvailable(context);
     }
    /**
     * These three setters accept a listener and keep nothing.
     */
    public void setOnStringListener(ResultListener<String> listener) {

    }

    public void setOnValuesListener(ResultListener<ContentValues> listener) {

    }

    public void setOnTextListener(ResultListener<String> listener) {

    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }
    public  void handleLoginResult(Context context,LoginUser user,String password){
        LoginUser.User result = user.getResult();
        // Only userflag "0" fills the session data. Any other flag reaches onSuccess with
        // PageExtra unchanged, so the caller must check the flag itself. callback must have been
        // set through setCallback, or this throws.
        if ("0".equals(user.getResult().getUserflag())) {
            String userid = result.getUid();
            PageExtra.setUserName(result.getUsername());
            PageExtra.setPhone(userid, result.getMobilephone());// 手机号
            PageExtra.setUid(userid);// UID
            PageExtra.setPsw(password);// password
            PageExtra.setSign(result.getSign());
            PageExtra.setSid(result.getSid());
            PageExtra.setLogin(true);
            PageExtra.setIsMen("1".equals(result.getSex()));
            PageExtra.setAppId(result.getAppid());
            // The cache flag is built from "login.html" plus the uid. For uid 42 it is
            // "login.html42", so each account gets a separate flag.
            ApiCache.setNowCacheFlag("login.html" + userid);

            // 保存SessionPrefs中的UID
            SessionPrefs.getInstance().setUid(PageExtra.getUid());
            AppPreferences.getInstance().setImageUrl(userid, result.getIconurl());
            AppPreferences.getInstance().setFullName(userid,result.getFullname());
            // 保存SchoolID和SchoolName
            try {
                PageExtra.setSchoolId(result.getSchoolID());
                PageExtra.setSchoolName(result.getSchoolName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SessionPrefs.getInstance().setUid(userid);
            PageExtra.setSchoolId(result.getSchoolID());
            callback.onSuccess(user);
        }else{
            callback.onSuccess(user);
        }
    }
}
