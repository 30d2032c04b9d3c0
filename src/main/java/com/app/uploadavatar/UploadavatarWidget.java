/*
 * Lets the user pick an avatar from the album or the camera and passes the chosen picture's path
 * to the presenter to upload. The widget is itself the presenter's view. The presenter is built
 * lazily in getPresenter with this widget, and every view call it makes is relayed unchanged to
 * the host view given through setWidgetView. Both buttons share one callback, so album and camera
 * end in the same upload call.
 */
package com.app.uploadavatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.register.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Uploads the new user's avatar, picked from the album or taken with the camera.
 */
public class UploadavatarWidget extends BaseWidget implements IUploadavatarWidgetView {

	/**
	 * The hosting page that every view method below forwards to, so setWidgetView must run before
	 * any of them is called.
	 */
	private IUploadavatarWidgetView iview;
	/**
	 * Created on the first getPresenter call. The pick callback and skip use this field directly,
	 * so they rely on that call having happened first.
	 */
	private UploadavatarPresenter presenter;

	public UploadavatarWidget(Context context) {
		super(context);
	}

	public UploadavatarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UploadavatarWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.uploadavatar_widget);
	}

	@Override
	protected void addViewAction() {
		// The host hands back the local path of the (cropped) picture, or null when none came.
		final RequestDataCallback<String> picked = new RequestDataCallback<String>() {
			@Override
			public void dataCallback(String path) {
				// A null path means nothing was picked or taken, so no upload starts.
				if (path != null) {
					presenter.upload(path);
				}
			}
		};
		findViewById(R.id.btn_uploadavatar_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes on the shared callback, so the path from either source reaches the same
				// upload.
				toAlbum(picked);
			}
		});
		findViewById(R.id.btn_uploadavatar_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTakePhoto(picked);
			}
		});
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new UploadavatarPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IUploadavatarWidgetView) iview;
	}

	/**
	 * Hands control to the presenter's next step without any upload.
	 */
	public void skip() {
		presenter.next();
	}

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		iview.toAlbum(callBack);
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		iview.toTakePhoto(callBack);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callBack) {
		iview.takePicture(callBack);
	}

	@Override
	public void updateSuccess(String message) {
		iview.updateSuccess(message);
	}

	@Override
	public void finish() {
		iview.finish();
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
}
