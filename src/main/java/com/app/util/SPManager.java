/*
 * Lazily created singleton over the private SharedPreferences file named app, opened through the
 * context that RuntimeData holds.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * The app's saved settings.
 */
public class SPManager {

	private static SPManager instance;

	public static synchronized SPManager getInstance() {
		if (instance == null) {
			instance = new SPManager();
		}
		return instance;
	}

	/**
	 * The preferences are looked up on every call instead of cached, so RuntimeData must hold a
	 * context before any read or write.
	 */
	private SharedPreferences sp() {
		return RuntimeData.getInstance().getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the value is stored.
		sp().edit().putBoolean(key, value).commit();
	}

	public void putString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp().getString(key, defValue);
	}
}
