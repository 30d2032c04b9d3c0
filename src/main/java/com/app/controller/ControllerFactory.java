/*
 * Static access point that returns the UserController and AppController singletons through their
 * interfaces.
 */
package com.app.controller;

import com.app.controller.impl.AppController;
import com.app.controller.impl.UserController;

/**
 * The process-wide controllers.
 */
public class ControllerFactory {

	public static IUserController getUserController() {
		return UserController.getInstance();
	}

	public static IAppController getAppController() {
		return AppController.getInstance();
	}
}
