/*
 * Runs once per process when Android creates the application. It fills one AppConfig from the
 * APPConst values, this app's service, launcher icon, splash page and function router, then hands
 * it to RuntimeData. All these fields are set before RuntimeData.init, because that call is where
 * the config is passed on.
 */
package com.app.yuanfen;

import android.app.Application;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.romance.moaionline.R;
import com.romance.moaionline.SplashActivity;

public class YFApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // 项目应用配置
        AppConfig config = new AppConfig();
        config.ip = APPConst.IP;
        config.xCode = APPConst.XCODE;
        config.buildAt = APPConst.BUILD_AT;
        config.sdks=APPConst.SDKS;
        config.service = YAService.class;
        config.iconResourceId = R.drawable.ic_launcher;
        config.shortcutClassName = SplashActivity.class.getName();
        config.startActivity = SplashActivity.class;
        config.debug = APPConst.DEBUG;
        config.umengKey = APPConst.UMENG_KEY;
        config.notificationCount=APPConst.NOTIFICATION_COUNT;
        config.notificationIcon=APPConst.NOTIFICATION_ICON;
        config.isSupportGift=APPConst.isSupportGift;



        // 路由消息处理
        config.appFunctionRouter = new YFFunctionRouterImpl();
        // The application context lives as long as the process, unlike an activity context.
        RuntimeData.getInstance().init(getApplicationContext(), config);
    }

}
