/*
 * Wraps the shared ImageLoader singleton. The constructor initialises it once with the app
 * context, and each display method builds options that show the default image while loading, for
 * an empty URL and on failure. The round and no-cache methods also report the outcome to an
 * optional callback through one listener.
 */
package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images by URL into views, showing the given default image until one arrives.
 */
public class ImagePresenter {

	/**
	 * Drawable resource id used for the loading, empty-URI and failure images alike.
	 */
	private final int defaultImage;
	private final ImageLoader loader = ImageLoader.getInstance();

	public ImagePresenter(int defaultImageResId) {
		this.defaultImage = defaultImageResId;
		// The loader is process-wide, so initialising it only when it is not yet set up keeps one
		// configuration for every presenter.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(RuntimeData.getInstance().getContext()));
		}
	}

	/**
	 * cache turns the memory and disk caches on or off together; callers add a displayer or build
	 * the options as they are.
	 */
	private DisplayImageOptions.Builder options(boolean cache) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage)
				.cacheInMemory(cache).cacheOnDisk(cache);
	}

	/** Image loading pauses while the list scrolls fast. */
	public void pauseOnScroll(ListView listView) {
		// This replaces any scroll listener the list already had. The false and true arguments
		// keep loading during a slow scroll and pause it during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(loader, false, true));
	}

	public void displayImageWithCacheable(String url, ImageView view) {
		loader.displayImage(url, view, options(true).build());
	}

	public void displayImageRound(String url, ImageView view, int radius, RequestDataCallback<Boolean> callback) {
		// radius goes to RoundedBitmapDisplayer as the corner radius; the follower adapters pass
		// 15.
		loader.displayImage(url, view, options(true).displayer(new RoundedBitmapDisplayer(radius)).build(),
				listener(callback));
	}

	public void displayImageWithNoCache(String url, ImageView view, RequestDataCallback<Boolean> callback) {
		// Both caches are off, so every display fetches the image again.
		loader.displayImage(url, view, options(false).build(), listener(callback));
	}

	/** Tells the callback true when the image is shown, false when it could not be loaded. */
	private SimpleImageLoadingListener listener(final RequestDataCallback<Boolean> callback) {
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				// A null callback is allowed, as the follower adapters pass; the outcome then goes
				// nowhere.
				if (callback != null) {
					callback.dataCallback(true);
				}
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason reason) {
				if (callback != null) {
					callback.dataCallback(false);
				}
			}
		};
	}
}
