/*
 * An ArrayAdapter over a fixed String array, shown with the given item layout resource.
 */
package com.app.souyuan;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One spinner entry per text.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int resource, String[] items) {
		super(context, resource, items);
	}
}
