/*
 * Hosts the list of users the current user liked, with the same flow as LikeMeActivity. The widget
 * is found, given this activity as its view and started. Choosing an entry opens DetailsActivity
 * with the uid and status true. The title is set inside onCreateWidget rather than in
 * onAfterCreate.
 */
package com.app.yuanfen.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.likedwidget.ILikedWidgetView;
import com.app.likedwidget.LikedWidget;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class LikedActivity extends YFBaseActivity implements ILikedWidgetView {
	LikedWidget widget;

	@Override
	public void noData() {
		this.showToast("没有更多的数据了");
	}

	@Override
	public void toDetails(String uid) {
		// Same form as LikeMeActivity.toSeeDetails, so DetailsActivity gets the uid with status
		// true in both cases.
		UIDForm uidform = new UIDForm();
		uidform.setUid(uid);
		uidform.setStatus(true);
		goTo(DetailsActivity.class, uidform);
		
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (LikedWidget) findViewById(R.id.widget_liked);
		widget.setWidgetView(this);
		widget.start();
		// The title is set together with the widget setup, not in a separate lifecycle hook.
		setTitle("我喜欢的人");
		return widget;
	}
	
	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			@Override public void onClick(View v) { 
				LikedActivity.this.finish();
			}
	   	});
	}
}
