/*
 * Turns each broadcast's JSON extra into a MessageItemB and hands it to the single observer fixed
 * at construction.
 */
package com.app.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.model.protocol.bean.MessageItemB;
import com.google.gson.Gson;

/**
 * Passes the messages that arrive on to its observer; registered with LocalBroadcastManager for
 * "CHAT_REFRESH", which the app's Receiver sends with each message.
 */
public class MsgReceiver extends BroadcastReceiver {

	private IMsgObserver observer;

	/**
	 * With no observer, every broadcast is ignored.
	 */
	public MsgReceiver() {
	}

	public MsgReceiver(IMsgObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (observer != null) {
			// A new Gson per broadcast; malformed JSON throws out of onReceive, as nothing here
			// catches it.
			observer.onNewMessage(new Gson().fromJson(intent.getStringExtra("message"), MessageItemB.class));
		}
	}
}
