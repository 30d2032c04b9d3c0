/*
 * Sets the sex code to 0, the value PKWidget's sex() gives for women, and inherits everything
 * else.
 */
package com.app.pkwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two recommended women side by side.
 */
public class PKWomanWidget extends PKWidget {

	public PKWomanWidget(Context context) {
		super(context);
	}

	public PKWomanWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKWomanWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int sex() {
		return 0;
	}
}
