/*
 * Part of the stand-in API server (see StandInServer): the requests of the radar tab: abilities, nearby, online, shake, daily recommendation and batch greeting.
 */
package server;

import static server.StandInServer.*;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
            List<JsonObject> city = s.others(me, u -> str(u, "city").equals(str(me, "city")));
            return page(city.isEmpty() ? s.others(me, u -> str(u, "province").equals(str(me, "province"))) : city, body);
        });
        s.apis.put("online_users", (me, body) -> {
            if (!me.has("vip")) {
                return fail(ERROR_FEE_GUIDE, "开通VIP后可查看在线用户");
            }
            return page(s.others(me, u -> System.currentTimeMillis() - s.seen.getOrDefault(str(u, "uid"), 0L) < ONLINE_MS), body);
        });
        s.apis.put("shake", (me, body) -> {
            List<JsonObject> others = s.others(me, u -> true);
            if (others.isEmpty()) {
                return fail(ERROR_GENERAL, "没有摇到人，再摇一次吧");
            }
            return page(List.of(others.get(random.nextInt(others.size()))), body);
        });
        // A user's pairs are recommended once a day: later asks that day get none.
        Map<String, String> recommended = new HashMap<>();
        s.apis.put("recommend_users", (me, body) -> {
            String today = LocalDate.now().toString();
            if (today.equals(recommended.put(str(me, "uid"), today))) {
                return page(List.of(), body);
            }
            List<JsonObject> greeted = s.greetedToday(me);
            return page(s.others(me, u -> num(u, "sex") == num(body, "sex") && !greeted.contains(u)), body);
        });
    }
}
