/*
 * Calls on the page that hosts the yuanfen list: province changes and the province picker, load
 * results, greet results, and opening a user's profile. greetFail carries the user id and the
 * heart image, so the host knows which row a failure belongs to.
 */
package com.app.yuanfen;

import android.widget.ImageView;
import com.app.ui.IView;

/**
 * The yuanfen list's host as the widget sees it.
 */
public interface IYuanFenWidgetView extends IView {

	public void provinceChanged(String province);

	public void getDataFail(String msg);

	public void getDataSuccess();

	public void greetSuccess(String msg);

	public void greetFirst(String msg);

	public void greetFail(String msg, String uid, ImageView imgView);

	public void visite(String uid);

	public void showSelectProvince();

	public void changeProvinceForActivity(String province);
}
