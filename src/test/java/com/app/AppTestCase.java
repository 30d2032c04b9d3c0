/*
 * Base class for the Robolectric tests. Before each test it starts a StandInServer on its own port
 * and points the app's API at it; after each test it waits for the app's last request before
 * stopping that server. Helpers create users and send requests over HTTP directly, log a user in
 * locally, and open pages as the app opens them. Others drive the main looper until a condition
 * holds and simulate touches on the record button.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.controller.ControllerFactory;
import com.app.model.form.Form;
import com.app.model.form.UIDForm;
import com.app.model.net.HttpManager;
import com.app.model.protocol.UserDetailP;
import com.app.yuanfen.activity.YuanfenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.romance.moaionline.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs each test against a fresh stand-in server, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * A new server per test, so users, follows, gifts and bottles never carry over from one test
     * into the next.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The port is read back through server.port() everywhere instead of being assumed.
        server = new StandInServer().start(0);
        // Set before any page opens, so every request the app makes during the test goes to this
        // server.
        System.setProperty("app.api", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Waiting first keeps a reply that is still on its way from arriving after the server is
        // gone.
        settle();
        server.stop();
    }

    /** The app's requests go one at a time: once a last one has answered, no reply is left to come. */
    protected void settle() {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must record the reply.
        boolean[] answered = {false};
        HttpManager.post("", null, null, null, JsonObject.class, reply -> answered[0] = true);
        await(() -> answered[0]);
    }

    /** Runs the main thread until the condition holds; requests answer on other threads. */
    protected void await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, since replies come from real threads and not from the
        // paused looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the callbacks that network threads posted to the main looper, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a toast with the text, then forgets the toasts shown. */
    protected void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that waiting twice for the same text needs a second toast; otherwise the old
        // toast would match at once, as with the ranks test's two login toasts.
        ShadowToast.reset();
    }

    /**
     * Holds the record button for the time, 0 for a tap, sliding up before the release if asked
     * (the recorders and the widgets use the real clock).
     */
    protected static void hold(View button, long millis, boolean slideUp) throws Exception {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A tap (0) advances no looper time; a real hold first lets 600 ms of delayed main-thread
        // work run before the real wait.
        if (millis > 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Real sleep: for example 1500 ms for a recording that should be kept, and 300 ms for one
        // that is too short.
        Thread.sleep(millis);
        // Moving to y = -500, far above the button, before the release is the slide-away gesture.
        if (slideUp)
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 5, -500, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5, 5, 0));
        // After the release, both real and looper time pass, so the release's handling and any
        // send can run.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the record button, so that a hold right after it comes too soon to record. */
    protected static void quickTap(View button) {
        // Down and up at time 0 with no wait in between, the shortest possible press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    protected static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** The form that opens a page of the user. */
    protected static UIDForm form(JsonObject user) {
        UIDForm form = new UIDForm();
        form.setUid(uid(user));
        return form;
    }

    /** A request straight to the stand-in, as another user's app would send it. */
    protected JsonObject api(String name, JsonObject user, String body) throws Exception {
        // Bypasses the app: each call is one HTTP POST to /api/<name>, carrying the user's sid
        // header when a user is given.
        HttpURLConnection conn = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/api/" + name).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (user != null)
            conn.setRequestProperty("sid", user.get("sid").getAsString());
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw IOException, so a refused request fails the
        // test rather than returning a JSON object.
        return JsonParser.parseString(new String(conn.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user on the stand-in; the reply holds its uid, sid, account and password. */
    protected JsonObject register(int sex, String province, String city) throws Exception {
        // The body is built by string concatenation, so province and city must contain no quote or
        // backslash; register(1, "北京", "北京") sends age 25 and sex 1.
        return api("pre_register", null, "{\"age\":25,\"sex\":" + sex + ",\"province\":\"" + province
                + "\",\"city\":\"" + city + "\"}");
    }

    /** Makes the registered user the app's logged-in one. */
    protected UserDetailP loginAs(JsonObject registered) {
        // Gson copies the reply's matching fields into the user that the controller then stores.
        UserDetailP user = new Gson().fromJson(registered, UserDetailP.class);
        ControllerFactory.getUserController().saveLoginUser(user, null);
        return user;
    }

    protected <T extends Activity> T start(Class<T> cls, Form form) {
        // The form travels under the "param" extra, the key the tests read back from the app's own
        // intents; null sends no form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("param", form);
        // setup() drives the page through create, start and resume, so it is running when
        // returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so two calls see two
        // different starts, and null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class opened by the most recent start, or null when none was. */
    protected String started() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The page the app started next, which must be of the class, opened as the app opens it. */
    protected <T extends Activity> T reached(Class<T> page) {
        Intent next = nextStarted();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // The page is built from the app's own intent, extras included, so it runs with exactly
        // what the app passed.
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** Picks the row of the yuanfen tab's "我的" list (R.array.mine_pages), as a user does. */
    protected void mine(int row) {
        // YuanfenActivity's top-left button opens the list dialog; the tests use rows 2 to 6.
        start(YuanfenActivity.class, null).findViewById(R.id.btn_top_left).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }
}
