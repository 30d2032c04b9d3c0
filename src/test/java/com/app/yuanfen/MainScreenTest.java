/*
 * Checks the main tabs, the two-per-row user list and the conversation list against users and
 * messages created on the server through the test base. Users are registered with a sex, a
 * province and a city, and one of them is logged in before the page opens, so each page loads from
 * the server. await(...) is used wherever a list fills only after loading. assertOpened is public
 * so other tests can check which page a click started and for which user.
 */
package com.app.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.model.bean.UserGroupUIB;
import com.app.model.form.UIDForm;
import com.app.yuanfen.activity.ChatActivity;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.MainActivity;
import com.app.yuanfen.activity.MessageActivity;
import com.app.yuanfen.activity.YuanfenActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestCase {

    /** The page started last is of the class, for the user if given. */
    public static void assertOpened(Intent next, Class<?> cls, JsonObject user) {
        // Class names of the started intent's component are compared; with a null user only the
        // class is checked, otherwise the UIDForm in "param" must carry that user's uid.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (user != null)
            assertEquals(uid(user), ((UIDForm) next.getSerializableExtra("param")).getUid());
    }

    private ListView list(YuanfenActivity page) {
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        return ((PullToRefreshListView) page.findViewById(R.id.prl_widget_yuanfen)).getListView();
    }

    @Test
    public void routerSwitchesTheTabs() {
        MainActivity main = start(MainActivity.class, null);
        YFFunctionRouterImpl router = new YFFunctionRouterImpl();
        // The calls run in this order, so tab (i + 1) % 4 gives search 1, message 2, radar 3 and
        // yuanfen 0, wrapping back to the first tab.
        Runnable[] calls = {router::search, router::message, router::radar, router::yuanfen};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            // The tab index is kept in its own local so the lambda can capture it.
            int tab = (i + 1) % 4;
            await(() -> main.getTabHost().getCurrentTab() == tab);
        }
    }

    @Test
    public void yuanfenListShowsTwoToARowGreetsAndVisits() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject a = register(0, "北京", "北京");
        JsonObject b = register(0, "北京", "北京");
        // The user in 上海 and the second man are registered so that the list must leave them out:
        // the logged-in man in 北京 sees only a and b.
        register(0, "上海", "上海");
        register(1, "北京", "北京");
        loginAs(me);
        YuanfenActivity page = start(YuanfenActivity.class, null);
        ListView list = list(page);
        // One adapter item is one row holding two users, so two matches give a count of 1.
        await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("女士" + uid(a), ((TextView) row.findViewById(R.id.txtView_name1)).getText().toString());
        assertEquals("女士" + uid(b), ((TextView) row.findViewById(R.id.txtView_name2)).getText().toString());
        // Greeting the row's second user shows the toast and disables that heart, so the same user
        // cannot be greeted again from this row.
        row.findViewById(R.id.img_yuanfen_heart_2).performClick();
        toast("招呼已发送" + page.getString(R.string.app_great_success_first));
        assertFalse(row.findViewById(R.id.img_yuanfen_heart_2).isEnabled());
        // The first avatar opens the details page for a.
        row.findViewById(R.id.img_yuanfen_avatar_1).performClick();
        assertOpened(nextStarted(), DetailsActivity.class, a);
    }

    @Test
    public void anOddLastUserHasARowWithItsSecondHalfHidden() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject a = register(0, "北京", "北京");
        loginAs(me);
        ListView list = list(start(YuanfenActivity.class, null));
        // With a single match, the one row fills only its first half.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("女士" + uid(a), ((TextView) row.findViewById(R.id.txtView_name1)).getText().toString());
        // The second half is INVISIBLE rather than GONE, so the row keeps its layout width.
        assertEquals(View.INVISIBLE, ((View) row.findViewById(R.id.img_yuanfen_avatar_2).getParent()).getVisibility());
    }

    @Test
    public void provincePickedInTheHeaderReloadsTheList() throws Exception {
        JsonObject me = register(1, "", "");
        register(0, "北京", "北京");
        register(0, "北京", "北京");
        JsonObject c = register(0, "上海", "上海");
        register(0, "上海", "上海");
        loginAs(me);
        YuanfenActivity page = start(YuanfenActivity.class, null);
        // No province of the user's own: all are listed and one is asked for.
        ListView list = list(page);
        // Four women, two in each city, give two rows.
        await(() -> list.getAdapter().getCount() == 2);
        // Item 8 of the province dialog is 上海, as the following assertions show; the list reloads
        // to one row whose first user is c, the first of the two registered there.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(uid(c), ((UserGroupUIB) list.getAdapter().getItem(0)).getThrees()[0].getUid());
        Button right = (Button) page.findViewById(R.id.btn_top_right);
        assertEquals("上海", right.getText().toString());
        // No one in 天津: the empty page only ends the loading.
        right.performClick();
        // Item 1 is 天津, where no one was registered.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        YuanFenPresenter presenter = (YuanFenPresenter) ((YuanfenWidget) page.findViewById(R.id.widget_yuanfen)).getPresenter();
        // An empty result leaves the rows unchanged, so the check goes through the presenter's
        // last result, whose total is 0.
        await(() -> presenter.getUsersP().getTotal_entries() == 0);
        assertEquals("天津", right.getText().toString());
    }

    @Test
    public void conversationsAreListedLatestFirstAndOpenTheChat() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject a = register(0, "北京", "北京");
        JsonObject b = register(0, "北京", "北京");
        JsonObject c = register(0, "北京", "北京");
        // Each pair is sender then receiver. The b-to-a message leaves me out, so the
        // conversations are with a (last at the fifth message), c (third) and b (second).
        JsonObject[][] sent = {{me, a}, {b, me}, {me, c}, {b, a}, {a, me}};
        for (JsonObject[] m : sent)
            api("send_message", m[0], "{\"uid\":\"" + uid(m[1]) + "\",\"content\":\"hi\"}");
        loginAs(me);
        ListView list = (ListView) start(MessageActivity.class, null).findViewById(R.id.list_message);
        await(() -> list.getChildCount() == 3);
        String[] order = {uid(a), uid(c), uid(b)};
        // Each row's item is the display text "女士" followed by the partner's uid.
        for (int i = 0; i < 3; i++)
            assertEquals("女士" + order[i], list.getAdapter().getItem(i));
        // By the order above, position 1 is c.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertOpened(nextStarted(), ChatActivity.class, c);
    }
}
