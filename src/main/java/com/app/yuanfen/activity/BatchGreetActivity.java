/*
 * Hosts the batch greeting widget, registering itself as the widget's view before starting it.
 */
package com.app.yuanfen.activity;

import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.batchgreet.BatchGreetWidget;
import com.app.batchgreet.IBatchGreetWidgetView;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 批量打招呼 页面
 * 
 */
public class BatchGreetActivity extends YFBaseActivity implements
		IBatchGreetWidgetView {

	private BatchGreetWidget batchGreetWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		batchGreetWidget = (BatchGreetWidget) findViewById(R.id.widget_batch_greet);
		batchGreetWidget.setWidgetView(this);
		batchGreetWidget.start();

		return batchGreetWidget;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press is consumed and does nothing, so the hardware back button cannot leave
		// this screen. Other keys get the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: {
				return true;
			}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
