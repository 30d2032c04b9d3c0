/*
 * Part of the stand-in API server (see StandInServer): the requests of the main screen: the yuanfen list, search, conversations and match conditions.
 */
package server;

import static server.StandInServer.fail;
import static server.StandInServer.num;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MainApi {

    /** The search screen's lists: a province or income is sent as its position there (0 = any). */
    static final List<String> PROVINCES = List.of(("北京,天津,河北,山西,内蒙古,辽宁,吉林,黑龙江,上海,江苏,浙江,安徽,福建,江西,山东,"
            + "河南,湖北,湖南,广东,广西,海南,重庆,四川,贵州,云南,西藏,陕西,甘肃,青海,宁夏,新疆,台湾,香港,澳门").split(","));
    static final List<String> INCOMES = List.of("2000元以下,2000-5000元,5000-10000元,10000-20000元,20000元以上".split(","));
    /** The ad of each position: its text and the server page it opens. */
    static final Map<String, String[]> ADS = Map.of("SEARCH", new String[] {"开通VIP，搜索在线用户", "/m/vip"},
            "DETAIL", new String[] {"参加活动，赢取红豆", "/m/activity"});

    static void register(StandInServer s) {
        Map<String, JsonObject> conditions = new HashMap<>();
        s.apis.put("yuanfen", (me, body) -> page(s.others(me, u -> num(u, "sex") != num(me, "sex")
                && (str(body, "province").isEmpty() || str(body, "province").equals(str(u, "province")))), body));
        s.apis.put("search", (me, body) -> {
            JsonObject reply = page(s.others(me, u -> num(u, "sex") != num(me, "sex") && matches(u, body)), body);
            reply.addProperty("can_search_online", me.has("vip"));
            return reply;
        });
        s.apis.put("conversations", (me, body) -> {
            // The other user of each conversation, the one with the latest message first.
            Set<String> seen = new HashSet<>();
            JsonArray list = new JsonArray();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                JsonObject m = s.messages.get(i);
                String uid = str(me, "uid");
                String other = uid.equals(str(m, "uid")) ? str(m, "to") : uid.equals(str(m, "to")) ? str(m, "uid") : null;
                if (other != null && s.users.containsKey(other) && seen.add(other)) {
                    list.add(s.view(s.users.get(other), me));
                }
            }
            JsonObject reply = ok();
            reply.add("list", list);
            return reply;
        });
        s.apis.put("ad", (me, body) -> {
            String[] ad = ADS.get(str(body, "position"));
            if (ad == null) {
                return fail(StandInServer.ERROR_GENERAL, "没有广告");
            }
            JsonObject reply = ok();
            reply.addProperty("content", ad[0]);
            reply.addProperty("url", ad[1]);
            return reply;
        });
        s.apis.put("condition", (me, body) -> {
            JsonObject condition = conditions.get(str(me, "uid"));
            return condition == null ? ok() : StandInServer.reply(condition);
        });
        s.apis.put("save_condition", (me, body) -> {
            conditions.put(str(me, "uid"), body);
            JsonObject reply = ok();
            reply.addProperty("error_reason", "保存成功");
            return reply;
        });
    }

    static boolean matches(JsonObject u, JsonObject body) {
        int province = num(body, "province");
        return (province == 0 || PROVINCES.get(province - 1).equals(str(u, "province")))
                && within(str(u, "age"), num(body, "min_age"), num(body, "max_age"))
                && within(str(u, "height"), num(body, "min_height"), num(body, "max_height"))
                && INCOMES.indexOf(str(u, "income")) + 1 >= num(body, "min_income");
    }

    /** Whether the value (a number, or a range such as 160-170cm) lies in min..max; 0 is no bound. */
    static boolean within(String value, int min, int max) {
        String[] n = value.replaceAll("\\D+", " ").trim().split(" ");
        if (n[0].isEmpty()) {
            return min == 0 && max == 0;
        }
        return (min == 0 || Integer.parseInt(n[0]) >= min) && (max == 0 || Integer.parseInt(n[n.length - 1]) <= max);
    }
}
