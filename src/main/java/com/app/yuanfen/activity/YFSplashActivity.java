/*
 * Entry screen of the question feature: a YFSplashWidget is started with this activity as its
 * view, and when it calls toSetQuestion the activity opens the question-setting screen.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSplashWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.romance.moaionline.R;

public class YFSplashActivity extends YFBaseActivity implements IYuanFenZhiShuView {
	
	private YFSplashWidget yfSplashWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		yfSplashWidget = (YFSplashWidget) findViewById(R.id.yfSplashWidget);
		yfSplashWidget.setWidgetView(this);
		yfSplashWidget.start();
		return yfSplashWidget;
	}

	@Override
	public void toSetQuestion() {
		goTo(YFSetQuestionActivity.class, null);
		// Finishing right after goTo takes this screen off the back stack, so going back from the
		// question screen does not return here.
		finish();
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		
		setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		setTitle("爱情真心话");
		
		super.onAfterCreate(savedInstanceState);
	}
	
}
