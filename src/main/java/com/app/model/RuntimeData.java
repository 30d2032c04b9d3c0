/*
 * A lazily created singleton. init stores the context and config, and must run before getContext
 * or getAppConfig return anything but null. need_refresh and pre_user are plain slots that pages
 * set.
 */
package com.app.model;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.model.protocol.UserDetailP;
import com.app.util.MLog;

/**
 * State shared while the app runs: its context and config, and the flags the pages leave for
 * each other.
 */
public class RuntimeData {

	private static RuntimeData instance;
	private Context context;
	private AppConfig appConfig;
	private UserDetailP pre_user;
	private boolean need_refresh;
	/** True while a newly registered user goes through the new-user pages. */
	public boolean whetherNew;

	public static synchronized RuntimeData getInstance() {
		if (instance == null) {
			instance = new RuntimeData();
		}
		return instance;
	}

	public void init(Context context, AppConfig config) {
		this.context = context;
		this.appConfig = config;
		// Every init starts with whetherNew cleared.
		this.whetherNew = false;
		// Logging follows the config's debug flag from here on.
		MLog.debug = config.debug;
		// The app controller follows the pages from the first one on.
		ControllerFactory.getAppController();
	}

	public Context getContext() {
		return context;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setPre_user(UserDetailP pre_user) {
		this.pre_user = pre_user;
	}

	public boolean isNeed_refresh() {
		return need_refresh;
	}

	public void setNeed_refresh(boolean need_refresh) {
		this.need_refresh = need_refresh;
	}
}
