/*
 * Checks that the login route and mine(10) each open their screen, close a page left open and
 * reset the unread message count. An AvatarActivity is built before each call so there is a page
 * to close. The count is set to 5 first so that the reset to 0 can be seen.
 */
package com.app.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppTestCase;
import com.app.controller.ControllerFactory;
import com.app.controller.impl.AppController;
import com.app.yuanfen.activity.AvatarActivity;
import com.app.yuanfen.activity.LoginActivity;
import com.app.yuanfen.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RouterTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh router.
     */
    private final YFFunctionRouterImpl router = new YFFunctionRouterImpl();

    @Test
    public void loginAndANewAccountCloseTrackedPagesAndClearTheUnreadCount() throws Exception {
        loginAs(register(1, "北京", "北京"));
        Runnable[] calls = {router::login, () -> mine(10)};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class};
        for (int i = 0; i < calls.length; i++) {
            // The "img" extra is empty because the page only needs to be open.
            AvatarActivity page = Robolectric.buildActivity(AvatarActivity.class,
                    new android.content.Intent().putExtra("img", "")).setup().get();
            ControllerFactory.getAppController().setUnReadMessageCount(5);
            calls[i].run();
            // Calls and screens are paired by index: login opens LoginActivity and mine(10) opens
            // RegisterActivity.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(page.isFinishing());
            assertEquals(0, ((AppController) ControllerFactory.getAppController()).getUnReadMessageCount());
        }
    }
}
