/*
 * Holds the build-wide settings that YFApplication.onCreate copies into the AppConfig it passes to
 * RuntimeData, so a value changed after that copy does not reach the config.
 */
package com.app.yuanfen;

public class APPConst {
    public static boolean DEBUG = true;// 是否为调试模式，true为调试
    public static String XCODE = "moaionline";// 渠道号默认自有

    public static String BUILD_AT = "";// 打包时间

    public static String IP = "aHR0cDovL2FwaS55b3V5dWFuYmEuY24=";
    public static String UMENG_KEY = "YOUR_UMENG_APP_KEY";//umeng key值
    public static String URL_WAP_SEX = "wap/articles";
    /**
     * A comma-separated list that is copied unchanged into AppConfig.sdks.
     */
    public static String SDKS="alipay,weixin";
    
    public static int NOTIFICATION_COUNT=3;
    public static int NOTIFICATION_ICON=-1;
    public static int NOTIFICATION_IMG=-1;

    public static boolean isSupportGift=true;

}
