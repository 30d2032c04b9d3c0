/*
 * Handles one incoming message broadcast in a fixed order: parse the JSON extra, raise the app's
 * unread count by one, build and post a notification, then re-send the raw JSON locally as
 * "CHAT_REFRESH". Subclasses supply the chat and detail activity classes, and the opened activity
 * gets the sender's uid in a UIDForm under "param". The icon and the number of notifications kept
 * come from the runtime AppConfig.
 */
package com.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.MessageItemB;
import com.example.messagewidget.R;
import com.google.gson.Gson;

/**
 * Receives the app's incoming messages (extra "message", as JSON): counts it unread, shows a
 * notification that opens the chat (or, for a visit, the details) of its sender, and passes it
 * on with the local "CHAT_REFRESH" broadcast, which an open chat and the MsgReceivers hear.
 * The app names its chat and user-detail pages.
 */
public abstract class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MessageItemB message = new Gson().fromJson(intent.getStringExtra("message"), MessageItemB.class);
		IAppController app = ControllerFactory.getAppController();
		AppConfig config = RuntimeData.getInstance().getAppConfig();
		// The new count also picks the notification id below: with notificationCount 5, counts 6
		// and 11 both use id 1, so each notice replaces the one posted five messages earlier.
		int count = app.getUnReadMessageCount() + 1;
		app.setUnReadMessageCount(count);
		// Chooses both the activity to open and the notification text.
		boolean visit = message.getContent_type().equals("visit");
		UIDForm form = new UIDForm();
		form.setUid(message.getUid());
		// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver's context, not
		// from an activity.
		Intent open = new Intent(context, visit ? getDetailClass() : getChatClass()).putExtra("param", form)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The text is a fixed string for visits, the content itself for text messages and a
		// generic new-message string for other types. The request code is the sender's uid hash,
		// so with FLAG_UPDATE_CURRENT a later message from the same sender reuses and updates that
		// sender's pending intent.
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(config.iconResourceId)
				.setContentTitle(message.getNickname())
				.setContentText(visit ? context.getString(R.string.chat_visit)
						: message.getContent_type().equals("text") ? message.getContent()
								: context.getString(R.string.chat_new_message))
				.setContentIntent(PendingIntent.getActivity(context, message.getUid().hashCode(), open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true);
		// Channels exist from Android O; creating the "message" channel again on every message
		// keeps the existing one rather than adding another.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("message", context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("message");
		}
		// The latest notificationCount notifications stay.
		manager.notify(count % config.notificationCount, builder.build());
		// Sends the original JSON string rather than the parsed object, so each MsgReceiver parses
		// it again.
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(new Intent("CHAT_REFRESH").putExtra("message", intent.getStringExtra("message")));
	}

	public abstract Class<?> getChatClass();

	public abstract Class<?> getDetailClass();
}
