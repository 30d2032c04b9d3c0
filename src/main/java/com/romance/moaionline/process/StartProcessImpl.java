package com.romance.moaionline.process;

import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.model.StartProcess;

/**
 * What follows the app's start and a login: the main screen for a logged-in user, else login.
 */
public class StartProcessImpl implements StartProcess {

	@Override
	public void start() {
		IFunctionRouter router = ControllerFactory.getAppController().getFunctionRouter();
		if (ControllerFactory.getUserController().getCurrentLocalUser() != null)
			router.mainActivity();
		else
			router.login();
	}

	@Override
	public void afterRegister(int sex) {
		start();
	}
}
