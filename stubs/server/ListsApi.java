/*
 * Part of the stand-in API server (see StandInServer): the requests of follow and visitor lists, ranks and drift bottles.
 */
package server;

import static server.StandInServer.fail;
import static server.StandInServer.num;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.str;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class ListsApi {

    /** Bottles a user who is not VIP may throw a day. */
    static final int FREE_BOTTLES = 3;

    static void register(StandInServer s) {
        s.apis.put("my_followers", (me, body) -> page(people(s, s.follows, me, 0), body));
        s.apis.put("follow_me_users", (me, body) -> page(people(s, s.follows, me, 1), body));
        s.apis.put("visitors", (me, body) -> page(people(s, s.visits, me, 1), body));
        s.apis.put("gift_rank", (me, body) -> page(rank(s, me, str(body, "type").equals("charm") ? "to" : "from"), body));
        // Every bottle thrown: from, date, content (text or file URL), content_type, duration; "picked" once taken.
        List<JsonObject> bottles = new ArrayList<>();
        s.apis.put("send_bottle", (me, body) -> {
            String today = LocalDate.now().toString();
            int thrown = 0;
            for (JsonObject b : bottles) {
                if (str(b, "from").equals(str(me, "uid")) && str(b, "date").equals(today)) {
                    thrown++;
                }
            }
            if (!me.has("vip") && thrown >= FREE_BOTTLES) {
                return fail(StandInServer.ERROR_FEE_GUIDE, "今天的" + FREE_BOTTLES + "个免费瓶子已用完，开通VIP可以不限次数扔瓶子");
            }
            JsonObject bottle = new JsonObject();
            bottle.addProperty("from", str(me, "uid"));
            bottle.addProperty("date", today);
            bottle.addProperty("content", str(body, body.has("file_url") ? "file_url" : "content"));
            bottle.addProperty("content_type", str(body, "content_type"));
            bottle.addProperty("duration", num(body, "duration"));
            bottles.add(bottle);
            return ok();
        });
        // The oldest bottle of another user not yet taken; it becomes a message from its thrower.
        s.apis.put("get_bottle", (me, body) -> {
            for (JsonObject b : bottles) {
                if (!b.has("picked") && !str(b, "from").equals(str(me, "uid"))) {
                    b.addProperty("picked", str(me, "uid"));
                    JsonObject message = s.message(s.users.get(str(b, "from")), str(me, "uid"), str(b, "content"),
                            str(b, "content_type").replace("_bottle", ""));
                    message.addProperty("duration", num(b, "duration"));
                    JsonObject reply = ok();
                    reply.add("message", message);
                    return reply;
                }
            }
            return fail(StandInServer.ERROR_GENERAL, "海里暂时没有瓶子了，过一会儿再来捞吧");
        });
    }

    /** The other users of the rows {from, to, ...} where me is at index mine, newest first, each once. */
    static List<JsonObject> people(StandInServer s, List<String[]> rows, JsonObject me, int mine) {
        LinkedHashSet<JsonObject> list = new LinkedHashSet<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i)[mine].equals(str(me, "uid"))) {
                list.add(s.users.get(rows.get(i)[1 - mine]));
            }
        }
        return new ArrayList<>(list);
    }

    /** The users ranked by the red beans of the gifts they sent ("from") or received ("to"). */
    static List<JsonObject> rank(StandInServer s, JsonObject me, String side) {
        Map<String, Integer> scores = new LinkedHashMap<>();
        for (JsonObject gift : s.giftsSent) {
            scores.merge(str(gift, side), num(gift, "beans"), Integer::sum);
        }
        List<String> uids = new ArrayList<>(scores.keySet());
        uids.sort((a, b) -> scores.get(b) - scores.get(a));
        List<JsonObject> list = new ArrayList<>();
        for (String uid : uids) {
            JsonObject row = s.users.get(uid).deepCopy();
            row.addProperty("avatar_url", str(row, "small_avatar"));
            row.addProperty("rank", list.size() + 1);
            row.addProperty("score", scores.get(uid));
            row.addProperty("can_ring", !uid.equals(str(me, "uid")));
            list.add(row);
        }
        return list;
    }
}
