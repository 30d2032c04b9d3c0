/*
 * Tests the lists reached from the yuanfen tab's "我的" dialog, and the bottle pages. Users are
 * created and their follows, visits, gifts and bottles sent straight to the server through api;
 * then one user logs in and the page is driven. Cells are bound with the list's own adapter and
 * taps checked against the started intent. Pages are pulled from the end until the last-page
 * toast, and VIP-only content is checked for its lock and pay dialog.
 */
package com.app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.MessageItemB;
import com.app.model.protocol.bean.VisitorB;
import com.app.yuanfen.activity.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R.id;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class ListsTest extends AppTestCase {

    JsonObject user(int sex) throws Exception {
        // All users share one province and city; only sex differs.
        return register(sex, "北京", "北京");
    }

    static String to(JsonObject user) {
        // For example {"uid":"<uid>"}, the body naming the target of follow or user_details.
        return "{\"uid\":\"" + uid(user) + "\"}";
    }

    /** VIP on the stand-in, then a new login: the app keeps the login's flags. */
    void vipLogin(JsonObject user) throws Exception {
        server.setVip(uid(user));
        loginAs(api("login", null, "{\"account\":\"" + uid(user) + "\",\"password\":\""
                + user.get("password").getAsString() + "\"}"));
    }

    static View row(AbsListView list, int position) {
        // A null convertView makes the adapter inflate a fresh cell, so each call shows the
        // current data rather than a view changed by an earlier click.
        return list.getAdapter().getView(position, null, list);
    }

    /** Binds the cell as the list does and taps the avatar. */
    static View tap(AbsListView list, int position) {
        View row = row(list, position);
        row.findViewById(id.civ_item_avatar).performClick();
        return row;
    }

    static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    void opened(Class<?> page, JsonObject user, boolean status) {
        Intent intent = nextStarted();
        // The class name and the Gson JSON of the param form are compared as one string, so the
        // form must hold exactly uid, then status.
        assertEquals(page.getName() + "{\"uid\":\"" + uid(user) + "\",\"status\":" + status + "}",
                intent.getComponent().getClassName() + new Gson().toJson(intent.getSerializableExtra("param")));
    }

    void details(JsonObject user) {
        // Pages opened from these lists pass status true; ranks and bottles pass false.
        opened(DetailsActivity.class, user, true);
    }

    static void payDialog() {
        assertEquals("开通VIP会员才能使用此功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static int lock(View cell) {
        return cell.findViewById(id.iv_center_lock).getVisibility();
    }

    static PullToRefreshGridView grid(Activity page) {
        // The liked, like-me and visitor pages share this grid id.
        return (PullToRefreshGridView) page.findViewById(id.prl_gridview_likeme);
    }

    @Test
    public void likedShowsWhomIFollowAndEndsAtTheLastPage() throws Exception {
        JsonObject me = user(1), a = user(0), b = user(0);
        api("follow", me, to(a));
        api("follow", me, to(b));
        loginAs(me);
        mine(2);
        PullToRefreshGridView grid = grid(reached(LikedActivity.class));
        await(() -> grid.getGridView().getCount() == 2);
        // Cell 0 is b, followed after a, so the list is newest first.
        tap(grid.getGridView(), 0);
        details(b);
        grid.setRefreshing(Mode.PULL_FROM_END);
        // Two follows fit in the first page, so the next pull finds nothing more.
        toast("没有更多的数据了");
    }

    @Test
    public void likeMeIsLockedUntilTheUserIsVip() throws Exception {
        JsonObject me = user(0), a = user(1);
        api("follow", a, to(me));
        loginAs(me);
        mine(3);
        GridView locked = grid(reached(LikeMeActivity.class)).getGridView();
        await(() -> locked.getCount() == 1);
        // Tapping a locked cell opens the pay dialog instead of the details.
        assertEquals(View.VISIBLE, lock(tap(locked, 0)));
        payDialog();
        vipLogin(me);
        // A new page instance after the VIP login, not a refresh of the locked one.
        GridView open = grid(start(LikeMeActivity.class, null)).getGridView();
        await(() -> open.getCount() == 1);
        assertEquals(View.GONE, lock(tap(open, 0)));
        details(a);
    }

    /** Eleven users send the request about me; answers the first. */
    JsonObject eleven(String request, JsonObject me) throws Exception {
        JsonObject first = user(1);
        // The first user makes the oldest request; eleven is one more than a page of ten, so that
        // user lands alone on page two.
        for (int i = 0; i < 11; i++)
            api(request, i == 0 ? first : user(1), to(me));
        return first;
    }

    @Test
    public void visitorsAreLockedAndPageOnToTheSecondPage() throws Exception {
        JsonObject me = user(0), first = eleven("user_details", me);
        loginAs(me);
        mine(4);
        PullToRefreshGridView grid = grid(reached(VisitorActivity.class));
        await(() -> grid.getGridView().getCount() == 10);
        // For a non-VIP, visitor cells are locked too.
        assertEquals(View.VISIBLE, lock(tap(grid.getGridView(), 0)));
        payDialog();
        grid.setRefreshing(Mode.PULL_FROM_END);
        // Page 2 comes (the adapter's window of twice the page's size drops one old cell).
        await(() -> uid(first).equals(((VisitorB) grid.getGridView().getItemAtPosition(9)).getUid()));
        // Page two was the last.
        grid.setRefreshing(Mode.PULL_FROM_END);
        toast("没有更多的数据了");
    }

    @Test
    public void lookedMeListsVisitorsOnceNewestFirstAndRefreshes() throws Exception {
        JsonObject me = user(0), a = user(1), b = user(1), c = user(1);
        api("user_details", a, to(me));
        api("user_details", b, to(me));
        // a visits twice and b once, yet there are two cells: each visitor appears once.
        api("user_details", a, to(me));
        vipLogin(me);
        mine(5);
        LookedMeActivity page = reached(LookedMeActivity.class);
        GridView grid = (GridView) page.findViewById(id.grid_looked);
        await(() -> grid.getCount() == 2);
        api("user_details", c, to(me));
        page.findViewById(id.btn_top_right).performClick();
        // c's new visit appears after the top-right refresh, in cell 0.
        await(() -> grid.getCount() == 3);
        tap(grid, 0);
        details(c);
        // A refresh that fails hides its progress.
        server.stop();
        page.findViewById(id.btn_top_right).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void concernedOffersVipToOthersOrSaysNobodyFollows() throws Exception {
        JsonObject me = user(0);
        loginAs(me);
        mine(6);
        ConcernedActivity page = reached(ConcernedActivity.class);
        // With no follower, the page shows only the empty text, and the join-VIP button stays
        // hidden.
        await(() -> "还没有人关注你".equals(text(page.findViewById(id.concerned_widget), id.txt_no_vip)));
        assertEquals(View.GONE, page.findViewById(id.btn_join_vip).getVisibility());
        api("follow", user(1), to(me));
        page.findViewById(id.btn_top_right).performClick();
        GridView grid = (GridView) page.findViewById(id.gridview_concerned);
        await(() -> grid.getCount() == 1);
        // One follower, shown to a non-VIP in a three-column grid.
        assertEquals(3, grid.getNumColumns());
        tap(grid, 0);
        payDialog();
        page.findViewById(id.btn_join_vip).performClick();
        assertTrue(((WebForm) nextStarted().getSerializableExtra("param")).getUrl().endsWith("/m/vip"));
    }

    @Test
    public void concernedPagesTheFollowersOfAVip() throws Exception {
        JsonObject me = user(0), first = eleven("follow", me);
        vipLogin(me);
        ConcernedActivity page = start(ConcernedActivity.class, null);
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(id.listview_concerned);
        await(() -> list.getListView().getCount() == 10);
        // For a VIP, followers come in a paged list and the linear_concerned block is hidden.
        assertEquals(View.GONE, page.findViewById(id.linear_concerned).getVisibility());
        list.setRefreshing(Mode.PULL_FROM_END);
        await(() -> list.getListView().getCount() == 11);
        tap(list.getListView(), 10);
        // Row 10 is the first, oldest follower.
        details(first);
    }

    void gift(JsonObject from, int id, JsonObject to) throws Exception {
        api("send_gift", from, "{\"gift_id\":" + id + ",\"uid\":\"" + uid(to) + "\"}");
    }

    static ListView ranks(RankActivity page, int widget) {
        // The charm and wealth widgets both hold a prl_charm list, so the widget id picks which
        // one.
        return ((PullToRefreshListView) page.findViewById(widget).findViewById(id.prl_charm)).getListView();
    }

    @Test
    public void ranksComeFromTheGiftsSentAndRowsGreetAndVisit() throws Exception {
        JsonObject m = user(1), me = user(1), w1 = user(0), w2 = user(0);
        server.giveRedBeans(uid(m), 100);
        server.giveRedBeans(uid(me), 100);
        // Gift 3 is worth 50, gift 1 10 and gift 2 20, as the ranks show. w1 has 50 charm, w2 10 +
        // 20 = 30; m has 50 + 10 = 60 wealth, and me 20.
        gift(m, 3, w1);
        gift(m, 1, w2);
        gift(me, 2, w2);
        loginAs(me);
        RankActivity page = start(RankActivity.class, null);
        ListView charm = ranks(page, id.widget_charm), wealth = ranks(page, id.widget_wealth);
        await(() -> charm.getCount() == 2 && wealth.getCount() == 2);
        View top = row(charm, 0);
        assertEquals("1" + w1.get("nickname").getAsString() + "魅力值:50",
                text(top, id.txtView_charm_rank) + text(top, id.txtView_charm_info) + text(top, id.txtView_charm_lever));
        assertEquals("魅力值:30", text(row(charm, 1), id.txtView_charm_lever));
        top.findViewById(id.btn_charm).performClick();
        toast("招呼已发送");
        // The freshly bound row still shows greet disabled, so the greeting is kept in the row's
        // data and not only in the clicked view.
        assertTrue(!row(charm, 0).findViewById(id.btn_charm).isEnabled());
        top.findViewById(id.imgView_charm_avatar).performClick();
        // A woman's avatar opens her details with status false.
        opened(DetailsActivity.class, w1, false);
        // m spent 60, I 20 (no greet on my row); a man opens no man's details here.
        assertEquals("土豪值:60", text(row(wealth, 0), id.txtView_charm_lever));
        assertEquals(View.GONE, row(wealth, 1).findViewById(id.btn_charm).getVisibility());
        row(wealth, 0).findViewById(id.imgView_charm_avatar).performClick();
        assertNull(nextStarted());
        page.findViewById(id.btn_rank_wealth).performClick();
        // Each tab's link opens its about page; the tab button is clicked first to show that
        // widget.
        page.findViewById(id.widget_wealth).findViewById(id.txtView_what_is_charm).performClick();
        assertEquals(WealthAboutActivity.class.getName(), started());
        page.findViewById(id.btn_rank_charm).performClick();
        page.findViewById(id.widget_charm).findViewById(id.txtView_what_is_charm).performClick();
        assertEquals(CharmAboutActivity.class.getName(), started());
        // A refresh the server refuses ends, so that a pull asks again.
        JsonObject gone = me.deepCopy();
        // Only the copy gets the bad sid, so me keeps its real one while the app's stored login
        // carries the refused value.
        gone.addProperty("sid", "gone");
        loginAs(gone);
        PullToRefreshListView pulled = (PullToRefreshListView) page.findViewById(id.widget_charm).findViewById(id.prl_charm);
        // The server refuses the bad sid, and the app shows its toast.
        pulled.setRefreshing(Mode.PULL_FROM_START);
        toast("请先登录");
        // A real drag, pressing down and then moving 300 px down, starts a second pull; its toast
        // proves the first refresh ended.
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 300, 0));
        toast("请先登录");
    }

    static void idle(long millis) {
        // Advances the main looper's clock without real waiting, so delayed main-thread work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void throwText(Activity page, String text) {
        ((EditText) page.findViewById(id.edtTxt_face_moji_content)).setText(text);
        page.findViewById(id.btn_face_moji_send).performClick();
    }

    static void answer(Activity page, Intent result) {
        // Consumes the page's next started-for-result intent and returns RESULT_OK with the given
        // data, as a picker or the camera would.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    JsonObject message(JsonObject picker) throws Exception {
        // Each get_bottle by the picker takes one bottle from the sea.
        return api("get_bottle", picker, "{}").getAsJsonObject("message");
    }

    /**
     * A text bottle sent through api, either to use up a daily allowance or to fill the sea.
     */
    static final String BOTTLE = "{\"content\":\"嗨\",\"content_type\":\"text_bottle\"}";

    @Test
    public void textPicturesAndVoiceAreThrownIntoTheSea() throws Exception {
        JsonObject me = user(1), other = user(0);
        // VIP, so the four throws are not stopped by the daily limit of three that the other test
        // hits.
        server.setVip(uid(me));
        loginAs(me);
        BottleActivity page = start(BottleActivity.class, null);
        throwText(page, "你好");
        toast("发送成功！");
        File picture = File.createTempFile("album", ".jpg");
        // 100 zero bytes are enough for a picture; the empty file in the next test is not.
        Files.write(picture.toPath(), new byte[100]);
        page.findViewById(id.iv_action_album).performClick();
        answer(page, new Intent().setData(Uri.fromFile(picture)));
        toast("发送成功！");
        page.findViewById(id.iv_action_photo).performClick();
        answer(page, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // The camera result leads to a crop page; its path extra is peeked, not consumed, and then
        // handed back as that page's result.
        String cropped = shadowOf(page).peekNextStartedActivityForResult().intent.getStringExtra("path");
        answer(page, new Intent().putExtra("path", cropped));
        toast("发送成功！");
        View sound = page.findViewById(id.iv_action_sound);
        // Holding for 1.5 s of real time is long enough for the recording to be sent.
        hold(sound, 1500, false);
        toast("发送成功！");
        // Nothing more is thrown: a recording slid away, a tap after it, a press held too soon.
        hold(sound, 1100, true);
        hold(sound, 0, false);
        quickTap(sound);
        hold(sound, 1100, false);
        toast("请勿点击过快");
        // Waits until all throws have reached the server before the other user picks.
        settle();
        assertEquals("你好", message(other).get("content").getAsString());
        // The picks come back in throw order: text, album, camera, voice.
        for (String type : new String[] {"image", "image", "sound"})
            assertEquals(type, message(other).get("content_type").getAsString());
        // Four thrown and four picked, so the fifth pick finds an empty sea.
        assertEquals("海里暂时没有瓶子了，过一会儿再来捞吧", api("get_bottle", other, "{}").get("error_reason").getAsString());
    }

    @Test
    public void emptyTextShortVoiceAndTheDailyLimitAreRefused() throws Exception {
        JsonObject me = user(0);
        loginAs(me);
        BottleActivity page = start(BottleActivity.class, null);
        // Empty text only gets the input prompt.
        throwText(page, "");
        toast("请输入内容");
        // 300 ms is too short for a recording.
        hold(page.findViewById(id.iv_action_sound), 300, false);
        toast("录制声音过短");
        // A picture too small to be one is not sent, and the wait ends.
        page.findViewById(id.iv_action_album).performClick();
        answer(page, new Intent().setData(Uri.fromFile(File.createTempFile("album", ".jpg"))));
        toast("发送失败");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Three bottles sent through api use up the woman's free allowance, so the page's fourth
        // throw gets the limit dialog.
        for (int i = 0; i < 3; i++)
            api("send_bottle", me, BOTTLE);
        throwText(page, "第四个");
        await(() -> ShadowDialog.getLatestDialog().findViewById(id.txt_dialog_bottle) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今天的3个免费瓶子已用完，开通VIP可以不限次数扔瓶子", text(dialog.getWindow().getDecorView(), id.txt_dialog_bottle));
        dialog.findViewById(id.btn_dialog_kaitong_bottle).performClick();
        assertTrue(((WebForm) nextStarted().getSerializableExtra("param")).getUrl().endsWith("/m/activity"));
    }

    @Test
    public void aBottleOfAnotherUserIsPickedOnceAndOpensTheChat() throws Exception {
        JsonObject me = user(1), other = user(0);
        api("send_bottle", other, BOTTLE);
        // Both users throw a bottle; picking must give me the other user's bottle.
        api("send_bottle", me, BOTTLE);
        loginAs(me);
        start(BottleActivity.class, null).findViewById(id.btn_top_right).performClick();
        BottleGetterActivity page = reached(BottleGetterActivity.class);
        View getter = page.findViewById(id.btn_bottle_getter);
        getter.performClick();
        // Advances 1.5 s of looper time for the delayed work after the tap, then waits for the
        // reply.
        idle(1500);
        // Peeks rather than consumes, so opened below still finds the intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(ChatActivity.class, other, false);
        // The picked message is kept as temp data under the sender's uid.
        assertEquals(uid(other), ((MessageItemB) ControllerFactory.getAppController().getTempData(uid(other), false)).getUid());
        getter.performClick();
        idle(1500);
        // Only my own bottle is left, so the second pick finds the sea empty.
        toast("海里暂时没有瓶子了，过一会儿再来捞吧");
        page.findViewById(id.btn_bottle_ren).performClick();
        // The ren button goes back to the throwing page.
        assertEquals(BottleActivity.class.getName(), started());
    }
}
