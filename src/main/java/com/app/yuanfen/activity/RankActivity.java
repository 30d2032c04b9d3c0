/*
 * Shows two rank lists, charm and wealth, in one layout with one visible at a time. onCreateWidget
 * wires and starts both widgets, and addViewAction routes the two tab buttons and the back image
 * to onClick, which swaps visibility and tab styling. The visible list decides which explanation
 * page toExplainCharm opens, and a visited uid opens DetailsActivity. Only request failures
 * produce feedback, as a toast.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.activity.YFBaseActivity;
import com.app.charmrankwidget.CharmRankWidget;
import com.app.charmrankwidget.ICharmRankWidgetView;
import com.app.charmrankwidget.WealthRankWidget;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

public class RankActivity extends YFBaseActivity implements
		ICharmRankWidgetView, View.OnClickListener {

	/**
	 * Both rank widgets share this activity as their view, so callbacks such as visit can come
	 * from either one.
	 */
	private CharmRankWidget widget_charm;
	private WealthRankWidget widget_wealth;
	private Button btn_rank_charm, btn_rank_wealth;
	private ImageView imgView_rank_back;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		btn_rank_charm = (Button) findViewById(R.id.btn_rank_charm);
		btn_rank_wealth = (Button) findViewById(R.id.btn_rank_wealth);
		imgView_rank_back = (ImageView) findViewById(R.id.imgView_rank_back);
		widget_charm = (CharmRankWidget) findViewById(R.id.widget_charm);
		widget_wealth = (WealthRankWidget) findViewById(R.id.widget_wealth);

		widget_charm.setWidgetView(this);
		widget_charm.start();

		widget_wealth.setWidgetView(this);
		widget_wealth.start();
		return null;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		imgView_rank_back.setOnClickListener(this);
		btn_rank_charm.setOnClickListener(this);
		btn_rank_wealth.setOnClickListener(this);
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {

	}

	@Override
	public void requestDataFail(String message) {
		showToast(message);
	}

	@Override
	public void toExplainCharm() {
		// The charm widget's visibility stands for the selected tab: when it is not visible, the
		// wealth tab is taken as active.
		if (widget_charm.getVisibility() == View.VISIBLE) {
			goTo(CharmAboutActivity.class, null);
		} else {
			goTo(WealthAboutActivity.class, null);
		}
	}

	@Override
	public void visit(String uid) {
		UIDForm uidForm = new UIDForm();
		uidForm.setUid(uid);
		goTo(DetailsActivity.class, uidForm);
	}

	@Override
	public void onClick(View v) {
		// Each tab click shows its own list and hides the other. The chosen button gets the
		// pressed background with white text, and the other gets the plain background with black
		// text, so after any tab click exactly one tab is highlighted.
		if (v.getId() == R.id.btn_rank_charm) {
			widget_charm.setVisibility(View.VISIBLE);
			widget_wealth.setVisibility(View.GONE);
			btn_rank_charm
					.setBackgroundResource(R.drawable.shape_switch_charm_left_pressed);
			btn_rank_charm.setTextColor(getResources()
					.getColor(R.color.white));
			btn_rank_wealth
					.setBackgroundResource(R.drawable.shape_switch_charm_right);
			btn_rank_wealth.setTextColor(getResources().getColor(
					android.R.color.black));
		} else if (v.getId() == R.id.btn_rank_wealth) {
			widget_charm.setVisibility(View.GONE);
			widget_wealth.setVisibility(View.VISIBLE);
			btn_rank_charm
					.setBackgroundResource(R.drawable.shape_switch_charm_left);
			btn_rank_charm.setTextColor(getResources().getColor(
					android.R.color.black));
			btn_rank_wealth
					.setBackgroundResource(R.drawable.shape_switch_charm_right_pressed);
			btn_rank_wealth.setTextColor(getResources().getColor(
					R.color.white));
		} else if (v.getId() == R.id.imgView_rank_back) {
			finish();
		}
	}
}
