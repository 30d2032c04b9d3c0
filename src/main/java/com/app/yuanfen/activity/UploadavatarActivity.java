/*
 * Handles the avatar upload step on top of CameraActivity. The UploadavatarWidget is started with
 * this activity, and its requests for the album, the camera or a picture go to the inherited
 * helpers together with CropActivity. Results come back through the callback the widget supplied.
 * The skip text and the back key both call the widget's skip, and the activity registers itself
 * with ActivityManager.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.app.ui.BaseWidget;
import com.app.uploadavatar.IUploadavatarWidgetView;
import com.app.uploadavatar.UploadavatarWidget;
import com.romance.moaionline.R;

public class UploadavatarActivity extends CameraActivity implements
		IUploadavatarWidgetView { // 上传的头像

	private UploadavatarWidget uploadWidget;
	private TextView txtView_uploadavata_jump;

	@Override
	protected BaseWidget onCreateWidget() {
		uploadWidget = (UploadavatarWidget) findViewById(R.id.widget_uploadavatar);
		// Unlike the other widgets here, this one gets the activity through start rather than
		// setWidgetView.
		uploadWidget.start(this);
		txtView_uploadavata_jump = (TextView) findViewById(R.id.txtView_uploadavata_jump);
		return uploadWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.uploadavatar);

		ActivityManager.getInstance().addActivity(this);
		txtView_uploadavata_jump.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				uploadWidget.skip();
			}
		});
	}

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		selectAlbum(callBack, CropActivity.class);
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		camera(callBack, CropActivity.class);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callBack) {
		takePicture(callBack, CropActivity.class, 0);
	}

	@Override
	public void updateSuccess(String message) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to the widget's skip; other keys return false.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			uploadWidget.skip();
			return true;
		}else {
			return false;
		}
	}

}
