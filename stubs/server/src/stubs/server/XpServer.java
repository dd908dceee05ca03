// Stand-in for the XP campaign (ad) server of the com.nq SDK (under /xp).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the XP campaign (ad) server, the <ENV>_XP value of url.properties ({base}/xp):
 * POST /xp/product/get_list (campaign types 0 and 1) and /xp/product/reward (type 2) answer the
 * products of data/xp.json; POST /xp/tracking/upload keeps the request's actions
 * (StandIn.xpActions()). Requests and answers are gzipped JSON {"request":{..}} /
 * {"response":{..}} as com.nq.sdk.xp.network.BaseRequest writes and reads them. GET
 * /xp/logo/{campaignId}.png, /xp/dialog/{campaignId}.html and /xp/download?id={pkgName} (the
 * product's APK, a ZIP made at start; honours "Range: bytes=N-" with 206).
 */
final class XpServer {

    private final StandIn standIn;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    private final Map<String, byte[]> logos = new HashMap<>();
    private final Map<String, byte[]> apks = new HashMap<>();

    XpServer(StandIn standIn) throws IOException {
        this.standIn = standIn;
        data = standIn.readData("xp.json");
        for (Object o : Json.list(data.get("products"))) {
            Map<String, Object> p = Json.obj(o);
            String id = Json.str(p.get("campaignId"));
            products.put(id, p);
            logos.put(id, StandIn.image("logo.png", Json.str(p.get("logoColor")), 96, 96));
            Map<String, String> apk = new LinkedHashMap<>();
            apk.put("AndroidManifest.xml", "<manifest package=\"" + p.get("pkgName") + "\" android:versionCode=\""
                    + p.get("versionCode") + "\" android:versionName=\"" + p.get("pkgVersion") + "\"/>");
            apk.put("assets/about.txt", Json.str(p.get("name")) + "\n" + p.get("description"));
            apks.put(Json.str(p.get("pkgName")), StandIn.zip(apk));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (method.equals("POST") && (path.equals("/xp/product/get_list") || path.equals("/xp/product/reward")
                || path.equals("/xp/tracking/upload"))) {
            Map<String, Object> req;
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(StandIn.body(ex)))) {
                req = Json.obj(Json.obj(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))).get("request"));
            } catch (IOException | RuntimeException e) {
                StandIn.send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            if (req == null) {
                StandIn.send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            answer(ex, path, req);
        } else if (method.equals("GET") && path.startsWith("/xp/logo/") && path.endsWith(".png")
                && logos.containsKey(path.substring(9, path.length() - 4))) {
            StandIn.send(ex, 200, "image/png", logos.get(path.substring(9, path.length() - 4)));
        } else if (method.equals("GET") && path.startsWith("/xp/dialog/") && path.endsWith(".html")
                && products.containsKey(path.substring(11, path.length() - 5))) {
            Map<String, Object> p = products.get(path.substring(11, path.length() - 5));
            StandIn.sendText(ex, 200, "text/html", StandIn.withBase("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + StandIn.html(Json.str(p.get("title"))) + "</title></head><body><img src=\""
                    + StandIn.html(Json.str(p.get("logoUrl"))) + "\"><h1>" + StandIn.html(Json.str(p.get("name")))
                    + "</h1><p>" + StandIn.html(Json.str(p.get("description"))) + "</p></body></html>", ex));
        } else if (method.equals("GET") && path.equals("/xp/download")
                && apks.containsKey(StandIn.query(ex).get("id"))) {
            download(ex, apks.get(StandIn.query(ex).get("id")));
        } else {
            StandIn.notFound(ex);
        }
    }

    private void answer(HttpExchange ex, String path, Map<String, Object> req) throws IOException {
        Map<String, Object> res = new LinkedHashMap<>();
        boolean tracking = path.endsWith("/tracking/upload");
        res.put("type", tracking ? "2" : "1");
        res.put("returnCode", "0");
        res.put("protocol", req.get("protocol"));
        // A device without an id yet gets one made from its Android id and IMEI.
        String deviceId = Json.str(req.get("deviceId"));
        if (deviceId == null || deviceId.isEmpty()) {
            Map<String, Object> mobile = Json.obj(req.getOrDefault("mobileInfo", new HashMap<>()));
            deviceId = "d" + Integer.toHexString((mobile.get("androidId") + "/" + mobile.get("imei")).hashCode());
        }
        res.put("deviceId", deviceId);
        if (tracking) {
            for (Object a : Json.list(req.get("actions"))) {
                standIn.xpActions.add(Json.obj(a));
            }
        } else {
            Map<String, Object> intervals = new LinkedHashMap<>();
            intervals.put("successInterval", data.get("successInterval"));
            intervals.put("failBgRetryInterval", data.get("failBgRetryInterval"));
            res.put("connectIntervals", intervals);
            Map<String, Object> conf = new LinkedHashMap<>();
            conf.put("apkFirst", data.get("apkFirst"));
            res.put("configuration", conf);
            boolean reward = path.endsWith("/reward");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : products.values()) {
                if (reward == "2".equals(Json.str(p.get("campaignType")))) {
                    Map<String, Object> item = new LinkedHashMap<>(p);
                    item.remove("logoColor");
                    list.add(item);
                }
            }
            res.put("products", list);
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("response", res);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(StandIn.withBase(Json.write(doc), ex).getBytes(StandardCharsets.UTF_8));
        }
        StandIn.send(ex, 200, "application/octet-stream", out.toByteArray());
    }

    /** The whole file, or from the "Range: bytes=N-" (or N-M) start on with 206. */
    private static void download(HttpExchange ex, byte[] file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            StandIn.send(ex, 200, "application/vnd.android.package-archive", file);
            return;
        }
        String[] se = range.substring(6).split("-", -1);
        int start = Integer.parseInt(se[0]);
        int end = se[1].isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(se[1]), file.length - 1);
        if (start >= file.length || end < start) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            StandIn.send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(file, start, part, 0, part.length);
        StandIn.send(ex, 206, "application/vnd.android.package-archive", part);
    }
}
