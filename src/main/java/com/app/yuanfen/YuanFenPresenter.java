package com.app.yuanfen;

import android.content.Context;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.model.bean.UserGroupUIB;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the yuanfen list page by page and greets from it.
 */
public class YuanFenPresenter extends Presenter {

	private IYuanFenView iview;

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

	public void showSelectProvince() {
	}

	public UsersP getUsersP() {
		return null;
	}

	public void changeProvince(String province) {
	}

	public String getUserProvince(String defaultProvince) {
		return defaultProvince;
	}

	public void getFirstPage() {
	}

	public void getNextPage() {
	}

	public List<UserGroupUIB> getUser() {
		return new ArrayList<UserGroupUIB>();
	}

	public boolean isGreetToday(String uid) {
		return false;
	}

	public void greet(String uid, ImageView heart) {
	}

	public void visit(String uid) {
	}
}
