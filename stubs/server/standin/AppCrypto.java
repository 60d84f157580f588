/*
 * Stand-in for the app's back end: the gateway's side of the app's own ciphers. The server does
 * exactly what the app's doorman classes expect by calling those same classes (RSAUtil2 for the
 * key pair and the aesKey, AESUtil for the params, DESRequstUtils for the token's paramValue,
 * SignUtil for the SMS codes the app checks itself).
 * They are looked up by name so the server builds even while a class of the app is still out of
 * the build; a call then fails with the name of the missing class.
 */
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Key;
import java.util.Map;

final class AppCrypto {
    private static final String RSA = "com.obdera.dlnet.doorman.RSAUtil2";
    private static final String AES = "com.obdera.dlnet.doorman.AESUtil";
    private static final String DES = "com.obdera.dlconfig.dlutil.DESRequstUtils";
    private static final String SIGN = "com.obdera.framework.crypto.SignUtil";

    private AppCrypto() {
    }

    /** A new key pair as the app's RSAUtil2 makes it: {publicKey, privateKey}, hex strings. */
    @SuppressWarnings("unchecked")
    static String[] newKeyPair() {
        Map<String, String> keys = (Map<String, String>) call(RSA, "createKeys", new Class<?>[0]);
        return new String[]{keys.get("publicKey"), keys.get("privateKey")};
    }

    /** The aesKey of a request, read with the private key; null when it can't be read. */
    static String rsaDecrypt(String content, String privateKeyHex) {
        if (content == null || content.isEmpty()) return null;
        try {
            Object key = call(RSA, "getPrivateKey", new Class<?>[]{String.class}, privateKeyHex);
            return (String) call(RSA, "decryptString", new Class<?>[]{String.class, Key.class}, content, key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The request's params, read with the request's password; null when they can't be read. */
    static String aesDecrypt(String content, String password) {
        if (content == null || content.isEmpty() || password == null) return null;
        try {
            return (String) call(AES, "decrypt", new Class<?>[]{String.class, String.class}, content, password);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A paramValue as the app's DESRequstUtils.getRequestData reads it. */
    static String desEncode(Map<String, String> values) {
        return (String) call(DES, "getPostParamsWithEncode", new Class<?>[]{Map.class}, values);
    }

    /**
     * An SMS code as the app keeps it to check locally: SignUtil.getMD5ofStr (the phone login's
     * VerifyCodeChecker) or SignUtil.sign (binding a phone), of code + USER_NOTIFY_KEY.
     */
    static String signCode(String how, String text) {
        return (String) call(SIGN, how, new Class<?>[]{String.class}, text);
    }

    private static Object call(String className, String method, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName(className, true, AppCrypto.class.getClassLoader());
            Method m = c.getMethod(method, types);
            return m.invoke(null, args);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app's " + className + " is not in the build yet", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(className + "." + method + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + method, e);
        }
    }
}
