/*
 * Launcher page that hands off to StartProcessImpl and closes itself at once.
 */
package com.romance.moaionline;

import android.app.Activity;
import android.os.Bundle;

import com.romance.moaionline.process.StartProcessImpl;

/**
 * The launcher page: starts the app's start process and leaves.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new StartProcessImpl().start();
		// Finishing right after the hand-off keeps this page, which sets no content, off the back
		// stack, so Back never returns to it.
		finish();
	}
}
