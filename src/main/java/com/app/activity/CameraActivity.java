/*
 * Lets a subclass page start an album pick or a camera shot through a CameraPresenter, and routes
 * the page's activity results back to that presenter. Each pick makes a new presenter in the one
 * field, so only the latest pick's callback and crop page receive later results.
 */
package com.app.activity;

import android.content.Intent;

import com.app.activity.presenter.CameraPresenter;
import com.app.controller.RequestDataCallback;

/**
 * A page that picks a picture from the album or takes one with the camera, optionally passes it
 * through a crop page, and hands the local file path to the callback (through CameraPresenter).
 */
public abstract class CameraActivity extends YFBaseActivity {

	private CameraPresenter cameraPresenter;

	public void selectAlbum(RequestDataCallback<String> callBack, Class<?> cropActivity) {
		cameraPresenter = new CameraPresenter(this, callBack, cropActivity);
		cameraPresenter.getPicFromAlbum();
	}

	public void camera(RequestDataCallback<String> callBack, Class<?> cropActivity) {
		cameraPresenter = new CameraPresenter(this, callBack, cropActivity);
		cameraPresenter.getPicFromCamera();
	}

	public void takePicture(RequestDataCallback<String> callBack, Class<?> cropActivity, int i) {
		camera(callBack, cropActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive before any pick was started go only to the superclass.
		if (cameraPresenter != null) {
			cameraPresenter.onActivityResult(requestCode, resultCode, data);
		}
	}
}
