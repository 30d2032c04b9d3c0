/*
 * Gives radar tests a user's greets of the day, reduced from the server's greets_today list to a
 * set of uids.
 */
package com.app.radar;

import com.app.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Helpers of the radar tab's tests. */
abstract class RadarTestCase extends AppTestCase {

    /** Whom the user greeted today, as the server tells it. */
    Set<String> greeted(JsonObject user) throws Exception {
        // A set, so order and repeats in the server list don't affect equality checks such as
        // PKTest's.
        Set<String> uids = new HashSet<>();
        for (JsonElement e : api("greets_today", user, "{}").getAsJsonArray("list"))
            uids.add(uid(e.getAsJsonObject()));
        return uids;
    }
}
