/*
 * Edits one text field of the current user's profile. The field is filled from the locally held
 * user, and the header's save button sends the trimmed text to the server under key(). title(),
 * key() and text() are the hooks a subclass overrides to edit another field with the same screen.
 */
package com.app.yuanfen.activity;

import android.view.View;
import android.widget.EditText;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.SaveCallback;
import com.romance.moaionline.R;

/**
 * Edits the nickname; the monologue page edits its field the same way.
 */
public class UserChangeNicknameActivity extends YFBaseActivity implements View.OnClickListener {

	private EditText edtText;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(title());
		edtText = (EditText) findViewById(R.id.edt_user_text);
		// Filled from the user the controller holds locally, not from a new server request.
		edtText.setText(text(ControllerFactory.getUserController().getCurrentLocalUser()));
		setRightText(getString(R.string.user_save), this);
		return null;
	}

	protected int title() {
		return R.string.user_nickname;
	}

	/** The field's key in the profile. */
	protected String key() {
		return "nickname";
	}

	protected String text(UserDetailP user) {
		return user.getNickname();
	}

	@Override
	public void onClick(View v) {
		String text = edtText.getText().toString().trim();
		// Blank or whitespace-only input is refused with a toast before any request is made.
		if (text.isEmpty()) {
			showToast(R.string.user_text_empty);
		} else {
			ControllerFactory.getUserController().updateUser(key(), text, new SaveCallback(this));
		}
	}
}
