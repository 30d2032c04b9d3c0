/*
 * Shows the recent visitors through a VisitorWidget under a fixed title, with a back arrow that
 * closes the screen. The widget reports an empty next page through noData, shown as a toast, and a
 * tapped visitor through toDetails.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.visitorwidget.IVisitorWidgetView;
import com.app.visitorwidget.VisitorWidget;
import com.romance.moaionline.R;

public class VisitorActivity extends YFBaseActivity implements
		IVisitorWidgetView {
	VisitorWidget widget;
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("最近访客");
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (VisitorWidget) findViewById(R.id.widget_visitor);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void noData() {
		showToast("没有更多的数据了");
	}

	@Override
	public void toDetails(String uid) {
		UIDForm form=new UIDForm();
		form.setUid(uid);
		// Every form sent from this list has its status flag set to true along with the visitor's
		// uid.
		form.setStatus(true);
		goTo(DetailsActivity.class, form);
		
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
