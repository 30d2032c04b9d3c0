/*
 * Runs without showing anything: onCreate decodes the picture, writes its centred square as a JPEG
 * in the cache directory and finishes at once, returning the new path under PATH on success.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop step: takes the picture at the "path" extra, cuts the centred square out of it and
 * returns the new file's path the same way.
 */
public class CropActivity extends Activity {

	/**
	 * Extra key for both the incoming picture and the returned path; CameraPresenter reads and
	 * writes it on its side.
	 */
	public static final String PATH = "path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(PATH);
		Bitmap src = BitmapFactory.decodeFile(path);
		// A file that cannot be decoded sets no result, so the caller sees the default cancelled
		// result and gets no path.
		if (src != null) {
			int size = Math.min(src.getWidth(), src.getHeight());
			// For an 800×600 picture, size is 600 and the square starts at x 100, y 0, so equal
			// strips are cut from both ends of the longer side.
			Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				square.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra(PATH, file.getPath()));
			} catch (Exception e) {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
}
