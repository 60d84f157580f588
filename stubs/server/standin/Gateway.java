/*
 * Stand-in for the app's back end: the request gateway ("doorman") behind /op/. It hands out the
 * public key and the server time, opens each request as the app's DLDoorManRequestClientBuilder
 * and DoormanInterceptor seal it (aesKey read with the private key, params read with that
 * password), refuses stale keys (-6) and stale times (-13) as the interceptor expects, and passes
 * the params to the route named by resourcePath.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class Gateway {

    /** One request that came through the gateway, its params opened. */
    static final class Call {
        final String resourcePath;
        final JsonObject envelope;
        final JsonObject params;
        final Exchange exchange;

        Call(String resourcePath, JsonObject envelope, JsonObject params, Exchange exchange) {
            this.resourcePath = resourcePath;
            this.envelope = envelope;
            this.params = params;
            this.exchange = exchange;
        }

        String p(String key) {
            return Data.str(params, key);
        }
    }

    interface Route {
        JsonObject answer(Call call);
    }

    /** Requests whose time is further from the server's than this get -13. */
    private static final long TIME_WINDOW = 12 * 3_600_000L;

    private final Data data;
    private final Map<String, Route> routes = new HashMap<>();
    private String publicKey;
    private String privateKey;

    Gateway(Data data) {
        this.data = data;
    }

    void route(String resourcePath, Route route) {
        routes.put(resourcePath, route);
    }

    private synchronized void ensureKeys() {
        if (publicKey == null) {
            String[] pair = AppCrypto.newKeyPair();
            publicKey = pair[0];
            privateKey = pair[1];
        }
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "");
        if (result != null) o.add("result", result);
        return o;
    }

    static JsonObject ok(String result) {
        JsonObject o = ok((JsonElement) null);
        o.addProperty("result", result);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", message);
        return o;
    }

    void handle(Exchange ex) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(ex.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            ex.replyJson(fail(-1002, "请求格式错误").toString());
            return;
        }
        JsonObject answer = answer(envelope, ex);
        if (Boolean.getBoolean("standin.log")) {
            System.out.println("[stand-in] " + Data.str(envelope, "resourcePath") + " -> " + answer);
        }
        ex.replyJson(answer.toString());
    }

    private JsonObject answer(JsonObject envelope, Exchange ex) {
        String resourcePath = Data.str(envelope, "resourcePath");
        if ("+/key/public".equals(resourcePath)) {
            ensureKeys();
            synchronized (this) {
                return ok(publicKey);
            }
        }
        if ("+/server/time".equals(resourcePath)) {
            return ok(String.valueOf(System.currentTimeMillis()));
        }
        Route route = routes.get(resourcePath);
        if (route == null) {
            return fail(-1002, "资源不存在: " + resourcePath);
        }
        ensureKeys();
        String pub;
        String priv;
        synchronized (this) {
            pub = publicKey;
            priv = privateKey;
        }
        if (!pub.equals(Data.str(envelope, "publicKey"))) {
            return fail(-6, "公钥已失效");
        }
        String password = AppCrypto.rsaDecrypt(Data.str(envelope, "aesKey"), priv);
        if (password == null) {
            return fail(-6, "公钥已失效");
        }
        JsonObject params = new JsonObject();
        String sealed = Data.str(envelope, "params");
        if (!sealed.isEmpty()) {
            String open = AppCrypto.aesDecrypt(sealed, password);
            if (open == null) {
                return fail(-6, "参数无法解密");
            }
            try {
                params = JsonParser.parseString(open).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(-1002, "参数格式错误");
            }
        }
        // time and outKey are the gateway's freshness stamp, put in by the request builder.
        if (params.has("outKey") && params.has("time")) {
            long t;
            try {
                t = Long.parseLong(Data.str(params, "time").trim());
            } catch (NumberFormatException e) {
                return fail(-13, "时间戳错误");
            }
            if (Math.abs(System.currentTimeMillis() - t) > TIME_WINDOW) {
                return fail(-13, "请求时间已过期");
            }
        }
        try {
            return route.answer(new Call(resourcePath, envelope, params, ex));
        } catch (IllegalStateException e) {
            // A class of the app the route works with is not in the build yet.
            return fail(-2000, String.valueOf(e.getMessage()));
        }
    }
}
