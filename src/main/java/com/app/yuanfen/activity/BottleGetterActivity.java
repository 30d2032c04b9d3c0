/*
 * Hosts the bottle-receiving widget and registers itself as its view before starting it. When the
 * widget calls toBottle, this opens BottleActivity.
 */
package com.app.yuanfen.activity;

import com.app.activity.YFBaseActivity;
import com.app.bottle.getter.BottleGetterWidget;
import com.app.bottle.getter.IBottleGetterWidgetView;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 接收漂流瓶页面
 * 
 */
public class BottleGetterActivity extends YFBaseActivity implements IBottleGetterWidgetView {

	private BottleGetterWidget bottleGetterWidget = null;

	@Override
	public void toBottle() {
		// Passes no form, so BottleActivity starts without parameters.
		this.goTo(BottleActivity.class, null);
	}

	@Override
	public void toBottleChat() {
		
	}

	@Override
	protected BaseWidget onCreateWidget() {
		bottleGetterWidget  = (BottleGetterWidget) findViewById(R.id.bottleGetterWidget);
		bottleGetterWidget.setWidgetView(this);
		bottleGetterWidget.start();
		return bottleGetterWidget;
	}

}
