/*
 * Stand-in for the app's API server, which can't be had: a small in-memory HTTP + JSON server
 * (the JDK's com.sun.net.httpserver and Gson). Each request the app makes has a handler that
 * works on the data the app itself sent; no users or messages are seeded. Its own data is what
 * it offers: the gift catalogue (here), the registration questions, the products and the web pages
 * (RegisterApi) and the love questions (questions.json). Requests are POST /api/<name> with a
 * JSON body and the session in the "sid" header; files are uploaded to /upload and served back
 * from /files/<id>.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class StandInServer {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_GENERAL = 1;
    public static final int ERROR_FORBIDDEN = 2;
    public static final int ERROR_FEE_GUIDE = 3;
    static final int PER_PAGE = 10;

    /** One request: the logged-in user (null without a session) and the body sent. */
    public interface Api {
        JsonObject handle(JsonObject me, JsonObject body) throws Exception;
    }

    /** A web page of the server (GET /m/<name> or /wap/<name>), from the query string. */
    public interface Page {
        String html(String query) throws Exception;
    }

    final Map<String, Api> apis = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();
    /** Users by uid, in the order they registered; what other users may see of them. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Login name (account or bound phone) to {uid, password}. */
    final Map<String, String[]> logins = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** When each user last made a request with a session: uid to milliseconds. */
    final Map<String, Long> seen = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Greets sent: {from, to, date}. */
    final List<String[]> greets = new ArrayList<>();
    /** Follows: {from, to}. */
    final List<String[]> follows = new ArrayList<>();
    /** Visits of a user's details: {from, to, time}. */
    final List<String[]> visits = new ArrayList<>();
    /** Chat messages: chat_id, uid (sender), to, content, content_type, created_at. */
    final List<JsonObject> messages = new ArrayList<>();
    /** Gifts sent: from, to, gift_id, quantity, beans (red beans spent), created_at. */
    final List<JsonObject> giftsSent = new ArrayList<>();
    /** The gifts on offer: id, name, image_url, big_image_url, amount, vip_amount (red beans). */
    final List<JsonObject> gifts = new ArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        new StandInServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    public StandInServer() {
        apis.put("pre_register", this::preRegister);
        apis.put("login", this::login);
        apis.put("greet", this::greet);
        apis.put("greets_today", (me, body) -> page(greetedToday(me), body));
        apis.put("follow", this::follow);
        apis.put("user_details", this::userDetails);
        apis.put("gift_list", (me, body) -> page(gifts, body));
        apis.put("send_gift", this::sendGift);
        String[][] offer = {{"玫瑰", "10", "8"}, {"巧克力", "20", "16"}, {"香水", "50", "40"}, {"钻戒", "100", "80"}};
        for (int i = 0; i < offer.length; i++) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", i + 1);
            gift.addProperty("name", offer[i][0]);
            gift.addProperty("amount", Integer.parseInt(offer[i][1]));
            gift.addProperty("vip_amount", Integer.parseInt(offer[i][2]));
            gifts.add(gift);
        }
        RegisterApi.register(this);
        MainApi.register(this);
        RadarApi.register(this);
        DetailsApi.register(this);
        ChatApi.register(this);
        ListsApi.register(this);
        QuestionsApi.register(this);
        SettingsApi.register(this);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/m/", this::page);
        http.createContext("/wap/", this::page);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", ERROR_NONE);
        return reply;
    }

    public static JsonObject fail(int error, String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("error_reason", reason);
        return reply;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    /** The page the body asks for ("page", from 1) of the items, with the paging fields. */
    static JsonObject page(List<JsonObject> items, JsonObject body) {
        int page = Math.max(1, num(body, "page"));
        JsonObject reply = ok();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(items.size(), page * PER_PAGE); i++) {
            list.add(items.get(i));
        }
        reply.add("list", list);
        reply.addProperty("current_page", page);
        reply.addProperty("total_pages", Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE));
        reply.addProperty("per_page", PER_PAGE);
        reply.addProperty("total_entries", items.size());
        return reply;
    }

    /** A copy of the user, with the reply's error field, for a reply of its own. */
    static JsonObject reply(JsonObject user) {
        JsonObject reply = user.deepCopy();
        reply.addProperty("error", ERROR_NONE);
        return reply;
    }

    JsonObject preRegister(JsonObject me, JsonObject body) {
        if (num(body, "age") == 0) {
            return fail(ERROR_GENERAL, "请选择年龄");
        }
        String uid = String.valueOf(10001 + users.size());
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", num(body, "sex") == 1 ? "先生" + uid : "女士" + uid);
        user.addProperty("sex", num(body, "sex"));
        user.add("age", body.get("age"));
        // Text the user never set is empty text, as a server answers it.
        for (String key : new String[] {"province", "city", "height", "income", "education", "weight", "monologue"}) {
            user.addProperty(key, str(body, key));
        }
        users.put(uid, user);
        String password = String.valueOf(100000 + (uid.hashCode() * 7919) % 900000);
        logins.put(uid, new String[] {uid, password});
        JsonObject reply = session(user);
        reply.addProperty("account", uid);
        reply.addProperty("password", password);
        reply.addProperty("error_reason", "注册成功");
        return reply;
    }

    JsonObject login(JsonObject me, JsonObject body) {
        String[] login = logins.get(str(body, "account"));
        if (login == null || !login[1].equals(str(body, "password"))) {
            return fail(ERROR_GENERAL, "账号或密码错误");
        }
        return session(users.get(login[0]));
    }

    /** Opens a session for the user: the reply is the user with its sid. */
    private JsonObject session(JsonObject user) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user);
        JsonObject reply = reply(user);
        reply.addProperty("sid", sid);
        return reply;
    }

    JsonObject greet(JsonObject me, JsonObject body) {
        String uid = str(body, "uid");
        if (!users.containsKey(uid) || uid.equals(str(me, "uid"))) {
            return fail(ERROR_GENERAL, "没有这个用户");
        }
        JsonObject reply;
        if (greetedToday(me).contains(users.get(uid))) {
            reply = fail(ERROR_GENERAL, "今天已经打过招呼了");
        } else {
            greets.add(new String[] {str(me, "uid"), uid, LocalDate.now().toString()});
            reply = ok();
            reply.addProperty("error_reason", "招呼已发送");
        }
        reply.addProperty("uid", uid);
        return reply;
    }

    boolean follows(JsonObject me, String uid) {
        for (String[] f : follows) {
            if (f[0].equals(str(me, "uid")) && f[1].equals(uid)) {
                return true;
            }
        }
        return false;
    }

    JsonObject follow(JsonObject me, JsonObject body) {
        String uid = str(body, "uid");
        if (!users.containsKey(uid) || uid.equals(str(me, "uid"))) {
            return fail(ERROR_GENERAL, "没有这个用户");
        }
        if (follows(me, uid)) {
            return fail(ERROR_GENERAL, "已经关注过了");
        }
        follows.add(new String[] {str(me, "uid"), uid});
        JsonObject reply = ok();
        reply.addProperty("error_reason", "关注成功");
        return reply;
    }

    /** A user as the viewer sees it: with whether the viewer follows that user. */
    JsonObject view(JsonObject user, JsonObject me) {
        JsonObject view = user.deepCopy();
        view.addProperty("followed", follows(me, str(user, "uid")));
        return view;
    }

    /** The users other than me that pass the filter, as I see them, in the order they registered. */
    List<JsonObject> others(JsonObject me, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user != me && filter.test(user)) {
                list.add(view(user, me));
            }
        }
        return list;
    }

    /** The user's profile; opening another user's details records a visit. */
    JsonObject userDetails(JsonObject me, JsonObject body) {
        JsonObject user = users.get(str(body, "uid"));
        if (user == null) {
            return fail(ERROR_GENERAL, "没有这个用户");
        }
        if (user != me) {
            visits.add(new String[] {str(me, "uid"), str(user, "uid"), String.valueOf(System.currentTimeMillis())});
        }
        return reply(view(user, me));
    }

    /** Stores a message from me to the user and answers it. */
    JsonObject message(JsonObject me, String to, String content, String type) {
        JsonObject message = new JsonObject();
        message.addProperty("chat_id", String.valueOf(messages.size() + 1));
        message.addProperty("uid", str(me, "uid"));
        message.addProperty("to", to);
        message.addProperty("content", content);
        message.addProperty("content_type", type);
        message.addProperty("created_at", System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    JsonObject sendGift(JsonObject me, JsonObject body) {
        String uid = str(body, "uid");
        int id = num(body, "gift_id");
        if (!users.containsKey(uid) || id < 1 || id > gifts.size()) {
            return fail(ERROR_GENERAL, "没有这个礼物");
        }
        JsonObject gift = gifts.get(id - 1);
        int quantity = Math.max(1, num(body, "quantity"));
        int beans = quantity * num(gift, me.has("vip") ? "vip_amount" : "amount");
        if (num(me, "red_bean") < beans) {
            return fail(ERROR_GENERAL, "红豆不足，请先充值");
        }
        me.addProperty("red_bean", num(me, "red_bean") - beans);
        JsonObject sent = new JsonObject();
        sent.addProperty("from", str(me, "uid"));
        sent.addProperty("to", uid);
        sent.addProperty("gift_id", id);
        sent.addProperty("quantity", quantity);
        sent.addProperty("beans", beans);
        sent.addProperty("created_at", System.currentTimeMillis());
        giftsSent.add(sent);
        // A gift sent also shows in the conversation.
        JsonObject m = message(me, uid, str(gift, "name"), "gift");
        m.add("gift", gift);
        m.addProperty("quantity", quantity);
        JsonObject reply = ok();
        reply.addProperty("error_reason", "礼物已送出");
        return reply;
    }

    List<JsonObject> greetedToday(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] g : greets) {
            if (g[0].equals(str(me, "uid")) && g[2].equals(LocalDate.now().toString())) {
                list.add(users.get(g[1]));
            }
        }
        return list;
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject me = sessions.get(ex.getRequestHeaders().getFirst("sid"));
        JsonObject reply;
        try {
            Api api = apis.get(name);
            String body = new String(read(ex), StandardCharsets.UTF_8);
            JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (api == null) {
                reply = fail(ERROR_GENERAL, "unknown request " + name);
            } else if (me == null && !name.equals("pre_register") && !name.equals("login")
                    && !name.equals("find_password")) {
                reply = fail(ERROR_GENERAL, "请先登录");
            } else {
                synchronized (this) {
                    if (me != null) {
                        seen.put(str(me, "uid"), System.currentTimeMillis());
                    }
                    reply = api.handle(me, json);
                }
            }
        } catch (Exception e) {
            reply = fail(ERROR_GENERAL, String.valueOf(e));
        }
        send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex) throws IOException {
        Page page = pages.get(ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length()));
        String html;
        try {
            synchronized (this) {
                html = page == null ? null : page.html(ex.getRequestURI().getQuery());
            }
        } catch (Exception e) {
            html = null;
        }
        if (html == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
        } else {
            send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Makes the user VIP; only a test's own call does this, the server never does it itself. */
    public synchronized void setVip(String uid) {
        users.get(uid).addProperty("vip", true);
        // A VIP may see who follows and who visited.
        users.get(uid).addProperty("can_view_follow_me", true);
        users.get(uid).addProperty("can_view_visitor", true);
    }

    /** Gives the user red beans; only a test's own call does this, no payment ever does. */
    public synchronized void giveRedBeans(String uid, int beans) {
        users.get(uid).addProperty("red_bean", num(users.get(uid), "red_bean") + beans);
    }

    private void upload(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String id = UUID.randomUUID() + "_" + (query == null ? "file" : query.replaceAll(".*name=", ""));
        synchronized (this) {
            files.put(id, read(ex));
        }
        JsonObject reply = ok();
        reply.addProperty("url", "http://127.0.0.1:" + port() + "/files/" + id);
        send(ex, HttpURLConnection.HTTP_OK, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        if (data == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
        } else {
            send(ex, HttpURLConnection.HTTP_OK, "application/octet-stream", data);
        }
    }

    static byte[] read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
