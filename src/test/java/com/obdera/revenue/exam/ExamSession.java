package com.obdera.revenue.exam;

/** What the exam tests share. */
final class ExamSession {

    private ExamSession() {
    }

    /**
     * What the page at url holds, fetched as the WebView would (through the JVM's proxy, which
     * is the stand-in server); Robolectric's WebView itself only records the URL it was given.
     */
    static String fetch(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            in.close();
            return c.getResponseCode() + " " + body;
        } catch (java.io.IOException e) {
            throw new AssertionError("cannot fetch " + url, e);
        }
    }
}
