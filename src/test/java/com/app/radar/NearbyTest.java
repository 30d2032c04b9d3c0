/*
 * Covers the nearby panel and the screens it leads to. Each panel entry starts a fixed activity or
 * a WebActivity on a path under the base URL. The online entry depends on VIP status set on the
 * server and read by NearByPresenter. The radar and online lists are filled from the server's
 * users. Tests register users in chosen places, log in, start a screen and wait through list for
 * its first rows before checking counts and the activities rows open.
 */
package com.app.radar;

import static com.app.yuanfen.MainScreenTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.net.HttpManager;
import com.app.nearbywidget.NearByPresenter;
import com.app.nearbywidget.NearbyWidget;
import com.app.yuanfen.activity.BottleActivity;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.GiftReceiveActivity;
import com.app.yuanfen.activity.HelloVoiceActivity;
import com.app.yuanfen.activity.NearbyActivity;
import com.app.yuanfen.activity.NearbyGroupActivity;
import com.app.yuanfen.activity.OnlineActivity;
import com.app.yuanfen.activity.ShakeActivity;
import com.app.yuanfen.activity.WebActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;

public class NearbyTest extends RadarTestCase {

    @Test
    public void panelEntriesOpenTheirScreens() throws Exception {
        loginAs(register(1, "北京", "北京"));
        NearbyGroupActivity panel = start(NearbyGroupActivity.class, null);
        // The two arrays pair by index: the entry at i must start the screen at i.
        int[] entries = {R.id.iv_nearby_near, R.id.iv_nearby_shake, R.id.iv_nearby_bottle, R.id.iv_nearby_yuyin,
                R.id.iv_nearby_gift};
        Class<?>[] screens = {NearbyActivity.class, ShakeActivity.class, BottleActivity.class,
                HelloVoiceActivity.class, GiftReceiveActivity.class};
        for (int i = 0; i < entries.length; i++) {
            panel.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        // These entries open WebActivity on the base URL plus the path at the same index.
        int[] pages = {R.id.iv_nearby_loveshow, R.id.iv_nearby_sex};
        String[] paths = {"/m/love_stories", "/wap/articles"};
        for (int i = 0; i < pages.length; i++) {
            panel.findViewById(pages[i]).performClick();
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(HttpManager.getBaseUrl() + paths[i], ((WebForm) web.getSerializableExtra("param")).getUrl());
        }
    }

    @Test
    public void onlineEntryOffersVipUntilTheServerGrantsIt() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        loginAs(me);
        // Kept as a controller so the panel can be paused and resumed later. Setup runs it through
        // to resumed.
        ActivityController<NearbyGroupActivity> panel = Robolectric.buildActivity(NearbyGroupActivity.class).setup();
        View online = panel.get().findViewById(R.id.iv_nearby_online);
        await(online::isShown);
        online.performClick();
        // Without VIP, the click shows an alert with the panel's online text and starts nothing.
        assertEquals(panel.get().getString(R.string.txt_nearby_online),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(nextStarted());
        server.setVip(uid(me));
        // After the pause and resume, the test waits for the presenter's flag before clicking
        // again, and the same entry then opens OnlineActivity.
        panel.pause().resume();
        NearByPresenter presenter = (NearByPresenter) ((NearbyWidget) panel.get()
                .findViewById(R.id.widget_nearbygroup)).getPresenter();
        await(presenter::isCanSearchOnline);
        online.performClick();
        assertEquals(OnlineActivity.class.getName(), started());
    }

    /** The page's list, once it has rows. */
    private ListView list(Activity page, int id) {
        // Returns only once there is at least one row, so callers can use row 0.
        ListView list = ((PullToRefreshListView) page.findViewById(id)).getListView();
        await(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void radarListsTheSameCityAndRowsOpenDetails() throws Exception {
        // One woman shares province and city, one only the province, and one neither. Only the
        // first is listed, and row 0 opens her details.
        loginAs(register(1, "广东", "广州"));
        JsonObject near = register(0, "广东", "广州");
        register(0, "广东", "深圳");
        register(0, "北京", "北京");
        ListView list = list(start(NearbyActivity.class, null), R.id.prl_nearby);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertOpened(nextStarted(), DetailsActivity.class, near);
    }

    @Test
    public void onlineListsUsersWithARecentRequestToGreetAndVisit() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject active = register(0, "上海", "上海");
        register(0, "上海", "上海");
        // Only the user who made an API request is listed, and the other woman is left out.
        api("abilities", active, "{}");
        server.setVip(uid(me));
        loginAs(me);
        OnlineActivity page = start(OnlineActivity.class, null);
        ListView list = list(page, R.id.prl_souyuan);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's greet button greets her with a toast made of the server text plus a local
        // string. The touch area then opens her profile by uid.
        row.findViewById(R.id.btn_greet).performClick();
        toast("招呼已发送" + page.getString(R.string.app_great_success_first));
        assertEquals(Set.of(uid(active)), greeted(me));
        row.findViewById(R.id.layout_souyuan_item_touch).performClick();
        assertEquals(uid(active), ((UIDForm) nextStarted().getSerializableExtra("param")).getUid());
    }

    @Test
    public void onlineWithoutVipShowsTheServersRefusal() throws Exception {
        // A logged-in user without VIP gets the server's refusal as a toast.
        loginAs(register(1, "北京", "北京"));
        start(OnlineActivity.class, null);
        toast("开通VIP后可查看在线用户");
    }
}
