/*
 * Calls the details widget makes on its host page. Greeting, following and black results come as
 * success and fail message pairs, alongside navigation to report, more photos, the avatar and the
 * gift shop, and getParamForm, which gives the form the page was opened with.
 */
package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * The user-details page as its widget sees it.
 */
public interface IDetailsWidgetView extends IView {

	public void nickName(String name);

	public void report(String uid);

	public void toMorePhotos(PhotoForm photoform);

	public void greetSuccess(String msg);

	public void greetFail(String msg);

	public void followSuccess(String msg);

	public void followFail(String msg);

	public void blackSuccess(String msg);

	public void blackFail(String msg);

	public UIDForm getParamForm();

	public void lookAvatar(UserDetailP userDetailP);

	public void goGiftShop(String uid);
}
