/*
 * Stand-in for the app's back end (the request gateway behind /op/ and the other hosts the app
 * calls). One HTTP request as the stand-in server received it, and the answer it sends back.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Exchange {
    final String method;
    /** "http" or "https" (https when it came through a CONNECT tunnel). */
    final String scheme;
    /** Lower-case host name without port, as the app's code names it. */
    final String host;
    final int port;
    final String path;
    final String rawQuery;
    final Map<String, String> headers;
    final byte[] body;

    int status = 200;
    String contentType = "application/json;charset=UTF-8";
    byte[] answer = new byte[0];
    final Map<String, String> answerHeaders = new LinkedHashMap<>();

    Exchange(String method, String scheme, String host, int port, String path, String rawQuery,
             Map<String, String> headers, byte[] body) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.body = body;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Query parameters, then form fields of an urlencoded body (later ones win). */
    Map<String, String> params() {
        Map<String, String> out = new LinkedHashMap<>();
        parseForm(rawQuery, out);
        String type = header("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(bodyText(), out);
        }
        return out;
    }

    static void parseForm(String form, Map<String, String> out) {
        if (form == null || form.isEmpty()) return;
        for (String kv : form.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    void reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.answer = body;
    }

    void replyJson(String json) {
        reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    void replyText(int status, String contentType, String text) {
        reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Text made safe to put in an html page or attribute. */
    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Answers with a whole utf-8 html page of this title and body. */
    static void html(Exchange ex, int status, String title, String body) {
        ex.replyText(status, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
