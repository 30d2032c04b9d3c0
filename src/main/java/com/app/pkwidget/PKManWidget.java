/*
 * Fixes the sex code at 1, which PKWidget passes to PKPresenter when it builds it; everything else
 * is inherited.
 */
package com.app.pkwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two recommended men side by side.
 */
public class PKManWidget extends PKWidget {

	public PKManWidget(Context context) {
		super(context);
	}

	public PKManWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKManWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int sex() {
		return 1;
	}
}
