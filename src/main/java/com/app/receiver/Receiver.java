package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's incoming messages; the app names its chat and user-detail pages.
 */
public abstract class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public abstract Class<?> getChatClass();

	public abstract Class<?> getDetailClass();
}
