/*
 * Shows the current user's album as a grid of square images and lets the user add a picture from
 * the album. The activity is the callback for both the first user load and each upload, so after
 * an upload the grid is rebuilt from the user data in the reply. A progress indicator is shown
 * only for uploads, and hideProgress runs on every reply.
 */
package com.app.yuanfen.activity;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.app.activity.CameraActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * The user's album: the photos the server holds, three to a row; a picture picked from the
 * album is added to it.
 */
public class UserPhotoActivity extends CameraActivity implements RequestDataCallback<UserDetailP> {

	private GridLayout layoutPhotos;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_photo_title);
		layoutPhotos = (GridLayout) findViewById(R.id.layout_user_photos);
		setRightText(getString(R.string.user_photo_add), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAlbum(new RequestDataCallback<String>() {
					@Override
					public void dataCallback(String path) {
						// With a null path nothing is uploaded and no progress indicator is shown.
						if (path != null) {
							showProgress(R.string.string_user_saving);
							ControllerFactory.getUserController().uploadPhoto(path, UserPhotoActivity.this);
						}
					}
				}, null);
			}
		});
		ControllerFactory.getUserController().loadCurrentUser(this);
		return null;
	}

	@Override
	public void dataCallback(UserDetailP user) {
		hideProgress();
		if (user == null) {
			netUnablePrompt();
		} else if (user.getPhotos() != null) {
			layoutPhotos.removeAllViews();
			ImagePresenter images = new ImagePresenter(com.app.login.R.drawable.avatar_default);
			for (String url : user.getPhotos()) {
				ImageView view = new ImageView(this);
				// Each cell is a square a third of the screen width across: on a screen 1080
				// pixels wide, 360 by 360.
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				layoutPhotos.addView(view, size, size);
				images.displayImageWithCacheable(url, view);
			}
		}
	}
}
