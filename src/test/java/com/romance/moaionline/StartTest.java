/*
 * Checks that a fresh start with no stored login goes from the splash activity to the login
 * screen, and that this screen shows the account field and the login button.
 */
package com.romance.moaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.AppTestCase;
import com.app.model.RuntimeData;
import com.app.yuanfen.YFFunctionRouterImpl;
import com.app.yuanfen.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    @Test
    public void withoutSavedLoginTheLoginScreenShows() {
        assertTrue(RuntimeData.getInstance().getAppConfig().appFunctionRouter instanceof YFFunctionRouterImpl);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the first intent started after the splash is checked, and it must name its
        // component.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, null);
        assertNotNull(login.findViewById(com.app.login.R.id.edt_login_account));
        assertNotNull(login.findViewById(com.app.login.R.id.btn_login));
    }
}
