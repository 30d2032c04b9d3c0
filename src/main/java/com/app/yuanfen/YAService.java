/*
 * Background service that, while a local user exists, polls the user controller for new messages
 * every ten seconds. Each message is serialized to JSON under the message extra and sent as a
 * broadcast aimed at the YFMessage receiver. The service stops itself once there is no current
 * local user.
 */
package com.app.yuanfen;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.MessagesP;
import com.app.model.protocol.bean.MessageItemB;
import com.google.gson.Gson;

/**
 * The app's background service for incoming messages: while a user is logged in it asks the
 * server for new messages and visits every little while and hands each one to YFMessage.
 */
public class YAService extends Service {

	/**
	 * Ten seconds between polls.
	 */
	private static final int POLL_MILLIS = 10000;
	private final Handler handler = new Handler();
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			poll();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing any pending poll first keeps a repeated start from running two polling chains
		// side by side.
		handler.removeCallbacks(poll);
		poll();
		// START_STICKY asks the system to recreate the service if it is killed. The restart calls
		// onStartCommand again, which resumes polling.
		return START_STICKY;
	}

	private void poll() {
		IUserController users = ControllerFactory.getUserController();
		if (users.getCurrentLocalUser() == null) {
			stopSelf();
			return;
		}
		// The next poll is scheduled before the request goes out, so a slow or failed reply never
		// breaks the cycle.
		handler.postDelayed(poll, POLL_MILLIS);
		users.getNewMessages(new RequestDataCallback<MessagesP>() {
			@Override
			public void dataCallback(MessagesP obj) {
				// A failed or empty reply sends nothing; the next poll still runs.
				if (obj == null || obj.getList() == null) {
					return;
				}
				for (MessageItemB message : obj.getList()) {
					// The explicit intent delivers each message straight to YFMessage, one
					// broadcast per message.
					sendBroadcast(new Intent(YAService.this, YFMessage.class).putExtra("message", new Gson().toJson(message)));
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Removing the pending poll stops the handler from running it after the service is
		// destroyed.
		handler.removeCallbacks(poll);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
