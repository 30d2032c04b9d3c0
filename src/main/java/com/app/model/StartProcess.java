/*
 * A chat page hands one out through IChatWidgetView.getMaleGuideProcess.
 */
package com.app.model;

/**
 * A guided sequence of pages: what follows login, registration or a chat.
 */
public interface StartProcess {

	public void start();

	public void afterRegister(int sex);
}
