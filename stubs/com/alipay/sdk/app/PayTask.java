// Stand-in for the Alipay payment SDK (payment app, not served), not in the first commit: called members only.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Hands an order to the Alipay app. No Alipay app or SDK is here, so every payment ends as
 * "cancelled by user" (resultStatus 6001), the answer Alipay gives when the user backs out.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
