// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask). A billing stand-in: every
// payment answers unpaid, as cancelled by the user, in the SDK's result string form
// (resultStatus={..};memo={..};result={..}) that pay.AlipayResult reads. No payment is made.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The SDK's status for a payment the user left unfinished. */
    static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={支付未完成};result={}";
    }
}
