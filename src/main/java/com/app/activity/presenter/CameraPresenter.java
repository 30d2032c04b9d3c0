/*
 * Starts the system camera or a content picker under its own request codes. onActivityResult, fed
 * by the page, copies the result into a cache file and sends that path through the crop page when
 * one is set. It then gives the path, or null when the save failed, to the callback. The activity,
 * callback and crop class stay fixed for each instance.
 */
package com.app.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.activity.CropActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseActivity;
import com.app.ui.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the camera or the album for its page, optionally passes it through a crop
 * page, and hands the local file path to the callback. The page passes its results on.
 */
public class CameraPresenter {

	/**
	 * These request codes tell onActivityResult which step returned; REQUEST_CROP marks the crop
	 * page's answer, which ends the chain.
	 */
	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_CROP = 3;
	private final Activity activity;
	private final RequestDataCallback<String> callBack;
	private final Class<?> cropActivity;

	public CameraPresenter(Activity activity, RequestDataCallback<String> callBack, Class<?> cropActivity) {
		this.activity = activity;
		this.callBack = callBack;
		this.cropActivity = cropActivity;
	}

	/** Sets the picked picture, cropped, as the user's avatar; the page closes once it is saved. */
	public CameraPresenter(final BaseActivity activity) {
		// A null path means the save failed, so nothing is uploaded.
		this(activity, new RequestDataCallback<String>() {
			@Override
			public void dataCallback(String path) {
				if (path != null) {
					ControllerFactory.getUserController().uploadAvatar(path, new SaveCallback(activity));
				}
			}
		}, CropActivity.class);
	}

	public void getPicFromCamera() {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void getPicFromAlbum() {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or empty result returns here without calling the callback, and so does a
		// cancelled crop.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String path = null;
		try {
			if (requestCode == REQUEST_CROP) {
				path = data.getStringExtra(CropActivity.PATH);
			} else if (requestCode == REQUEST_ALBUM) {
				path = save(activity.getContentResolver().openInputStream(data.getData()), null);
			} else {
				// Any other request code is read as the camera, whose result carries the picture
				// as a Bitmap in the "data" extra.
				path = save(null, (Bitmap) data.getExtras().get("data"));
			}
		} catch (Exception e) {
			// A failed read or write leaves path null, which skips the crop and goes straight to
			// the callback.
			path = null;
		}
		// Example: an album pick with CropActivity set saves an img_ file, starts the crop with
		// that path and returns. The crop's answer comes back as REQUEST_CROP, and only then does
		// it reach the callback.
		if (path != null && requestCode != REQUEST_CROP && cropActivity != null) {
			activity.startActivityForResult(new Intent(activity, cropActivity).putExtra(CropActivity.PATH, path), REQUEST_CROP);
		} else {
			callBack.dataCallback(path);
		}
	}

	/** Copies the picked picture, or writes the taken one, to a file of this app. */
	private String save(InputStream in, Bitmap bitmap) throws Exception {
		// The name carries the current time in milliseconds, and the file goes in the app's cache
		// directory.
		File file = new File(activity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} else {
			byte[] buf = new byte[8192];
			// Copies in 8192-byte blocks until read returns zero or less.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		}
		out.close();
		// Returns a plain file path, which CropActivity can pass to decodeFile.
		return Uri.fromFile(file).getPath();
	}
}
