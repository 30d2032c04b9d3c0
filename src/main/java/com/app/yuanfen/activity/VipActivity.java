/*
 * Lets the user pick a picture from the camera or from the album through a CameraPresenter and
 * hands the result back to that presenter. addViewAction creates the presenter and wires the two
 * buttons, and onClick routes each button to the matching presenter call. onActivityResult
 * forwards only successful results.
 */
package com.app.yuanfen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.persenter.Presenter;
import com.app.activity.presenter.CameraPresenter;
import com.app.bottle.R;
import com.app.ui.BaseActivity;

public class VipActivity extends BaseActivity implements View.OnClickListener {
	private CameraPresenter cameraPresenter;
	String actionid;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.app_name);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		// The presenter is created here, and onActivityResult returns early while it is still
		// null.
		cameraPresenter = new CameraPresenter(this);

		// These ids come from com.romance.moaionline.R, while the title string comes from the
		// imported com.app.bottle.R.
		btnCamera = (Button) findViewById(com.romance.moaionline.R.id.btn_present_vip_avatar_from_camera);
		btnAlbum = (Button) findViewById(com.romance.moaionline.R.id.btn_present_vip_avatar_from_album);

		btnCamera.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
	}

	private Button btnCamera;
	private Button btnAlbum;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.romance.moaionline.R.id.btn_present_vip_avatar_from_camera:

			cameraPresenter.getPicFromCamera();

			break;

		case com.romance.moaionline.R.id.btn_present_vip_avatar_from_album:
			cameraPresenter.getPicFromAlbum();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(cameraPresenter==null){
			return ;
		}
		// Any result code other than RESULT_OK is dropped without reaching the presenter.
		if(resultCode == RESULT_OK){
			cameraPresenter.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back and home keys are swallowed on this page
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Presenter getPresenter() {
		// No presenter is given to the base activity; the camera presenter is kept in its own
		// field.
		return null;
	}

}
