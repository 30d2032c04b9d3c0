/*
 * Maps the app-wide navigation requests declared by FunctionRouterImpl to this app's screens. Most
 * requests open an activity through goTo, and user details and chat pass the caller's UIDForm
 * along. The four main tabs are reached by an in-app broadcast carrying a tab index instead of a
 * new activity. Overrides with empty bodies make a request do nothing here. Payment requests hand
 * the current activity to AlipayManager or WXPayManager and send the result through payResult,
 * which opens a failure dialog when the payment fails.
 */
package com.app.yuanfen;

import android.content.Intent;

import com.app.alipay.AlipayManager;
import com.app.controller.impl.FunctionRouterImpl;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;
import com.app.ui.BaseActivity;
import com.app.util.MLog;
import com.app.wxpay.WXPayManager;
import com.app.yuanfen.activity.ChatActivity;
import com.app.yuanfen.activity.DetailsActivity;
import com.app.yuanfen.activity.DialogActivity;
import com.app.yuanfen.activity.GiftReceiveActivity;
import com.app.yuanfen.activity.GreetMessageActivity;
import com.app.yuanfen.activity.HelloVoiceActivity;
import com.app.yuanfen.activity.LikeMeActivity;
import com.app.yuanfen.activity.LikedActivity;
import com.app.yuanfen.activity.LoginActivity;
import com.app.yuanfen.activity.MainActivity;
import com.app.yuanfen.activity.RegisterActivity;
import com.app.yuanfen.activity.UploadavatarActivity;
import com.app.yuanfen.activity.UserBindPhoneActivity;
import com.app.yuanfen.activity.UserChangeNicknameActivity;
import com.app.yuanfen.activity.UserCheckIdActivity;
import com.app.yuanfen.activity.UserConditionActivity;
import com.app.yuanfen.activity.UserCreditActivity;
import com.app.yuanfen.activity.UserInfoActivity;
import com.app.yuanfen.activity.UserMonologueActivity;
import com.app.yuanfen.activity.UserPhotoActivity;
import com.app.yuanfen.activity.UserSettingActivity;
import com.app.yuanfen.activity.VisitorActivity;
import com.app.yuanfen.activity.WebActivity;
import com.app.yuanfen.activity.YFSplashActivity;

public class YFFunctionRouterImpl extends FunctionRouterImpl {

    /**
     * An empty override such as this one turns the request into a no-op, since the base class's
     * version is never called.
     */
    @Override
    public void openBackCamera() {
    }

    @Override
    public void openFrontCameraPriority() {
    }

    @Override
    public void openPhoneAlbum() {
    }

    @Override
    public void openUserAppAlbum() {
        goTo(UserPhotoActivity.class, null);
    }

    @Override
    public void openUploadAvatar() {
        goTo(UploadavatarActivity.class, null);
    }

    @Override
    public void openAlbumFailReasonPage() {
    }

    @Override
    public void profileEidt() {
        goTo(UserInfoActivity.class, null);
    }

    @Override
    public void editNickName() {
        goTo(UserChangeNicknameActivity.class, null);
    }

    @Override
    public void mononlgueEdit() {
        goTo(UserMonologueActivity.class, null);
    }

    @Override
    public void conditionFriend() {
        goTo(UserConditionActivity.class, null);
    }

    @Override
    public void carMember() {
    }

    @Override
    public void diamondMember() {
    }

    @Override
    public void mobileRecharge() {
    }

    @Override
    public void openPayPage() {
    }

    @Override
    public void richesCenter() {
    }

    /**
     * The uid is ignored and the request does nothing here.
     */
    @Override
    public void greet(String uid) {
    }

    /**
     * The caller's UIDForm goes to DetailsActivity unchanged; chatWith does the same for
     * ChatActivity.
     */
    @Override
    public void userDetails(UIDForm form) {
        goTo(DetailsActivity.class, form);
    }

    @Override
    public void chatWith(UIDForm form) {
        goTo(ChatActivity.class, form);
    }

    @Override
    public void authIDCard() {
        goTo(UserCheckIdActivity.class, null);
    }

    @Override
    public void checkUpdate() {
    }

    @Override
    public void myFollowUserList() {
    }

    @Override
    public void systemMessage() {
    }

    /**
     * Tab indices used by the broadcasts are yuanfen 0, search 1, message 2 and radar 3, and any
     * receiver of the tab-change action must use the same numbering.
     */
    @Override
    public void message() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 2);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void radar() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 3);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void nearbyUserList() {
    }

    @Override
    public void seeMeList() {
        goTo(VisitorActivity.class, null);
    }

    @Override
    public void yuanfen() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 0);
        getAppController().sendAppInnerBroadcast(intent);
    }

    @Override
    public void search() {
        Intent intent = new Intent(getAppController().getTabChangeAction());
        intent.putExtra("tabIndex", 1);
        getAppController().sendAppInnerBroadcast(intent);
    }

    /**
     * Password change and phone binding both open UserBindPhoneActivity, so a change to that page
     * affects both requests.
     */
    @Override
    public void changePassword() {
        goTo(UserBindPhoneActivity.class, null);
    }

    @Override
    public void bindMobilePhone() {
        goTo(UserBindPhoneActivity.class, null);
    }

    @Override
    public void payProduct(String productId) {
    }

    @Override
    public void pushSetting() {
    }

    /**
     * Delegates to the base overload, with WebActivity as the page that shows url.
     */
    @Override
    public void openWebView(String url) {
        openWebView(WebActivity.class, url);
    }

    @Override
    public void systemSetting() {
        goTo(UserSettingActivity.class, null);
    }

    @Override
    public void creditPage() {
        goTo(UserCreditActivity.class, null);
    }

    @Override
    public void followedMe() {
        goTo(LikeMeActivity.class, null);
    }

    @Override
    public void greetMessage() {
        goTo(GreetMessageActivity.class, null);
    }

    @Override
    public void goBetween() {
    }

    @Override
    public void activityDiscount() {
    }

    /**
     * html must not be null. Content containing the yf_payment_go_back marker finishes the current
     * activity, and any other content is ignored.
     */
    @Override
    public void webViewContent(String html) {
        if (html.indexOf("yf_payment_go_back") > -1) {
            getAppController().getCurrentActivity().finish();
        }
    }

    /**
     * Starts RegisterActivity first, then zeroes the unread message count and asks ActivityManager
     * to finish every activity it tracks; login keeps the same order.
     */
    @Override
    public void registerNewUser() {
        getAppController().goTo(RegisterActivity.class,
                null, true, -1);
        getAppController().setUnReadMessageCount(0);
        ActivityManager.getInstance().finishAllActivity();
        MLog.e("Router", System.currentTimeMillis() + "");
    }

    @Override
    public void login() {
        getAppController().goTo(LoginActivity.class,
                null, true, -1);
        getAppController().setUnReadMessageCount(0);
        ActivityManager.getInstance().finishAllActivity();
        MLog.e("Router", System.currentTimeMillis() + "");
        // This is only a request for the VM to collect garbage, which it may run later or not at
        // all.
        System.gc();
    }

    @Override
    public void initThirdPaySDK() {
    }

    /**
     * The current activity must be a BaseActivity, or the cast throws ClassCastException before
     * any payment starts; payType and orderId reach AlipayManager as given.
     */
    @Override
    public boolean startAlipay(final String payType, final String orderId) {
        return payResult(AlipayManager.getInstance().pay((BaseActivity) getAppController().getCurrentActivity(), payType,
                orderId));
    }

    /**
     * Returns false without going through payResult, so this payment type never opens the failure
     * dialog.
     */
    @Override
    public boolean startMMPay(String payType, String orderId) {
        return false;
    }

    /**
     * Follows the same flow as startAlipay, with WXPayManager and the same BaseActivity cast.
     */
    @Override
    protected boolean startWXPay(String payType, String orderId) {
        return payResult(WXPayManager.getInstance().pay(
                (BaseActivity) getAppController().getCurrentActivity(),
                payType, orderId));
    }

    /**
     * Uses the same four-argument goTo as login and registration, but leaves open activities and
     * the unread count alone.
     */
    @Override
    public void mainActivity() {
        getAppController().goTo(MainActivity.class,
                null, true, -1);
    }

    @Override
    public void deskPush(PushB pushB) {
    }

    @Override
    public void toMyAttention() {
        goTo(LikedActivity.class, null);
    }

    @Override
    public void toSetMatchQuestions() {
        goTo(YFSplashActivity.class, null);
    }

    @Override
    public void toGiftCenter() {
        goTo(GiftReceiveActivity.class, null);
    }

    @Override
    public void toHellowVoice() {
        goTo(HelloVoiceActivity.class, null);
    }

    /** A payment that failed opens the pay-failed notice, whose OK goes to the products page. */
    private boolean payResult(boolean paid) {
        // Only a failure has a side effect; on success the true result is returned untouched.
        if (!paid) {
            NotifiesItemB itemB = new NotifiesItemB();
            itemB.setUrl("/m/products");
            // The notice data is stored before DialogActivity is opened, so it is already set when
            // that page starts.
            getAppController().setTempData("payfaild", itemB);
            goTo(DialogActivity.class, null);
        }
        return paid;
    }

}
