/*
 * Routes the user after launch or login, based on the locally saved user. With a saved user it
 * opens the recommendation page for the other sex; without one it opens the login page.
 * afterRegister ignores its sex argument and runs the same routing.
 */
package com.romance.moaionline.process;

import com.app.controller.ControllerFactory;
import com.app.model.StartProcess;
import com.app.model.protocol.UserDetailP;
import com.app.yuanfen.activity.PKManActivity;
import com.app.yuanfen.activity.PKWomanActivity;

/**
 * What follows the app's start and a login: for a logged-in user the daily recommendation of the
 * other sex, whose skip() goes on to the main screen; else login.
 */
public class StartProcessImpl implements StartProcess {

	@Override
	public void start() {
		UserDetailP user = ControllerFactory.getUserController().getCurrentLocalUser();
		if (user != null) {
			// Sex 1 opens PKWomanActivity; any other value, 0 included, opens PKManActivity.
			ControllerFactory.getAppController().goTo(user.getSex() == 1 ? PKWomanActivity.class : PKManActivity.class,
					null, true, -1);
		} else {
			ControllerFactory.getAppController().getFunctionRouter().login();
		}
	}

	@Override
	public void afterRegister(int sex) {
		start();
	}
}
