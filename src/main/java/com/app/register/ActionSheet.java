/*
 * Shows a dialog with two NumberPicker wheels, provinces and the cities of the chosen province,
 * and reports the pair to a listener on OK. cities[i] holds the cities of provinces[i]; the
 * province wheel's listener reloads the city wheel whenever it moves.
 */
package com.app.register;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/**
 * A wheel to pick a province and one of its cities.
 */
public class ActionSheet {

	public interface OnActionWheelSelected {
		public void select(String province, String city);
	}

	/** The city wheel follows the province wheel; OK hands both names on and closes. */
	public Dialog showWheel(Context context, final OnActionWheelSelected listener, String title,
			final String[] provinces, final String[][] cities) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.action_sheet_wheel);
		final NumberPicker province = (NumberPicker) dialog.findViewById(R.id.np_province);
		final NumberPicker city = (NumberPicker) dialog.findViewById(R.id.np_city);
		province.setMaxValue(provinces.length - 1);
		province.setDisplayedValues(provinces);
		NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The names are cleared first, as the range must fit the names then shown.
				city.setDisplayedValues(null);
				city.setMaxValue(cities[newVal].length - 1);
				city.setDisplayedValues(cities[newVal]);
				// The city goes back to the first entry: with cities {{"a1","a2","a3"},{"b1"}},
				// moving to the second province leaves index 0, which fits its one-entry list.
				city.setValue(0);
			}
		};
		// Run once by hand so the city wheel holds the first province's cities before any move.
		follow.onValueChange(province, 0, 0);
		province.setOnValueChangedListener(follow);
		dialog.findViewById(R.id.btn_action_sheet_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.select(provinces[province.getValue()], cities[province.getValue()][city.getValue()]);
				dialog.dismiss();
			}
		});
		// Returned without being shown; the caller calls show().
		return dialog;
	}
}
