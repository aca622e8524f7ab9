// A small working stand-in for the city-data, update/feedback and reverse-geocoding servers, used by tests and the README.
package com.lx.transitQuery.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers by request path, whatever the host, so the app can reach it through the
 * JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 *
 * <pre>
 * java stubs/server/com/lx/transitQuery/stub/StubServer.java PORT [DATA_DIR]
 * </pre>
 */
public class StubServer {
    private static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private static final String DOWNLOAD_BASE = "http://203.0.113.10/cpic/download/";
    private static final String DOWNLOAD_PATH = "/cpic/download/";

    private static final String[] CITY_NAMES = {"北京市", "上海市", "广州市", "深圳市", "南京市", "苏州市", "拉萨市"};
    private static final double[][] CITY_COORDS = {
            {39.90, 116.40}, {31.23, 121.47}, {23.13, 113.26},
            {22.54, 114.06}, {32.06, 118.80}, {31.30, 120.58}, {29.65, 91.13}};

    /** Feedback texts received by /cpic/useradvise.aspx, in arrival order. */
    public final List<String> advice = Collections.synchronizedList(new ArrayList<>());

    private final int port;
    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The port actually bound (useful when constructed with port 0). */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if (path.equals("/csymptom/bus/getcitydata.aspx")) {
                cityData(ex, params.get("city"));
            } else if (path.equals("/cpic/update.aspx")) {
                update(ex, params.get("vcode"));
            } else if (path.startsWith(DOWNLOAD_PATH)) {
                download(ex, path.substring(DOWNLOAD_PATH.length()));
            } else if (path.equals("/cpic/useradvise.aspx")) {
                advise(ex, params.get("content"));
            } else if (path.equals("/geocoder/city.aspx")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                params.putAll(parse(body));
                geocode(ex, params.get("lat"), params.get("lng"));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void cityData(HttpExchange ex, String city) throws IOException {
        if (city == null || !city.matches("[A-Za-z0-9_-]+")) {
            notFound(ex);
            return;
        }
        sendFile(ex, new File(new File(dataDir, "cities"), city + ".db"));
    }

    private void update(HttpExchange ex, String vcode) throws IOException {
        int current;
        try {
            current = Integer.parseInt(vcode == null ? "" : vcode.trim());
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain; charset=utf-8", "bad vcode".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(
                Files.newInputStream(new File(dataDir, "update.properties").toPath()), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        int latest = Integer.parseInt(p.getProperty("versionCode", "0").trim());
        String xml;
        if (current < latest) {
            xml = XML_DECL + "<root><result>1</result>"
                    + "<newvs>" + esc(p.getProperty("versionName", "")) + "</newvs>"
                    + "<remark>" + esc(p.getProperty("remark", "")) + "</remark>"
                    + "<downurl>" + esc(DOWNLOAD_BASE + p.getProperty("file", "")) + "</downurl>"
                    + "<updatetype>" + esc(p.getProperty("updatetype", "")) + "</updatetype></root>";
        } else {
            xml = XML_DECL + "<root><result>1</result></root>";
        }
        sendXml(ex, xml);
    }

    private void download(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.equals(".") || name.equals("..")
                || name.contains("/") || name.contains("\\") || name.indexOf('\0') >= 0) {
            notFound(ex);
            return;
        }
        sendFile(ex, new File(dataDir, name));
    }

    private void advise(HttpExchange ex, String content) throws IOException {
        if (content == null || content.isEmpty()) {
            sendXml(ex, XML_DECL + "<root><result>0</result></root>");
            return;
        }
        advice.add(content);
        System.out.println("advice: " + content);
        sendXml(ex, XML_DECL + "<root><result>1</result></root>");
    }

    private void geocode(HttpExchange ex, String latText, String lngText) throws IOException {
        double lat, lng;
        try {
            lat = Double.parseDouble(latText.trim());
            lng = Double.parseDouble(lngText.trim());
        } catch (RuntimeException e) { // null or not a number
            send(ex, 400, "text/plain; charset=utf-8", "bad lat/lng".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int best = 0;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < CITY_NAMES.length; i++) {
            double dLat = lat - CITY_COORDS[i][0], dLng = lng - CITY_COORDS[i][1];
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        send(ex, 200, "text/plain; charset=utf-8", CITY_NAMES[best].getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) { // malformed %-escape: keep it raw
                m.put(k, v);
            }
        }
        return m;
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<' -> b.append("&lt;");
                case '>' -> b.append("&gt;");
                case '&' -> b.append("&amp;");
                case '"' -> b.append("&quot;");
                case '\'' -> b.append("&apos;");
                default -> b.append(c);
            }
        }
        return b.toString();
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            notFound(ex);
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java StubServer.java PORT [DATA_DIR]");
            System.exit(2);
        }
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        StubServer s = new StubServer(Integer.parseInt(args[0]), dir);
        s.start();
        System.out.println("StubServer listening on 127.0.0.1:" + s.getPort() + ", data " + dir.getAbsolutePath());
    }
}
