/*
 * Stand-in for the app's back end: the request gateway behind /op/ (ops.service.example,
 * ops.example) and the member, manage, exam, media, download, study, live, upload and update
 * hosts the app's code names. The real servers can't be reached here; this one runs on loopback and does their work
 * from its own data files (stubs/server/data).
 *
 * The app's hosts stay as its code names them. The server is also a plain HTTP proxy: start()
 * points the JVM's proxy settings (http.proxyHost/https.proxyHost) at it, so OkHttp and
 * HttpURLConnection (Volley) send every request for those hosts here. https requests come as
 * CONNECT tunnels; the server answers them with its own certificate (made by keytool under
 * target/standin) and start() makes the JVM trust that certificate.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandInServer {

    /** System property holding the running server's port, seen by every class loader. */
    public static final String PORT_PROPERTY = "standin.port";
    /** System-wide handle (a Runnable that stops it) of the server that runs now. */
    private static final String STOPPER_PROPERTY = "standin.stopper";
    private static final String STORE_PASSWORD = "standin";

    private static StandInServer running;

    private final ServerSocket listener;
    private final ExecutorService workers;
    /** Open client connections, closed on stop so no kept-alive connection is served after it. */
    private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<Socket>());
    private final SSLContext tls;
    private final File root;
    private volatile Backend backend;
    private volatile boolean stopped;

    /**
     * Starts the server on a free loopback port (once; later calls return the running one) and
     * points the JVM's proxies and trust store at it.
     */
    public static synchronized StandInServer start() {
        if (running != null && !running.stopped) {
            running.useAsProxy();
            return running;
        }
        // A server left by another class loader (another Robolectric sandbox) is stopped first.
        Object stopper = System.getProperties().get(STOPPER_PROPERTY);
        if (stopper instanceof Runnable) {
            ((Runnable) stopper).run();
        }
        try {
            running = new StandInServer(projectDir());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        running.useAsProxy();
        return running;
    }

    /** The running server, or null. */
    public static synchronized StandInServer current() {
        return running;
    }

    /** Project root: the folder holding stubs/server/data (Maven runs the tests from there). */
    static File projectDir() {
        String dir = System.getProperty("standin.root");
        if (dir == null) dir = System.getProperty("basedir");
        if (dir == null) dir = System.getProperty("user.dir");
        return new File(dir);
    }

    private StandInServer(File root) throws Exception {
        this.root = root;
        File work = new File(root, "target/standin");
        this.backend = newBackend();
        this.tls = tlsContext(new File(work, "tls"), backend.data.tlsHosts());
        this.listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        Thread accept = new Thread(this::acceptLoop, "standin-accept");
        accept.setDaemon(true);
        accept.start();
        System.getProperties().put(STOPPER_PROPERTY, (Runnable) this::stop);
    }

    private Backend newBackend() throws java.io.IOException {
        return new Backend(new Data(new File(root, "stubs/server/data"), new File(root, "target/standin/files")));
    }

    /**
     * Forgets everything the app sent (sessions, codes, records, changes) and reads the data
     * files again, as a freshly started server would; the port and certificate stay.
     */
    public synchronized void reset() {
        try {
            backend = newBackend();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in data could not be read", e);
        }
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** The data the server answers from, and what it stored of the app's requests. */
    public Data data() {
        return backend.data;
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        synchronized (connections) {
            for (Socket s : connections) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            connections.clear();
        }
        if (System.getProperties().get(STOPPER_PROPERTY) != null) {
            System.getProperties().remove(STOPPER_PROPERTY);
        }
        System.clearProperty(PORT_PROPERTY);
    }

    /** Every non-loopback http and https request of this JVM goes through this server. */
    private void useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty(PORT_PROPERTY, port);
    }

    // ---------------------------------------------------------------- TLS

    /**
     * One key pair whose certificate names every host of data/hosts.json; keytool makes it once.
     * The trust store holding that certificate becomes the JVM's (javax.net.ssl.trustStore).
     */
    private static SSLContext tlsContext(File dir, List<String> hosts) throws Exception {
        dir.mkdirs();
        File keys = new File(dir, "server.p12");
        File trust = new File(dir, "trust.p12");
        File names = new File(dir, "hosts.txt");
        String san = "SAN=dns:" + String.join(",dns:", hosts);
        boolean fresh = keys.isFile() && trust.isFile() && names.isFile()
                && new String(Exchange.readAll(new FileInputStream(names)), StandardCharsets.UTF_8).equals(san);
        if (!fresh) {
            keys.delete();
            trust.delete();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in back end", "-ext", san,
                    "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(Exchange.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            Certificate cert = ks.getCertificate("standin");
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("standin", cert);
            try (OutputStream out2 = new FileOutputStream(trust)) {
                ts.store(out2, STORE_PASSWORD.toCharArray());
            }
            try (OutputStream out3 = new FileOutputStream(names)) {
                out3.write(san.getBytes(StandardCharsets.UTF_8));
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        // Under Robolectric, Conscrypt is the first provider and SunJSSE's server side trips over
        // it; the server then uses Conscrypt as the app's side does.
        SSLContext ctx = java.security.Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = listener.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                if (stopped) return;
            } catch (Exception e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        connections.add(socket);
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            serveConnection(s, "http", null, 0);
        } catch (IOException e) {
            if (Boolean.getBoolean("standin.debug")) e.printStackTrace();
        } finally {
            connections.remove(socket);
        }
    }

    /**
     * Reads requests from one connection until it closes. tunnelHost is set inside a CONNECT
     * tunnel, where requests name only their path.
     */
    private void serveConnection(Socket s, String scheme, String tunnelHost, int tunnelPort) throws IOException {
        InputStream in = new BufferedInputStream(s.getInputStream());
        OutputStream out = new BufferedOutputStream(s.getOutputStream());
        while (!stopped) {
            String requestLine = readLine(in);
            if (requestLine == null) return;
            if (requestLine.isEmpty()) continue;
            String[] parts = requestLine.split(" ");
            if (parts.length < 3) return;
            String method = parts[0].toUpperCase(Locale.ROOT);
            String target = parts[1];
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if ("CONNECT".equals(method)) {
                int colon = target.lastIndexOf(':');
                String host = colon > 0 ? target.substring(0, colon) : target;
                int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 443;
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, s.getInetAddress().getHostAddress(), s.getPort(), false);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                serveConnection(ssl, "https", host.toLowerCase(Locale.ROOT), port);
                return;
            }
            byte[] body = readBody(in, headers);

            String host;
            int port;
            String path;
            String query;
            if (target.startsWith("http://") || target.startsWith("https://")) {
                URI uri = URI.create(target);
                host = uri.getHost();
                port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
                path = uri.getRawPath();
                query = uri.getRawQuery();
            } else {
                String hostHeader = headers.getOrDefault("host", "");
                int colon = hostHeader.lastIndexOf(':');
                host = tunnelHost != null ? tunnelHost : (colon > 0 ? hostHeader.substring(0, colon) : hostHeader);
                port = tunnelHost != null ? tunnelPort : (colon > 0 ? Integer.parseInt(hostHeader.substring(colon + 1)) : 80);
                int q = target.indexOf('?');
                path = q < 0 ? target : target.substring(0, q);
                query = q < 0 ? null : target.substring(q + 1);
            }
            if (path == null || path.isEmpty()) path = "/";
            Exchange ex = new Exchange(method, scheme, host == null ? "" : host.toLowerCase(Locale.ROOT), port,
                    Exchange.decode(path), query, headers, body);
            try {
                backend.handle(ex);
            } catch (RuntimeException e) {
                ex.replyText(500, "text/plain;charset=UTF-8", "stand-in server error: " + e);
                e.printStackTrace();
            }
            boolean close = "close".equalsIgnoreCase(headers.get("connection"));
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(ex.status).append(' ').append(reason(ex.status)).append("\r\n");
            head.append("Content-Type: ").append(ex.contentType).append("\r\n");
            // A HEAD answer may name the length of the body a GET would send (the download host).
            if (!ex.answerHeaders.containsKey("Content-Length")) {
                head.append("Content-Length: ").append(ex.answer.length).append("\r\n");
            }
            for (Map.Entry<String, String> h : ex.answerHeaders.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(method)) out.write(ex.answer);
            out.flush();
            if (close) return;
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 302: return "Found";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Range Not Satisfiable";
            default: return status < 400 ? "OK" : "Error";
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) break;
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are dropped
                    }
                    break;
                }
                out.write(readFully(in, size));
                readLine(in);
            }
            return out.toByteArray();
        }
        String length = headers.get("content-length");
        if (length == null) return new byte[0];
        return readFully(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) throw new SocketException("body cut short");
            off += r;
        }
        return b;
    }

    /** One CRLF-ended line in ISO-8859-1, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c < 0 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server alone (for a look from outside the app): prints its port and waits. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("stand-in server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
