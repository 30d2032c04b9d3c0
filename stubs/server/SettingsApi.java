/*
 * Part of the stand-in API server (see StandInServer): the requests of settings, account, identity check and the profile.
 */
package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class SettingsApi {

    /** Red beans an identity check costs. */
    static final int IDCARD_BEANS = 10;

    static void register(StandInServer s) {
        // The identity card each user checked, seen only by that user: idcard, idcard_name.
        Map<String, JsonObject> cards = new HashMap<>();
        // The newest release is the setting standin.release ("<versionCode> <download url>"); by
        // default it is the asking app's own version, so the app is current.
        s.apis.put("check_update", (me, body) -> {
            String[] release = System.getProperty("standin.release", num(body, "version_code") + " ").split(" ", 2);
            JsonObject reply = ok();
            if (Integer.parseInt(release[0]) > num(body, "version_code")) {
                JsonArray softs = new JsonArray();
                softs.add(release[1]);
                reply.add("softs", softs);
                reply.addProperty("feature", "新版本 " + release[0]);
            }
            return reply;
        });
        // The account is the uid (see pre_register); a bound phone is the user's other login name.
        s.apis.put("account", (me, body) -> {
            String uid = str(me, "uid");
            JsonObject reply = cards.containsKey(uid) ? cards.get(uid).deepCopy() : new JsonObject();
            reply.addProperty("error", ERROR_NONE);
            reply.addProperty("account", uid);
            reply.addProperty("idcard_auth", cards.containsKey(uid) ? 1 : 0);
            s.logins.forEach((name, login) -> {
                if (login[0].equals(uid) && !name.equals(uid)) {
                    reply.addProperty("mobile", name);
                }
            });
            return reply;
        });
        s.apis.put("bind_phone", (me, body) -> {
            String uid = str(me, "uid");
            String mobile = str(body, "mobile");
            String[] other = s.logins.get(mobile);
            if (other != null && !other[0].equals(uid)) {
                return fail(ERROR_GENERAL, "该手机号已被其他帐号绑定");
            }
            String[] login = {uid, str(body, "password")};
            s.logins.values().removeIf(l -> l[0].equals(uid));
            s.logins.put(uid, login);
            s.logins.put(mobile, login);
            me.addProperty("mobile_auth_status", true);
            return saved(me);
        });
        s.apis.put("update_user", (me, body) -> {
            for (String key : new String[] {"nickname", "monologue"}) {
                if (body.has(key)) {
                    me.addProperty(key, str(body, key));
                }
            }
            return saved(me);
        });
        s.apis.put("upload_avatar", (me, body) -> {
            me.addProperty("big_avatar", str(body, "file_url"));
            me.addProperty("small_avatar", str(body, "file_url"));
            return saved(me);
        });
        // The user's album: "photos", the URLs in the order they were added.
        s.apis.put("upload_photo", (me, body) -> {
            if (!me.has("photos")) {
                me.add("photos", new JsonArray());
            }
            me.getAsJsonArray("photos").add(str(body, "file_url"));
            me.addProperty("total_albums", me.getAsJsonArray("photos").size());
            return saved(me);
        });
        s.apis.put("check_idcard", (me, body) -> {
            if (num(me, "red_bean") < IDCARD_BEANS) {
                return fail(ERROR_FEE_GUIDE, "红豆不足，请先购买红豆");
            }
            me.addProperty("red_bean", num(me, "red_bean") - IDCARD_BEANS);
            JsonObject card = new JsonObject();
            card.addProperty("idcard", str(body, "idcard"));
            card.addProperty("idcard_name", str(body, "idcard_name"));
            cards.put(str(me, "uid"), card);
            me.addProperty("idcard_auth_status", true);
            return saved(me);
        });
    }

    /** The user as it now stands, told as saved. */
    private static JsonObject saved(JsonObject me) {
        JsonObject reply = reply(me);
        reply.addProperty("error_reason", "保存成功");
        return reply;
    }
}
