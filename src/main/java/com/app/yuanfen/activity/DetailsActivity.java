/*
 * Starts DetailsWidget with itself as the view, along with an ad widget. The details widget drives
 * the screen and calls back here to show toasts for greet, follow and block outcomes. It also
 * calls back to open reporting, more photos, the gift shop or the large avatar view, and to show a
 * loading dialog. Back key presses and all touch events on the activity are handed to the details
 * widget.
 */
package com.app.yuanfen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.activity.PhotoActivity;
import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.adwidget.ADWidget;
import com.app.details.DetailsWidget;
import com.app.details.IDetailsWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.romance.moaionline.R;

/**
 * 详情页面
 * 
 */
public class DetailsActivity extends YFBaseActivity implements IDetailsWidgetView {

    private DetailsWidget detailsWidget = null;
    private ADWidget adWidget;
    private ImagePresenter presenter;
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
    }    
    
    @Override
    protected BaseWidget onCreateWidget() {
        detailsWidget = (DetailsWidget) findViewById(R.id.widget_details);
        detailsWidget.setWidgetView(this);
        detailsWidget.start();
        adWidget=(ADWidget)findViewById(R.id.widget_ad);
        // The ad widget is registered with the activity as well as started, but only detailsWidget
        // is returned as the main widget.
        this.registerWidget(adWidget);
        adWidget.start();
        return detailsWidget;
    }

    @Override
    public void nickName(String name) {
    }

    @Override
    public void report(String uid) {
        if (MLog.debug)
            MLog.i("Details", "report:" + uid);
        // The reported uid reaches UserreportActivity inside a UIDForm.
        UIDForm form = new UIDForm();
        form.setUid(uid);
        this.goTo(UserreportActivity.class, form);
    }    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on key down goes to the widget and is consumed, so the activity does not finish
        // unless the widget ends it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    detailsWidget.back();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toMorePhotos(PhotoForm photoform) {
        this.goTo(PhotoActivity.class, photoform);
    }

    @Override
    public void greetSuccess(String msg) {
        // Each outcome shows the server message when one is present; an empty or null message
        // falls back to the matching fixed string resource.
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_greet_success):msg);
    }

    @Override
    public void greetFail(String msg) {
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_greet_fail):msg);
    }

    @Override
    public void followSuccess(String msg) {
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_follow_success):msg);
    }

    @Override
    public void followFail(String msg) {
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_follow_fail):msg);
    }

    @Override
    public void blackSuccess(String msg) {
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_black_success):msg);
    }

    @Override
    public void blackFail(String msg) {
        super.showToast(TextUtils.isEmpty(msg) ? getResString(R.string.details_black_fail):msg);
    }

    @Override
    public void startRequestData() {
        super.showProgress(R.string.details_loading, true);
    }

    @Override
    public UIDForm getParamForm() {
        return (UIDForm) getParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad for the detail position is requested on every resume, so coming back to the
        // screen fetches it again.
        adWidget.getAD(ADB.ADPosition.DETAIL);
        this.presenter=new ImagePresenter(com.app.login.R.drawable.avatar_default);
    }

    

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		Bundle bd=new Bundle();
		// Passes the nickname and large avatar address under the name and img keys that
		// AvatarActivity reads.
		bd.putString("name", userDetailP.getNickname());
		bd.putString("img", userDetailP.getBig_avatar());
		Intent it=new Intent(DetailsActivity.this,AvatarActivity.class);
		it.putExtras(bd);
		startActivity(it);
	}
	
	@Override
	public void goGiftShop(String uid) {
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		this.goTo(GiftShopActivity.class, uf);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity is forwarded to the widget, and the widget's
		// return value decides whether the event counts as handled.
		return detailsWidget.onTouchEvent(event);
	}
	
}
