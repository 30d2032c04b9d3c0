/*
 * A plain settings holder with public fields, read through RuntimeData.getAppConfig once init has
 * stored it.
 */
package com.app.model;

import com.app.controller.IFunctionRouter;

/**
 * The app's settings, filled by the application before anything starts.
 */
public class AppConfig {
	public String ip;
	public String xCode;
	public String buildAt;
	public String sdks;
	public Class<?> service;
	public int iconResourceId;
	public String shortcutClassName;
	public Class<?> startActivity;
	/**
	 * RuntimeData.init copies this into MLog.debug.
	 */
	public boolean debug;
	public String umengKey;
	public int notificationCount;
	public int notificationIcon;
	public boolean isSupportGift;
	public IFunctionRouter appFunctionRouter;
}
