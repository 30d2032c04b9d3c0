/*
 * A StartProcess whose start and afterRegister both do nothing.
 */
package com.romance.moaionline.process;

import com.app.model.StartProcess;

/**
 * The chat page's guide process.
 */
public class ChatProcessImpl implements StartProcess {

	@Override
	public void start() {
	}

	@Override
	public void afterRegister(int sex) {
	}
}
