/*
 * App-wide services behind one interface; presenters and widgets reach it through
 * ControllerFactory.getAppController.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Intent;

import com.app.model.StartProcess;
import com.app.model.form.Form;

/**
 * App-wide services: navigation, the function router, temporary data and in-app broadcasts.
 */
public interface IAppController {

	/**
	 * ADWidget uses the router to open an ad's URL in a web view.
	 */
	public IFunctionRouter getFunctionRouter();

	public void setTempData(String key, Object value);

	/** The value stored under key, removed when remove is true; null when there is none. */
	public Object getTempData(String key, boolean remove);

	/**
	 * Presenter.isNetAvailable asks this.
	 */
	public boolean isNetAvailable();

	public void sendReadMessageBroadcast(int count);

	/** Starts the message service for the logged-in user. */
	public void bindPushCID();

	/**
	 * Sets the start process the app follows.
	 */
	public void setStartProcess(StartProcess process);

	public void exit();

	/** Opens the page from the app; clearTask replaces every open page. */
	public void goTo(Class<?> cls, Form form, boolean clearTask, int flags);

	public Activity getCurrentActivity();

	public String getTabChangeAction();

	/**
	 * Sends an intent as a broadcast inside the app.
	 */
	public void sendAppInnerBroadcast(Intent intent);

	public void setUnReadMessageCount(int count);

	public int getUnReadMessageCount();
}
