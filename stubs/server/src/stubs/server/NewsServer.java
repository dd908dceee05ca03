// Stand-in for the app's news server (API under /BOSS_APD_WEB, files under /res).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's news server (ServerUrls ENV_RELEASE: /BOSS_APD_WEB for the API, /res
 * for menus, packages, images and pages), answering from data/news.json. Paths:
 * POST /BOSS_APD_WEB/user/information; GET /BOSS_APD_WEB/news/categories/ (channels) and
 * /news/categories/{lang}; /news/ads/{lang} and /news/ads/screen_{lang}; /news/{cat}/{size}/{n}
 * (n = 1-based index of the first item, 0 = from the start) and
 * /news/listWithSubCategoryForAndroid/{cat}/{size}/{n} ({size} groups; n = the app's count of the
 * groups it shows: two per group after the first, less one per list group (listType 1), plus one;
 * the answer starts after those groups, 0 = from the start);
 * /news/listForSSNews/{ssId}?newsId=&plateId=&count= (news after newsId, plates after plateId);
 * /news/{newsId} (article text); /activity/{lang};
 * /res/menu/{lang} (newest menu) and /res/menu/{menuId}/{lang} (ZIP, last entry the menu JSON);
 * /res/pkg/{id}.zip (one entry per news id holding its text); /res/img/{name} and {name}_280;
 * /res/page|share|link/{newsId}.html, /res/event/{id}.html, /res/event/{id}/share.html,
 * /res/ad/{id}.html. "{base}" in the data becomes this server's address. Unknown ids: 404.
 */
final class NewsServer {

    /** The keys the app's parsers read from each news item, in their order. */
    private static final String[] ITEM_KEYS = {"id", "title", "imageUrl", "webViewUrl", "shareUrl",
            "publishDate", "author", "source", "link", "words", "type", "color", "typeId", "viewType",
            "jumpType", "ssId", "ssImgUrl", "ssTitle"};

    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> news = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    NewsServer(StandIn standIn) throws IOException {
        data = standIn.readData("news.json");
        for (Object o : list("news")) {
            news.put(Json.str(Json.obj(o).get("id")), Json.obj(o));
        }
        for (Map.Entry<String, Object> e : Json.obj(data.get("images")).entrySet()) {
            String color = Json.str(e.getValue());
            images.put(e.getKey(), StandIn.image(e.getKey(), color, 320, 200));
            images.put(e.getKey() + "_280", StandIn.image(e.getKey(), color, 280, 175));
        }
    }

    private List<Object> list(String key) {
        return Json.list(data.get(key));
    }

    private Map<String, Object> find(String key, String field, String value) {
        for (Object o : list(key)) {
            if (value.equals(Json.str(Json.obj(o).get(field)))) {
                return Json.obj(o);
            }
        }
        return null;
    }

    private boolean knownLang(String lang) {
        return find("channels", "indexe", lang) != null;
    }

    private static String[] parts(HttpExchange ex, String prefix) {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").substring(prefix.length());
        return path.isEmpty() ? new String[0] : path.split("/", -1);
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        StandIn.sendText(ex, 200, "application/json", StandIn.withBase(Json.write(value), ex));
    }

    private static int number(String s) {
        return Integer.parseInt(s);
    }

    private static <T> List<T> page(List<T> all, int start, int size) {
        start = Math.min(Math.max(start, 0), all.size());
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(size, 0))));
    }

    /** The item as the parsers read it: every key, in order, without the data-only fields. */
    private Map<String, Object> item(String id) {
        Map<String, Object> source = news.get(id);
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : ITEM_KEYS) {
            item.put(k, source.get(k));
        }
        return item;
    }

    private List<Object> items(Object ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : Json.list(ids)) {
            out.add(item(Json.str(id)));
        }
        return out;
    }

    private String text(String id) {
        return String.join("\n\n", Json.list(news.get(id).get("text")).stream().map(Json::str).toArray(String[]::new));
    }

    void boss(HttpExchange ex) throws IOException {
        String[] p = parts(ex, "/BOSS_APD_WEB/");
        String method = ex.getRequestMethod();
        if (p.length == 2 && p[0].equals("user") && p[1].equals("information") && method.equals("POST")) {
            userInformation(ex);
        } else if (!method.equals("GET") || p.length < 2) {
            StandIn.notFound(ex);
        } else if (p[0].equals("activity") && p.length == 2) {
            Map<String, Object> event = find("activities", "lang", p[1]);
            if (event == null) {
                StandIn.notFound(ex);
            } else {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("activityUrl", event.get("activityUrl"));
                out.put("shareUrl", event.get("shareUrl"));
                json(ex, out);
            }
        } else if (!p[0].equals("news")) {
            StandIn.notFound(ex);
        } else if (p[1].equals("categories") && p.length == 3) {
            categories(ex, p[2]);
        } else if (p[1].equals("ads") && p.length == 3) {
            boolean screen = p[2].startsWith("screen_");
            String lang = screen ? p[2].substring("screen_".length()) : p[2];
            if (!knownLang(lang)) {
                StandIn.notFound(ex);
                return;
            }
            List<Object> out = new ArrayList<>();
            for (Object o : list(screen ? "splash" : "ads")) {
                Map<String, Object> ad = Json.obj(o);
                if (lang.equals(ad.get("lang"))) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    for (String k : new String[]{"imgUrl", "url", "lang", "status"}) {
                        a.put(k, ad.get(k));
                    }
                    out.add(a);
                }
            }
            json(ex, out);
        } else if (p[1].equals("listWithSubCategoryForAndroid") && p.length == 5) {
            Map<String, Object> cat = find("categories", "id", p[2]);
            if (cat == null) {
                StandIn.notFound(ex);
                return;
            }
            int n = number(p[4]);
            List<Object> groups = Json.list(cat.get("groups"));
            int start = 0;
            for (int shown = -1; n > 0 && shown < n && start < groups.size(); start++) {
                shown += "1".equals(Json.str(Json.obj(groups.get(start)).get("listType"))) ? 1 : 2;
            }
            List<Object> out = new ArrayList<>();
            for (Object o : page(groups, start, number(p[3]))) {
                Map<String, Object> g = Json.obj(o);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("subListName", g.get("subListName"));
                group.put("listType", g.get("listType"));
                group.put("newsList", items(g.get("newsIds")));
                out.add(group);
            }
            json(ex, out);
        } else if (p[1].equals("listForSSNews") && p.length == 3) {
            topic(ex, p[2]);
        } else if (p.length == 4) {
            if (find("categories", "id", p[1]) == null) {
                StandIn.notFound(ex);
                return;
            }
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> n : news.values()) {
                if (p[1].equals(n.get("typeId"))) {
                    ids.add(Json.str(n.get("id")));
                }
            }
            ids.sort(Comparator.comparing((String id) -> Long.parseLong(Json.str(news.get(id).get("publishDate")))).reversed());
            int n = number(p[3]);
            json(ex, items(page(ids, n > 0 ? n - 1 : 0, number(p[2]))));
        } else if (p.length == 2 && news.containsKey(p[1])) {
            StandIn.sendText(ex, 200, "text/plain", text(p[1]));
        } else {
            StandIn.notFound(ex);
        }
    }

    private void userInformation(HttpExchange ex) throws IOException {
        Map<String, Object> req;
        try {
            req = Json.obj(Json.parse(new String(StandIn.body(ex), StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            StandIn.send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> software = Json.obj(req.getOrDefault("softwareInfo", new HashMap<>()));
        Map<String, Object> device = Json.obj(req.getOrDefault("deviceInfo", new HashMap<>()));
        // The channel of the request's language, else of its country, else the default one.
        Map<String, Object> channel = find("channels", "indexe", String.valueOf(software.get("language")));
        if (channel == null) {
            channel = find("channels", "country", String.valueOf(software.get("country")));
        }
        if (channel == null) {
            channel = find("channels", "indexe", Json.str(data.get("defaultLang")));
        }
        String userId = Json.str(req.get("userId"));
        if (userId == null || userId.isEmpty()) {
            userId = "u" + md5(device.get("imei") + "/" + device.get("imsi")).substring(0, 12);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("version", req.get("version"));
        out.put("assignLang", channel.get("indexe"));
        out.put("userId", userId);
        out.put("channelId", channel.get("channelId"));
        json(ex, out);
    }

    private void categories(HttpExchange ex, String lang) throws IOException {
        List<Object> out = new ArrayList<>();
        if (lang.isEmpty()) {
            for (Object o : list("channels")) {
                Map<String, Object> c = new LinkedHashMap<>();
                for (String k : new String[]{"country", "fetchName", "indexe", "lang", "name", "timezone"}) {
                    c.put(k, Json.obj(o).get(k));
                }
                out.add(c);
            }
        } else if (!knownLang(lang)) {
            StandIn.notFound(ex);
            return;
        } else {
            for (Object o : list("categories")) {
                Map<String, Object> cat = Json.obj(o);
                if (lang.equals(cat.get("lang"))) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    for (String k : new String[]{"id", "color", "tranColor", "name", "haveSon"}) {
                        c.put(k, cat.get(k));
                    }
                    out.add(c);
                }
            }
        }
        json(ex, out);
    }

    private void topic(HttpExchange ex, String ssId) throws IOException {
        Map<String, Object> t = find("topics", "ssId", ssId);
        if (t == null) {
            StandIn.notFound(ex);
            return;
        }
        Map<String, String> q = StandIn.query(ex);
        int count = q.containsKey("count") ? number(q.get("count")) : Integer.MAX_VALUE;
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"viewType", "name", "desc", "bannerImg", "color", "title"}) {
            out.put(k, t.get(k));
        }
        List<Object> plates = Json.list(t.get("plates"));
        int start = 0;
        for (int i = 0; i < plates.size(); i++) {
            if (Json.str(Json.obj(plates.get(i)).get("id")).equals(q.get("plateId"))) {
                start = i + 1;
            }
        }
        List<Object> plateOut = new ArrayList<>();
        for (Object o : page(plates, start, count)) {
            Map<String, Object> pl = Json.obj(o);
            Map<String, Object> plate = new LinkedHashMap<>();
            plate.put("status", pl.get("status"));
            plate.put("ssId", ssId);
            plate.put("name", pl.get("name"));
            plate.put("position", pl.get("position"));
            plate.put("id", pl.get("id"));
            plate.put("newsItems", items(pl.get("newsIds")));
            plateOut.add(plate);
        }
        out.put("plateNews", plateOut);
        List<Object> ids = Json.list(t.get("newsIds"));
        int cursor = ids.indexOf(q.get("newsId"));
        out.put("news", items(page(ids, cursor + 1, count)));
        json(ex, out);
    }

    void res(HttpExchange ex) throws IOException {
        String[] p = parts(ex, "/res/");
        if (!ex.getRequestMethod().equals("GET") || p.length < 2) {
            StandIn.notFound(ex);
            return;
        }
        String name = p[p.length - 1];
        String id = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
        switch (p[0]) {
            case "menu":
                menu(ex, p.length == 3 ? p[1] : null, p[p.length - 1]);
                return;
            case "pkg":
                Map<String, Object> pkg = null;
                for (Object m : list("menus")) {
                    for (Object o : Json.list(Json.obj(m).get("packages"))) {
                        if ((Json.obj(o).get("id") + ".zip").equals(name)) {
                            pkg = Json.obj(o);
                        }
                    }
                }
                if (pkg == null || p.length != 2) {
                    break;
                }
                Map<String, String> entries = new LinkedHashMap<>();
                for (Object n : Json.list(pkg.get("newsIds"))) {
                    entries.put(Json.str(n), text(Json.str(n)));
                }
                StandIn.send(ex, 200, "application/zip", StandIn.zip(entries));
                return;
            case "img":
                if (images.containsKey(name) && p.length == 2) {
                    StandIn.send(ex, 200, StandIn.imageType(name.replace("_280", "")), images.get(name));
                    return;
                }
                break;
            case "page":
            case "share":
            case "link":
                if (news.containsKey(id) && p.length == 2) {
                    Map<String, Object> n = news.get(id);
                    StringBuilder b = new StringBuilder("<h1>").append(StandIn.html(Json.str(n.get("title"))))
                            .append("</h1><p class=\"source\">").append(StandIn.html(Json.str(n.get("source"))))
                            .append("</p><img src=\"").append(StandIn.html(Json.str(n.get("imageUrl")))).append("\">");
                    for (Object para : Json.list(n.get("text"))) {
                        b.append("<p>").append(StandIn.html(Json.str(para))).append("</p>");
                    }
                    page(ex, Json.str(n.get("title")), b.toString());
                    return;
                }
                break;
            case "event":
                Map<String, Object> event = find("activities", "id", p.length == 3 ? p[1] : id);
                if (event != null && (p.length == 2 || (p.length == 3 && name.equals("share.html")))) {
                    page(ex, Json.str(event.get("title")), "<h1>" + StandIn.html(Json.str(event.get("title")))
                            + "</h1><img src=\"" + StandIn.html(Json.str(event.get("image"))) + "\"><p>"
                            + StandIn.html(Json.str(event.get("text"))) + "</p>");
                    return;
                }
                break;
            case "ad":
                Map<String, Object> ad = find("ads", "id", id);
                ad = ad != null ? ad : find("splash", "id", id);
                if (ad != null && p.length == 2) {
                    page(ex, Json.str(ad.get("title")), "<h1>" + StandIn.html(Json.str(ad.get("title")))
                            + "</h1><img src=\"" + StandIn.html(Json.str(ad.get("imgUrl"))) + "\">");
                    return;
                }
                break;
            default:
                break;
        }
        StandIn.notFound(ex);
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        StandIn.sendText(ex, 200, "text/html", StandIn.withBase("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + StandIn.html(title) + "</title></head><body>" + body + "</body></html>", ex));
    }

    /** The newest menu of the language, or the one named; sent as a ZIP whose last entry is its JSON. */
    private void menu(HttpExchange ex, String menuId, String lang) throws IOException {
        Map<String, Object> menu = null;
        for (Object o : list("menus")) {
            Map<String, Object> m = Json.obj(o);
            if (lang.equals(m.get("lang")) && (menuId == null ? menu == null
                    || Long.parseLong(Json.str(m.get("createTime"))) > Long.parseLong(Json.str(menu.get("createTime")))
                    : menuId.equals(m.get("pid")))) {
                menu = m;
            }
        }
        if (menu == null) {
            StandIn.notFound(ex);
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"pid", "opid", "updateTime", "createTime", "timezone", "token"}) {
            out.put(k, menu.get(k));
        }
        out.put("list", items(menu.get("newsIds")));
        List<Object> subs = new ArrayList<>();
        for (Object o : Json.list(menu.get("subLists"))) {
            Map<String, Object> s = Json.obj(o);
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("position", s.get("position"));
            sub.put("subListName", s.get("subListName"));
            sub.put("subList", items(s.get("newsIds")));
            subs.add(sub);
        }
        out.put("subCategoryNewsList", subs);
        List<Object> pkgs = new ArrayList<>();
        for (Object o : Json.list(menu.get("packages"))) {
            Map<String, Object> pkg = new LinkedHashMap<>();
            pkg.put("url", "{base}/res/pkg/" + Json.obj(o).get("id") + ".zip");
            pkg.put("ts", Json.obj(o).get("ts"));
            pkgs.add(pkg);
        }
        out.put("pkgs", pkgs);
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("menu_" + menu.get("pid") + ".json", StandIn.withBase(Json.write(out), ex));
        StandIn.send(ex, 200, "application/zip", StandIn.zip(entries));
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
