/*
 * Checks the batch greeting page that follows the new-user pages. The page lists recommended users
 * as ticked checkboxes, greets the ones still ticked when its button is pressed, and then
 * finishes. Tests register users of both sexes in two cities, log in as a man, and compare the
 * boxes shown with the greetings the server records. The back key is swallowed, and the button
 * also closes the page when nothing is ticked or the server is down.
 */
package com.app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.app.yuanfen.activity.BatchGreetActivity;
import com.app.yuanfen.activity.HelloVoiceActivity;
import com.app.yuanfen.activity.MainActivity;
import com.google.gson.JsonObject;
import com.romance.moaionline.R;
import com.romance.moaionline.process.RegisterProcessImpl;

import org.junit.Test;

import java.util.Set;

public class BatchGreetTest extends RadarTestCase {

    /**
     * Waits until the page has filled its user list, which arrives after the page starts.
     */
    private LinearLayout users(BatchGreetActivity page) {
        LinearLayout users = (LinearLayout) page.findViewById(R.id.layout_batch_users);
        await(() -> users.getChildCount() > 0);
        return users;
    }

    @Test
    public void theButtonGreetsTheTickedUsersAndIsTheOnlyWayOut() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        register(1, "北京", "北京");
        // Only the two women are listed, both ticked at first. Unticking the second leaves kept as
        // the only one greeted.
        JsonObject kept = register(0, "上海", "上海");
        register(0, "上海", "上海");
        loginAs(me);
        // The new-user pages end on the hello voice page: skipped, the main screen opens with
        // the batch greeting above it.
        new RegisterProcessImpl().start();
        nextStarted();
        start(HelloVoiceActivity.class, null).findViewById(R.id.btn_top_right).performClick();
        BatchGreetActivity page = reached(BatchGreetActivity.class);
        assertEquals(MainActivity.class.getName(), started());
        LinearLayout users = users(page);
        assertEquals(2, users.getChildCount());
        assertTrue(((CheckBox) users.getChildAt(0)).isChecked() && ((CheckBox) users.getChildAt(1)).isChecked());
        users.getChildAt(1).performClick();
        // onKeyDown returns true for back and the page does not finish, so only the button closes
        // it.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_batch_greet).performClick();
        await(page::isFinishing);
        assertEquals(Set.of(uid(kept)), greeted(me));
    }

    @Test
    public void theButtonClosesWhenNothingIsTickedOrTheServerIsGone() throws Exception {
        loginAs(register(1, "北京", "北京"));
        register(0, "上海", "上海");
        BatchGreetActivity page = start(BatchGreetActivity.class, null);
        // Unticking the only user leaves nothing to greet, yet the button still finishes the page
        // at once.
        users(page).getChildAt(0).performClick();
        page.findViewById(R.id.btn_batch_greet).performClick();
        assertTrue(page.isFinishing());
        // The stand-in recommends once a day: another user's page.
        loginAs(register(1, "北京", "北京"));
        BatchGreetActivity other = start(BatchGreetActivity.class, null);
        users(other);
        // With the server stopped, the page still finishes after pressing the button, but only
        // later, hence the await.
        server.stop();
        other.findViewById(R.id.btn_batch_greet).performClick();
        await(other::isFinishing);
    }
}
