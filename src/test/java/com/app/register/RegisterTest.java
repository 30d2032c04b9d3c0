/*
 * Exercises the registration form and the forgot-password page. Choices made in the list dialogs
 * and the province/city wheel must reach the server as the new user's details. The two links must
 * open login and the agreement page. For refusals, a local HttpServer takes over the API address
 * so each reply can be set by the test. Error 2 additionally brings up a non-cancelable update
 * dialog whose button opens the given url.
 */
package com.app.register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.model.form.WebForm;
import com.app.model.protocol.UserDetailP;
import com.app.yuanfen.activity.ForgotPassWordActivity;
import com.app.yuanfen.activity.LoginActivity;
import com.app.yuanfen.activity.RegisterActivity;
import com.app.yuanfen.activity.UploadavatarActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

public class RegisterTest extends AppTestCase {

    /**
     * Clicking a row opens a list dialog and clickOnItem picks a position in it; the expected
     * values below show age item 12 is stored as 30.
     */
    private void pick(RegisterActivity reg, int row, int item) {
        reg.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void formChoicesRegisterTheUserAndOpenTheAvatarPage() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        pick(reg, R.id.layout_register_age, 12);
        pick(reg, R.id.layout_register_height, 1);
        pick(reg, R.id.layout_register_income, 2);
        pick(reg, R.id.layout_register_edu, 2);
        pick(reg, R.id.layout_register_weight, 1);
        reg.findViewById(R.id.view_click_female).performClick();
        reg.findViewById(R.id.layout_register_area).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        NumberPicker province = wheel.findViewById(R.id.np_province);
        NumberPicker city = wheel.findViewById(R.id.np_city);
        province.setValue(18);
        // NumberPicker.setValue doesn't call the change listener, so the test calls it by hand to
        // make the city wheel reload for the new province.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 18);
        // The city wheel must now show exactly the city row for index 18.
        assertArrayEquals(Constants._cities[18], city.getDisplayedValues());
        city.setValue(1);
        // OK confirms the area, which the checks below expect as province and city.
        wheel.findViewById(R.id.btn_action_sheet_ok).performClick();
        reg.findViewById(R.id.btn_regist).performClick();

        // Registration answers asynchronously; the local user appears only once the server has
        // replied.
        await(() -> ControllerFactory.getUserController().getCurrentLocalUser() != null);
        UserDetailP user = ControllerFactory.getUserController().getCurrentLocalUser();
        // The api helper is given a user object holding only the new session id.
        JsonObject me = new JsonObject();
        me.addProperty("sid", user.getSid());
        JsonObject held = api("user_details", me, "{\"uid\":\"" + user.getUid() + "\"}");
        // Pairs of field name and expected value, read two at a time by the loop.
        String[] want = {"sex", "0", "age", "30", "province", "广东", "city", "深圳", "height", "160-170",
                "income", "5000-10000元", "education", "本科", "weight", "50-60kg"};
        for (int i = 0; i < want.length; i += 2)
            assertEquals(want[i + 1], held.get(want[i]).getAsString());
        assertEquals(UploadavatarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The form page finishes itself after starting the avatar page.
        assertTrue(reg.isFinishing());
    }

    @Test
    public void linksOpenLoginAndTheAgreement() {
        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.findViewById(R.id.txt_has_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        reg.findViewById(R.id.txtView_xieyi).performClick();
        // The agreement link is built from the app.api property, so the expected url follows
        // whatever base that property holds.
        assertEquals(System.getProperty("app.api") + "/m/agreement",
                ((WebForm) nextStarted().getSerializableExtra("param")).getUrl());
    }

    @Test
    public void refusalsShowTheReasonAndForbiddenAsksForTheUpdate() throws Exception {
        // The stand-in has no cause to refuse a registration (the app sends no version), so a
        // server of the test's own answers here.
        String[] reply = {"{\"error\":1,\"error_reason\":\"注册人数已满\"}"};
        // Port 0 lets the system choose a free port, read back from getAddress for the property.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/api/", ex -> {
            // A length of 0 sends the body chunked with no fixed size; closing the exchange ends
            // it.
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
            ex.getResponseBody().write(reply[0].getBytes("UTF-8"));
            ex.close();
        });
        refusing.start();
        // From here every API call of the app goes to this server.
        System.setProperty("app.api", "http://127.0.0.1:" + refusing.getAddress().getPort());
        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.findViewById(R.id.btn_regist).performClick();
        toast("注册人数已满");
        // Error 2 carries an error_url besides its reason, which the update dialog uses.
        reply[0] = "{\"error\":2,\"error_reason\":\"请更新\",\"error_url\":\"http://127.0.0.1/new.apk\"}";
        reg.findViewById(R.id.btn_regist).performClick();
        toast("请更新");
        // The server is stopped after the second reply; the dialog steps below need no server.
        refusing.stop(0);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请更新", shadowOf(update).getMessage().toString());
        assertFalse(shadowOf(update).isCancelable());
        // The positive button starts an intent with error_url as data; idling the main looper runs
        // that start.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/new.apk", nextStarted().getDataString());
        // Neither refusal stored a local user.
        assertEquals(null, ControllerFactory.getUserController().getCurrentLocalUser());
    }

    @Test
    public void forgotPasswordRefusesAnEmptyPhoneAndShowsTheServersAnswer() {
        ForgotPassWordActivity page = start(ForgotPassWordActivity.class, null);
        // An empty phone is refused locally with the string resource, before any request.
        page.findViewById(R.id.btn_forgot_submit).performClick();
        assertEquals(page.getString(R.string.forgot_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edt_forgot_phone)).setText("13800000000");
        page.findViewById(R.id.btn_forgot_submit).performClick();
        // With a phone filled in, the request is sent and the server's answer text is shown.
        toast("该手机号未绑定帐号");
    }
}
