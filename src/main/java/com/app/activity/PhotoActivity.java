/*
 * Builds a scrolling column of image views in code, one for each URL of the PhotoForm passed as
 * the page parameter, and loads each one through a caching ImagePresenter.
 */
package com.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.form.PhotoForm;
import com.app.ui.BaseActivity;

/**
 * Shows the photos of the PhotoForm it is opened with, one under another.
 */
public class PhotoActivity extends BaseActivity {

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		ImagePresenter images = new ImagePresenter(com.app.login.R.drawable.avatar_default);
		// getParam must return a PhotoForm; the cast fails for any other parameter.
		for (String url : ((PhotoForm) getParam()).getPhotos()) {
			ImageView view = new ImageView(this);
			// Each view fills the width and is 600 pixels high, whatever the picture's size.
			list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, 600);
			images.displayImageWithCacheable(url, view);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
