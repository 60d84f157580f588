/*
 * Stand-in for the app's back end: accounts, sessions, SMS codes and the gateway token
 * (+/v1/userLogin/*, +/v1/forgetPwd/*, +/v1/interface/user/*, +/ops/getTokenGateway), answered
 * from data/accounts.json in the forms of LoginUser, CheckUserNameBean, CheckUserAndPhoneBean,
 * CheckBindUserBean, GetVerificationBean, UserDataTaxBean and BaseBean<String>.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {

    private static final String PHONE = "1[3-9]\\d{9}";
    /** uid -> time until which a password reset checked by SMS code may be done. */
    private final Map<String, Long> resetAllowed = new HashMap<>();
    /** phone -> (uid that asked to bind it, when). */
    private final Map<String, String[]> bindRequests = new HashMap<>();
    private final Data data;

    Accounts(Data data) {
        this.data = data;
    }

    void register(Backend b) {
        b.gateway("+/v1/userLogin/login", this::login);
        b.gateway("+/v1/userLogin/thirdPartyLogin", this::thirdPartyLogin);
        b.gateway("+/v1/userLogin/getPhoneVerifyCode", this::phoneVerifyCode);
        b.gateway("+/v1/userLogin/checkBindUser", this::checkBindUser);
        b.gateway("+/v1/userLogin/updatePassword", this::updatePassword);
        b.gateway("+/v1/forgetPwd/checkUserName", this::checkUserName);
        b.gateway("+/v1/forgetPwd/checkUserAndPhone", this::checkUserAndPhone);
        b.gateway("+/v1/forgetPwd/checkVerifyCode", this::checkVerifyCode);
        b.gateway("+/v1/forgetPwd/updatePwd", this::updatePwd);
        b.gateway("+/v1/interface/user/getUserDataTax", this::getUserDataTax);
        b.gateway("+/v1/interface/user/updateUserDataTax", this::updateUserDataTax);
        b.gateway("+/ops/getTokenGateway", this::token);
    }

    /** Null when uid has a session; else the refusal to send. */
    static JsonObject needSession(Data data, String uid) {
        if (data.userById(uid) == null) return Gateway.fail(-1, "用户不存在");
        if (!data.hasSession(uid)) return Gateway.fail(-100, "用户未登录或登录已失效");
        return null;
    }

    private boolean memberKeyOk(Gateway.Call c) {
        return Data.str(data.accounts, "memberKey").equals(c.p("memberkey"));
    }

    private JsonObject loginAnswer(String userflag, String msg, JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("userflag", userflag);
        r.addProperty("msg", msg);
        if (user != null) {
            String uid = Data.str(user, "uid");
            r.addProperty("uid", uid);
            r.addProperty("username", Data.str(user, "username"));
            r.addProperty("fullname", Data.str(user, "fullname"));
            r.addProperty("idcard", Data.str(user, "idcard"));
            r.addProperty("mobilephone", Data.str(user, "mobilephone"));
            r.addProperty("sex", Data.str(user, "sex"));
            r.addProperty("sign", Data.str(user, "sign"));
            r.addProperty("iconurl", Data.str(user, "iconurl"));
            r.addProperty("appid", Data.str(user, "appid"));
            r.addProperty("role", Data.str(user, "role"));
            r.addProperty("schoolID", Data.str(user, "schoolID"));
            r.addProperty("schoolName", Data.str(user, "schoolName"));
            // notify 0 sends the user to bind a phone first.
            r.addProperty("notify", Data.str(user, "mobilephone").isEmpty() ? 0 : 1);
            r.addProperty("sid", data.openSession(uid));
        }
        return Gateway.ok(r);
    }

    private JsonObject login(Gateway.Call c) {
        if (!memberKeyOk(c)) return Gateway.fail(-3, "memberkey无效");
        String username = c.p("username");
        JsonObject user = data.userByName(username);
        if (user == null) return loginAnswer("-1", "不是正保云平台用户", null);
        if ("frozen".equals(Data.str(user, "status"))) return loginAnswer("-5", "账号已冻结", null);
        int max = Data.num(data.accounts, "maxWrongPasswords", 5);
        long lock = Data.num(data.accounts, "lockMinutes", 30) * 60_000L;
        synchronized (data) {
            Long last = data.lastWrongPassword.get(username);
            if (last != null && System.currentTimeMillis() - last > lock) {
                data.wrongPasswords.remove(username);
                data.lastWrongPassword.remove(username);
            }
            int wrong = data.wrongPasswords.getOrDefault(username, 0);
            if (wrong >= max) return loginAnswer("-14", "密码输入错误" + max + "次导致帐号被锁", null);
            if (!Data.str(user, "password").equals(c.p("passwd"))) {
                data.wrongPasswords.put(username, wrong + 1);
                data.lastWrongPassword.put(username, System.currentTimeMillis());
                return wrong + 1 >= max
                        ? loginAnswer("-14", "密码输入错误" + max + "次导致帐号被锁", null)
                        : loginAnswer("-4", "账号或密码错误", null);
            }
            data.wrongPasswords.remove(username);
            data.lastWrongPassword.remove(username);
        }
        return loginAnswer("0", "登录成功", user);
    }

    /** Login by phone number (after the app checked the SMS code it was sent). */
    private JsonObject thirdPartyLogin(Gateway.Call c) {
        if (!memberKeyOk(c)) return Gateway.fail(-3, "memberkey无效");
        JsonObject user = data.userByPhone(c.p("phone"));
        if (user == null) return loginAnswer("-1", "手机号尚未注册", null);
        if ("frozen".equals(Data.str(user, "status"))) return loginAnswer("-18", "账号状态异常", null);
        return loginAnswer("0", "登录成功", user);
    }

    private static JsonObject codeAnswer(String userflag, String signedCode) {
        JsonObject r = new JsonObject();
        r.addProperty("userflag", userflag);
        r.addProperty("codeVerify", signedCode == null ? "" : signedCode);
        return Gateway.ok(r);
    }

    /**
     * The code goes to the phone by SMS (the server's outbox); the app gets only its signature
     * with USER_NOTIFY_KEY, made as the screen that checks it makes it.
     */
    private String sendCode(String phone, String purpose, String signHow) {
        String code = data.issueSmsCode(phone, purpose);
        return AppCrypto.signCode(signHow, code + data.config("USER_NOTIFY_KEY"));
    }

    /** True when a code went to this phone less than a minute ago (the app's own countdown). */
    private boolean tooSoon(String phone) {
        synchronized (data) {
            Data.SmsCode last = data.smsCodes.get(phone);
            return last != null && last.expires - 30 * 60_000L + 60_000L > System.currentTimeMillis();
        }
    }

    private JsonObject phoneVerifyCode(Gateway.Call c) {
        String phone = c.p("phone");
        if (!phone.matches(PHONE)) return codeAnswer("-100", null);
        if (data.userByPhone(phone) == null) return codeAnswer("-2", null);
        if (tooSoon(phone)) return codeAnswer("2", null);
        return codeAnswer("1", sendCode(phone, "login", "getMD5ofStr"));
    }

    private JsonObject checkBindUser(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = needSession(data, uid);
        if (refused != null) return refused;
        String phone = c.p("phone");
        if (!phone.matches(PHONE)) return codeAnswer("-100", null);
        JsonObject owner = data.userByPhone(phone);
        if (owner != null && !uid.equals(Data.str(owner, "uid"))) return codeAnswer("-2", null);
        if (tooSoon(phone)) return codeAnswer("2", null);
        String signed = sendCode(phone, "bind", "sign");
        synchronized (bindRequests) {
            bindRequests.put(phone, new String[]{uid, String.valueOf(System.currentTimeMillis())});
        }
        return codeAnswer("1", signed);
    }

    private JsonObject checkUserName(Gateway.Call c) {
        String name = c.p("username");
        JsonObject user = data.userByName(name);
        if (user == null) user = data.userByPhone(name);
        JsonObject r = new JsonObject();
        if (user == null) {
            r.addProperty("flag", "2");
            r.addProperty("userflag", "-1");
            r.addProperty("msg", "用户不存在");
            return Gateway.ok(r);
        }
        String phone = Data.str(user, "mobilephone");
        r.addProperty("flag", "1");
        r.addProperty("userflag", phone.isEmpty() ? "2" : "1");
        r.addProperty("username", Data.str(user, "username"));
        r.addProperty("mobilephone", phone);
        r.addProperty("msg", phone.isEmpty() ? "该账号未绑定手机" : "");
        return Gateway.ok(r);
    }

    private JsonObject checkUserAndPhone(Gateway.Call c) {
        JsonObject user = data.userByName(c.p("username"));
        String phone = c.p("mobilephone");
        if (user == null || phone.isEmpty() || !phone.equals(Data.str(user, "mobilephone"))) {
            return Gateway.fail(-1, "用户名与手机号不匹配");
        }
        if (tooSoon(phone)) return Gateway.fail(2, "请求次数过多");
        JsonObject r = new JsonObject();
        r.addProperty("uid", Data.str(user, "uid"));
        r.addProperty("verifycode", sendCode(phone, "reset", "sign"));
        return Gateway.ok(r);
    }

    private JsonObject checkVerifyCode(Gateway.Call c) {
        JsonObject user = data.userById(c.p("uid"));
        if (user == null) return Gateway.fail(-1, "用户不存在");
        if (!data.spendSmsCode(Data.str(user, "mobilephone"), c.p("verifyCode"))) {
            return Gateway.fail(-2, "验证码错误或已过期");
        }
        synchronized (resetAllowed) {
            resetAllowed.put(Data.str(user, "uid"), System.currentTimeMillis() + 30 * 60_000L);
        }
        return Gateway.ok("验证通过");
    }

    private JsonObject updatePwd(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject user = data.userById(uid);
        if (user == null) return Gateway.fail(-1, "用户不存在");
        synchronized (resetAllowed) {
            Long until = resetAllowed.get(uid);
            if (until == null || until < System.currentTimeMillis()) {
                return Gateway.fail(-2, "请先验证手机验证码");
            }
            resetAllowed.remove(uid);
        }
        String pwd = c.p("passwd");
        if (pwd.isEmpty()) return Gateway.fail(-3, "密码不能为空");
        synchronized (data) {
            user.addProperty("password", pwd);
            data.wrongPasswords.remove(Data.str(user, "username"));
        }
        return Gateway.ok("密码重置成功");
    }

    private JsonObject updatePassword(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = needSession(data, uid);
        if (refused != null) return refused;
        JsonObject user = data.userById(uid);
        synchronized (data) {
            if (!Data.str(user, "password").equals(c.p("oldpassword"))) {
                return Gateway.fail(-4, "原密码错误");
            }
            if (c.p("newpassword").isEmpty()) return Gateway.fail(-3, "新密码不能为空");
            user.addProperty("password", c.p("newpassword"));
        }
        return Gateway.ok("密码修改成功");
    }

    private JsonObject getUserDataTax(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = needSession(data, uid);
        if (refused != null) return refused;
        JsonObject u = data.userById(uid);
        JsonObject r = new JsonObject();
        synchronized (data) {
            r.addProperty("userID", uid);
            r.addProperty("memberid", Data.str(u, "username"));
            r.addProperty("fullName", Data.str(u, "fullname"));
            r.addProperty("sex", Data.str(u, "sex"));
            r.addProperty("birthday", Data.str(u, "birthday"));
            r.addProperty("eduLevelID", Data.str(u, "eduLevelID"));
            r.addProperty("mobilePhone", Data.str(u, "mobilephone"));
            r.addProperty("schoolName", Data.str(u, "schoolName"));
            r.addProperty("className", Data.str(u, "className"));
            r.addProperty("sign", Data.str(u, "sign"));
            r.addProperty("iconUrl", Data.str(u, "iconurl"));
        }
        return Gateway.ok(r);
    }

    /** The profile fields updateUserDataTax may change, by the name the app sends. */
    private static final Map<String, String> PROFILE_FIELDS = new LinkedHashMap<>();

    static {
        PROFILE_FIELDS.put("birthday", "birthday");
        PROFILE_FIELDS.put("sex", "sex");
        PROFILE_FIELDS.put("eduLevel", "eduLevelID");
        PROFILE_FIELDS.put("iconUrl", "iconurl");
        PROFILE_FIELDS.put("sign", "sign");
        PROFILE_FIELDS.put("fullName", "fullname");
        PROFILE_FIELDS.put("mobilePhone", "mobilephone");
    }

    private JsonObject updateUserDataTax(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = needSession(data, uid);
        if (refused != null) return refused;
        JsonObject user = data.userById(uid);
        boolean changed = false;
        for (Map.Entry<String, String> f : PROFILE_FIELDS.entrySet()) {
            if (!c.params.has(f.getKey())) continue;
            String value = c.p(f.getKey());
            if ("mobilePhone".equals(f.getKey())) {
                if (!value.matches(PHONE)) return Gateway.fail(-100, "手机号码有误");
                JsonObject owner = data.userByPhone(value);
                if (owner != null && owner != user) return Gateway.fail(-2, "手机号已被绑定");
                synchronized (bindRequests) {
                    String[] req = bindRequests.get(value);
                    // The app checks the SMS code itself; the server only binds a phone it sent
                    // a code to for this user in the last half hour.
                    if (req == null || !req[0].equals(uid)
                            || Long.parseLong(req[1]) + 30 * 60_000L < System.currentTimeMillis()) {
                        return Gateway.fail(-2, "请先获取验证码");
                    }
                    bindRequests.remove(value);
                }
            }
            if ("sex".equals(f.getKey()) && !value.matches("[01]")) return Gateway.fail(-3, "性别取值错误");
            synchronized (data) {
                user.addProperty(f.getValue(), value);
            }
            changed = true;
        }
        return changed ? Gateway.ok("修改成功") : Gateway.fail(-3, "没有可修改的资料");
    }

    /** +/ops/getTokenGateway: pkey = MD5(platformSource + version + etime + SSO_PRIVATE_KEY + appKey). */
    private JsonObject token(Gateway.Call c) {
        String signed = c.p("platformSource") + c.p("version") + c.p("etime") + data.config("SSO_PRIVATE_KEY");
        String appKey = Data.str(c.envelope, "appKey");
        // The envelope carries "" for an app without a key, where the signature has Java's "null".
        boolean ok = Data.md5(signed + appKey).equalsIgnoreCase(c.p("pkey"))
                || appKey.isEmpty() && Data.md5(signed + "null").equalsIgnoreCase(c.p("pkey"));
        JsonObject r = new JsonObject();
        if (!ok) {
            r.addProperty("code", "-1");
            r.addProperty("msg", "签名错误");
            return Gateway.ok(r);
        }
        Data.Token t = data.issueToken();
        Map<String, String> value = new LinkedHashMap<>();
        value.put("token", t.token);
        value.put("longtime", t.longtime);
        value.put("timeout", String.valueOf(t.expires));
        r.addProperty("code", "1");
        r.addProperty("paramValue", AppCrypto.desEncode(value));
        return Gateway.ok(r);
    }
}
