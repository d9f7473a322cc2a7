/*
 * Starts a recharge or verifies a payment result signature; both replies are parsed by
 * RechargeParser.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.parser.RechargeParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class PayRechargeRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new RechargeParser();
    }

    public void requestRecharge(String user, String amount, int payType, String GorOrderId) {
        action = "pay_recharge.html";
        params.put("product", AppInfo.getUserName());
        // The user, amount, pay type and order id go together: if the user or amount is empty or
        // payType is 0, only product is sent.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(amount) && payType != 0) {
            params.put("userName", user);
            params.put("chargeAmount", amount);
            params.put("payType", payType + "");
            params.put("lotteryOrderId", GorOrderId);
        }
        execute();
    }

    /**
     * 验证签名
     * 
     * @param payType
     *            支付类型
     * @param payResult
     *            支付结果
     */
    public void verifyPaySign(int payType, String payResult) {
        action = "pay_verifySignForPay.html";
        // As with recharge, both values are sent only when payType is nonzero and payResult is
        // non-empty; otherwise the request carries neither.
        if (payType != 0 && !TextUtils.isEmpty(payResult)) {
            params.put("payType", payType + "");
            params.put("payResult", payResult);
        }
        execute();
    }

}
