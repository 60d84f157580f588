/*
 * Stand-in for the app's back end: sends each request to the gateway (ops hosts, JSON bodies
 * naming a resourcePath) or to the plain route of its host and path (H5 pages, update and
 * analytics, media, course file downloads, continuing-education records, LivePlus rooms and
 * gifts, uploads).
 */
package standin;

import java.util.ArrayList;
import java.util.List;

final class Backend {

    interface Page {
        void serve(Exchange ex);
    }

    private static final class PlainRoute {
        final String host;
        final String path;
        final boolean prefix;
        final Page page;

        PlainRoute(String host, String path, boolean prefix, Page page) {
            this.host = host;
            this.path = path;
            this.prefix = prefix;
            this.page = page;
        }

        boolean matches(Exchange ex) {
            if (host != null && !ex.host.equals(host) && !ex.host.endsWith("." + host)) return false;
            return prefix ? ex.path.startsWith(path) : ex.path.equals(path);
        }
    }

    final Data data;
    final Gateway gateway;
    private final List<PlainRoute> pages = new ArrayList<>();

    Backend(Data data) {
        this.data = data;
        this.gateway = new Gateway(data);
        new Accounts(data).register(this);
        new Courses(data).register(this);
        new Downloads(data).register(this);
        new Exams(data).register(this);
        new Faq(data).register(this);
        new Live(data).register(this);
        new LivePlus(data).register(this);
        new Site(data).register(this);
    }

    void gateway(String resourcePath, Gateway.Route route) {
        gateway.route(resourcePath, route);
    }

    /** A page at exactly this path; host null means on any host. */
    void page(String host, String path, Page page) {
        pages.add(new PlainRoute(host, path, false, page));
    }

    /** A page for every path under this one. */
    void pages(String host, String pathPrefix, Page page) {
        pages.add(new PlainRoute(host, pathPrefix, true, page));
    }

    void handle(Exchange ex) {
        if ("POST".equals(ex.method) && isGatewayHost(ex) && looksLikeGatewayCall(ex)) {
            gateway.handle(ex);
            return;
        }
        for (PlainRoute r : pages) {
            if (r.matches(ex)) {
                r.page.serve(ex);
                if (Boolean.getBoolean("standin.log")) {
                    System.out.println("[stand-in] " + ex.method + " " + ex.scheme + "://" + ex.host + ex.path + " -> " + ex.status);
                }
                return;
            }
        }
        ex.replyText(404, "text/plain;charset=UTF-8", "stand-in back end: nothing at " + ex.scheme + "://" + ex.host + ex.path);
    }

    /**
     * The gateway's hosts, also under the backup addresses the interceptor retries (it keeps the
     * first host in the Host header).
     */
    private static boolean isGatewayHost(Exchange ex) {
        String host = ex.host;
        if (host.matches("[0-9.]+")) {
            String h = ex.header("host");
            host = h == null ? "" : h;
        }
        return host.startsWith("ops.");
    }

    private static boolean looksLikeGatewayCall(Exchange ex) {
        String body = ex.bodyText().trim();
        return body.startsWith("{") && body.contains("\"resourcePath\"");
    }
}
