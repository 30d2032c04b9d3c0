/*
 * The host page's side of avatar upload: picking from the album, the camera, taking a picture,
 * reporting a successful update and closing the page.
 */
package com.app.uploadavatar;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

/**
 * The upload-avatar page as its widget sees it.
 */
public interface IUploadavatarWidgetView extends IView {

	public void toAlbum(RequestDataCallback<String> callBack);

	public void toTakePhoto(RequestDataCallback<String> callBack);

	public void takePicture(RequestDataCallback<String> callBack);

	public void updateSuccess(String message);

	public void finish();
}
