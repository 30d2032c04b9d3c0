/*
 * Stand-in for the Alipay payment manager (com.app.alipay, built on the Alipay SDK), which no
 * package registry reachable here serves. Written for this project from its callers; it has
 * only the members the app calls. No payment can be made here: every order stays unpaid.
 */
package com.app.alipay;

import android.util.Log;

import com.app.ui.BaseActivity;

public final class AlipayManager {

    private static final String TAG = "AlipayManager";
    private static final AlipayManager INSTANCE = new AlipayManager();

    private AlipayManager() {
    }

    public static AlipayManager getInstance() {
        return INSTANCE;
    }

    /** Answers whether the order was paid: always false, as there is no payment service. */
    public boolean pay(BaseActivity activity, String payType, String orderId) {
        Log.w(TAG, "no payment service; order " + orderId + " (" + payType + ") stays unpaid");
        return false;
    }
}
