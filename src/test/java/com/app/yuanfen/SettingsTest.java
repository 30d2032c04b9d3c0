/*
 * Tests the settings, account, identity and profile pages against the server. Each test registers
 * and logs in a man in 北京, drives the pages, then reads the result from the server with api(...)
 * and from the user controller's local copy. Picture steps are answered through ShadowActivity,
 * which queues the intents a page started for a result. answer() pops the newest request, and
 * takeAvatar() chains the camera answer and the crop answer. The one test that sets a system
 * property clears it in finally.
 */
package com.app.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.activity.CropActivity;
import com.app.model.form.WebForm;
import com.app.model.protocol.UserDetailP;
import com.app.controller.ControllerFactory;
import com.app.yuanfen.activity.*;
import com.google.gson.JsonObject;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends AppTestCase {

    private JsonObject me() throws Exception {
        // The returned object carries the account, password, sid and uid that the tests read
        // later.
        JsonObject me = register(1, "北京", "北京");
        loginAs(me);
        return me;
    }

    /** The user as the stand-in holds it. */
    private JsonObject user(JsonObject me) throws Exception {
        // Returns the server's copy of the user, used to check what a page saved.
        return api("user_details", me, "{\"uid\":\"" + uid(me) + "\"}");
    }

    private UserDetailP local() {
        // Returns the locally kept current user, which the pages are expected to update after a
        // save.
        return ControllerFactory.getUserController().getCurrentLocalUser();
    }

    private void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    private String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Answers the page's latest picture request; returns that request. */
    private Intent answer(Activity page, Intent data) {
        ShadowActivity shadow = shadowOf(page);
        // getNextStartedActivityForResult removes the request from the queue, so a later call
        // reads the next one; the result goes back as RESULT_OK.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(asked, Activity.RESULT_OK, data);
        return asked;
    }

    /**
     * Takes a picture with the page's camera button and passes it through the crop step; of the
     * pages started, only those opened once the avatar is saved are left to read.
     */
    private void takeAvatar(Activity page, int camera) {
        click(page, camera);
        // The camera answer is a 4 by 4 bitmap in "data", and its width is what the avatar test
        // looks for in the shown picture.
        answer(page, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The crop request is only peeked here, because answer() below pops it.
        Intent crop = shadowOf(page).peekNextStartedActivityForResult().intent;
        // The crop answer passes back the same PATH the page asked to crop into.
        answer(page, new Intent().putExtra(CropActivity.PATH, crop.getStringExtra(CropActivity.PATH)));
        // Pages queued up to this point are dropped, so nextStarted() after the call reads only
        // pages opened afterwards.
        shadowOf(page).clearNextStartedActivities();
        // The page closes once the avatar is saved.
        await(page::isFinishing);
    }

    @Test
    public void checkForUpdatesComparesTheNewestReleaseWithTheApp() throws Exception {
        me();
        mine(1);
        UserSettingActivity page = reached(UserSettingActivity.class);
        click(page, R.id.txt_setting_update);
        // With no newer release set, checking reports that the app is up to date.
        toast("已是最新版本");
        // The release is given as a number and a download URL separated by a space, and the dialog
        // shows the number as "新版本 2".
        System.setProperty("standin.release", "2 http://127.0.0.1/yuanfen-2.apk");
        try {
            click(page, R.id.txt_setting_update);
            // A ProgressDialog is also an AlertDialog, so the wait skips it and takes the dialog
            // that follows.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            assertEquals("新版本 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            // Cleared in finally so that a failed assertion still leaves later tests without a
            // newer release.
            System.clearProperty("standin.release");
        }
        click(page, R.id.txt_setting_credit);
        // started() gives the class name of the page the click started.
        assertEquals(UserCreditActivity.class.getName(), started());
        click(page, R.id.txt_setting_account);
        assertEquals(UserAccountActivity.class.getName(), started());
    }

    @Test
    public void boundPhoneIsALoginWithTheNewPassword() throws Exception {
        JsonObject me = me();
        String account = me.get("account").getAsString();
        UserAccountActivity page = start(UserAccountActivity.class, null);
        // A new account starts with no phone bound.
        await(() -> text(page, R.id.txt_account_phone).equals("手机：未绑定"));
        assertEquals("帐号：" + account, text(page, R.id.txt_account_name));
        click(page, R.id.txt_account_phone);
        assertEquals(UserBindPhoneActivity.class.getName(), started());
        UserBindPhoneActivity bind = start(UserBindPhoneActivity.class, null);
        type(bind, R.id.edt_bind_phone, "13800000000");
        type(bind, R.id.edt_bind_password, "secret1");
        click(bind, R.id.btn_bind_save);
        await(bind::isFinishing);
        // After binding, the phone and the account both log in with the new password, with error
        // 0.
        for (String name : new String[] {"13800000000", account})
            assertEquals(0, api("login", null, "{\"account\":\"" + name + "\",\"password\":\"secret1\"}")
                    .get("error").getAsInt());
        // The old password is refused with error 1, so binding replaces the password.
        assertEquals(1, api("login", null, "{\"account\":\"" + account + "\",\"password\":\""
                + me.get("password").getAsString() + "\"}").get("error").getAsInt());
        UserAccountActivity again = start(UserAccountActivity.class, null);
        // A freshly opened account page shows the bound phone.
        await(() -> text(again, R.id.txt_account_phone).equals("手机：13800000000"));
    }

    @Test
    public void bindingRefusesAnotherAccountsPhone() throws Exception {
        // Another user binds the phone first through the api.
        api("bind_phone", register(0, "北京", "北京"), "{\"mobile\":\"13900000000\",\"password\":\"secret1\"}");
        JsonObject me = me();
        UserBindPhoneActivity bind = start(UserBindPhoneActivity.class, null);
        type(bind, R.id.edt_bind_phone, "13900000000");
        type(bind, R.id.edt_bind_password, "secret1");
        click(bind, R.id.btn_bind_save);
        toast("该手机号已被其他帐号绑定");
        // The refused bind keeps the page open and leaves my password unchanged, since logging in
        // with it still succeeds.
        assertFalse(bind.isFinishing());
        assertEquals(0, api("login", null, "{\"account\":\"" + me.get("account").getAsString() + "\",\"password\":\""
                + me.get("password").getAsString() + "\"}").get("error").getAsInt());
    }

    /**
     * A new check page is opened each time, so nothing from an earlier submit carries over.
     */
    private UserCheckIdActivity submitCard(String name, String number) {
        UserCheckIdActivity page = start(UserCheckIdActivity.class, null);
        type(page, R.id.edittxt_user_center_idcard_name, name);
        type(page, R.id.edittext_user_center_idcard_number, number);
        click(page, R.id.btn_user_center_idcard_submit);
        return page;
    }

    @Test
    public void identityCheckCostsRedBeansThenShowsTheCard() throws Exception {
        JsonObject me = me();
        String number = "11010119900101123X";
        UserCheckIdActivity page = submitCard("张三", number);
        // With no red beans, submitting shows the pay panel instead of finishing.
        await(() -> page.findViewById(R.id.layout_user_center_idcard_pay).getVisibility() == View.VISIBLE);
        click(page, R.id.btn_user_center_idcard_pay);
        // Paying opens the products page with the money fee type and the user's sid in the query.
        assertTrue(((WebForm) nextStarted().getSerializableExtra("param")).getUrl()
                .endsWith("/m/products?fee_type=money&sid=" + me.get("sid").getAsString()));
        // 15 beans are given and the check leaves 5, so it costs 10.
        server.giveRedBeans(uid(me), 15);
        UserCheckIdActivity paid = submitCard("张三", number);
        await(paid::isFinishing);
        assertEquals(5, user(me).get("red_bean").getAsInt());
        UserCheckIdActivity done = start(UserCheckIdActivity.class, null);
        // Reopened, the page shows the stored number and locks the name field.
        await(() -> text(done, R.id.edittext_user_center_idcard_number).equals(number));
        assertFalse(done.findViewById(R.id.edittxt_user_center_idcard_name).isEnabled());
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt_hasword).getVisibility());
    }

    @Test
    public void identityCheckRefusesAMissingNameOrAMalformedNumber() throws Exception {
        JsonObject me = me();
        server.giveRedBeans(uid(me), 15);
        // Cases are a missing name, a 16-character number and a 19-character number ending in x;
        // each is refused with its message, while the accepted number has 18 characters ending in
        // X.
        String[][] cases = {{"", "11010119900101123X", "请输入真实姓名"}, {"张三", "1101011990010112", "请输入正确的身份证号码"},
                {"张三", "110101199001011234x", "请输入正确的身份证号码"}};
        for (String[] c : cases) {
            submitCard(c[0], c[1]);
            toast(c[2]);
        }
        // Refused submits spend no beans.
        assertEquals(15, user(me).get("red_bean").getAsInt());
    }

    @Test
    public void creditShowsPhoneAndIdentityAndLinksToThem() throws Exception {
        // The phone is bound through the api, and identity is left unchecked.
        api("bind_phone", me(), "{\"mobile\":\"13700000000\",\"password\":\"secret1\"}");
        UserCreditActivity page = start(UserCreditActivity.class, null);
        await(() -> text(page, R.id.txt_credit_phone).equals("手机：13700000000"));
        assertEquals("未通过身份认证", text(page, R.id.txt_credit_idcard));
        click(page, R.id.txt_credit_phone);
        assertEquals(UserBindPhoneActivity.class.getName(), started());
        click(page, R.id.txt_credit_idcard);
        assertEquals(UserCheckIdActivity.class.getName(), started());
    }

    @Test
    public void profileShowsTheServersUserAndItsRowsOpenTheEditors() throws Exception {
        // The monologue is set on the server before the profile opens, so the text shown must come
        // from the server.
        api("update_user", me(), "{\"monologue\":\"喜欢旅行\"}");
        mine(0);
        UserInfoActivity page = reached(UserInfoActivity.class);
        await(() -> text(page, R.id.txt_user_monologue).equals("喜欢旅行"));
        // Shows age, province and city as registered.
        assertEquals("25岁 北京 北京", text(page, R.id.txt_user_info));
        int[] rows = {R.id.img_user_avatar, R.id.txt_user_nickname, R.id.txt_user_monologue, R.id.txt_user_album,
                R.id.txt_user_condition};
        Class<?>[] screens = {UploadavatarActivity.class, UserChangeNicknameActivity.class,
                UserMonologueActivity.class, UserPhotoActivity.class, UserConditionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page, rows[i]);
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void avatarRowSetsTheAvatarAndReturnsToTheProfileShowingIt() throws Exception {
        JsonObject me = me();
        mine(0);
        // Built through an ActivityController from the started intent, so the test can pause and
        // resume it around the avatar page.
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class,
                nextStarted()).setup();
        click(profile.get(), R.id.img_user_avatar);
        UploadavatarActivity up = reached(UploadavatarActivity.class);
        // Paused as it would be while the avatar page covers it.
        profile.pause();
        takeAvatar(up, R.id.btn_uploadavatar_camera);
        // Saving the avatar only finishes its page, and no new profile is started; the old profile
        // is resumed instead.
        assertNull(nextStarted());
        profile.resume();
        ImageView avatar = profile.get().findViewById(R.id.img_user_avatar);
        // The 4-pixel width ties the shown bitmap to the camera picture.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 4);
        // The server keeps the avatar under a "/files/" path.
        assertTrue(user(me).get("big_avatar").getAsString().contains("/files/"));
    }

    @Test
    public void nicknameAndMonologueAreSavedAndKeptLocally() throws Exception {
        JsonObject me = me();
        Class<?>[] pages = {UserChangeNicknameActivity.class, UserMonologueActivity.class};
        String[] keys = {"nickname", "monologue"};
        for (int i = 0; i < pages.length; i++) {
            Activity page = start(pages[i].asSubclass(Activity.class), null);
            // Whitespace alone counts as empty and is refused without closing the page.
            type(page, R.id.edt_user_text, "  ");
            click(page, R.id.btn_top_right);
            toast("内容不能为空");
            type(page, R.id.edt_user_text, "小王" + i);
            click(page, R.id.btn_top_right);
            await(page::isFinishing);
            assertEquals("小王" + i, user(me).get(keys[i]).getAsString());
        }
        // Both values are still in the local user after the loop, so saving the monologue keeps
        // the nickname saved before it.
        assertEquals("小王0", local().getNickname());
        assertEquals("小王1", local().getMonologue());
    }

    @Test
    public void albumAddsThePickedPictureToTheUsersPhotos() throws Exception {
        JsonObject me = me();
        UserPhotoActivity page = start(UserPhotoActivity.class, null);
        // The right button asks for a picture, and answer() sends back a file Uri.
        click(page, R.id.btn_top_right);
        File picked = new File(page.getCacheDir(), "picked.jpg");
        // Three bytes are enough, because only the upload is checked.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        answer(page, new Intent().setData(Uri.fromFile(picked)));
        await(() -> local().getPhotos() != null);
        // The first local photo equals the first photo the server holds.
        assertEquals(user(me).getAsJsonArray("photos").get(0).getAsString(), local().getPhotos().get(0));
        // Both the open page and a newly started one show one photo.
        for (UserPhotoActivity shown : new UserPhotoActivity[] {page, start(UserPhotoActivity.class, null)})
            await(() -> ((ViewGroup) shown.findViewById(R.id.layout_user_photos)).getChildCount() == 1);
    }

    @Test
    public void vipAvatarIsTakenCroppedAndSet() throws Exception {
        JsonObject me = me();
        mine(9);
        VipActivity page = reached(VipActivity.class);
        click(page, R.id.btn_present_vip_avatar_from_album);
        // The album request is popped here, so takeAvatar answers the camera request that follows.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        takeAvatar(page, R.id.btn_present_vip_avatar_from_camera);
        assertTrue(user(me).get("big_avatar").getAsString().contains("/files/"));
        // After the save, the local and server avatars match.
        assertEquals(user(me).get("big_avatar").getAsString(), local().getBig_avatar());
    }
}
