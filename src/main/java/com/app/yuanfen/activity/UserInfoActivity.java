/*
 * Shows the current user's profile and sends each row to its editing screen. The activity is its
 * own data callback. Every onResume asks the controller for the current user, and dataCallback
 * fills in the nickname, monologue, a summary line and the avatar, so edits made on the opened
 * screens show on return. onClick picks the screen by view id through the function router.
 */
package com.app.yuanfen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * The user's profile as the server holds it, loaded on every resume; its rows open the editing
 * screens through the router.
 */
public class UserInfoActivity extends YFBaseActivity implements View.OnClickListener,
		RequestDataCallback<UserDetailP> {

	/**
	 * Every id here gets this activity as its click listener; onClick matches the first four and
	 * treats any other view as the condition row.
	 */
	private static final int[] ROWS = {R.id.img_user_avatar, R.id.txt_user_nickname, R.id.txt_user_monologue,
			R.id.txt_user_album, R.id.txt_user_condition};

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_info_title);
		for (int id : ROWS) {
			findViewById(id).setOnClickListener(this);
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ControllerFactory.getUserController().loadCurrentUser(this);
	}

	@Override
	public void dataCallback(UserDetailP user) {
		if (user == null) {
			netUnablePrompt();
			return;
		}
		((TextView) findViewById(R.id.txt_user_nickname)).setText(user.getNickname());
		((TextView) findViewById(R.id.txt_user_monologue)).setText(user.getMonologue());
		((TextView) findViewById(R.id.txt_user_info)).setText(getString(R.string.user_info,
				user.getAge(), user.getProvince(), user.getCity()));
		// avatar_default is given to the presenter as its default image for the big avatar URL.
		new ImagePresenter(com.app.login.R.drawable.avatar_default).displayImageWithCacheable(user.getBig_avatar(),
				(ImageView) findViewById(R.id.img_user_avatar));
	}

	@Override
	public void onClick(View v) {
		IFunctionRouter router = ControllerFactory.getAppController().getFunctionRouter();
		if (v.getId() == R.id.img_user_avatar) {
			router.openUploadAvatar();
		} else if (v.getId() == R.id.txt_user_nickname) {
			router.editNickName();
		} else if (v.getId() == R.id.txt_user_monologue) {
			router.mononlgueEdit();
		} else if (v.getId() == R.id.txt_user_album) {
			router.openUserAppAlbum();
		} else {
			// Reached by txt_user_condition, the only other id in ROWS.
			router.conditionFriend();
		}
	}
}
