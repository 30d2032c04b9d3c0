/*
 * Main tab screen that builds four tabs from parallel arrays of activity classes and title
 * strings, each tab hosting its activity through an intent. It listens on the local broadcast
 * manager for the app controller's tab change action and switches to the tab named by the tabIndex
 * extra. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.app.yuanfen.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TabHost;

import com.app.controller.ControllerFactory;
import com.romance.moaionline.R;

/**
 * The main screen with its four tabs: 0 yuanfen, 1 search, 2 message, 3 radar. The router
 * switches them with the in-app tab change broadcast and its "tabIndex".
 */
public class MainActivity extends TabActivity {

	/**
	 * TABS and TITLES are read by the same index, so they must keep the same length and order.
	 */
	private static final Class<?>[] TABS = {YuanfenActivity.class, SouyuanActivity.class,
			MessageActivity.class, NearbyGroupActivity.class};

	private static final int[] TITLES = {R.string.tab_yuanfen, R.string.souyuan_title, R.string.tab_message,
			R.string.tab_nearby};

	private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without tabIndex selects tab 0.
			getTabHost().setCurrentTab(intent.getIntExtra("tabIndex", 0));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TabHost tabHost = getTabHost();
		// Each tab's tag is its index as a string, from 0 to 3.
		for (int i = 0; i < TABS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(getString(TITLES[i]))
					.setContent(new Intent(this, TABS[i])));
		}
		// Only broadcasts sent through LocalBroadcastManager within this process reach this
		// receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(tabReceiver,
				new IntentFilter(ControllerFactory.getAppController().getTabChangeAction()));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(tabReceiver);
		super.onDestroy();
	}
}
