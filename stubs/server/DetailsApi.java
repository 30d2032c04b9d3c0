/*
 * Part of the stand-in API server (see StandInServer): the requests of user details, reports, photos and gifts.
 */
package server;

import static server.StandInServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DetailsApi {

    static void register(StandInServer s) {
        Set<List<String>> blacks = new HashSet<>();
        Map<String, List<JsonObject>> reports = new HashMap<>();
        s.apis.put("black", (me, body) -> {
            String uid = str(body, "uid");
            if (!s.users.containsKey(uid) || uid.equals(str(me, "uid"))) {
                return fail(ERROR_GENERAL, "没有这个用户");
            }
            if (!blacks.add(List.of(str(me, "uid"), uid))) {
                return fail(ERROR_GENERAL, "已经拉黑过了");
            }
            JsonObject reply = ok();
            reply.addProperty("error_reason", "已拉黑");
            return reply;
        });
        s.apis.put("report", (me, body) -> {
            String uid = str(body, "uid");
            if (!s.users.containsKey(uid) || uid.equals(str(me, "uid"))) {
                return fail(ERROR_GENERAL, "没有这个用户");
            }
            JsonObject report = body.deepCopy();
            report.addProperty("from", str(me, "uid"));
            reports.computeIfAbsent(uid, k -> new ArrayList<>()).add(report);
            JsonObject reply = ok();
            reply.addProperty("error_reason", "举报已提交");
            return reply;
        });
        // The gifts sent to me, newest first, each with its sender's uid and nickname and the gift's name.
        s.apis.put("gifts_received", (me, body) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sent : s.giftsSent) {
                if (str(sent, "to").equals(str(me, "uid"))) {
                    JsonObject row = ChatApi.from(s, sent.deepCopy(), str(sent, "from"));
                    row.addProperty("name", str(s.gifts.get(num(sent, "gift_id") - 1), "name"));
                    list.add(0, row);
                }
            }
            return page(list, body);
        });
    }
}
