// A stand-in for the app's content server, written from the app's callers (AppConfigLoader,
// the home/search/category screens, settings). One HTTPS server on 127.0.0.1 that computes every
// answer from the JSON files in stubs/server/data (templates, categories, slider, config, ...) and
// serves the files there (images, shapes, help.html, fonts/: copies of this machine's DejaVu fonts) at
// "/<relative path>". API calls are POSTs to
// "/api/<opaque key>"; the key is only a table key here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    public static final String CONFIG = "+CAnA0nEBCYw1SrixXV0WjYHOP640EKsQ7GXtZoBtiU=";
    public static final String HOME_NEXT = "J4vshMUjn9nCFyceL4umyhzALcdXUS8jrHlg1GLiRCfgqERxeDZGqFUGD+GK1XRt";
    public static final String CATEGORY_NEXT = "mtBGnfoUqMnljtXwxSGt62eMyT/z6vhdRsMyj9svU23GtRou3OVepyiS4vtLCAw5";
    public static final String ALL_CATEGORIES = "mtBGnfoUqMnljtXwxSGt6493oBoelifPLCI9fY88NiwehJk2clGsXtF9Bhh2ZPAW";
    public static final String CATEGORY_POSTERS = "wgB5e0TELq+Y4skzNSklkXrq3FO1rNHjJw/SGpqvzaFygWs7DKc31xD551fcE6N+";
    public static final String DISCOVER = "syPuZJ3v9recU0MRnS6BcCTNTrcRF/luQIDGgCuIlJs=";
    public static final String SEARCH = "jQCDx170LbZd2iqPk+ih/VYWu98CgVc+oBUVWK4IHUWvsHn60810pdX+lbIB+kxO";
    public static final String SUGGESTIONS = "gDVsVDTXueAZ7j1l4VelIXh/aNmEzkvvYfTPnUMw0Lk=";
    public static final String BACKGROUNDS = "lEGIMOXUgpqzDYFiiLh3hqPe+CPCztYDo39HKhfsmJLNBvj9eIpohbk9/wTjLXJ/";
    public static final String HOW_TO = "qAY81i1eYGyd038ViAV0Yy9rqg/CMSf+6u9Sofv9OMU=";
    public static final String FEEDBACK = "/enbj63OdGe7CRkLux86sF7HW0cCiqKegO0qWlZt/Ek=";

    static final int PAGE = 4;
    static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath().normalize();
    static final AtomicInteger failures = new AtomicInteger();
    static final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    static final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    static volatile boolean maintenance;
    static HttpsServer server;
    static String baseUrl;

    public static void main(String[] args) {
        System.out.println(start());
    }

    /** Starts the server once (key store target/tls/server.p12) and returns "https://127.0.0.1:<port>/". */
    public static synchronized String start() {
        if (server == null) {
            try {
                char[] pass = "changeit".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore", "target/tls/server.p12")))) {
                    keys.load(in, pass);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
                kmf.init(keys, pass);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", StandInServer::handle);
                server.start();
                baseUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl;
    }

    /** Stops the server and clears failNext and the maintenance switch. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        maintenance = false;
        failures.set(0);
    }

    /** The next n API requests (api/... and getAdsApps/...) answer HTTP 500. */
    public static void failNext(int n) {
        failures.set(n);
    }

    /** true: the config reply says app_status "0" (maintenance) whatever config.json says. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** The decoded form fields of the last request for this key ("getAdsApps" for the apps list). */
    public static Map<String, String> lastRequest(String key) {
        return requests.getOrDefault(key, Map.of());
    }

    /** Every feedback received, with the fields of inquiry_data_enc decoded. */
    public static List<Map<String, String>> feedback() {
        return feedback;
    }

    static void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().substring(1);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Path file = DATA.resolve(path).normalize();
            boolean api = path.startsWith("api/") || path.startsWith("getAdsApps/");
            if (!api && file.startsWith(DATA) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : type;
            } else if (!api && path.startsWith("editor/") && editorTemplate(path.substring(7).replace(".json", "")) != null) {
                body = editorTemplate(path.substring(7).replace(".json", "")).toString().getBytes(UTF_8);
            } else if (!api && path.startsWith("stickers/")) {
                body = stickers(path.substring(9).replace(".json", "")).toString().getBytes(UTF_8);
            } else if (!api && path.startsWith("files/storysrc/effects/bgeffect/o")) {
                body = Files.readAllBytes(effect(path.substring(path.lastIndexOf('/') + 2).replaceAll("\\..*", "")));
                type = "image/png";
            } else if (!api) {
                code = 404;
                body = "{\"status\":0,\"msg\":\"not found\"}".getBytes(UTF_8);
            } else {
                String key = path.startsWith("api/") ? path.substring(4) : "getAdsApps";
                Map<String, String> form = path.startsWith("api/")
                        ? form(new String(ex.getRequestBody().readAllBytes(), UTF_8)) : Map.of("pkg_name", path.substring(11));
                requests.put(key, form);
                JsonObject reply;
                if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    code = 500;
                    reply = reply(0, "failNext");
                } else {
                    reply = path.startsWith("api/") ? api(key, form) : adsApps(form.get("pkg_name"));
                    code = reply.has("unknown") ? 404 : 200;
                }
                body = reply.toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = reply(0, String.valueOf(e)).toString().getBytes(UTF_8);
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static JsonObject api(String key, Map<String, String> f) throws Exception {
        JsonObject r = reply(1, "ok");
        JsonArray templates = read("templates.json").getAsJsonArray();
        JsonArray cats = read("categories.json").getAsJsonArray();
        JsonArray top = filter(cats, c -> !c.has("parent_id"));
        switch (key) {
            case CONFIG:
                config(r);
                page(r, templates, 1, "data", "f_next_page", "is_finished");
                page(r, top, 1, "poster_category", "f_next_page_pc", "is_finished_pc");
                break;
            case HOME_NEXT:
                page(r, templates, num(f.get("f_next_page")), "data", "f_next_page", "is_finished");
                break;
            case CATEGORY_NEXT:
                page(r, top, num(f.get("f_next_page_pc")), "poster_category", "f_next_page_pc", "is_finished_pc");
                break;
            case ALL_CATEGORIES:
                r.addProperty("poster_category", b64(top));
                break;
            case CATEGORY_POSTERS: {
                String id = f.getOrDefault("category_id", "");
                JsonArray list = filter(templates, t -> t.getAsJsonArray("category_ids").contains(new JsonPrimitive(id)));
                JsonArray subs = filter(cats, c -> c.has("parent_id") && id.equals(c.get("parent_id").getAsString()));
                // From search the whole category comes in one reply; otherwise next_page pages it.
                page(r, list, "1".equals(f.get("is_from_search")) ? 0 : num(f.get("next_page")), "data", "next_page", "is_finished");
                if (subs.size() > 0) {
                    r.addProperty("poster_category", b64(subs));
                }
                JsonArray cat = filter(cats, c -> id.equals(c.get("id").getAsString()));
                String keys = cat.size() > 0 && cat.get(0).getAsJsonObject().has("config_key_list")
                        ? cat.get(0).getAsJsonObject().get("config_key_list").getAsString() : "";
                r.addProperty("config_key_list", f.getOrDefault("config_key_list", keys));
                break;
            }
            case DISCOVER: {
                JsonArray found = filter(templates, t -> t.get("id").getAsString().equals(f.get("poster_id")));
                r = found.size() > 0 ? r : reply(0, "poster not found");
                r.addProperty("data", b64(found));
                break;
            }
            case SEARCH: {
                String[] words = f.getOrDefault("search_string", "").toLowerCase().trim().split("\\s+");
                JsonArray hits = filter(templates, t -> {
                    String text = (t.get("name").getAsString() + "|" + t.get("tags")).toLowerCase();
                    for (String w : words) {
                        if (w.length() > 1 && text.contains(w)) {
                            return true;
                        }
                    }
                    return false;
                });
                r.addProperty("is_popular_poster", hits.size() == 0 ? 1 : 0);
                JsonArray results = hits.size() > 0 ? hits : filter(templates, t -> t.has("popular") && t.get("popular").getAsInt() == 1);
                // regex_para is the search's page cursor (next page number), echoed by the app.
                page(r, results, num(f.get("regex_para")), "data", "regex_para", "is_finished");
                r.addProperty("category_tag", b64(filter(cats, c -> {
                    for (JsonElement t : results) {
                        if (t.getAsJsonObject().getAsJsonArray("category_ids").contains(c.get("id"))) {
                            return true;
                        }
                    }
                    return false;
                })));
                break;
            }
            case SUGGESTIONS: {
                Set<String> tags = new LinkedHashSet<>();
                templates.forEach(t -> t.getAsJsonObject().getAsJsonArray("tags").forEach(g -> tags.add(g.getAsString())));
                JsonArray data = new JsonArray();
                for (String tag : tags) {
                    JsonObject s = new JsonObject();
                    s.addProperty("search_str", tag);
                    data.add(s);
                }
                r.addProperty("data", b64(data));
                break;
            }
            case BACKGROUNDS:
                if ("1".equals(f.get("colorgradient"))) {
                    r.addProperty("gradient_data", b64(read("gradients.json")));
                }
                if ("1".equals(f.get("patterns"))) {
                    r.addProperty("pattern_data", b64(read("patterns.json")));
                }
                break;
            case HOW_TO:
                r.addProperty("data", b64(read("howto.json")));
                break;
            case FEEDBACK: {
                Map<String, String> fb = new LinkedHashMap<>(f);
                if ("1".equals(f.get("is_enc"))) {
                    String json = new String(Base64.getMimeDecoder().decode(f.get("inquiry_data_enc")), UTF_8);
                    JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> fb.put(e.getKey(), text(e.getValue())));
                }
                feedback.add(fb);
                requests.put(key, fb);
                r.addProperty("msg", "Thank you " + fb.getOrDefault("name", "") + ", your feedback was received.");
                break;
            }
            default:
                r = reply(0, "unknown key");
                r.addProperty("unknown", key);
        }
        return r;
    }

    /**
     * GET editor/<template id>.json: the template's layers as the editor reads them (PosterData),
     * computed from templates.json: the name as a text at the top (in the first font of the
     * configuration's fontlist), the first option colour (else
     * white) as the background, and in a portrait template a photo slot below the text.
     */
    static JsonObject editorTemplate(String id) throws Exception {
        for (JsonElement e : read("templates.json").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("id").getAsString().equals(id)) {
                continue;
            }
            float w = t.get("width").getAsFloat(), h = t.get("height").getAsFloat();
            JsonObject p = new JsonObject(), bg = new JsonObject(), text = new JsonObject();
            p.addProperty("width", w);
            p.addProperty("height", h);
            p.addProperty("color_option", t.get("color_option").getAsInt());
            if (t.has("bg_option_color")) {
                p.addProperty("bg_option_color", t.get("bg_option_color").toString());
            }
            bg.addProperty("backgroundColor", t.has("bg_option_color")
                    ? t.getAsJsonObject("bg_option_color").get("bg_option_1").getAsString() : "#FFFFFF");
            p.add("backgroundInfo", bg);
            text.addProperty("text", t.get("name").getAsString());
            text.addProperty("textColor", "#222222");
            text.addProperty("fontPath", read("config.json").getAsJsonObject().getAsJsonObject("payloads")
                    .getAsJsonArray("fontlist").get(0).getAsJsonObject().get("file_name").getAsString());
            text.addProperty("xPos", w * 0.1f);
            text.addProperty("yPos", h * 0.08f);
            text.addProperty("width", w * 0.8f);
            JsonArray texts = new JsonArray(), slots = new JsonArray();
            texts.add(text);
            if (h > w) {
                JsonObject slot = new JsonObject();
                slot.addProperty("xPos", w * 0.15f);
                slot.addProperty("yPos", h * 0.4f);
                slot.addProperty("width", w * 0.7f);
                slot.addProperty("height", h * 0.45f);
                slot.addProperty("imageStickerImage", "");
                slots.add(slot);
            }
            p.add("textInfo", texts);
            p.add("imageStickerJson", slots);
            p.add("stickerInfo", new JsonArray());
            return p;
        }
        return null;
    }

    /** GET stickers/<category id>.json: the images of that sticker, shape or text-art category in stickers.json, as [{"thumb_url","image_url"}]. */
    static JsonArray stickers(String category) throws Exception {
        JsonArray list = new JsonArray();
        JsonElement images = read("stickers.json").getAsJsonObject().get(category);
        if (images != null) {
            images.getAsJsonArray().forEach(e -> {
                JsonObject item = new JsonObject();
                item.add("thumb_url", e);
                item.add("image_url", e);
                list.add(item);
            });
        }
        return list;
    }

    /** GET files/storysrc/effects/bgeffect/oN.jpg (or .png): overlay effect N is image N of data/images, by name, in turn. */
    static Path effect(String n) throws Exception {
        try (java.util.stream.Stream<Path> files = Files.list(DATA.resolve("images"))) {
            List<Path> images = files.sorted().collect(java.util.stream.Collectors.toList());
            return images.get((num(n) - 1) % images.size());
        }
    }

    /** config.json: app_status ("1" normal, "0" maintenance), v1-v3, whats_new, app_config ("{base}" = base URL), payloads. */
    static void config(JsonObject r) throws Exception {
        JsonObject c = read("config.json").getAsJsonObject();
        JsonObject appConfig = c.getAsJsonObject("app_config");
        String status = maintenance ? "0" : text(c.get("app_status"));
        r.addProperty("app_status", status);
        if (!"1".equals(status)) {
            r.addProperty("msg", text(appConfig.get("maintenance_msg")));
        }
        for (String k : new String[]{"v1", "v2", "v3", "whats_new"}) {
            r.addProperty(k, text(c.get(k)));
        }
        r.addProperty("app_config", appConfig.toString().replace("{base}", baseUrl));
        c.getAsJsonObject("payloads").entrySet().forEach(e -> r.addProperty(e.getKey(), b64(e.getValue())));
        r.addProperty("personalads", b64(read("slider.json")));
    }

    /**
     * GET getAdsApps/<pkg>: {"status":1,"msg":..,"ads_data":[{"name","icon","redirect_url"}]} from apps.json,
     * leaving out the asking app; icon = base URL + path, redirect_url = "market://details?id=<pkg>".
     */
    static JsonObject adsApps(String pkg) throws Exception {
        JsonArray ads = new JsonArray();
        for (JsonElement e : read("apps.json").getAsJsonArray()) {
            JsonObject app = e.getAsJsonObject();
            if (!app.get("pkg").getAsString().equals(pkg)) {
                JsonObject ad = new JsonObject();
                ad.add("name", app.get("name"));
                ad.addProperty("icon", baseUrl + app.get("icon").getAsString());
                ad.addProperty("redirect_url", "market://details?id=" + app.get("pkg").getAsString());
                ads.add(ad);
            }
        }
        JsonObject r = reply(1, ads.size() + " apps");
        r.add("ads_data", ads);
        return r;
    }

    /** Puts page n (1-based; 0 = all) of the list under key, n+1 under next and 1/0 under finished. */
    static void page(JsonObject r, JsonArray all, int n, String key, String next, String finished) {
        JsonArray part = new JsonArray();
        int from = n == 0 ? 0 : (n - 1) * PAGE, to = n == 0 ? all.size() : Math.min(all.size(), n * PAGE);
        for (int i = from; i < to; i++) {
            part.add(all.get(i));
        }
        r.addProperty(key, b64(part));
        r.addProperty(next, String.valueOf(n + 1));
        r.addProperty(finished, to >= all.size() ? 1 : 0);
    }

    static JsonArray filter(JsonArray all, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        all.forEach(e -> {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        });
        return out;
    }

    static JsonObject reply(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    static JsonElement read(String name) throws Exception {
        return JsonParser.parseString(Files.readString(DATA.resolve(name)));
    }

    static String b64(JsonElement e) {
        return Base64.getEncoder().encodeToString(e.toString().getBytes(UTF_8));
    }

    static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (Exception e) {
            return 1;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        return m;
    }
}
