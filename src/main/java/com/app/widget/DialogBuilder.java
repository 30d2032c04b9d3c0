/*
 * Lazily created singleton that builds and shows AlertDialogs whose positive buttons hand off to
 * the app controller's function router: the VIP page, the monthly messaging page, or a browser for
 * a new release. Every cancel button has a null listener, so it only dismisses the dialog. The
 * version dialog takes the controller's current activity instead of a caller's context.
 */
package com.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.login.R;
import com.app.model.protocol.SoftVersionP;

/**
 * The app's shared dialogs: the offers to pay and the new-version notice.
 */
public class DialogBuilder {

	private static DialogBuilder instance;

	public static synchronized DialogBuilder Instance() {
		if (instance == null) {
			instance = new DialogBuilder();
		}
		return instance;
	}

	/**
	 * Uses pay_vip_tip as the default message.
	 */
	public void showPayVip(Context context) {
		showPayVip(context, R.string.pay_vip_tip);
	}

	/** Offers VIP with the message; the button opens the VIP page. */
	public void showPayVip(Context context, int messageResId) {
		new AlertDialog.Builder(context).setMessage(messageResId).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.pay_vip, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControllerFactory.getAppController().getFunctionRouter().vipMemberDes();
					}
				}).show();
	}

	/** Offers the monthly messaging with the message; the button opens its page. */
	public void showPayMember(Context context, String message, String buttonText) {
		new AlertDialog.Builder(context).setMessage(message).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControllerFactory.getAppController().getFunctionRouter().messageMonth();
					}
				}).show();
	}

	/** Tells of the new version on the current page; a forced update can't be put off. */
	public void showNewVersionTipDialog(final IAppController appController, final SoftVersionP version) {
		// The dialog is built on appController.getCurrentActivity(), which must return a live
		// activity when this is called.
		AlertDialog.Builder builder = new AlertDialog.Builder(appController.getCurrentActivity())
				.setTitle(R.string.new_version).setMessage(version.getFeature())
				.setCancelable(!version.isForce_update())
				.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the first entry of getSofts is opened, so the list must hold at
						// least one entry.
						appController.getFunctionRouter().openBrowser(version.getSofts().get(0));
					}
				});
		// A forced update gets no cancel button and, being non-cancelable, can't be closed with
		// back either, so the update button is the only way out.
		if (!version.isForce_update()) {
			builder.setNegativeButton(R.string.cancel, null);
		}
		builder.show();
	}
}
