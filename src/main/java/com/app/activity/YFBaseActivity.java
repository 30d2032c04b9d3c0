/*
 * Makes onCreateWidget abstract again, so every subclass page must supply its own main widget.
 */
package com.app.activity;

import com.app.ui.BaseActivity;
import com.app.ui.BaseWidget;

/**
 * A page built around one main widget, which onCreateWidget finds, starts and returns.
 */
public abstract class YFBaseActivity extends BaseActivity {

	@Override
	protected abstract BaseWidget onCreateWidget();
}
