/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK, which no package
 * registry reachable here serves. Written for this project from its callers; it has only the
 * member the app calls. It writes the event to the Android log and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        String from = context == null ? "?" : context.getClass().getName();
        Log.i(TAG, "event " + eventId + " from " + from);
    }
}
