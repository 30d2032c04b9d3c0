/*
 * Tests the user details page: what it shows about another user, the answers to greet, follow and
 * block, the pages its buttons open, and that Back closes it. Every test opens the page as a newly
 * registered man viewing a woman.
 */
package com.app.details;

import static com.app.yuanfen.MainScreenTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.activity.PhotoActivity;
import com.app.model.form.PhotoForm;
import com.app.yuanfen.activity.AvatarActivity;
import com.app.yuanfen.activity.ChatActivity;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.GiftShopActivity;
import com.app.yuanfen.activity.UserreportActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.StandInServer;

public class DetailsTest extends AppTestCase {

    /** An image uploaded to the stand-in; its URL. */
    static String upload(StandInServer server) throws Exception {
        // Sends the PNG bytes from the app's own drawable folder; the relative path requires the
        // tests to run from the module directory.
        HttpURLConnection conn = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/upload?name=a.png").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(Files.readAllBytes(Paths.get("src/main/res/drawable/avatar_default.png")));
        }
        // The server replies with JSON whose url field is the stored image's address.
        return JsonParser.parseString(new String(conn.getInputStream().readAllBytes())).getAsJsonObject()
                .get("url").getAsString();
    }

    private DetailsActivity open(JsonObject her) throws Exception {
        // A new man (sex 1) logs in each time, so no earlier follow or block affects the page.
        loginAs(register(1, "北京", "北京"));
        DetailsActivity page = start(DetailsActivity.class, form(her));
        TextView nickname = page.findViewById(R.id.txt_details_nickname);
        // A non-empty nickname is the sign that the details reply has been drawn.
        await(() -> nickname.getText().length() > 0);
        return page;
    }

    private String text(DetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserShowsWithAvatarAndPhotosAndTheVisitIsKept() throws Exception {
        JsonObject her = register(0, "上海", "浦东");
        String img = upload(server);
        String file = "{\"file_url\":\"" + img + "\"}";
        api("upload_avatar", her, file);
        api("upload_photo", her, file);
        // Two photo uploads, checked below as two children of the photos row.
        api("upload_photo", her, file);
        api("update_user", her, "{\"monologue\":\"爱旅行\"}");
        DetailsActivity page = open(her);
        assertEquals(her.get("nickname").getAsString(), text(page, R.id.txt_details_nickname));
        // Age 25 comes from register, followed by her province and city.
        assertEquals("25岁 上海 浦东", text(page, R.id.txt_details_info));
        assertEquals("爱旅行", text(page, R.id.txt_details_monologue));
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.layout_details_photos)).getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Opening the page counts as one visit, which her visitors list shows.
        assertEquals(1, api("visitors", her, "{}").get("total_entries").getAsInt());
        page.findViewById(R.id.iv_details_avatar).performClick();
        Intent avatar = nextStarted();
        assertEquals(AvatarActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals(her.get("nickname").getAsString(), avatar.getStringExtra("name"));
        // The avatar page gets exactly the URL that the upload returned.
        assertEquals(img, avatar.getStringExtra("img"));
        page.findViewById(R.id.txt_details_more_photos).performClick();
        Intent photos = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // Both photos, in upload order.
        assertEquals(List.of(img, img), ((PhotoForm) photos.getSerializableExtra("param")).getPhotos());
    }

    @Test
    public void greetFollowAndBlackShowTheServersAnswers() throws Exception {
        DetailsActivity page = open(register(0, "上海", "浦东"));
        // Order matters: the second follow and the second block get the already-done answers only
        // because the first ones succeeded.
        Object[][] cases = {{R.id.btn_details_greet, "招呼已发送"},
                {R.id.btn_details_follow, "关注成功"}, {R.id.btn_details_follow, "已经关注过了"},
                {R.id.btn_details_black, "已拉黑"}, {R.id.btn_details_black, "已经拉黑过了"}};
        for (Object[] c : cases) {
            page.findViewById((Integer) c[0]).performClick();
            // Each click's answer must appear before the next click.
            toast((String) c[1]);
        }
    }

    @Test
    public void reportGiftAndChatOpenForTheUserAndBackCloses() throws Exception {
        JsonObject her = register(0, "上海", "浦东");
        DetailsActivity page = open(her);
        // Each button opens its page for her, as checked by MainScreenTest.assertOpened.
        Object[][] links = {{R.id.btn_details_report, UserreportActivity.class},
                {R.id.btn_details_gift, GiftShopActivity.class}, {R.id.btn_details_chat, ChatActivity.class}};
        for (Object[] link : links) {
            page.findViewById((Integer) link[0]).performClick();
            assertOpened(nextStarted(), (Class<?>) link[1], her);
        }
        // Back is delivered straight to onKeyDown, which must finish the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
