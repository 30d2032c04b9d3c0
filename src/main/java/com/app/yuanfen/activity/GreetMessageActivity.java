/*
 * Hosts the greeting-message widget and shows its results as toasts. The title is set while the
 * content is created. The widget receives this activity through start(this) rather than through
 * setWidgetView. The title bar gets a back button that closes the screen and a refresh button that
 * reloads the widget. alreadyLast, greetFail and greetSuccess each show a short message.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.message.GreetMessageWidget;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class GreetMessageActivity extends YFBaseActivity implements IGreetMessageWidgetView {

	private GreetMessageWidget widget = null;
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		this.setTitle(R.string.greet_message_title);
	}
	
	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GreetMessageWidget) this.findViewById(R.id.widget_greet_message);
		// Here the view is handed over in start(), so there is no separate setWidgetView call.
		widget.start(this);
		return widget;
	}
	
	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.showLeftBack(new View.OnClickListener(){
			@Override public void onClick(View v) { 
				GreetMessageActivity.this.finish();
			}
	   	});
		// Refreshing goes through the widget field, which onCreateWidget must have set before this
		// button is clicked.
		this.showRightRefresh(new View.OnClickListener() {
            @Override public void onClick(View view) {
            	widget.refresh();
            }
        });
	}

	@Override
	public void alreadyLast() {
		this.showToast(R.string.greet_message_last);
	}

	@Override
	public void greetFail(String errorMsg) {
		this.showToast(errorMsg);
	}

	@Override
	public void greetSuccess(String message) {
		this.showToast(message);
	}

}
