/*
 * Hosts YuanfenWidget for the yuanfen tab and acts as its view. The widget is started in
 * onCreateWidget, and the right header button is labelled with the province it reports. When the
 * province changes, changeProvinceForActivity relabels the button. A province picked in the dialog
 * goes back into the widget through changeProvince. The left header button opens a dialog of the
 * user's own pages. The widget's greeting and failure callbacks become toasts, and a visit opens
 * the user's details.
 */
package com.app.yuanfen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenWidget;
import com.romance.moaionline.R;

import java.util.Arrays;

/**
 * The yuanfen tab: the users of a province, two to a row. The right header button shows the
 * province and picks another; the left one lists the user's own pages ("我的").
 */
public class YuanfenActivity extends YFBaseActivity implements IYuanFenWidgetView {

	private YuanfenWidget yuanfenWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(R.string.tab_yuanfen);
		setLeftText(getResString(R.string.mine), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMine();
			}
		});
		yuanfenWidget = (YuanfenWidget) findViewById(R.id.widget_yuanfen);
		yuanfenWidget.setWidgetView(this);
		yuanfenWidget.start();
		// string_user_info_city is handed to getUserProvince, and whatever that returns becomes
		// the right button's label.
		changeProvinceForActivity(yuanfenWidget.getUserProvince(getResString(R.string.string_user_info_city)));
		return yuanfenWidget;
	}

	/** The rows of R.array.mine_pages, in its order. */
	private void showMine() {
		new AlertDialog.Builder(this).setTitle(R.string.mine)
				.setItems(R.array.mine_pages, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IFunctionRouter router = ControllerFactory.getAppController().getFunctionRouter();
						// which is the row index in R.array.mine_pages, so these cases must change
						// along with that array; for example, row 5 opens LookedMeActivity
						// directly rather than through the router.
						switch (which) {
						case 0:
							router.profileEidt();
							break;
						case 1:
							router.systemSetting();
							break;
						case 2:
							router.toMyAttention();
							break;
						case 3:
							router.followedMe();
							break;
						case 4:
							router.seeMeList();
							break;
						case 5:
							goTo(LookedMeActivity.class, null);
							break;
						case 6:
							goTo(ConcernedActivity.class, null);
							break;
						case 7:
							router.greetMessage();
							break;
						case 8:
							router.toSetMatchQuestions();
							break;
						case 9:
							goTo(VipActivity.class, null);
							break;
						// Any index past 9 opens new-user registration.
						default:
							router.registerNewUser();
						}
					}
				}).show();
	}

	@Override
	public void showSelectProvince() {
		// The search list without its first entry, "不限".
		String[] items = getResources().getStringArray(R.array.souyuan_search_province);
		// Drops index 0, so which indexes this shorter array: with entries [X, A, B], provinces is
		// [A, B] and which 0 picks A.
		final String[] provinces = Arrays.copyOfRange(items, 1, items.length);
		new AlertDialog.Builder(this).setTitle(R.string.string_user_info_city)
				.setItems(provinces, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						yuanfenWidget.changeProvince(provinces[which]);
					}
				}).show();
	}

	@Override
	public void provinceChanged(String province) {
		changeProvinceForActivity(province);
	}

	@Override
	public void changeProvinceForActivity(String province) {
		// Each call replaces both the right button's label and its listener; the listener always
		// reopens the province dialog.
		setRightText(province, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectProvince();
			}
		});
	}

	@Override
	public void getDataFail(String msg) {
		// A null or empty message falls back to the generic data-failure text.
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_data_fail) : msg);
	}

	@Override
	public void getDataSuccess() {
	}

	@Override
	public void greetSuccess(String msg) {
		showToast(msg);
	}

	@Override
	public void greetFirst(String msg) {
		// The server's message is followed by the first-greeting text.
		showToast(msg + getResString(R.string.app_great_success_first));
	}

	@Override
	public void greetFail(String msg, String uid, ImageView imgView) {
		// A null or empty message falls back to the generic greeting-failure text.
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_fail) : msg);
	}

	@Override
	public void visite(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		ControllerFactory.getAppController().getFunctionRouter().userDetails(form);
	}
}
