/*
 * Tests the gift shop, which lists four gifts with prices and sends them against the user's red
 * beans. Also tests the received-gifts list, which pages the senders ten at a time and opens the
 * shop for the sender tapped.
 */
package com.app.giftwidget;

import static com.app.yuanfen.MainScreenTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.yuanfen.activity.GiftReceiveActivity;
import com.app.yuanfen.activity.GiftShopActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.romance.moaionline.R;

import org.junit.Test;

public class GiftTest extends AppTestCase {

    @Test
    public void shopShowsPricesAndSendsUntilTheRedBeansRunOut() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject her = register(0, "上海", "浦东");
        // 15 beans pay for one rose at the non-VIP price of 10; the 5 left are too few for a
        // second rose.
        server.giveRedBeans(uid(me), 15);
        loginAs(me);
        GiftShopActivity page = start(GiftShopActivity.class, form(her));
        LinearLayout gifts = page.findViewById(R.id.layout_gifts);
        await(() -> gifts.getChildCount() == 4);
        Button rose = (Button) gifts.getChildAt(0);
        assertEquals("玫瑰 10红豆（VIP 8红豆）", rose.getText().toString());
        rose.performClick();
        toast("礼物已送出");
        rose.performClick();
        toast("红豆不足，请先充值");
    }

    @Test
    public void shopWithoutAUserCloses() throws Exception {
        loginAs(register(1, "北京", "北京"));
        // Without a form naming the recipient, the shop finishes at once.
        assertTrue(start(GiftShopActivity.class, null).isFinishing());
    }

    @Test
    public void myGiftsListTheSendersPageByPageAndOpenTheShopForThem() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject her = register(0, "上海", "浦东");
        // 210 beans: one gift 1 at 10 plus ten of gift 2 at 20 each.
        server.giveRedBeans(uid(her), 10 + 10 * 20);
        api("send_gift", her, "{\"uid\":\"" + uid(me) + "\",\"gift_id\":1}");
        for (int i = 0; i < 10; i++)
            api("send_gift", her, "{\"uid\":\"" + uid(me) + "\",\"gift_id\":2}");
        loginAs(me);
        GiftReceiveActivity page = start(GiftReceiveActivity.class, null);
        ListView rows = ((PullToRefreshListView) ((ViewGroup) page.findViewById(R.id.widget_giftreceive))
                .getChildAt(0)).getListView();
        // Eleven gifts in all; the first page holds ten.
        await(() -> rows.getCount() == 10);
        ((PullToRefreshListView) rows.getParent()).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        // Pulling from the end loads the eleventh.
        await(() -> rows.getCount() == 11);
        TextView first = (TextView) rows.getAdapter().getView(10, null, rows);
        // Row 10 is the rose, the first gift sent, so the list is newest first.
        assertEquals(her.get("nickname").getAsString() + " 送你 玫瑰 ×1", first.getText().toString());
        // Tapping that row opens the shop for her, the sender.
        rows.performItemClick(null, 10, 10);
        assertOpened(nextStarted(), GiftShopActivity.class, her);
    }
}
