/*
 * Hosts the widget listing users who follow the current user, registering itself as the widget's
 * view. It sets a back arrow that finishes the activity and a refresh icon that calls the widget's
 * refresh. Requests are wrapped in a progress dialog shown on start and hidden on finish.
 */
package com.app.yuanfen.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.concernedwidget.ConcernedWidget;
import com.app.concernedwidget.IConcernedWidgetView;
import com.app.ui.BaseWidget;
import com.romance.moaionline.R;

/**
 * 关注我的页面
 *
 */
public class ConcernedActivity extends YFBaseActivity implements IConcernedWidgetView{
    public ConcernedWidget iwidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iwidget = (ConcernedWidget) findViewById(R.id.concerned_widget);
        iwidget.setWidgetView(this);
        iwidget.start();
        return iwidget;
    }
    
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        this.setLeftPic(com.app.login.R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ConcernedActivity.this.finish();

            }
        });
        this.setRightPic(com.app.login.R.drawable.refresh,new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               iwidget.refresh();
            }
        });
        this.setTitle(R.string.concerned_title);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        // The dialog text comes from string_user_get_phone_check_num, and the true flag is passed
        // through to the base showProgress.
        this.showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Hides the dialog after the base class has done its own finish handling.
        this.hideProgress();
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
    }
}
