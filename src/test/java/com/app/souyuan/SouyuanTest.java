/*
 * Tests the search page: listing, greeting, following, the ad, paging, the greet limits and the
 * VIP-gated online button. It also covers the conditions popup, whose four spinners narrow
 * results, and the saved match conditions. Users are seeded through register or pre_register
 * before the page opens as a logged-in user. Pull-to-refresh from the start reloads and from the
 * end loads the next page. Spinners use real selection, so a pick reaches its listener only after
 * layout, which is why pick idles the main looper.
 */
package com.app.souyuan;

import static com.app.yuanfen.MainScreenTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.yuanfen.YFFunctionRouterImpl;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.SouyuanActivity;
import com.app.yuanfen.activity.UserConditionActivity;
import com.app.yuanfen.activity.WebActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class SouyuanTest extends AppTestCase {

    /**
     * Registers, without logging in, a user with sex 0 and the given search fields, so each filter
     * has a distinct value to match on.
     */
    private JsonObject woman(String province, int age, String height, String income) throws Exception {
        return api("pre_register", null, "{\"sex\":0,\"age\":" + age + ",\"province\":\"" + province
                + "\",\"height\":\"" + height + "\",\"income\":\"" + income + "\"}");
    }

    private SouyuanActivity open(JsonObject me) {
        loginAs(me);
        return start(SouyuanActivity.class, null);
    }

    /**
     * The pull-to-refresh wrapper; setRefreshing on it triggers a reload or the next page,
     * depending on the mode.
     */
    private PullToRefreshListView pull(SouyuanActivity page) {
        return (PullToRefreshListView) page.findViewById(R.id.prl_souyuan);
    }

    private ListView list(SouyuanActivity page) {
        return pull(page).getListView();
    }

    private Spinner spinner(View page, int id) {
        return (Spinner) page.findViewById(id);
    }

    // A pick is told when the spinner lays out, as on a device (not also at once).
    @Before
    public void realSpinners() {
        // Set before each test and cleared after it, so other test classes keep Robolectric's
        // default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Picks in the conditions popup, opened first if need be. */
    private void pick(SouyuanActivity page, int spinner, int position) {
        // The popup is opened only when it is not already showing, so repeated picks reuse the
        // open popup.
        SouyuanWidget widget = (SouyuanWidget) page.findViewById(R.id.widget_souyuan);
        if (!widget.isPopShow())
            page.findViewById(R.id.layout_condition).performClick();
        // Idling 100 ms lets the popup lay out; the second idle lets the spinner report the pick
        // and the search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The popup is read from the widget's private field "selection" by reflection, so renaming
        // that field breaks this helper.
        PopupWindow pop = ReflectionHelpers.getField(widget, "selection");
        spinner(pop.getContentView(), spinner).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void searchListsGreetsFollowsVisitsAndShowsTheAd() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject a = register(0, "北京", "北京");
        JsonObject b = register(0, "上海", "上海");
        register(1, "北京", "北京");
        SouyuanActivity page = open(me);
        ListView list = list(page);
        // Only a and b are expected, not the other user registered with 1.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.btn_greet).performClick();
        // A greet that counts among the first of the day adds the extra success text to the toast.
        toast("招呼已发送" + page.getString(R.string.app_great_success_first));
        list.getChildAt(1).findViewById(R.id.btn_fource).performClick();
        // The row object is kept so the wait below can tell a reloaded row from it.
        Object followed = list.getAdapter().getItem(1);
        await(() -> ((UserSimpleB) followed).isFollowed());
        // Reloaded rows have it from the server.
        pull(page).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        // A new object at position 1 that is still followed shows the follow state came from the
        // server, not from the local flag.
        await(() -> list.getAdapter().getItem(1) != followed && ((UserSimpleB) list.getAdapter().getItem(1)).isFollowed());
        list.getChildAt(0).findViewById(R.id.layout_souyuan_item_touch).performClick();
        // Row 0 is a, so the details page is expected for a.
        assertOpened(nextStarted(), DetailsActivity.class, a);
        // The ad of the search position opens its page.
        page.findViewById(R.id.txt_ad).performClick();
        Intent next = nextStarted();
        assertOpened(next, WebActivity.class, null);
        assertTrue(((WebForm) next.getSerializableExtra("param")).getUrl().endsWith("/m/vip"));
    }

    @Test
    public void conditionsPopupNarrowsTheSearch() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject match = woman("北京", 25, "160-170cm", "5000-10000元");
        woman("北京", 30, "160-170cm", "5000-10000元");
        woman("上海", 25, "160-170cm", "5000-10000元");
        woman("北京", 25, "170-180cm", "5000-10000元");
        woman("北京", 25, "160-170cm", "2000-5000元");
        SouyuanActivity page = open(me);
        ListView list = list(page);
        // All five women are listed before any filter is set.
        await(() -> list.getAdapter().getCount() == 5);
        int[] spinners = {R.id.spn_souyuan_province, R.id.spn_souyuan_age, R.id.spn_souyuan_height,
                R.id.spn_souyuan_income};
        // Each pick removes one non-matching woman, in the order province, age, height, income;
        // counts go 4, 3, 2 and finally 1, the match.
        int[] picks = {1, 2, 2, 3};
        for (int i = 0; i < spinners.length; i++) {
            pick(page, spinners[i], picks[i]);
            // An effectively final copy, so the lambda can capture it.
            int count = 4 - i;
            await(() -> list.getAdapter().getCount() == count);
        }
        assertEquals(uid(match), ((UserSimpleB) list.getAdapter().getItem(0)).getUid());
        // The summary line is built from all four picks.
        assertEquals("我在寻找北京23-26岁160-170cm月收入5000-10000元的女朋友",
                ((TextView) page.findViewById(R.id.txt_my_condition)).getText().toString());
    }

    @Test
    public void emptyResultNextPagesAndTheirEnd() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        // Eleven candidates: the first page holds 10, and pulling from the end brings the 11th.
        for (int i = 0; i < 11; i++)
            register(0, "北京", "北京");
        SouyuanActivity page = open(me);
        ListView list = list(page);
        await(() -> list.getAdapter().getCount() == 10);
        pull(page).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        await(() -> list.getAdapter().getCount() == 11);
        // A further pull finds nothing more, shows the no-data toast and keeps 11 rows.
        pull(page).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        toast(page.getString(R.string.souyuan_no_data));
        assertEquals(11, list.getAdapter().getCount());
        // Province pick 2 matches no one, so the list empties and the same toast shows.
        pick(page, R.id.spn_souyuan_province, 2);
        toast(page.getString(R.string.souyuan_no_data));
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void firstThreeGreetsAreFirstAndARepeatIsRefused() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        for (int i = 0; i < 4; i++)
            register(0, "北京", "北京");
        JsonObject greeted = register(0, "北京", "北京");
        // The last woman is greeted through the API before the page opens.
        api("greet", me, "{\"uid\":\"" + uid(greeted) + "\"}");
        SouyuanActivity page = open(me);
        ListView list = list(page);
        await(() -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < 4; i++) {
            // getView with a null convert view builds a fresh row for any position, not only those
            // already on screen.
            list.getAdapter().getView(i, null, list).findViewById(R.id.btn_greet).performClick();
            // The first three clicks carry the extra success text and the fourth doesn't.
            toast("招呼已发送" + (i < 3 ? page.getString(R.string.app_great_success_first) : ""));
        }
        // Position 4 is expected to be the woman already greeted, so a second greet is refused.
        list.getAdapter().getView(4, null, list).findViewById(R.id.btn_greet).performClick();
        toast("今天已经打过招呼了");
    }

    @Test
    public void onlineButtonOffersVipOrListsTheUsersOnline() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject active = register(0, "北京", "北京");
        register(0, "北京", "北京");
        // Only the active user makes an API call of her own, and she is the one expected on the
        // online list.
        api("abilities", active, "{}");
        SouyuanActivity page = open(me);
        ListView list = list(page);
        await(() -> list.getAdapter().getCount() == 2);
        page.findViewById(R.id.btn_souyuan_online).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A non-VIP user gets a dialog offering payment instead of the list.
        assertEquals(page.getString(R.string.nearby_pay_online), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the server marks this user as VIP, the same button lists only the users online.
        server.setVip(uid(me));
        page.findViewById(R.id.btn_souyuan_online).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(uid(active), ((UserSimpleB) list.getAdapter().getItem(0)).getUid());
    }

    @Test
    public void matchConditionsAreSavedAndShownAgain() throws Exception {
        SouyuanActivity search = open(register(1, "北京", "北京"));
        search.findViewById(R.id.btn_top_right).performClick();
        assertOpened(nextStarted(), UserConditionActivity.class, null);
        // The router's conditionFriend opens the same page as the top-right button.
        new YFFunctionRouterImpl().conditionFriend();
        assertOpened(nextStarted(), UserConditionActivity.class, null);
        UserConditionActivity page = start(UserConditionActivity.class, null);
        View v = page.getWindow().getDecorView();
        spinner(v, R.id.spn_souyuan_province).setSelection(2);
        spinner(v, R.id.spn_souyuan_income).setSelection(4);
        // Confirming saves the two picks, shows a toast and finishes the page.
        v.findViewById(R.id.btn_pop_confirm).performClick();
        toast("保存成功");
        assertTrue(page.isFinishing());
        View again = start(UserConditionActivity.class, null).getWindow().getDecorView();
        // A reopened page loads the saved conditions asynchronously, so the test waits for the
        // province before checking income.
        await(() -> spinner(again, R.id.spn_souyuan_province).getSelectedItemPosition() == 2);
        assertEquals(4, spinner(again, R.id.spn_souyuan_income).getSelectedItemPosition());
    }
}
