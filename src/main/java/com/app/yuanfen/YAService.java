package com.app.yuanfen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service for incoming messages.
 */
public class YAService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
