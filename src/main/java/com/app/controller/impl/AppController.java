/*
 * Holds app-wide state for the running application: a key/value scratch map, the unread-message
 * count and the activity last resumed. getInstance ties one instance to the context that
 * RuntimeData reports and registers it for the application's activity callbacks. From then on,
 * currentActivity is set on each resume and cleared when that same activity is destroyed.
 * Navigation, service start and stop, and local broadcasts all go through RuntimeData's context
 * and its app config, so RuntimeData must hold the application before any of these calls.
 */
package com.app.controller.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.app.controller.IAppController;
import com.app.controller.IFunctionRouter;
import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.form.Form;

import java.util.HashMap;
import java.util.Map;

/**
 * The app controller. It follows which page is in front through the application's activity
 * callbacks.
 */
public class AppController implements IAppController, Application.ActivityLifecycleCallbacks {

	private static AppController instance;
	private Context app;
	/**
	 * Values handed between screens by key. getTempData with remove true reads and deletes in one
	 * step, so a second read of the same key returns null.
	 */
	private final Map<String, Object> tempData = new HashMap<String, Object>();
	/**
	 * Last resumed activity. It is null before the first resume and after that activity is
	 * destroyed.
	 */
	private Activity currentActivity;
	private int unReadMessageCount;

	public static synchronized AppController getInstance() {
		// A new application (as each test starts one) gets a new controller.
		if (instance == null || instance.app != context()) {
			instance = new AppController();
			instance.app = context();
			((Application) context()).registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	private static Context context() {
		return RuntimeData.getInstance().getContext();
	}

	@Override
	public IFunctionRouter getFunctionRouter() {
		return RuntimeData.getInstance().getAppConfig().appFunctionRouter;
	}

	@Override
	public void setTempData(String key, Object value) {
		tempData.put(key, value);
	}

	@Override
	public Object getTempData(String key, boolean remove) {
		return remove ? tempData.remove(key) : tempData.get(key);
	}

	@Override
	public boolean isNetAvailable() {
		// A null active network means no connection. A network that exists but is not connected
		// also counts as unavailable.
		NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void sendReadMessageBroadcast(int count) {
	}

	@Override
	public void bindPushCID() {
		// Starts the service class named in the app config; exit stops the same class.
		context().startService(new Intent(context(), RuntimeData.getInstance().getAppConfig().service));
	}

	@Override
	public void setStartProcess(StartProcess process) {
	}

	@Override
	public void exit() {
		// Finishes every activity ActivityManager holds, then the last resumed one too, then stops
		// the config's service.
		ActivityManager.getInstance().finishAllActivity();
		if (currentActivity != null) {
			currentActivity.finish();
		}
		context().stopService(new Intent(context(), RuntimeData.getInstance().getAppConfig().service));
	}

	@Override
	public void goTo(Class<?> cls, Form form, boolean clearTask, int flags) {
		// NEW_TASK is always added because the start uses the application context, not an
		// activity. The form travels under the "param" extra.
		Intent intent = new Intent(context(), cls).putExtra("param", form)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Combined with NEW_TASK, this empties the task so the target becomes its only activity.
		if (clearTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// -1 means no extra flags. Any other value is OR-ed in, e.g. FLAG_ACTIVITY_SINGLE_TOP.
		if (flags != -1) {
			intent.addFlags(flags);
		}
		context().startActivity(intent);
	}

	@Override
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public String getTabChangeAction() {
		// Built from the package name, e.g. package com.x gives "com.x.TAB_CHANGE", so the action
		// does not clash with other apps.
		return context().getPackageName() + ".TAB_CHANGE";
	}

	@Override
	public void sendAppInnerBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
	}

	@Override
	public void setUnReadMessageCount(int count) {
		unReadMessageCount = count;
	}

	public int getUnReadMessageCount() {
		return unReadMessageCount;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Only clears when the destroyed activity is the current one. Destroying an older activity
		// in the background leaves the resumed one in place.
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}
}
