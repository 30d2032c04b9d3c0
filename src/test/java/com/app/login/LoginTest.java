/*
 * Drives the login screen under Robolectric. Each test registers users through the base test case,
 * then enters an account and password through fill and clicks login. Success is judged by the user
 * controller's current local user, the next activity started and whether the login screen
 * finishes. Failures are judged by the latest toast.
 */
package com.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.yuanfen.activity.ForgotPassWordActivity;
import com.app.yuanfen.activity.LoginActivity;
import com.app.yuanfen.activity.PKWomanActivity;
import com.app.yuanfen.activity.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * Starts a fresh LoginActivity with no extras and submits the given pair. The click only
     * begins the login, so callers must wait for or idle the looper before checking the outcome.
     */
    private LoginActivity fill(String account, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPairKeepsTheUserAndOpensTheDailyRecommendation() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        JsonObject her = register(0, "北京", "北京");
        // The greeting is made through the API before logging in. The await below can then check
        // that the logged-in user's greeting of her is visible to the controller.
        api("greet", me, "{\"uid\":\"" + uid(her) + "\"}");
        LoginActivity login = fill(me.get("account").getAsString(), me.get("password").getAsString());
        IUserController users = ControllerFactory.getUserController();
        // Login finishes asynchronously, so both the current user and the greeting must be in
        // place before the assertions read them.
        await(() -> users.getCurrentLocalUser() != null && users.isGreetToday(uid(her)));
        assertEquals(uid(me), users.getCurrentLocalUser().getUid());
        // A correct pair opens PKWomanActivity and finishes the login screen.
        assertEquals(PKWomanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        fill(me.get("account").getAsString(), "wrong");
        // The toast text comes from the server's answer, and no current user is kept after the
        // failure.
        toast("账号或密码错误");
        assertEquals(null, ControllerFactory.getUserController().getCurrentLocalUser());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        JsonObject me = register(1, "北京", "北京");
        LoginActivity login = fill(me.get("account").getAsString(), "");
        // A request would have answered with the server's reason by now.
        Thread.sleep(300);
        // Idling the main looper lets anything pending be shown. The latest toast must then still
        // be the local empty-field string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenRegisterAndForgotPassword() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.txt_login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Register replaces the login screen. The forgot-password link is then clicked on the same
        // activity and is checked only for the activity it starts.
        assertTrue(login.isFinishing());
        login.findViewById(R.id.txt_login_forgot).performClick();
        assertEquals(ForgotPassWordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
