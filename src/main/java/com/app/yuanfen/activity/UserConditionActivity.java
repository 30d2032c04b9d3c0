/*
 * Edits the user's match conditions with four spinners. SPINNERS and ITEMS pair each spinner id
 * with its list of choices, and index i means the same field everywhere: 0 is province, 1 age, 2
 * height and 3 income. On create the saved condition is fetched and each spinner moves to its
 * saved text. Confirm reads the four selections into a new condition and saves it, and closes the
 * screen only when the server reports no error.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserConditionP;
import com.app.souyuan.SpinnerAdapter;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * The user's match conditions: province, age, height and income from the search lists, loaded
 * from the server and saved back to it.
 */
public class UserConditionActivity extends YFBaseActivity implements View.OnClickListener {

	/**
	 * Must stay in step with ITEMS and with the field order used in onAfterCreate and onClick.
	 */
	private static final int[] SPINNERS = {R.id.spn_souyuan_province, R.id.spn_souyuan_age,
			R.id.spn_souyuan_height, R.id.spn_souyuan_income};

	private static final int[] ITEMS = {R.array.souyuan_search_province, R.array.souyuan_search_age,
			R.array.souyuan_search_height, R.array.souyuan_search_income};

	private final Spinner[] spinners = new Spinner[SPINNERS.length];

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.user_condition_title);
		for (int i = 0; i < spinners.length; i++) {
			spinners[i] = (Spinner) findViewById(SPINNERS[i]);
			spinners[i].setAdapter(new SpinnerAdapter(this, android.R.layout.simple_spinner_item,
					getResources().getStringArray(ITEMS[i])));
		}
		return null;
	}

	@Override
	protected void addViewAction() {
		showLeftBack(this);
		findViewById(R.id.btn_pop_confirm).setOnClickListener(this);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		ControllerFactory.getUserController().getCondition(new RequestDataCallback<UserConditionP>() {

			@Override
			public void dataCallback(UserConditionP condition) {
				// With no reply, every spinner stays on its first entry.
				if (condition == null) {
					netUnablePrompt();
					return;
				}
				String[] values = {condition.getProvince(), condition.getAge(), condition.getHeight(),
						condition.getIncome()};
				// A text not in its list (none saved yet) shows the first entry, "不限".
				for (int i = 0; i < spinners.length; i++) {
					spinners[i].setSelection(Math.max(0, ((SpinnerAdapter) spinners[i].getAdapter()).getPosition(values[i])));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back button shares this listener, so any view other than confirm closes the screen
		// without saving.
		if (v.getId() != R.id.btn_pop_confirm) {
			finish();
			return;
		}
		UserConditionP condition = new UserConditionP();
		condition.setProvince(spinners[0].getSelectedItem().toString());
		condition.setAge(spinners[1].getSelectedItem().toString());
		condition.setHeight(spinners[2].getSelectedItem().toString());
		condition.setIncome(spinners[3].getSelectedItem().toString());
		ControllerFactory.getUserController().saveCondition(condition, new RequestDataCallback<GeneralResultP>() {

			@Override
			public void dataCallback(GeneralResultP result) {
				if (result == null) {
					netUnablePrompt();
				} else {
					// The server's reason is toasted whether the save succeeded or not; only a
					// reply with no error closes the screen.
					showToast(result.getError_reason());
					if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						finish();
					}
				}
			}
		});
	}
}
