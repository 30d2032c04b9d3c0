/*
 * Lets the user pick questions within one category, shows a running selected/required count in the
 * title and offers a save button that sends the picks to the server. The CategoryIdForm parameter
 * supplies the category id, the invite title and the category name. onAfterCreate uses the widget
 * field, so onCreateWidget must already have run. The counts are read from static fields on
 * YFZSUtil.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionMainWidget;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.romance.moaionline.R;
import com.umeng.analytics.MobclickAgent;

public class YFChooseQuestionActivity extends YFBaseActivity implements
		IYFSetQuestionMainView {

	private YFSetQuestionMainWidget yfQuestionWidget;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);

		// The parameter must be a non-null CategoryIdForm; nothing here checks it.
		CategoryIdForm form = (CategoryIdForm) getParam();
		yfQuestionWidget.setCategoryId(form.getCategoryId());
		yfQuestionWidget.setInviteTitle(form.getInvite_message());

		// setSelectedQuestionNum replaces this category title at once with the count.
		setTitle(form.getCategotyName());

		setSelectedQuestionNum();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		yfQuestionWidget = (YFSetQuestionMainWidget) findViewById(R.id.yfquestionwidget);
		yfQuestionWidget.setWidgetView(this);
		yfQuestionWidget.start();
		return yfQuestionWidget;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("请求数据中");
	}

	@Override
	protected void onResume() {
		// Records an analytics event with MobclickAgent each time the screen resumes.
		MobclickAgent.onEvent(this, "10005");
		super.onResume();
	}

	@Override
	public void requestDataFail(String error) {
		showToast(error);
	}

	@Override
	public void setSelectedQuestionNum() {
		
		setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yfQuestionWidget.sendQuestionToServer();
			}
		});
		
		// With 3 questions selected and 5 required, the title reads "3 / 5".
		setTitle(YFZSUtil.selectedQuestion.size() + " / "
				+ YFZSUtil.need_question_num);
	}

	@Override
	public void showAllIsSelectedWarning() {
		showToast("已经到达能选问题的上限");
		return;
	}

	@Override
	public void changeData(int selectedNum, String totalQuestionNum) {
		
	}

}
