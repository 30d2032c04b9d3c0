/*
 * Part of the stand-in API server (see StandInServer): the requests of the radar tab: abilities, nearby, online, shake, daily recommendation and batch greeting.
 */
package server;

import static server.StandInServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RadarApi {

    /** A user is online while the user's last request with a session is this recent. */
    static final long ONLINE_MS = 10 * 60 * 1000;
    static final Random random = new Random();

    static void register(StandInServer s) {
        s.apis.put("abilities", (me, body) -> {
            JsonObject reply = ok();
            reply.addProperty("can_view_online", true);
            reply.addProperty("can_search_online", me.has("vip"));
            return reply;
        });
        s.apis.put("nearby_users", (me, body) -> {
            List<JsonObject> city = others(s, me, "city");
            return page(city.isEmpty() ? others(s, me, "province") : city, body);
        });
        s.apis.put("online_users", (me, body) -> {
            if (!me.has("vip"))
                return fail(ERROR_FEE_GUIDE, "开通VIP后可查看在线用户");
            List<JsonObject> online = new ArrayList<>();
            for (JsonObject user : others(s, me, null)) {
                if (System.currentTimeMillis() - s.seen.getOrDefault(str(user, "uid"), 0L) < ONLINE_MS)
                    online.add(s.view(user, me));
            }
            return page(online, body);
        });
        s.apis.put("shake", (me, body) -> {
            List<JsonObject> others = others(s, me, null);
            if (others.isEmpty())
                return fail(ERROR_GENERAL, "没有摇到人，再摇一次吧");
            return page(List.of(others.get(random.nextInt(others.size()))), body);
        });
        s.apis.put("recommend_users", (me, body) -> {
            List<JsonObject> greeted = s.greetedToday(me);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : others(s, me, null)) {
                if (num(user, "sex") == num(body, "sex") && !greeted.contains(user))
                    list.add(user);
            }
            return page(list, body);
        });
    }

    /** The users other than me; with a key, only those with the same value for it as mine. */
    static List<JsonObject> others(StandInServer s, JsonObject me, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : s.users.values()) {
            if (user != me && (key == null || str(user, key).equals(str(me, key))))
                list.add(user);
        }
        return list;
    }
}
