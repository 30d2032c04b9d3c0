/*
 * Drives the pair-choosing pages from a cold app start with a saved login, then checks the
 * server's greet records after each choice. The test expects a chosen card to be greeted and the
 * next pair to appear. Once no pair is left, or back is pressed, the page hands over to
 * MainActivity. Cards are matched by nickname prefix, and the pairs are expected in registration
 * order, with users already greeted left out.
 */
package com.app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.yuanfen.activity.MainActivity;
import com.app.yuanfen.activity.PKManActivity;
import com.app.yuanfen.activity.PKWomanActivity;
import com.google.gson.JsonObject;
import com.romance.moaionline.R;
import com.romance.moaionline.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

public class PKTest extends RadarTestCase {

    /**
     * Reads the user-info text inside the card view with the given id; both pk_left and pk_right
     * hold such a text.
     */
    private static String card(Activity page, int id) {
        return ((TextView) page.findViewById(id).findViewById(R.id.txt_user_info)).getText().toString();
    }

    /**
     * True only when both cards start with the expected nicknames, so awaiting it also waits out a
     * pair that is still loading.
     */
    private static boolean shows(Activity page, JsonObject left, JsonObject right) {
        return card(page, R.id.pk_left).startsWith(left.get("nickname").getAsString())
                && card(page, R.id.pk_right).startsWith(right.get("nickname").getAsString());
    }

    /** The app started with a saved login: the daily recommendation of the other sex opens. */
    private <T extends Activity> T startApp(Class<T> page) {
        // setup runs the splash screen through create, start and resume, which is what routes a
        // logged-in user onward; reached then gives the page it lands on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return reached(page);
    }

    @Test
    public void choosingOneOfAPairGreetsItAndShowsTheNextUntilNoneIsLeftOnceADay() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        register(1, "北京", "北京");
        JsonObject[] women = new JsonObject[5];
        for (int i = 0; i < women.length; i++)
            women[i] = register(0, "上海", "上海");
        // women[0] is greeted before the app starts, so the first pair expected is women[1] and
        // women[2].
        api("greet", me, "{\"uid\":\"" + uid(women[0]) + "\"}");
        loginAs(me);
        PKWomanActivity page = startApp(PKWomanActivity.class);
        await(() -> shows(page, women[1], women[2]));
        assertTrue(card(page, R.id.pk_left).endsWith("上海 上海"));
        // Choosing the right card greets women[2] and should bring up the next pair, women[3] and
        // women[4].
        page.findViewById(R.id.pk_right).performClick();
        await(() -> shows(page, women[3], women[4]));
        // The server holds the earlier greet plus this click, and nothing for women[1], the card
        // not chosen.
        assertEquals(Set.of(uid(women[0]), uid(women[2])), greeted(me));
        // No pair is left after women[3] and women[4], so this choice ends the page and opens the
        // main screen.
        page.findViewById(R.id.pk_left).performClick();
        await(() -> MainActivity.class.getName().equals(started()));
        assertTrue(greeted(me).contains(uid(women[3])));
        // A second start on the same day goes straight to the main screen because the day's pairs
        // are used up.
        startApp(PKWomanActivity.class);
        await(() -> MainActivity.class.getName().equals(started()));
    }

    @Test
    public void backOrADayWithoutAPairLeavesToTheMainScreen() throws Exception {
        register(1, "北京", "北京");
        loginAs(register(0, "上海", "上海"));
        // With a single candidate no pair can be formed, so the page forwards to the main screen
        // at once.
        PKManActivity page = startApp(PKManActivity.class);
        await(() -> MainActivity.class.getName().equals(started()));
        // A true return shows the page consumed back itself, and the last start still reports
        // MainActivity.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), started());
    }
}
