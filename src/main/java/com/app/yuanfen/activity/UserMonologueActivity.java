/*
 * Reuses the nickname screen for the monologue by overriding its title, the profile key sent on
 * save, and the text filled in from the local user.
 */
package com.app.yuanfen.activity;

import com.app.model.protocol.UserDetailP;
import com.romance.moaionline.R;

/**
 * Edits the monologue.
 */
public class UserMonologueActivity extends UserChangeNicknameActivity {

	@Override
	protected int title() {
		return R.string.user_monologue;
	}

	@Override
	protected String key() {
		return "monologue";
	}

	@Override
	protected String text(UserDetailP user) {
		return user.getMonologue();
	}
}
