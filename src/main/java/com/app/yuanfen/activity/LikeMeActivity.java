/*
 * Hosts the list of users who liked the current user. The widget is found, given this activity as
 * its view and started, and the title and back arrow are set up. Choosing an entry opens
 * DetailsActivity with a UIDForm whose status is set to true. noData reports that no more entries
 * exist.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.likemewidget.ILikeMeWidgetView;
import com.app.likemewidget.LikeMeWidget;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class LikeMeActivity extends YFBaseActivity implements
		ILikeMeWidgetView {
	LikeMeWidget widget;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setTitle("谁喜欢了我");
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (LikeMeWidget) findViewById(R.id.widget_likeme);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void toSeeDetails(String uid) {
		// Builds the form DetailsActivity receives: the chosen uid and a status flag set to true.
		UIDForm uidform = new UIDForm();
		uidform.setUid(uid);
		uidform.setStatus(true);
		goTo(DetailsActivity.class, uidform);
	}

	@Override
	public void noData() {
		// Shown when the widget has nothing more to load.
		this.showToast("没有更多的数据了");
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LikeMeActivity.this.finish();
			}
		});
	}

}
