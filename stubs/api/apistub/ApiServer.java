/*
 * Stand-in for the site's API (api.portal.example, api.helper.example, db.lorvaria.cn), which
 * cannot be reached here: a small HTTP server on loopback that computes its answers from the data
 * files in stubs/api/data. The app's URLs stay as written; runs and tests reach this server through
 * the JVM proxy setting (http.proxyHost / http.proxyPort), so nothing leaves the machine.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    /** The folder of the data files. */
    static final String DATA = "stubs/api/data/";
    private static ApiServer running;
    private final HttpServer server;
    private final byte[] placeholder;
    /** The gift codes handed out: code to the uid that holds it. */
    private final Map<String, String> taken = new HashMap<>();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        placeholder = placeholderPicture();
    }

    /** Starts the server once and points the JVM's HTTP proxy setting at it. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> q = query(uri.getRawQuery());
        if (exchange.getRequestMethod().equals("POST")) {
            q.putAll(query(new String(readAll(exchange), StandardCharsets.UTF_8)));
        }
        try {
            String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
            // Every .jpg, .png or .gif path gets the same 120 by 80 single-colour PNG, labelled
            // image/png even for .jpg and .gif names, whereas a real image host returns the
            // picture stored at that path.
            if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif")) {
                send(exchange, 200, "image/png", placeholder);
            } else if (path.endsWith("index.php")) {
                Object answer = answer(q.get("m") + "." + q.get("a"), q);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json;charset=utf-8",
                            answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one API call (m.a), or null when there is no such call. */
    Object answer(String call, Map<String, String> q) throws IOException, JSONException {
        switch (call) {
            case "Article.lists":
                return lists(q);
            case "Article.view":
                return view(q);
            case "h5.view":
                return new JSONObject().put("data", data("h5.json").optString(q.get("id"), ""));
            case "App.update":
                return data("update.json");
            case "Gift.lists":
                return giftLists(q);
            case "Gift.view":
                return giftView(q);
            case "Gift.take":
                return giftTake(q);
            case "Gift.mine":
                return giftMine(q);
            case "User.login":
                return login(q);
            default:
                return null;
        }
    }

    /**
     * The articles of a typeid or arcenumid (and whose title holds the keyword, if one is given),
     * newest first, page by page (page from 1, pageSize items); "next" says whether a further page
     * exists.
     */
    private JSONObject lists(Map<String, String> q) throws IOException, JSONException {
        JSONArray all = data("articles.json").getJSONArray("articles");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (matches(a, q, "typeid") && matches(a, q, "arcenumid")
                    && (q.get("keyword") == null || a.optString("title").contains(q.get("keyword")))) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((JSONObject a) -> a.optString("pubdate")).reversed());
        int page = Math.max(1, intOf(q.get("page"), 1));
        int size = Math.max(1, intOf(q.get("pageSize"), 10));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject a = new JSONObject(found.get(i).toString());
            a.remove("body");
            out.put(a);
        }
        return new JSONObject().put("data", out).put("next", page * size < found.size());
    }

    /** The gifts of a typeid, without their codes, each with its status. */
    private JSONObject giftLists(Map<String, String> q) throws IOException, JSONException {
        JSONArray all = data("gifts.json").getJSONArray("gifts");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (matches(all.getJSONObject(i), q, "typeid")) {
                out.put(gift(all.getJSONObject(i)));
            }
        }
        return new JSONObject().put("data", out).put("next", false);
    }

    private JSONObject giftView(Map<String, String> q) throws IOException, JSONException {
        JSONObject g = findGift(q.get("aid"));
        return g == null ? new JSONObject().put("code", -1).put("msg", "礼包不存在")
                : new JSONObject().put("code", 0).put("data", gift(g));
    }

    /**
     * Hands the uid a code of the gift: the one it already holds, else the first code nobody
     * holds; code -1 unknown uid or gift, 1 not started, -3 expired, -2 no codes left.
     */
    private synchronized JSONObject giftTake(Map<String, String> q) throws IOException, JSONException {
        JSONObject g = findGift(q.get("aid"));
        if (g == null || user("uid", q.get("uid")) == null) {
            return new JSONObject().put("code", -1).put("msg", "请先登录");
        }
        JSONArray codes = g.getJSONArray("codes");
        for (int i = 0; i < codes.length(); i++) {
            if (q.get("uid").equals(taken.get(codes.getString(i)))) {
                return new JSONObject().put("code", 0).put("cardNo", codes.getString(i));
            }
        }
        int status = status(g);
        if (status != 0) {
            return new JSONObject().put("code", status)
                    .put("msg", status == 1 ? "礼包尚未开始领取" : status == -3 ? "礼包已过期" : "礼包已领完");
        }
        for (int i = 0; ; i++) {
            if (!taken.containsKey(codes.getString(i))) {
                taken.put(codes.getString(i), q.get("uid"));
                return new JSONObject().put("code", 0).put("cardNo", codes.getString(i));
            }
        }
    }

    /** The codes the uid holds, one row per gift. */
    private synchronized JSONObject giftMine(Map<String, String> q) throws IOException, JSONException {
        JSONArray all = data("gifts.json").getJSONArray("gifts");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONArray codes = all.getJSONObject(i).getJSONArray("codes");
            for (int j = 0; j < codes.length(); j++) {
                if (q.get("uid") != null && q.get("uid").equals(taken.get(codes.getString(j)))) {
                    out.put(gift(all.getJSONObject(i)).put("cardNo", codes.getString(j)));
                }
            }
        }
        return new JSONObject().put("data", out).put("next", false);
    }

    /** The plain sign-in stand-in: the users of users.json. */
    private JSONObject login(Map<String, String> q) throws IOException, JSONException {
        JSONObject u = user("userName", q.get("username"));
        if (u == null || !u.getString("password").equals(q.get("password"))) {
            return new JSONObject().put("code", -1).put("msg", "用户名或密码错误");
        }
        return new JSONObject().put("code", 0).put("uid", u.getInt("uid")).put("userName", u.getString("userName"));
    }

    private static JSONObject user(String key, String value) throws IOException, JSONException {
        JSONArray users = data("users.json").getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).get(key).toString().equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject findGift(String aid) throws IOException, JSONException {
        JSONArray all = data("gifts.json").getJSONArray("gifts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("aid").equals(aid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A gift as the app sees it: its fields without the codes, with status and the codes left. */
    private JSONObject gift(JSONObject g) throws JSONException {
        JSONObject out = new JSONObject(g.toString());
        out.remove("codes");
        return out.put("status", status(g)).put("left", left(g));
    }

    /** 1 not started yet, -3 expired, -2 no codes left, 0 open. */
    private int status(JSONObject g) throws JSONException {
        String today = LocalDate.now().toString();
        if (today.compareTo(g.getString("start")) < 0) {
            return 1;
        }
        if (today.compareTo(g.getString("end")) > 0) {
            return -3;
        }
        return left(g) == 0 ? -2 : 0;
    }

    private synchronized int left(JSONObject g) throws JSONException {
        int left = 0;
        JSONArray codes = g.getJSONArray("codes");
        for (int i = 0; i < codes.length(); i++) {
            if (!taken.containsKey(codes.getString(i))) {
                left++;
            }
        }
        return left;
    }

    /** One article by aid, body included: {"data": {...}}, or {"data": ""} when there is none. */
    private JSONObject view(Map<String, String> q) throws IOException, JSONException {
        JSONArray all = data("articles.json").getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("aid").equals(q.get("aid"))) {
                return new JSONObject().put("data", all.getJSONObject(i));
            }
        }
        return new JSONObject().put("data", "");
    }

    private static boolean matches(JSONObject a, Map<String, String> q, String key) {
        return q.get(key) == null || q.get(key).equals(a.optString(key));
    }

    static JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8));
    }

    static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] placeholderPicture() throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x6b4423));
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
