/*
 * Stand-in for the WeChat Pay manager (com.app.wxpay, built on the WeChat SDK), which no
 * package registry reachable here serves. Written for this project from its callers; it has
 * only the members the app calls. No payment can be made here: every order stays unpaid.
 */
package com.app.wxpay;

import android.util.Log;

import com.app.ui.BaseActivity;

public final class WXPayManager {

    private static final String TAG = "WXPayManager";
    private static final WXPayManager INSTANCE = new WXPayManager();

    private WXPayManager() {
    }

    public static WXPayManager getInstance() {
        return INSTANCE;
    }

    /** Answers whether the order was paid: always false, as there is no payment service. */
    public boolean pay(BaseActivity activity, String payType, String orderId) {
        Log.w(TAG, "no payment service; order " + orderId + " (" + payType + ") stays unpaid");
        return false;
    }
}
