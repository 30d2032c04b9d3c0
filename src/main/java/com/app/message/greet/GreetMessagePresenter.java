/*
 * Keeps every greeting loaded so far in users, and the position of the one on screen in index.
 * refresh starts over from the first page. next moves along the list and, at its end, loads the
 * page after the last reply. greet greets the user at index.
 */
package com.app.message.greet;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.activity.persenter.ResultCallback;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who greeted the user, shown one at a time, the latest first; pages load as the user
 * moves on.
 */
public class GreetMessagePresenter extends Presenter {

	private IGreetMessageView iview;
	private IUserController userController;
	private List<UserSimpleB> users = new ArrayList<UserSimpleB>();
	/**
	 * The last successful reply. next reads its page numbers and passes it on to ask for the page
	 * after it.
	 */
	private UsersP page;
	/**
	 * May be one past the loaded list while a page is on its way, or after a load failed.
	 */
	private int index;

	public GreetMessagePresenter(IGreetMessageView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void refresh() {
		users.clear();
		index = 0;
		load(null);
	}

	private void load(UsersP last) {
		iview.startRequestData();
		userController.getGreetsReceived(last, new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP obj) {
				// Ends the progress first, whatever the reply.
				iview.requestDataFinish();
				if (!checkCallbackData(obj, true)) {
					return;
				}
				if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.requestDataFail(obj.getError_reason());
					return;
				}
				page = obj;
				// New users are appended, so index keeps pointing into the same list.
				users.addAll(obj.getList());
				// Shows the user at index, which after next() is the first user of the new page.
				// For example, with 10 loaded and index 10, a page of 10 arrives and users[10]
				// shows. An empty page shows null.
				iview.showUser(index < users.size() ? users.get(index) : null);
			}
		});
	}

	public void next() {
		if (index + 1 < users.size()) {
			iview.showUser(users.get(++index));
		} else if (page != null && page.getCurrent_page() < page.getTotal_pages()) {
			// Moves past the loaded end before the load, so the reply shows its first user.
			index++;
			load(page);
		} else {
			iview.alreadyLast();
		}
	}

	public void greet() {
		// Guards an index past the list: nothing loaded yet, an empty page, or a failed load.
		if (index >= users.size()) {
			return;
		}
		userController.greet(users.get(index).getUid(), "greet_message", new ResultCallback<GreetP>(this) {
			@Override
			public void result(boolean success, String msg) {
				if (success) {
					iview.greetSuccess(msg);
				} else {
					iview.greetFail(msg);
				}
			}
		});
	}
}
