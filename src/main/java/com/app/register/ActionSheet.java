package com.app.register;

import android.app.Dialog;
import android.content.Context;

/**
 * A wheel to pick a province and one of its cities.
 */
public class ActionSheet {

	public interface OnActionWheelSelected {
		public void select(String province, String city);
	}

	public Dialog showWheel(Context context, OnActionWheelSelected listener, String title, String[] provinces,
			String[][] cities) {
		return new Dialog(context);
	}
}
