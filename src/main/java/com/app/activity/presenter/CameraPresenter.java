package com.app.activity.presenter;

import android.content.Intent;

/**
 * Picks a picture from the camera or the album for its page.
 */
public class CameraPresenter {

	public void getPicFromCamera() {
	}

	public void getPicFromAlbum() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
