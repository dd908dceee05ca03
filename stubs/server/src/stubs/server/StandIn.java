// Stand-in for the app's three servers (news, KR analytics, XP campaigns) on one local port.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the three servers the app talks to, on one port of 127.0.0.1: the news server
 * (paths under /BOSS_APD_WEB and /res, see NewsServer), the KR analytics server (/kr, see
 * KrServer) and the XP campaign server (/xp, see XpServer). Answers come from the data files in
 * stubs/server/data (or the directory named by -Dstandin.data) and from each request.
 *
 * By hand: java -cp OUT stubs.server.StandIn [port] [dataDir]   (port 0 or none: a free port).
 * In a test: StandIn s = new StandIn(); int port = s.start(0); ... s.requests(), s.krReports(),
 * s.xpActions(), s.setKrFailing(true); s.stop().
 */
public class StandIn {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    final Path dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> krReports = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> xpActions = new CopyOnWriteArrayList<>();
    volatile boolean krFailing;
    private HttpServer server;
    private ExecutorService executor;

    public StandIn() {
        this(Paths.get(System.getProperty("standin.data", "stubs/server/data")));
    }

    public StandIn(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        StandIn standIn = args.length > 1 ? new StandIn(Paths.get(args[1])) : new StandIn();
        int port = standIn.start(args.length > 0 && !args[0].isEmpty() ? Integer.parseInt(args[0]) : 0);
        System.out.println(port);
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the data and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        NewsServer news = new NewsServer(this);
        server.createContext("/BOSS_APD_WEB/", logged(news::boss));
        server.createContext("/res/", logged(news::res));
        server.createContext("/kr", logged(new KrServer(this)::handle));
        server.createContext("/xp/", logged(new XpServer(this)::handle));
        server.createContext("/", logged(ex -> send(ex, 404, "text/plain", new byte[0])));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Every request that arrived, as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Each KR report body, undone to its XML text. */
    public List<String> krReports() {
        return new ArrayList<>(krReports);
    }

    /** Each action of each XP tracking upload, as read from its JSON. */
    public List<Map<String, Object>> xpActions() {
        return new ArrayList<>(xpActions);
    }

    /** While true, the KR endpoint answers 500 with an empty body. */
    public void setKrFailing(boolean failing) {
        krFailing = failing;
    }

    private HttpHandler logged(HttpHandler handler) {
        return ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            try {
                handler.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        };
    }

    Map<String, Object> readData(String name) throws IOException {
        return Json.obj(Json.parse(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8)));
    }

    /** "http://host:port" as the client named this server, so the URLs handed out lead back here. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    /** Puts the base URL in place of each "{base}" of a data text. */
    static String withBase(String text, HttpExchange ex) {
        return text == null ? null : text.replace("{base}", base(ex));
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", new byte[0]);
    }

    /** A ZIP of the given entries (name to text), in their order. */
    static byte[] zip(Map<String, String> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A solid-colour image of the format its name ends with (png, jpg/jpeg or gif). */
    static byte[] image(String name, String color, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        String format = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out)) {
            throw new IOException("no image writer for " + name);
        }
        return out.toByteArray();
    }

    static String imageType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
