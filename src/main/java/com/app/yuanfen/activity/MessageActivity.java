/*
 * Shows the user's conversations as a plain list of nicknames and opens a chat when a row is
 * tapped. The list is fetched in load(), which runs on every onResume and again whenever the local
 * broadcast "CHAT_REFRESH" reaches msgReceiver. The receiver is registered in addViewAction and
 * unregistered in onDestroy. The users field and the adapter's rows are built in the same order,
 * so a clicked position indexes straight into users.
 */
package com.app.yuanfen.activity;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.msg.IMsgObserver;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.MessageItemB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.yuanfen.YAMsgReceiver;
import com.romance.moaionline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the user's conversations, the latest first, reloaded on every resume and
 * when a message arrives. A row opens the chat with that user.
 */
public class MessageActivity extends YFBaseActivity implements AdapterView.OnItemClickListener {

	private ListView listMessage;

	/**
	 * Replaced whole by each successful load; row i of the list always shows users.get(i).
	 */
	private List<UserSimpleB> users = new ArrayList<UserSimpleB>();

	/**
	 * Any new message reloads the whole conversation list rather than changing a single row.
	 */
	private final YAMsgReceiver msgReceiver = new YAMsgReceiver(new IMsgObserver() {
		@Override
		public void onNewMessage(MessageItemB message) {
			load();
		}
	});

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.tab_message);
		listMessage = (ListView) findViewById(R.id.list_message);
		return null;
	}

	@Override
	protected void addViewAction() {
		listMessage.setOnItemClickListener(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, new IntentFilter("CHAT_REFRESH"));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	private void load() {
		ControllerFactory.getUserController().getConversations(new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				if (obj == null) {
					netUnablePrompt();
				} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					showToast(obj.getError_reason());
				} else {
					users = obj.getList();
					List<String> names = new ArrayList<String>();
					for (UserSimpleB user : users) {
						names.add(user.getNickname());
					}
					// A new adapter is built on every load, so the rows follow the order the
					// server sent.
					listMessage.setAdapter(new ArrayAdapter<String>(MessageActivity.this,
							android.R.layout.simple_list_item_1, names));
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UIDForm form = new UIDForm();
		// The position maps straight into users because the adapter was built from that list in
		// the same order.
		form.setUid(users.get(position).getUid());
		ControllerFactory.getAppController().getFunctionRouter().chatWith(form);
	}
}
