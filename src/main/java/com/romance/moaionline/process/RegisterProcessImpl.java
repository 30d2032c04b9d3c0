/*
 * StartProcess for new users: both entry points mark the runtime data as belonging to a new user.
 * After that, start goes on to the avatar upload and afterRegister to binding a phone number.
 */
package com.romance.moaionline.process;

import com.app.controller.ControllerFactory;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;

/**
 * Leads a newly registered user through the new-user pages, starting with the avatar upload.
 */
public class RegisterProcessImpl implements StartProcess {

	@Override
	public void start() {
		RuntimeData.getInstance().whetherNew = true;
		ControllerFactory.getAppController().getFunctionRouter().openUploadAvatar();
	}

	@Override
	public void afterRegister(int sex) {
		RuntimeData.getInstance().whetherNew = true;
		ControllerFactory.getAppController().getFunctionRouter().bindMobilePhone();
	}
}
