package com.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.controller.RequestDataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A page that picks a picture from the album or takes one with the camera, optionally passes it
 * through a crop page, and hands the local file path to the callback.
 */
public abstract class CameraActivity extends YFBaseActivity {

	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_CROP = 3;
	private RequestDataCallback<String> callBack;
	private Class<?> cropActivity;

	public void selectAlbum(RequestDataCallback<String> callBack, Class<?> cropActivity) {
		pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM, callBack, cropActivity);
	}

	public void camera(RequestDataCallback<String> callBack, Class<?> cropActivity) {
		pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA, callBack, cropActivity);
	}

	public void takePicture(RequestDataCallback<String> callBack, Class<?> cropActivity, int i) {
		camera(callBack, cropActivity);
	}

	private void pick(Intent intent, int request, RequestDataCallback<String> callBack, Class<?> cropActivity) {
		this.callBack = callBack;
		this.cropActivity = cropActivity;
		startActivityForResult(intent, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || callBack == null)
			return;
		String path = null;
		try {
			if (requestCode == REQUEST_CROP) {
				path = data.getStringExtra(CropActivity.PATH);
			} else if (requestCode == REQUEST_ALBUM) {
				path = save(getContentResolver().openInputStream(data.getData()), null);
			} else {
				path = save(null, (Bitmap) data.getExtras().get("data"));
			}
		} catch (Exception e) {
			path = null;
		}
		if (path != null && requestCode != REQUEST_CROP && cropActivity != null) {
			startActivityForResult(new Intent(this, cropActivity).putExtra(CropActivity.PATH, path), REQUEST_CROP);
		} else {
			callBack.dataCallback(path);
		}
	}

	/** Copies the picked picture, or writes the taken one, to a file of this app. */
	private String save(InputStream in, Bitmap bitmap) throws Exception {
		File file = new File(getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} else {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
		}
		out.close();
		return Uri.fromFile(file).getPath();
	}
}
