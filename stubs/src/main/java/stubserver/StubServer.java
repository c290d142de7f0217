// Stand-in for the app's server, for runs and tests: a small in-memory HTTP server (JDK com.sun.net.httpserver)
// on 127.0.0.1 that answers every route the app calls (shared/docs/endpoints.md) on one port for all the ApiConfig
// bases. Answers are computed from the requests it got (accounts, sessions, balances, bookings, hires, templates,
// addresses, messages, orders); read-only data (cities, companies, terminals, goods, system templates, config,
// version) comes from /stubserver/seed.json. Every answer is HTTP 200 with {status, msg, data}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Thrown by a route: answered as {status, msg, data:{}}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    interface Handler { Object handle(Req r); }

    static final class Route {
        final String method; final Pattern pattern; final boolean open; final Handler handler;
        Route(String method, Pattern pattern, boolean open, Handler handler) {
            this.method = method; this.pattern = pattern; this.open = open; this.handler = handler;
        }
    }

    /** One request: query and body parameters (JSON or form), path parameters, session. */
    static final class Req {
        String method, path, sid, setCookie, raw;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final List<String> seg = new ArrayList<>();
        Account acc;

        JsonElement el(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.containsKey(k) ? new JsonPrimitive(query.get(k)) : null;
            return e;
        }
        String s(String k) {
            JsonElement e = el(k);
            if (e == null) return "";
            if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? "" : e.getAsJsonArray().get(e.getAsJsonArray().size() - 1).getAsString();
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException ex) { return def; }
        }
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = el(k);
            if (e == null) return out;
            if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString().trim()); return out; }
            String v = s(k).replace("[", "").replace("]", "").replace("\"", "");
            for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            return out;
        }
    }

    /** A courier account and everything the app created for it. */
    static final class Account {
        String username, password, smsMonth = "";
        JsonObject user;
        int balance, discounted, times, score, smsUsed;
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, List<JsonObject>> lists = new HashMap<>();
        List<JsonObject> l(String name) {
            List<JsonObject> l = lists.get(name);
            if (l == null) { l = new ArrayList<>(); lists.put(name, l); }
            return l;
        }
    }

    private static final String[] BOX_SLUG = {"", "small", "middle", "big", "micro"};
    private static final String[] BOX_NAME = {"", "小", "中", "大", "微"};
    private static final String RECHARGE_SERVICE = "delivery_courier_recharge_order_service";

    private final JsonObject seed;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> terminals = new LinkedHashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCode = new HashMap<>();
    private final Map<String, Long> lastSmsAt = new HashMap<>();
    private final Map<String, JsonObject> rechargeOrders = new HashMap<>();
    private final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    private final List<JsonObject> deviceInits = new ArrayList<>();
    private final Random random = new Random();
    private JsonObject version;
    private String lastCaptcha, lastPayId;
    private boolean captchaRequired;
    private int seq = 100;
    private HttpServer http;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("/stubserver/seed.json not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement t : seed.getAsJsonArray("terminals")) terminals.put(str(t, "code"), t.getAsJsonObject().deepCopy());
        for (JsonElement g : seed.getAsJsonArray("goods")) goods.put(str(g, "_id"), g.getAsJsonObject().deepCopy());
        version = seed.getAsJsonObject("version").deepCopy();
        routes();
    }

    // ------------------------------------------------------------------ public API for runs and tests

    /** Starts on 127.0.0.1 with a free port; returns the base URL, e.g. "http://127.0.0.1:4711/". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        return baseUrl();
    }

    public synchronized void stop() { if (http != null) http.stop(0); http = null; }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>/": set ApiConfig.apiUrl/msgUrl/eboxApiUrl/imgUrl/payUrl to it, webUrl without the last "/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Last SMS code issued to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) { return lastSmsCode.get(phone); }

    /** Code of the last captcha image issued, or null once used. */
    public synchronized String lastCaptchaCode() { return lastCaptcha; }

    /** When true, every SMS code request needs a captcha (status 310 first); otherwise only a repeat within 60 s does. */
    public synchronized void setCaptchaRequired(boolean required) { captchaRequired = required; }

    /** Version the server offers (newer than the installed versionName = update offered). */
    public synchronized void setLatestVersion(String clientVersion, int importantLevel) {
        version.addProperty("clientVersion", clientVersion);
        version.addProperty("importantLevel", importantLevel);
    }

    /** An account that exists before the app is used (first seeded company and city). */
    public synchronized void addAccount(String username, String password) {
        JsonObject city = seed.getAsJsonArray("cities").get(0).getAsJsonObject();
        createAccount(username, password, str(seed.getAsJsonArray("organizations").get(0), "orgnization_id"), str(city, "rid"));
    }

    /** Ends every session of the account (expired, or ended elsewhere): its stored cookie then gets status 300. */
    public synchronized void expireSessions(String username) { sessions.values().removeIf(username::equals); }

    /** Back office credit to the balance (fen), listed in the recharge records. */
    public synchronized void addBalance(String username, int fen) { credit(acc(username), fen, "后台", "后台充值"); }

    /** A charge taken from the balance now (fen), listed in the expense records (charge_type 1). */
    public synchronized void addCharge(String username, int fen, String typeVerbose, String ruleVerbose) {
        charge(acc(username), fen, 310, 1, typeVerbose, ruleVerbose, "", "");
    }

    public synchronized int balance(String username) { return acc(username).balance; }

    /** Points the back office grants (listed in the points history as a gain). */
    public synchronized void addScore(String username, int points, String actionName) {
        Account a = acc(username);
        a.score += points;
        a.l("scoreHistory").add(0, obj("action_name", actionName, "score", points, "type", 0, "crts", secs()));
    }

    public synchronized int score(String username) { return acc(username).score; }

    /** This month's free SMS left for the account (the back office sets the quota); 0 makes notices cost balance. */
    public synchronized void setFreeSmsLeft(String username, int left) {
        Account a = acc(username);
        leftFree(a);
        a.smsUsed = fee("free_sms_per_month") - left;
    }

    /** A parcel the courier stored in a locker (deliveryAt "yyyy-MM-dd HH:mm:ss", null = now); returns its order_id. */
    public synchronized String addDelivery(String username, String itemId, String msisdn, String terminalCode, int boxType, String deliveryAt) {
        return addDeliveryTo(acc(username), itemId, msisdn, terminal(terminalCode), boxType, deliveryAt == null ? now() : deliveryAt);
    }

    /** Parcel state as the locker reports it: 0 waiting, 5 picked up, 4 recycling, 3 timed out, 6 abnormal. */
    public synchronized void setDeliveryState(String orderId, int state) {
        JsonObject d = findIn("deliveries", "order_id", orderId);
        d.addProperty("state", state);
        if (state == 5) d.addProperty("fetch_at", now());
    }

    /** A message to the courier (push/back office); returns its _id. */
    public synchronized String addMessage(String username, String title, String content, String url) {
        String id = id("M");
        long t = secs();
        acc(username).l("messages").add(0, obj("_id", id, "uid", acc(username).user.get("operator_id").getAsString(),
                "msg_type", "notice", "status", 0, "title", title, "content", content, "content_type", "text",
                "descript", content, "service", "deliver_service", "icon", "", "url", url == null ? "" : url,
                "crts", t, "upts", t, "readts", 0));
        return id;
    }

    /** The locker reports a booked parcel stored (booking state 21); it also becomes a delivery of the courier. */
    public synchronized void storeBooking(String orderId) {
        JsonObject b = findIn("bookings", "order_id", orderId);
        Account a = ownerOf("bookings", b);
        b.addProperty("state", 21);
        b.addProperty("state_verbose", "已存件");
        b.addProperty("delivery_at", now());
        b.addProperty("rack_name", "A");
        b.addProperty("box_name", "A" + (b.get("id").getAsInt() % 100));
        addDeliveryTo(a, str(b, "item_id"), str(b, "msisdn"), terminal(str(b, "terminal_code")), b.get("box_type").getAsInt(), now());
    }

    /** The back office assigns the boxes of a waiting hire order (status 301 "已租用"). */
    public synchronized void confirmHire(String orderId) {
        JsonObject o = findIn("hires", "order_id", orderId);
        if (o.get("status").getAsInt() != 101) throw new IllegalStateException("hire " + orderId + " is not waiting");
        o.addProperty("status", 301);
        o.addProperty("status_verbose", "已租用");
        o.addProperty("succed_box_count", o.get("box_count").getAsInt());
        JsonArray rows = new JsonArray();
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("boxs")) {
            JsonObject bx = e.getAsJsonObject();
            bx.addProperty("succed_count", bx.get("count").getAsInt());
            int type = bx.get("box_type").getAsInt();
            for (int k = 0; k < bx.get("count").getAsInt(); k++) {
                String code = "H" + (++n < 10 ? "0" : "") + n;
                rows.add(obj("_id", id("HB"), "box_type", type, "box_type_name", BOX_NAME[type], "box_code", code,
                        "box_code_name", code, "box_id", n, "state_verbose", "空闲", "status", 1, "booking_state", 1,
                        "action_url", "", "order_id", orderId, "booking_order_id", "", "ebox_order_id", "",
                        "terminal_code", str(o, "terminal_code"), "start_date", str(o, "start_date"),
                        "end_date", str(o, "end_date"), "charge", bx.get("price").getAsInt() * o.get("rent_time").getAsInt(),
                        "rent_time", o.get("rent_time").getAsInt(), "booking_time", 0, "city_id", 0, "dot_id", 0,
                        "operator_id", o.get("operator_id").getAsInt(), "crts", secs(), "upts", secs()));
            }
        }
        o.add("bookings", rows);
    }

    /** The back office issues a points order (status 1 "已发放"). */
    public synchronized void issueScoreOrder(String orderId) { findIn("scoreOrders", "_id", orderId).addProperty("status", 1); }

    /** pay_id of the last pay order the app created, or null. */
    public synchronized String lastPayId() { return lastPayId; }

    /** The payment provider's notify: marks the pay order paid and credits the recharge orders it covers. */
    public synchronized void markPayOrderPaid(String payId) {
        JsonObject p = payOrders.get(payId);
        if (p == null) throw new IllegalArgumentException("no pay order " + payId);
        if (p.get("status").getAsInt() == 1) return;
        p.addProperty("status", 1);
        if (!RECHARGE_SERVICE.equals(str(p, "service"))) return;
        for (JsonElement e : p.getAsJsonArray("order_ids")) {
            JsonObject o = rechargeOrders.get(e.getAsString());
            if (o == null || o.get("paid").getAsBoolean()) continue;
            o.addProperty("paid", true);
            Account a = acc(str(o, "username"));
            JsonObject act = o.get("act").isJsonNull() ? null : o.getAsJsonObject("act");
            int fee = o.get("fee").getAsInt(), gift = act == null ? 0 : act.get("act_amount").getAsInt();
            if (act != null && act.get("act_type").getAsInt() == 2) {
                a.times += gift;
                credit(a, fee, channel(p), act.get("act_detail").getAsString());
            } else {
                credit(a, fee + gift, channel(p), act == null ? "充值" : act.get("act_detail").getAsString());
                a.discounted += gift;
            }
        }
    }

    /** Feedback texts the app sent. */
    public synchronized List<String> feedbacks() { return new ArrayList<>(feedbacks); }

    /** Names (key) of the images uploaded to IMG. */
    public synchronized List<String> uploads() { return new ArrayList<>(uploads); }

    // ------------------------------------------------------------------ HTTP plumbing

    private void on(String method, String path, boolean open, Handler h) {
        Matcher m = Pattern.compile("\\{[^}]+}").matcher(path);
        String rx = "/" + m.replaceAll("([^/]+)");
        routes.add(new Route(method, Pattern.compile(rx), open, h));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Route route = null;
            for (int pass = 0; pass < 2 && route == null; pass++) {   // literal routes win over path parameters
                for (Route rt : routes) {
                    if (rt.pattern.pattern().contains("([^/]+)") != (pass == 1) || !rt.method.equals(r.method)) continue;
                    Matcher m = rt.pattern.matcher(r.path);
                    if (m.matches()) {
                        for (int g = 1; g <= m.groupCount(); g++) r.seg.add(decode(m.group(g)));
                        route = rt;
                        break;
                    }
                }
            }
            if (route == null) { other(ex, r); return; }
            if (!route.open && r.acc == null) throw new Fail(300, "登录已失效，请重新登录");
            Object data = route.handler.handle(r);
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            envelope(ex, 0, "ok", data);
        } catch (Fail f) {
            envelope(ex, f.status, f.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            envelope(ex, 500, "服务器错误: " + e, new JsonObject());
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = decode(eq < 0 ? kv : kv.substring(0, eq)).replace("[]", ""), v = eq < 0 ? "" : decode(kv.substring(eq + 1));
            if (!v.isEmpty() || !r.query.containsKey(k)) r.query.put(k, v);   // repeated key: last non-empty wins
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        r.raw = body;
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.startsWith("{") || ct.contains("json")) {
            try { r.body = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject(); } catch (RuntimeException ignored) { }
        } else if (!body.isEmpty()) {
            for (String kv : body.split("&")) {
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq)).replace("[]", ""), v = eq < 0 ? "" : decode(kv.substring(eq + 1));
                JsonElement old = r.body.get(k);
                if (old == null) r.body.addProperty(k, v);
                else {
                    JsonArray arr = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                    if (!old.isJsonArray()) arr.add(old);
                    arr.add(v);
                    r.body.add(k, arr);
                }
            }
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String c : cookies) for (String piece : c.split(";")) {
            String p = piece.trim();
            if (p.startsWith("sid=") && sessions.containsKey(p.substring(4)) && r.sid == null) r.sid = p.substring(4);
        }
        if (r.sid != null) r.acc = accounts.get(sessions.get(r.sid));
        return r;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private void envelope(HttpExchange ex, int status, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", json(data == null ? new JsonObject() : data));
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** Not an API route: image uploads to IMG (multipart token/key/file, answered {"key"}), images under IMG (a 1x1 PNG),
     *  a tiny page for web paths, 404 otherwise. */
    private void other(HttpExchange ex, Req r) throws IOException {
        Matcher key = Pattern.compile("name=\"key\"(?:\r?\n[^\r\n]+)*\r?\n\r?\n([^\r\n]+)").matcher(r.raw);
        if ("POST".equals(r.method) && key.find()) {
            uploads.add(key.group(1));
            send(ex, 200, "application/json; charset=utf-8", obj("key", key.group(1)).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"GET".equals(r.method)) { send(ex, 404, "text/plain", new byte[0]); return; }
        String p = r.path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
            send(ex, 200, "image/png", java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        } else if (p.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "stub apk".getBytes(StandardCharsets.UTF_8));
        } else {
            String t = r.path.replace("&", "&amp;").replace("<", "&lt;");
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                    + "</title></head><body><h1>" + t + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ routes (paths as in endpoints.md)

    private void routes() {
        // A. account
        on("POST", "v2/operator/login", true, r -> {
            Account a = accounts.get(r.s("username"));
            if (a == null || !a.password.equals(r.s("password"))) throw new Fail(1, "手机号或密码错误");
            return login(r, a);
        });
        on("POST", "v2/operator/signin", false, r -> {
            r.setCookie = "sid=" + r.sid + "; Path=/";
            return userData(r.acc);
        });
        on("POST", "v2/operator/logout", true, r -> {
            if (r.sid != null) sessions.remove(r.sid);
            return new JsonObject();
        });
        on("POST", "v2/operator/register", true, r -> {
            String phone = r.s("username");
            if (accounts.containsKey(phone)) throw new Fail(1, "该手机号已注册");
            checkCode(phone, "register", r.s("verify"));
            if (r.s("password").length() < 6) throw new Fail(1, "密码不能少于6位");
            if (org(r.s("org_id")) == null) throw new Fail(1, "请选择快递公司");
            Account a = createAccount(phone, r.s("password"), r.s("org_id"), r.s("region_id"));
            smsCodes.remove(phone + "|register");
            return login(r, a);
        });
        on("GET", "v1/captcha/code", true, r -> {
            lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
            return obj("image_name", "captcha" + (++seq) + ".png");
        });
        on("GET", "v2/operator/{phone}/sms", true, r -> {
            String phone = r.seg.get(0), type = r.s("type");
            if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确手机号码");
            if ("register".equals(type) && accounts.containsKey(phone)) throw new Fail(1, "该手机号已注册");
            if ("reset".equals(type) && !accounts.containsKey(phone)) throw new Fail(1, "该手机号未注册");
            Long last = lastSmsAt.get(phone);
            if (captchaRequired || (last != null && System.currentTimeMillis() - last < 60000)) {
                if (r.s("captcha_code").isEmpty()) throw new Fail(310, "请输入图形验证码");
                if (lastCaptcha == null || !lastCaptcha.equalsIgnoreCase(r.s("captcha_code"))) throw new Fail(310, "图形验证码错误");
                lastCaptcha = null;
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(phone + "|" + type, code);
            lastSmsCode.put(phone, code);
            lastSmsAt.put(phone, System.currentTimeMillis());
            return new JsonObject();
        });
        on("POST", "v2/operator/{phone}/sms", true, r -> {
            checkCode(r.seg.get(0), r.s("type"), r.s("verify"));
            return new JsonObject();
        });
        on("POST", "v2/operator/{username}/validate", false, r -> {
            if (!r.seg.get(0).equals(r.acc.username) || !"passwd_old".equals(r.s("param"))) throw new Fail(1, "参数错误");
            if (!r.acc.password.equals(r.s("value"))) throw new Fail(1, "原密码错误");
            return new JsonObject();
        });
        on("POST", "v2/operator/password", false, r -> {
            if (!r.acc.password.equals(r.s("old_pwd"))) throw new Fail(1, "原密码错误");
            setPassword(r.acc, r.s("new_pwd"));
            return new JsonObject();
        });
        on("POST", "v2/operator/password/reset", true, r -> {
            Account a = accounts.get(r.s("username"));
            if (a == null) throw new Fail(1, "该手机号未注册");
            checkCode(a.username, "reset", r.s("verify"));
            setPassword(a, r.s("password"));
            smsCodes.remove(a.username + "|reset");
            return new JsonObject();
        });
        on("GET", "v2/operator", false, r -> userData(r.acc));
        on("POST", "v2/operator/replenish", false, r -> {
            JsonObject u = r.acc.user;
            if (!r.s("face_id").isEmpty()) u.addProperty("face_id", r.s("face_id"));
            if (!r.s("opname").isEmpty()) u.addProperty("operator_name", r.s("opname"));
            if (!r.s("org_id").isEmpty()) setOrg(u, r.s("org_id"));
            if (!r.s("region_id").isEmpty()) setRegion(u, r.s("region_id"));
            u.addProperty("update_at", now());
            return new JsonObject();
        });
        on("GET", "v2/public/city", true, r -> obj("cities", seed.get("cities")));
        on("GET", "v2/public/organization", true, r -> obj("organizations", seed.get("organizations")));
        on("GET", "v2/operator/invite/info", false, r -> {
            int n = r.acc.l("invites").size();
            return obj("count", n, "score", n * seed.getAsJsonObject("invite").get("score_per_invite").getAsInt(),
                    "rule_info", seed.getAsJsonObject("invite").get("rule_info"), "operator_id", r.acc.user.get("operator_id"),
                    "updated_at", n == 0 ? "" : str(r.acc.l("invites").get(0), "created_at"), "_id", "I" + r.acc.username);
        });
        on("POST", "v2/operator/invite/invite", false, r -> {
            if (r.s("invitee").isEmpty()) throw new Fail(1, "请输入被邀请人");
            r.acc.l("invites").add(0, obj("invitee", r.s("invitee"), "created_at", now()));
            return new JsonObject();
        });

        // B. deliveries
        on("GET", "v2/delivery/history", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : r.acc.l("deliveries")) {
                refreshDelivery(d);
                String kw = r.s("search"), st = r.s("state"), day = str(d, "delivery_at").substring(0, 10);
                if (!kw.isEmpty() && !str(d, "item_id").contains(kw) && !str(d, "pickup_id").contains(kw) && !str(d, "msisdn").contains(kw)) continue;
                if (!st.isEmpty() && !st.equals(str(d, "state"))) continue;
                if (!r.s("date_from").isEmpty() && day.compareTo(r.s("date_from")) < 0) continue;
                if (!r.s("date_to").isEmpty() && day.compareTo(r.s("date_to")) > 0) continue;
                out.add(d);
            }
            int size = r.i("page_size", 10);
            JsonObject page = page(out, r.s("cursor"), size, "items", "prev_cursor");
            page.addProperty("page_size", size);
            return page;
        });
        on("POST", "v2/delivery/{order_id}/msisdn/correct", false, r -> {
            if (!r.s("msisdn").matches("1\\d{10}")) throw new Fail(1, "请输入正确手机号码");
            delivery(r).addProperty("msisdn", r.s("msisdn"));
            return new JsonObject();
        });
        on("GET", "v2/delivery/{order_id}", false, r -> {
            refreshDelivery(delivery(r));
            JsonObject d = delivery(r).deepCopy();
            d.addProperty("id", Integer.parseInt(str(d, "order_id").substring(1)));
            d.addProperty("created_at", str(d, "delivery_at"));
            d.addProperty("updated_at", str(d, "delivery_at"));
            d.addProperty("timeout_at", fmt(new Date(parse(str(d, "delivery_at")).getTime() + overdueMs())));
            d.addProperty("resend_sms_charge", fee("resend_sms"));
            for (String k : new String[]{"orgnization_id", "dot_id", "station_id"}) d.addProperty(k, 0);
            d.addProperty("city_id", terminal(str(d, "terminal_code")).get("city").getAsInt());
            d.addProperty("image_fetch", "");
            d.addProperty("image_store", "");
            return d;
        });
        on("GET", "v2/delivery/{orderId}/sms/operator/resend", false, r -> {
            delivery(r);
            boolean free = leftFree(r.acc) > 0;
            return obj("charge_type", free ? 0 : 1, "charge_fee", free ? 0 : fee("resend_sms"), "icon", "",
                    "msg", free ? "本次重发使用免费短信额度" : "重发取件短信将收取" + yuan(fee("resend_sms")) + "元");
        });
        on("POST", "v2/delivery/{orderId}/sms/operator/resend", false, r -> {
            JsonObject d = delivery(r);
            boolean free = leftFree(r.acc) > 0;
            if (!free) charge(r.acc, fee("resend_sms"), 2401, 3, "短信费", "重发取件短信", str(d, "terminal_code"), str(d, "order_id"));
            recordSms(r.acc, str(d, "msisdn"), "您的快递" + str(d, "item_id") + "已到" + terminal(str(d, "terminal_code")).get("name").getAsString()
                    + "，取件码" + str(d, "pickup_id"), free ? 0 : fee("resend_sms"));
            return new JsonObject();
        });
        on("GET", "v2/delivery/{order_id}/timeout/renewal", false, r -> {
            delivery(r);
            return obj("charge_fee", fee("renewal"), "charge_msg", "续期将收取" + yuan(fee("renewal")) + "元，续期后重新计算存放时间");
        });
        on("POST", "v2/delivery/{order_id}/timeout/renewal", false, r -> {
            JsonObject d = delivery(r);
            refreshDelivery(d);
            if (d.get("state").getAsInt() != 3) throw new Fail(1, "该快件未超期");
            charge(r.acc, fee("renewal"), 310, 4, "续期费", "超期续期", str(d, "terminal_code"), str(d, "order_id"));
            d.addProperty("delivery_at", now());
            d.addProperty("state", 0);
            d.addProperty("timeout", 0);
            return new JsonObject();
        });

        // C. bookings
        on("GET", "v2/operator/terminal/booking/info", false, r -> {
            JsonObject t = terminal(r.s("terminal_code"));
            JsonArray info = new JsonArray();
            for (int type = 1; type <= 4; type++) {
                JsonObject b = box(t, type);
                info.add(obj("box_type", type, "box_count", b.get("count"), "empty_count", b.get("empty"), "fee", b.get("fee")));
            }
            return obj("box_info", info);
        });
        on("GET", "v2/operator/delivery/query/mobile", false, r -> {
            JsonArray orders = new JsonArray();
            for (Account a : accounts.values())
                for (String list : new String[]{"deliveries", "bookings"})
                    for (JsonObject o : a.l(list))
                        if (str(o, "item_id").equals(r.s("item_id")) && orders.size() == 0) orders.add(obj("msisdn", str(o, "msisdn")));
            return obj("orders", orders);
        });
        on("POST", "v2/operator/terminal/booking", false, r -> {
            JsonObject t = terminal(r.s("terminal_code"));
            String item = r.s("item_id"), msisdn = r.s("msisdn");
            int hours = r.i("hours", 0), type = r.i("box_type", 0);
            for (JsonObject b : r.acc.l("bookings")) {   // the client resends once after a timeout
                refreshBooking(b);
                if (str(b, "item_id").equals(item) && str(b, "terminal_code").equals(str(t, "code")) && b.get("state").getAsInt() == 1)
                    return obj("order_id", b);
            }
            if (t.get("is_booking").getAsInt() != 1) throw new Fail(1, "该柜机不支持预约");
            if (item.length() < 6) throw new Fail(1, "请输入正确的运单号");
            if (!msisdn.matches("1\\d{10}") || msisdn.equals(r.acc.username)) throw new Fail(1, "请输入正确的收件人手机号");
            if (hours <= 0 || type < 1 || type > 4) throw new Fail(1, "参数错误");
            JsonObject bx = box(t, type);
            if (bx.get("empty").getAsInt() <= 0) throw new Fail(1, BOX_NAME[type] + "格口已约满");
            int fee = bx.get("fee").getAsInt() * hours;
            String orderId = id("B");
            charge(r.acc, fee, 310, 1, "预约费", "预约" + BOX_NAME[type] + "格口" + hours + "小时", str(t, "code"), orderId);
            bx.addProperty("empty", bx.get("empty").getAsInt() - 1);
            Date at = new Date();
            JsonObject b = obj("id", seq, "order_id", orderId, "item_id", item, "msisdn", msisdn, "terminal_code", str(t, "code"),
                    "terminal_name", str(t, "name"), "box_type", type, "box_id", 0, "box_code", "", "box_name", "", "rack_name", "",
                    "rack_code", "", "booking_at", fmt(at), "expried_at", fmt(new Date(at.getTime() + hours * 3600000L)),
                    "delivery_at", "", "cancel_at", "", "state", 1, "state_verbose", "待存件", "charge_fee", fee, "is_free", 0,
                    "pickup_id", "", "pickup_token", "", "password", "", "out_order_no", "", "ebox_order_id", "",
                    "operator_id", r.acc.user.get("operator_id"), "orgnization_id", r.acc.user.get("orgnization_id"),
                    "dot_id", 0, "city_id", t.get("city"));
            r.acc.l("bookings").add(0, b);
            return obj("order_id", b);
        });
        on("GET", "v2/operator/terminal/booking", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.acc.l("bookings")) {
                refreshBooking(b);
                if (String.valueOf(b.get("state").getAsInt() / 10 + 1).equals(r.s("state")) || r.s("state").isEmpty()) out.add(b);
            }
            return page(out, r.s("cursor"), 10, "orders", "previous_cursor");
        });
        on("GET", "v2/operator/terminal/booking/{order_id}", false, r -> obj("order", booking(r.acc, r.seg.get(0))));
        on("PUT", "v2/operator/terminal/booking", false, r -> {
            JsonObject b = booking(r.acc, r.s("order_id"));
            if (b.get("state").getAsInt() != 1) throw new Fail(1, "当前状态不能修改收件人");
            if (!r.s("msisdn").matches("1\\d{10}") || r.s("msisdn").equals(r.acc.username)) throw new Fail(1, "请输入正确的收件人手机号");
            b.addProperty("msisdn", r.s("msisdn"));
            return obj("order", b);
        });
        on("DELETE", "v2/operator/terminal/booking", false, r -> {
            JsonObject b = booking(r.acc, r.s("order_id"));
            if (b.get("state").getAsInt() != 1) throw new Fail(1, "当前状态不能取消");
            b.addProperty("state", 11);
            b.addProperty("state_verbose", "已取消");
            b.addProperty("cancel_at", now());
            JsonObject bx = box(terminal(str(b, "terminal_code")), b.get("box_type").getAsInt());
            bx.addProperty("empty", bx.get("empty").getAsInt() + 1);
            credit(r.acc, b.get("charge_fee").getAsInt(), "余额", "取消预约退款");
            return new JsonObject();
        });

        // D. hires
        on("GET", "v2/operator/terminal/hire/terminal", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : terminals.values()) if (t.has("hire")) out.add(terminalModel(r.acc, t));
            return out;
        });
        on("GET", "v2/operator/terminal/hire/terminal/rule", false, r -> {
            JsonObject t = terminal(r.s("terminal_code"));
            if (!t.has("hire")) throw new Fail(1, "该柜机不支持租用");
            JsonArray rules = new JsonArray();
            for (JsonElement e : t.getAsJsonObject("hire").getAsJsonArray("rules")) rules.add(rule(t, e.getAsJsonObject(), 0));
            return obj("terminal", obj("terminal_name", str(t, "name"), "terminal_code", str(t, "code")),
                    "default_rule", rule(t, t.getAsJsonObject("hire").getAsJsonObject("default"), 1), "rules", rules);
        });
        on("POST", "v2/operator/terminal/hire", false, r -> {
            JsonObject t = terminal(r.s("terminal_code"));
            if (!t.has("hire")) throw new Fail(1, "该柜机不支持租用");
            JsonObject rule = null;
            JsonObject hire = t.getAsJsonObject("hire");
            if (str(hire.get("default"), "_id").equals(r.s("rule_id"))) rule = rule(t, hire.getAsJsonObject("default"), 1);
            for (JsonElement e : hire.getAsJsonArray("rules")) if (str(e, "_id").equals(r.s("rule_id"))) rule = rule(t, e.getAsJsonObject(), 0);
            if (rule == null) throw new Fail(1, "租用规则不存在");
            Date end;
            try { end = new SimpleDateFormat("yyyy-M-d").parse(r.s("end_date")); } catch (ParseException e) { throw new Fail(1, "请选择租用周期"); }
            Date start = day(1);
            String endS = new SimpleDateFormat("yyyy-MM-dd").format(end);
            if (end.before(start) || endS.compareTo(str(rule, "max_end_date")) > 0) throw new Fail(1, "租用周期超出范围");
            int days = (int) ((end.getTime() - start.getTime() + 43200000L) / 86400000L) + 1;
            JsonArray boxs = new JsonArray();
            int total = 0, charge = 0;
            for (int type = 1; type <= 4; type++) {
                JsonObject bt = rule.getAsJsonObject("boxs").getAsJsonObject("box_type" + type);
                int n = r.i("box_type" + type + "_count", 0), price = bt.get("price").getAsInt();
                if (n < 0 || n > bt.get("max_count").getAsInt()) throw new Fail(1, BOX_NAME[type] + "格口数量超出上限");
                if (n == 0) continue;
                total += n;
                charge += n * price * days;
                boxs.add(obj("box_type", type, "count", n, "succed_count", 0, "price", price, "charge", n * price * days,
                        "start_date", new SimpleDateFormat("yyyy-MM-dd").format(start), "end_date", endS));
            }
            if (total == 0) throw new Fail(1, "未选择格口");
            String orderId = id("H");
            charge(r.acc, charge, 310, 2, "租用费", str(rule, "name"), str(t, "code"), orderId);
            JsonObject o = obj("order_id", orderId, "_id", orderId, "status", 101, "status_verbose", "待租用",
                    "terminal_code", str(t, "code"), "terminal", obj("terminal_name", str(t, "name"), "code", str(t, "code"), "addr", str(t, "addr")),
                    "start_date", new SimpleDateFormat("yyyy-MM-dd").format(start), "end_date", endS, "order_time", secs(),
                    "cancel_time", 0, "box_count", total, "succed_box_count", 0, "charge", charge, "refund_charge", 0,
                    "rent_time", days, "boxs", boxs, "operator_id", r.acc.user.get("operator_id"), "dot_id", 0,
                    "crts", secs(), "upts", secs(), "finish_time", 0, "bookings", new JsonArray());
            r.acc.l("hires").add(0, o);
            return obj("order", o);
        });
        on("GET", "v2/operator/terminal/hire", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            int[] statusOfType = {0, 101, 301, 501, 401};
            int type = r.i("status_type", 1);
            for (JsonObject o : r.acc.l("hires")) {
                refreshHire(o);
                int st = o.get("status").getAsInt();
                if (type >= 1 && type <= 4 && (st == statusOfType[type] || (type == 1 && st == 201))) out.add(o);
            }
            return page(out, r.s("cursor"), 10, "orders", "prev_cursor");
        });
        on("GET", "v2/operator/terminal/hire/{order_id}", false, r -> obj("order", hire(r.acc, r.seg.get(0))));
        on("POST", "v2/operator/terminal/hire/{order_id}", false, r -> {
            JsonObject o = hire(r.acc, r.seg.get(0));
            int st = o.get("status").getAsInt(), refund;
            if (st == 101) refund = o.get("charge").getAsInt();
            else if (st == 301) {
                int left = (int) ((parseDay(str(o, "end_date")).getTime() - day(0).getTime() + 43200000L) / 86400000L);
                refund = Math.max(0, Math.min(left, o.get("rent_time").getAsInt())) * o.get("charge").getAsInt() / o.get("rent_time").getAsInt();
            } else throw new Fail(1, "该订单不能取消");
            o.addProperty("status", 501);
            o.addProperty("status_verbose", "已取消");
            o.addProperty("cancel_time", secs());
            o.addProperty("refund_charge", refund);
            credit(r.acc, refund, "余额", "取消租用退款");
            return new JsonObject();
        });
        on("GET", "v2/operator/terminal/hire/{order_id}/bookings", false, r -> obj("bookings", hire(r.acc, r.seg.get(0)).get("bookings")));

        // E. terminals
        on("GET", "v2/operator/terminal/near", false, r -> {
            final double lng = Double.parseDouble(r.s("longitude")), lat = Double.parseDouble(r.s("latitude"));
            List<JsonObject> ts = new ArrayList<>(terminals.values());
            ts.sort((a, b) -> Double.compare(dist(a, lng, lat), dist(b, lng, lat)));
            JsonArray out = new JsonArray();
            for (JsonObject t : ts) out.add(terminalModel(r.acc, t));
            return out;
        });
        on("GET", "v2/operator/box/empty", false, r -> {
            String kw = r.s("cursor");
            JsonArray followed = new JsonArray(), rest = new JsonArray();
            for (JsonObject t : terminals.values()) {
                if (!kw.isEmpty() && !str(t, "name").contains(kw) && !str(t, "code").contains(kw) && !str(t, "addr").contains(kw)) continue;
                (r.acc.follows.contains(str(t, "code")) ? followed : rest).add(terminalModel(r.acc, t));
            }
            followed.addAll(rest);
            return followed;
        });
        on("POST", "v2/operator/terminal/follow", false, r -> {
            String code = str(terminal(r.s("terminal_code")), "code");
            if ("follow".equals(r.s("action"))) r.acc.follows.add(code);
            else if ("unfollow".equals(r.s("action"))) r.acc.follows.remove(code);
            else throw new Fail(1, "参数错误");
            return new JsonObject();
        });

        // F. money
        on("GET", "v2/operator/charge/balance", false, r -> obj("balance", r.acc.balance, "times", r.acc.times, "discounted", r.acc.discounted));
        on("POST", "v2/operator/charge/balance/transfer", false, r -> {
            Account to = accounts.get(r.s("to_operator_username"));
            int fen = r.i("balance", 0);
            if (to == null) throw new Fail(1, "对方账号不存在");
            if (to == r.acc) throw new Fail(1, "不得转账给自己");
            if (fen <= 0 || fen > r.acc.balance) throw new Fail(1, "转账金额不正确");
            credit(r.acc, -fen, "结转", "转出至" + to.username);
            credit(to, fen, "结转", "来自" + r.acc.username + "的转入");
            return new JsonObject();
        });
        on("GET", "v2/operator/charge/logs", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.acc.l("charges")) {
                String day = str(c, "created_at").substring(0, 10);
                if (!r.s("date_from").isEmpty() && day.compareTo(r.s("date_from")) < 0) continue;
                if (!r.s("date_to").isEmpty() && day.compareTo(r.s("date_to")) > 0) continue;
                out.add(c);
            }
            return page(out, r.s("cursor"), 10, "charges", "previous_cursor");
        });
        on("GET", "v2/operator/charge", false, r -> {
            List<JsonObject> all = r.acc.l("recharges");
            int from = Math.max(0, r.i("page", 0)) * 10;
            JsonArray items = new JsonArray();
            for (int k = from; k < Math.min(all.size(), from + 10); k++) items.add(all.get(k));
            return obj("items", items);
        });
        on("GET", "v2/operator/recharge/activity", false, r -> obj("activities", seed.get("recharge_activities")));
        on("POST", "v2/operator/recharge/order", false, r -> {
            JsonObject act = null;
            for (JsonElement e : seed.getAsJsonArray("recharge_activities")) if (str(e, "act_id").equals(r.s("act_id"))) act = e.getAsJsonObject();
            int fee = act != null ? act.get("act_value").getAsInt() : r.i("fee", 0);
            if (fee <= 0 || (act != null && r.i("fee", fee) != fee)) throw new Fail(1, "充值金额不正确");
            String orderId = String.valueOf(++seq);
            rechargeOrders.put(orderId, obj("order_id", orderId, "fee", fee, "act", act, "paid", false, "username", r.acc.username));
            return obj("order", obj("order_id", orderId, "fee", fee));
        });
        on("POST", "v1/pay", false, r -> {
            String service = r.s("service");
            int payType = r.i("pay_type", 0), total = r.i("total_fee", -1);
            List<String> ids = r.list("order_ids");
            if (ids.isEmpty() || service.isEmpty()) throw new Fail(1, "订单参数错误");
            if (payType != 1 && payType != 5 && payType != 13) throw new Fail(1, "不支持的支付方式");
            if (RECHARGE_SERVICE.equals(service)) {
                int sum = 0;
                for (String id : ids) {
                    JsonObject o = rechargeOrders.get(id);
                    if (o == null || !str(o, "username").equals(r.acc.username) || o.get("paid").getAsBoolean()) throw new Fail(1, "订单不存在或已支付");
                    sum += o.get("fee").getAsInt();
                }
                if (sum != total) throw new Fail(1, "订单金额不符");
            }
            String payId = "P" + (++seq);
            JsonArray idArr = new JsonArray();
            for (String id : ids) idArr.add(id);
            JsonObject p = obj("pay_id", payId, "pay_type", payType, "status", 0, "total_fee", total, "total_num", r.i("total_num", ids.size()),
                    "order_ids", idArr, "order_info", orderInfo(payId, payType, total, r.s("account")), "service", service,
                    "username", r.acc.username, "device_info", r.el("device_info"));
            payOrders.put(payId, p);
            lastPayId = payId;
            JsonObject view = p.deepCopy();
            view.remove("username");
            view.remove("device_info");
            return view;
        });
        on("POST", "v1/pay/{pay_id}", false, r -> {
            JsonObject p = payOrders.get(r.seg.get(0));
            if (p == null || !str(p, "username").equals(r.acc.username)) throw new Fail(1, "支付订单不存在");
            p.add("client_result", obj("result", r.s("result"), "error_msg", r.s("error_msg"), "pay_info", r.el("pay_info")));
            return obj("pay_id", str(p, "pay_id"), "status", p.get("status"));
        });

        // G. points
        on("GET", "v2/operator/score/score", false, r -> obj("score", r.acc.score));
        on("GET", "v2/operator/score/goods", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goods.values()) out.add(goodView(g));
            return page(out, r.s("cursor"), 10, "goods", "prev_cursor");
        });
        on("GET", "v2/operator/score/goods/{good_id}", false, r -> {
            JsonObject g = goods.get(r.seg.get(0));
            if (g == null) throw new Fail(1, "商品不存在");
            JsonObject v = goodView(g);
            v.add("ifvirtual", g.get("ifvirtual"));
            return v;
        });
        on("GET", "v2/operator/score/orders", false, r -> page(r.acc.l("scoreOrders"), r.s("cursor"), 10, "orders", "prev_cursor"));
        on("GET", "v2/operator/score/orders/{order_id}", false, r -> scoreOrder(r.acc, r.seg.get(0)));
        on("POST", "v2/operator/score/orders/{order_id}", false, r -> {
            JsonObject o = scoreOrder(r.acc, r.seg.get(0));
            if (!"confirm".equals(r.s("action")) || o.get("status").getAsInt() != 1) throw new Fail(1, "当前状态不能确认收货");
            o.addProperty("status", 2);
            o.addProperty("upts", secs());
            return new JsonObject();
        });
        on("POST", "v2/operator/score/orders", false, r -> {
            JsonObject g = goods.get(r.s("good_id"));
            if (g == null) throw new Fail(1, "商品不存在");
            int price = g.get("price").getAsInt();
            if (g.get("sealed_cnt").getAsInt() >= g.get("total_cnt").getAsInt()) throw new Fail(1, "商品已兑完");
            if (r.acc.score < price) throw new Fail(1, "积分不足");
            JsonObject addr = null;
            if (!g.get("ifvirtual").getAsBoolean()) {
                for (JsonObject a : r.acc.l("addresses")) if (str(a, "_id").equals(r.s("address_id"))) addr = a;
                if (addr == null) throw new Fail(1, "请选择收货地址");
            }
            r.acc.score -= price;
            g.addProperty("sealed_cnt", g.get("sealed_cnt").getAsInt() + 1);
            r.acc.l("scoreHistory").add(0, obj("action_name", "兑换" + str(g, "name"), "score", price, "type", 1, "crts", secs()));
            String full = addr == null ? "" : str(addr, "province_name") + str(addr, "city_name") + str(addr, "district_name") + str(addr, "address");
            JsonObject o = obj("_id", id("SO"), "good_id", str(g, "_id"), "good", goodView(g), "contact_name", addr == null ? "" : str(addr, "name"),
                    "contact_mobile", addr == null ? r.acc.username : str(addr, "mobile"), "contact_address", full,
                    "remark", r.s("remark"), "fee", price, "status", 0, "user_id", r.acc.user.get("operator_id"), "crts", secs(), "upts", secs());
            r.acc.l("scoreOrders").add(0, o);
            return o;
        });
        on("GET", "v2/operator/score/history", false, r -> page(r.acc.l("scoreHistory"), r.s("cursor"), 10, "records", "prev_cursor"));
        on("GET", "v2/operator/score/address", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : terminals.values())
                out.add(obj("terminal_name", str(t, "name"), "terminal_code", str(t, "code"), "addr", str(t, "addr"),
                        "pid", str(t, "province"), "pname", area(str(t, "province")), "cid", str(t, "city"), "cname", area(str(t, "city")),
                        "region_id", str(t, "region"), "district", area(str(t, "region"))));
            return out;
        });

        // H. messages (MSG base)
        on("GET", "v1/message", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.acc.l("messages")) if (m.get("status").getAsInt() != 2 && serviceOk(r, m)) out.add(m);
            return page(out, r.s("cursor"), 10, "messages", "prev_cursor");
        });
        on("GET", "v1/message/info", false, r -> {
            int n = 0;
            for (JsonObject m : r.acc.l("messages"))
                if (str(m, "status").equals(r.s("status").isEmpty() ? "0" : r.s("status")) && serviceOk(r, m)) n++;
            return obj("count", n);
        });
        on("GET", "v1/message/{msg_id}", false, r -> obj("message", message(r.acc, r.seg.get(0))));
        on("POST", "v1/message", false, r -> {
            for (JsonObject m : r.acc.l("messages")) if (m.get("status").getAsInt() == 0 && serviceOk(r, m)) read(m);
            return new JsonObject();
        });
        on("POST", "v1/message/{msg_id}", false, r -> {
            JsonObject m = message(r.acc, r.seg.get(0));
            if (m.get("status").getAsInt() == 0) read(m);
            return new JsonObject();
        });
        on("DELETE", "v1/message/{msg_id}", false, r -> {
            message(r.acc, r.seg.get(0)).addProperty("status", 2);
            return new JsonObject();
        });

        // I. SMS notices and templates
        on("GET", "v2/operator/sms/free", false, r -> obj("left_free_sms", leftFree(r.acc), "errors", new JsonObject()));
        on("POST", "v2/operator/sms/sms", false, r -> {
            JsonObject tpl = template(r.acc, r.s("sms_data_id"));
            List<String> mobiles = r.list("mobiles");
            if (mobiles.isEmpty()) throw new Fail(1, "请输入手机号");
            if (mobiles.size() > 10) throw new Fail(1, "最多可同时发送10条");
            JsonObject errors = new JsonObject();
            List<String> ok = new ArrayList<>();
            for (String m : mobiles) if (m.matches("1\\d{10}")) ok.add(m); else errors.addProperty(m, "手机号码格式错误");
            int free = Math.min(leftFree(r.acc), ok.size()), cost = (ok.size() - free) * fee("sms");
            if (cost > r.acc.balance) throw new Fail(2401, "余额不足，请充值");
            for (int k = 0; k < ok.size(); k++) {
                int f = k < free ? 0 : fee("sms");
                if (f > 0) charge(r.acc, f, 2401, 3, "短信费", "收件通知", "", "");
                recordSms(r.acc, ok.get(k), str(tpl, "text"), f);
            }
            return obj("errors", errors, "left_free_sms", leftFree(r.acc));
        });
        on("GET", "v2/operator/sms/sms", false, r -> {
            JsonObject page = page(r.acc.l("smsRecords"), r.s("cursor"), 10, "sms_list", "prev_cursor");
            int month = 0;
            for (JsonObject s : r.acc.l("smsRecords")) if (str(s, "created_at").startsWith(now().substring(0, 7))) month++;
            page.addProperty("total", month);
            return page;
        });
        on("GET", "v2/operator/sms/data", false, r -> {
            JsonObject page = page(r.acc.l("templates"), r.s("cursor"), 10, "sms_data", "previous_cursor");
            page.add("sms_template", seed.get("default_sms_template"));
            return page;
        });
        on("GET", "v2/operator/sms/template", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("sms_templates")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                boolean added = false;
                for (JsonObject t : r.acc.l("templates")) added |= str(t, "template_id").equals(str(s, "_id"));
                s.addProperty("is_added", added);
                s.addProperty("crts", 0);
                s.addProperty("upts", 0);
                out.add(s);
            }
            JsonObject page = page(out, r.s("cursor"), 10, "sms_templates", "previous_cursor");
            page.add("sms_template", seed.get("default_sms_template"));
            return page;
        });
        on("POST", "v2/operator/sms/data", false, r -> {
            if (r.s("name").isEmpty()) throw new Fail(1, "请输入模板名称");
            JsonObject t = obj("_id", id("TPL"), "operator_id", r.acc.user.get("operator_id").getAsString(), "created_at", now());
            fillTemplate(t, r);
            r.acc.l("templates").add(0, t);
            return new JsonObject();
        });
        on("PUT", "v2/operator/sms/data", false, r -> {
            fillTemplate(template(r.acc, r.s("sms_data_id")), r);
            return new JsonObject();
        });
        on("DELETE", "v2/operator/sms/data", false, r -> {
            r.acc.l("templates").remove(template(r.acc, r.s("sms_data_id")));
            return new JsonObject();
        });

        // J. addresses
        on("GET", "v2/operator/address/address", false, r -> {
            if (r.query.containsKey("address_id")) return address(r.acc, r.s("address_id"));
            return page(r.acc.l("addresses"), r.s("cursor"), 10, "addresses", "previous_cursor");
        });
        on("POST", "v2/operator/address/address", false, r -> {
            JsonObject a = obj("_id", id("A"), "uid", r.acc.user.get("operator_id"), "status", 0, "crts", secs());
            fillAddress(a, r);
            r.acc.l("addresses").add(0, a);
            return new JsonObject();
        });
        on("PUT", "v2/operator/address/address", false, r -> {
            fillAddress(address(r.acc, r.s("address_id")), r);
            return new JsonObject();
        });
        on("DELETE", "v2/operator/address/address", false, r -> {
            r.acc.l("addresses").remove(address(r.acc, r.s("address_id")));
            return new JsonObject();
        });

        // K. app
        on("GET", "v2/operator/app/config", true, r -> seed.get("config"));
        on("GET", "v2/operator/app/init", true, r -> {
            JsonObject d = new JsonObject();
            for (Map.Entry<String, String> e : r.query.entrySet()) d.addProperty(e.getKey(), e.getValue());
            deviceInits.add(d);
            return new JsonObject();
        });
        on("GET", "v2/operator/app/version", true, r -> {
            JsonObject v = version.deepCopy();
            if (!str(v, "downloadUrl").startsWith("http")) v.addProperty("downloadUrl", baseUrl() + str(v, "downloadUrl"));
            return obj("version", v);
        });
        on("GET", "v2/operator/app/qrcode", false, r -> {
            String c = r.s("content");
            if (c.isEmpty()) throw new Fail(1, "无法识别的二维码");
            if (c.startsWith("http://") || c.startsWith("https://") || c.startsWith("ggkd:")) return obj("action", c);
            return obj("action", "ggkd:///activity/search?delivery_code=" + c);
        });
        on("POST", "v2/operator/app/feedback", false, r -> {
            if (r.s("content").isEmpty()) throw new Fail(1, "请输入反馈内容");
            feedbacks.add(r.s("content"));
            return new JsonObject();
        });
    }

    // ------------------------------------------------------------------ state helpers

    private Account createAccount(String username, String password, String orgId, String regionId) {
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.user = obj("username", username, "operator_id", ++seq, "operator_name", "", "face_id", "", "status", 0,
                "app_status", 0, "reserve_status", 0, "channel", 0, "station_id", 0, "identity", "",
                "create_at", now(), "update_at", now(), "region_id", 0, "region", obj("cname", "", "name", ""));
        setOrg(a.user, orgId);
        if (regionId != null && !regionId.isEmpty()) setRegion(a.user, regionId);
        accounts.put(username, a);
        return a;
    }

    private Object login(Req r, Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a.username);
        r.setCookie = "sid=" + sid + "; Path=/; HttpOnly";
        return userData(a);
    }

    private JsonObject userData(Account a) {
        JsonObject u = a.user.deepCopy();
        u.addProperty("balance", a.balance);
        return obj("user", u);
    }

    private void setPassword(Account a, String pwd) {
        if (pwd.length() < 6) throw new Fail(1, "密码不能少于6位");
        a.password = pwd;
        sessions.values().removeIf(a.username::equals);
    }

    private void checkCode(String phone, String type, String code) {
        String want = smsCodes.get(phone + "|" + type);
        if (want == null || !want.equals(code)) throw new Fail(1, "验证码错误");
    }

    private JsonObject org(String id) {
        for (JsonElement e : seed.getAsJsonArray("organizations")) if (str(e, "orgnization_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private void setOrg(JsonObject u, String id) {
        JsonObject o = org(id);
        if (o == null) throw new Fail(1, "快递公司不存在");
        u.add("orgnization_id", o.get("orgnization_id"));
        u.add("orgnization", o.get("orgnization_name"));
        u.add("orgnization_img", o.get("img_s"));
    }

    private void setRegion(JsonObject u, String rid) {
        for (JsonElement e : seed.getAsJsonArray("cities"))
            if (str(e, "rid").equals(rid)) {
                u.addProperty("region_id", Integer.parseInt(rid));
                u.add("region", obj("cname", str(e, "name"), "name", str(e, "name")));
                return;
            }
        throw new Fail(1, "该城市未开通");
    }

    private Account acc(String username) {
        Account a = accounts.get(username);
        if (a == null) throw new IllegalArgumentException("no account " + username);
        return a;
    }

    private Account ownerOf(String list, JsonObject o) {
        for (Account a : accounts.values()) if (a.l(list).contains(o)) return a;
        throw new IllegalArgumentException("no owner");
    }

    private JsonObject findIn(String list, String key, String id) {
        for (Account a : accounts.values()) for (JsonObject o : a.l(list)) if (str(o, key).equals(id)) return o;
        throw new IllegalArgumentException("no " + list + " entry " + id);
    }

    private JsonObject own(Account a, String list, String key, String id, String missing) {
        for (JsonObject o : a.l(list)) if (str(o, key).equals(id)) return o;
        throw new Fail(1, missing);
    }

    private JsonObject delivery(Req r) { return own(r.acc, "deliveries", "order_id", r.seg.get(0), "快件不存在"); }
    private JsonObject booking(Account a, String id) { JsonObject b = own(a, "bookings", "order_id", id, "预约不存在"); refreshBooking(b); return b; }
    private JsonObject hire(Account a, String id) { JsonObject o = own(a, "hires", "order_id", id, "租用订单不存在"); refreshHire(o); return o; }
    private JsonObject scoreOrder(Account a, String id) { return own(a, "scoreOrders", "_id", id, "订单不存在"); }
    private JsonObject message(Account a, String id) { return own(a, "messages", "_id", id, "消息不存在"); }
    private JsonObject template(Account a, String id) { return own(a, "templates", "_id", id, "请添加通知模板"); }
    private JsonObject address(Account a, String id) { return own(a, "addresses", "_id", id, "地址不存在"); }

    private JsonObject terminal(String code) {
        JsonObject t = terminals.get(code);
        if (t == null) throw new Fail(1, "柜机不存在");
        return t;
    }

    private static JsonObject box(JsonObject t, int type) { return t.getAsJsonObject("boxes").getAsJsonObject(String.valueOf(type)); }

    private JsonObject terminalModel(Account a, JsonObject t) {
        JsonObject boxes = new JsonObject();
        for (int type = 1; type <= 4; type++)
            boxes.add(BOX_SLUG[type], obj("box_count", box(t, type).get("empty"), "box_type_name", BOX_NAME[type], "box_type_slug", BOX_SLUG[type]));
        JsonArray ll = new JsonArray();
        ll.add(t.get("lng"));
        ll.add(t.get("lat"));
        JsonObject geo = obj("geo", ll, "terminal_code", str(t, "code"), "province", t.get("province"), "city", t.get("city"),
                "region", t.get("region"), "pname", area(str(t, "province")), "cname", area(str(t, "city")), "rname", area(str(t, "region")),
                "terminal_id", Integer.parseInt(str(t, "code").replaceAll("\\D", "")), "_id", "geo-" + str(t, "code"), "created_at", "", "updated_at", "");
        return obj("terminal_code", str(t, "code"), "terminal_name", str(t, "name"), "terminal_addr", str(t, "addr"),
                "is_followed", a.follows.contains(str(t, "code")) ? 1 : 0, "is_booking", t.get("is_booking"),
                "terminal_status", t.get("terminal_status"), "is_hire", t.has("hire") ? 1 : 0, "box", boxes, "geo", geo);
    }

    private static double dist(JsonObject t, double lng, double lat) {
        double dx = (t.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat)), dy = t.get("lat").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }

    private String area(String id) { JsonElement e = seed.getAsJsonObject("areas").get(id); return e == null ? "" : e.getAsString(); }

    private JsonObject rule(JsonObject t, JsonObject seedRule, int isDefault) {
        JsonObject r = seedRule.deepCopy();
        int days = r.get("days").getAsInt();
        r.remove("days");
        r.addProperty("max_end_date", new SimpleDateFormat("yyyy-MM-dd").format(day(days)));
        int count = 0, perDay = 0;
        for (int type = 1; type <= 4; type++) {
            JsonObject bt = r.getAsJsonObject("boxs").getAsJsonObject("box_type" + type);
            count += bt.get("max_count").getAsInt();
            perDay += bt.get("max_count").getAsInt() * bt.get("price").getAsInt();
        }
        r.addProperty("box_count", count);
        r.addProperty("charge", perDay * days);
        r.addProperty("is_default", isDefault);
        r.addProperty("terminal_code", str(t, "code"));
        return r;
    }

    private String addDeliveryTo(Account a, String itemId, String msisdn, JsonObject t, int boxType, String at) {
        String orderId = id("D");
        int boxId = 1 + random.nextInt(40);
        String boxCode = "A" + (boxId < 10 ? "0" : "") + boxId;
        a.l("deliveries").add(0, obj("order_id", orderId, "item_id", itemId, "pickup_id", String.valueOf(100000 + random.nextInt(900000)),
                "msisdn", msisdn, "terminal_code", str(t, "code"),
                "terminal", obj("code", str(t, "code"), "terminal_name", str(t, "name"), "addr", str(t, "addr")),
                "box_id", boxId, "box_type", boxType, "box_type_slug", BOX_SLUG[boxType],
                "box", obj("id", boxId, "type", boxType, "name", boxCode, "code", boxCode),
                "operator_id", a.user.get("operator_id"), "operator_username", a.username, "state", 0, "timeout", 0,
                "charge", 0, "delivery_at", at, "fetch_at", ""));
        return orderId;
    }

    private void refreshDelivery(JsonObject d) {
        if (d.get("state").getAsInt() == 0 && System.currentTimeMillis() - parse(str(d, "delivery_at")).getTime() > overdueMs()) {
            d.addProperty("state", 3);
            d.addProperty("timeout", 1);
        }
        if (d.get("state").getAsInt() == 3) d.addProperty("timeout", 1);
    }

    private void refreshBooking(JsonObject b) {
        if (b.get("state").getAsInt() == 1 && new Date().after(parse(str(b, "expried_at")))) {
            b.addProperty("state", 13);
            b.addProperty("state_verbose", "已超时");
            b.addProperty("cancel_at", str(b, "expried_at"));
            JsonObject bx = box(terminal(str(b, "terminal_code")), b.get("box_type").getAsInt());
            bx.addProperty("empty", bx.get("empty").getAsInt() + 1);
        }
    }

    private void refreshHire(JsonObject o) {
        if (o.get("status").getAsInt() == 301 && str(o, "end_date").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            o.addProperty("status", 401);
            o.addProperty("status_verbose", "已到期");
            o.addProperty("finish_time", secs());
        }
    }

    private void charge(Account a, int fee, int lowStatus, int type, String typeVerbose, String ruleVerbose, String terminal, String orderId) {
        if (fee > a.balance) throw new Fail(lowStatus, "余额不足，请充值");
        a.balance -= fee;
        a.discounted = Math.max(0, Math.min(a.discounted, a.balance));
        a.l("charges").add(0, obj("id", ++seq, "charge", fee, "charge_type", type, "charge_type_verbose", typeVerbose,
                "rule_id", 0, "rule_type", type, "rule_type_verbose", ruleVerbose, "terminal_code", terminal, "order_id", orderId,
                "operator_id", a.user.get("operator_id"), "city_id", a.user.get("region_id"), "dot_id", 0, "url", "",
                "created_at", now(), "updated_at", now()));
    }

    private void credit(Account a, int fen, String channel, String remark) {
        a.balance += fen;
        a.l("recharges").add(0, obj("date", now().substring(0, 16), "charge_channel_zh", channel, "remark", remark, "value", fen));
    }

    private static String channel(JsonObject p) {
        switch (p.get("pay_type").getAsInt()) { case 1: return "支付宝"; case 5: return "微信"; default: return "翼支付"; }
    }

    private int leftFree(Account a) {
        String month = now().substring(0, 7);
        if (!month.equals(a.smsMonth)) { a.smsMonth = month; a.smsUsed = 0; }
        return Math.max(0, fee("free_sms_per_month") - a.smsUsed);
    }

    private void recordSms(Account a, String mobile, String content, int fee) {
        if (fee == 0) { leftFree(a); a.smsUsed++; }
        a.l("smsRecords").add(0, obj("id", ++seq, "type", "notice", "mobile", mobile, "content", content, "state", 2000,
                "pay_type", fee == 0 ? 0 : 1, "fee", fee, "created_at", now(), "updated_at", now(),
                "operator_id", a.user.get("operator_id"), "dot_id", 0));
    }

    private void fillTemplate(JsonObject t, Req r) {
        String tmpl = seed.get("default_sms_template").getAsString(), tplId = r.s("template_id");
        if (!tplId.isEmpty()) {
            String found = null;
            for (JsonElement e : seed.getAsJsonArray("sms_templates")) if (str(e, "_id").equals(tplId)) found = str(e, "tmpl");
            if (found == null) throw new Fail(1, "模板不存在");
            tmpl = found;
            t.addProperty("template_id", tplId);
        } else t.remove("template_id");
        JsonObject data = obj("company", r.s("company"), "phone", r.s("phone"), "location", r.s("location"), "custom", r.s("custom"));
        String text = tmpl;
        for (String k : data.keySet()) text = text.replace("%(" + k + ")s", data.get(k).getAsString());
        t.addProperty("name", r.s("name"));
        t.addProperty("sms_template", tmpl);
        t.addProperty("text", text);
        t.add("data", data);
        t.addProperty("updated_at", now());
    }

    private void fillAddress(JsonObject a, Req r) {
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty() || r.s("address").isEmpty()) throw new Fail(1, "请填写完整的收货信息");
        a.addProperty("name", r.s("name"));
        a.addProperty("mobile", r.s("mobile"));
        for (String k : new String[]{"province", "city", "district"}) {
            a.addProperty(k + "_id", r.s(k + "_id"));
            a.addProperty(k + "_name", area(r.s(k + "_id")));
        }
        a.addProperty("address", r.s("address"));
        a.addProperty("upts", secs());
    }

    private JsonObject goodView(JsonObject g) {
        return obj("_id", str(g, "_id"), "name", str(g, "name"), "content", str(g, "content"), "image", str(g, "image"),
                "price", g.get("price"), "total_cnt", g.get("total_cnt"), "sealed_cnt", g.get("sealed_cnt"), "status", 1, "crts", 0, "upts", 0);
    }

    private static boolean serviceOk(Req r, JsonObject m) { return r.s("service").isEmpty() || r.s("service").equals(str(m, "service")); }

    private static void read(JsonObject m) { m.addProperty("status", 1); m.addProperty("readts", secs()); }

    private static JsonObject orderInfo(String payId, int payType, int totalFee, String account) {
        String yuan = yuan(totalFee);
        if (payType == 1) return obj("params", "partner=\"stub\"&out_trade_no=\"" + payId + "\"&total_fee=\"" + yuan + "\"&subject=\"充值\"&sign=\"stub\"");
        if (payType == 5) return obj("app_id", account, "partner_id", "stub", "prepay_id", "prepay_" + payId, "noncestr", payId,
                "timestamp", String.valueOf(secs()), "package_value", "Sign=WXPay", "sign", "stub");
        return obj("MERCHANTID", "stub", "SUBMERCHANTID", "", "MERCHANTPWD", "", "ORDERSEQ", payId, "ORDERREQTRANSEQ", payId,
                "ORDERAMOUNT", yuan, "PRODUCTAMOUNT", yuan, "ATTACHAMOUNT", "0.00", "ORDERTIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "ORDERVALIDITYTIME", "", "PRODUCTDESC", "充值", "CUSTOMERID", "", "CURTYPE", "RMB", "BACKMERCHANTURL", "",
                "PRODUCTID", "04", "BUSITYPE", "04", "SERVICE", "mobile.security.pay", "SIGNTYPE", "MD5", "SIGN", "stub",
                "SUBJECT", "充值", "SWTICHACC", "true");
    }

    /** Cursor paging: the cursor is the offset; next_cursor is always non-empty and past the end the list is []. */
    private static JsonObject page(List<JsonObject> all, String cursor, int size, String key, String prevKey) {
        int from;
        try { from = Math.max(0, Integer.parseInt(cursor)); } catch (NumberFormatException e) { from = 0; }
        JsonArray items = new JsonArray();
        for (int k = from; k < Math.min(all.size(), from + size); k++) items.add(all.get(k));
        return obj("next_cursor", String.valueOf(Math.min(all.size(), from + size)), prevKey, from == 0 ? "" : String.valueOf(Math.max(0, from - size)), key, items);
    }

    // ------------------------------------------------------------------ small utilities

    private String id(String prefix) { return prefix + (++seq); }

    private int fee(String name) { return seed.getAsJsonObject("fees").get(name).getAsInt(); }

    private long overdueMs() { return fee("overdue_hours") * 3600000L; }

    private static String yuan(int fen) { return String.format("%d.%02d", fen / 100, Math.abs(fen % 100)); }

    private static long secs() { return System.currentTimeMillis() / 1000; }

    private static String now() { return fmt(new Date()); }

    private static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    private static Date parse(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s); } catch (ParseException e) { throw new Fail(1, "时间格式错误: " + s); }
    }

    private static Date parseDay(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(s); } catch (ParseException e) { throw new Fail(1, "日期格式错误: " + s); }
    }

    /** Midnight, today + offset days. */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }
}
