/*
 * Requests one page of yuanfen users at a time for the current province, keeps the last good reply
 * for paging, and regroups its users into rows of two for the view. It also sends greets, counting
 * successes so the first three take the greetFirst path, and forwards profile visits. The province
 * starts from the current local user's profile, so that user must exist when the presenter is
 * created.
 */
package com.app.yuanfen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.bean.UserGroupUIB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the yuanfen list page by page, the users of one province two to a row, and greets from
 * it.
 */
public class YuanFenPresenter extends Presenter {

	private IYuanFenView iview;

	/**
	 * Field initializers run in order, so this controller is ready when the province field below
	 * reads the current user.
	 */
	private IUserController userController = ControllerFactory.getUserController();

	//最后一次成功返回的页
	private UsersP usersP = null;

	//该页的行，每行两人
	private List<UserGroupUIB> groups = new ArrayList<UserGroupUIB>();

	//当前省份，空为不限
	private String province = userController.getCurrentLocalUser().getProvince();

	// The first three successful greets go to greetFirst, as on the search screen.
	private int greets = 0;

	public YuanFenPresenter(IYuanFenView iview) {
		this.iview = iview;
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

	/**
	 * The user picks a province when the profile has none.
	 */
	public void showSelectProvince() {
		// A null or empty province means no limit, and only then is the picker shown.
		if (TextUtils.isEmpty(province)) {
			iview.showSelectProvince();
		}
	}

	public UsersP getUsersP() {
		return usersP;
	}

	/**
	 * Stores the province for later requests and tells the host and the widget; no page is
	 * requested here.
	 */
	public void changeProvince(String province) {
		this.province = province;
		iview.provinceChanged(province);
		iview.refreshProvince();
	}

	public String getUserProvince(String defaultProvince) {
		// With no province set, getUserProvince of any default returns that default unchanged.
		return TextUtils.isEmpty(province) ? defaultProvince : province;
	}

	public void getFirstPage() {
		// Progress shows only until a page has loaded, so reloading a filled list shows no
		// progress.
		if (usersP == null) {
			iview.showProgress();
		}
		// Passes no previous page, unlike getNextPage, which passes the last reply.
		getData(null);
	}

	public void getNextPage() {
		// The last page makes no request.
		if (usersP != null && usersP.getCurrent_page() == usersP.getTotal_pages()) {
			// With current_page equal to total_pages, for example 3 of 3, the view only hears
			// noData. Before any page has loaded, usersP is null and the request goes out.
			iview.noData();
		} else {
			// The last good reply is passed along as the paging position.
			getData(usersP);
		}
	}

	public List<UserGroupUIB> getUser() {
		return groups;
	}

	private void getData(UsersP page) {
		iview.startRequestData();
		userController.getYuanfenUsers(page, province, new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP obj) {
				if (obj == null) {
					// A null reply with the network up fails with an empty message; without a
					// network, the no-network prompt shows instead.
					if (isNetAvailable()) {
						iview.getDataFail("");
					} else {
						iview.netUnablePrompt();
					}
				} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.getDataFail(obj.getError_reason());
				} else {
					// Only a good reply replaces usersP, so after a failure paging resumes from
					// the last page that loaded.
					usersP = obj;
					// Two users to a row; an odd last user has a row of its own, beside an empty user.
					List<UserSimpleB> list = obj.getList();
					// A new list replaces groups on every success, so callers must fetch it again
					// through getUser after getDataSuccess.
					groups = new ArrayList<UserGroupUIB>();
					// For five users i takes 0, 2 and 4, giving the rows (0, 1), (2, 3) and (4,
					// blank).
					for (int i = 0; i < list.size(); i += 2) {
						groups.add(new UserGroupUIB(new UserSimpleB[] {list.get(i),
								i + 1 < list.size() ? list.get(i + 1) : new UserSimpleB()}, 0));
					}
					// getDataSuccess reads the first user, so an empty page only ends the loading.
					if (list.isEmpty()) {
						iview.hiddenProgress();
						iview.noData();
					} else {
						iview.getDataSuccess();
					}
				}
			}
		});
	}

	public boolean isGreetToday(String uid) {
		return userController.isGreetToday(uid);
	}

	public void greet(final String uid, final ImageView heart) {
		userController.greet(uid, "yuanfen", new RequestDataCallback<GreetP>() {

			@Override
			public void dataCallback(GreetP obj) {
				// A null reply and a server error both go to greetFail, with an empty message for
				// null. The uid and heart are passed back so the view knows which row failed.
				if (obj == null || obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.greetFail(obj == null ? "" : obj.getError_reason(), uid, heart);
				} else if (greets++ < 3) {
					iview.greetFirst(obj.getError_reason());
				} else {
					iview.greetSuccess(obj.getError_reason());
				}
			}
		});
	}

	/**
	 * Only forwards to the view; no request is made.
	 */
	public void visit(String uid) {
		iview.visite(uid);
	}
}
