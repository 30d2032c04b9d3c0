/*
 * Part of the stand-in API server (see StandInServer): the requests of chat, burn-after-reading images, greetings and incoming messages.
 */
package server;

import static server.StandInServer.fail;
import static server.StandInServer.num;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatApi {

    /** The messages a man without VIP may send each user free. */
    static final int FREE_MESSAGES = 3;

    static void register(StandInServer s) {
        // For each user, how many messages and visits "new_messages" has gone through.
        Map<String, int[]> seen = new HashMap<>();
        s.apis.put("chat_user", (me, body) -> {
            String uid = str(body, "uid");
            if (!s.users.containsKey(uid)) {
                return fail(StandInServer.ERROR_GENERAL, "没有这个用户");
            }
            JsonObject reply = StandInServer.reply(s.view(s.users.get(uid), me));
            reply.addProperty("can_message", price(s, me, uid, "text") <= num(me, "red_bean"));
            reply.addProperty("can_use_media", price(s, me, uid, "image") <= num(me, "red_bean"));
            return reply;
        });
        // The conversation with the user, the latest page first, each page oldest first.
        s.apis.put("messages", (me, body) -> {
            List<JsonObject> talk = new ArrayList<>();
            for (JsonObject m : s.messages) {
                if (!m.has("burned") && (pair(m, str(me, "uid"), str(body, "uid")) || pair(m, str(body, "uid"), str(me, "uid")))) {
                    talk.add(0, m);
                }
            }
            JsonObject reply = StandInServer.page(talk, body);
            JsonArray page = reply.getAsJsonArray("list");
            JsonArray list = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                list.add(page.get(i));
            }
            reply.add("list", list);
            return reply;
        });
        s.apis.put("send_message", (me, body) -> {
            String uid = str(body, "uid");
            String type = str(body, "content_type").isEmpty() ? "text" : str(body, "content_type");
            if (!s.users.containsKey(uid) || uid.equals(str(me, "uid"))) {
                return fail(StandInServer.ERROR_GENERAL, "没有这个用户");
            }
            int price = price(s, me, uid, type);
            if (num(me, "red_bean") < price) {
                return fail(StandInServer.ERROR_FEE_GUIDE, "使用此服务需开通包月写信或购买红豆");
            }
            me.addProperty("red_bean", num(me, "red_bean") - price);
            JsonObject m = s.message(me, uid, body.has("file_url") ? str(body, "file_url") : str(body, "content"), type);
            m.addProperty("duration", num(body, "duration"));
            if (body.has("is_burn") && body.get("is_burn").getAsBoolean()) {
                m.addProperty("burn", true);
            }
            return StandInServer.reply(m);
        });
        // Only the receiver opens a burn image, once; then it is gone for both.
        s.apis.put("burn_message", (me, body) -> {
            for (JsonObject m : s.messages) {
                if (str(m, "chat_id").equals(str(body, "chat_id")) && str(m, "to").equals(str(me, "uid"))
                        && m.has("burn") && !m.has("burned")) {
                    m.addProperty("burned", true);
                    return StandInServer.ok();
                }
            }
            return fail(StandInServer.ERROR_GENERAL, "图片已销毁");
        });
        s.apis.put("greets_received", (me, body) -> {
            List<JsonObject> from = new ArrayList<>();
            for (String[] g : s.greets) {
                if (g[1].equals(str(me, "uid"))) {
                    from.add(0, s.view(s.users.get(g[0]), me));
                }
            }
            return StandInServer.page(from, body);
        });
        // The messages to the user and the visits of the user's details since it last asked.
        s.apis.put("new_messages", (me, body) -> {
            String uid = str(me, "uid");
            int[] done = seen.computeIfAbsent(uid, k -> new int[2]);
            JsonArray list = new JsonArray();
            for (; done[0] < s.messages.size(); done[0]++) {
                JsonObject m = s.messages.get(done[0]);
                if (str(m, "to").equals(uid)) {
                    list.add(from(s, m.deepCopy(), str(m, "uid")));
                }
            }
            for (; done[1] < s.visits.size(); done[1]++) {
                String[] v = s.visits.get(done[1]);
                JsonObject visit = new JsonObject();
                visit.addProperty("content_type", "visit");
                if (v[1].equals(uid)) {
                    list.add(from(s, visit, v[0]));
                }
            }
            JsonObject reply = StandInServer.ok();
            reply.add("list", list);
            return reply;
        });
    }

    static boolean pair(JsonObject m, String from, String to) {
        return str(m, "uid").equals(from) && str(m, "to").equals(to);
    }

    /** The item with its sender's uid and nickname. */
    static JsonObject from(StandInServer s, JsonObject item, String uid) {
        item.addProperty("uid", uid);
        item.addProperty("nickname", str(s.users.get(uid), "nickname"));
        return item;
    }

    /**
     * Red beans a message of the type to the user costs me. Women and VIPs write freely; a man
     * without VIP sends his first FREE_MESSAGES messages to each user free and pays one red bean
     * for each one after them, and for every image or voice.
     */
    static int price(StandInServer s, JsonObject me, String to, String type) {
        if (num(me, "sex") != 1 || me.has("vip")) {
            return 0;
        }
        if (type.equals("image") || type.equals("sound")) {
            return 1;
        }
        int sent = 0;
        for (JsonObject m : s.messages) {
            if (pair(m, str(me, "uid"), to)) {
                sent++;
            }
        }
        return sent < FREE_MESSAGES ? 0 : 1;
    }
}
