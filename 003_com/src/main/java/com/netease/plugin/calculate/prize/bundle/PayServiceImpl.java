/*
 * Hands payment to another activity: the parameters are serialized to JSON and sent as the
 * payParamsBean extra of an intent with the payment action. The validation argument is ignored. If
 * starting the activity throws, for example when no activity handles the action, a toast reports
 * that the payment service was not found.
 */
package com.netease.plugin.calculate.prize.bundle;

import android.content.Intent;

import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.plugin.calculate.prize.widget.ToastHelper;

import plugin.caculateprize.JsonMapper;

class PayServiceImpl implements PayService {

    public void doPayAction(PayParamsBean payParamsBean, IPayValidation validation) {
        doPayAction(payParamsBean);
    }

    public void doPayAction(PayParamsBean payParamsBean) {

        Intent payIntent = new Intent();
        payIntent.setAction("com.netease.caipiao.payservice");
        String mRequestScoreStr = JsonMapper.getInstance().toJson(payParamsBean);
        payIntent.putExtra("payParamsBean", mRequestScoreStr);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PluginInitializer.appContext.startActivity(payIntent);
        }catch (Exception ex) {
            ToastHelper.show(PluginInitializer.appContext, "未找到支付服务，请检查彩票客户端版本");
        }
    }
}
