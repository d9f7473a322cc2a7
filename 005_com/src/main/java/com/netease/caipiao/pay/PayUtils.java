/*
 * Static helpers for starting and routing payments. startPay and startPayWithValidation look up
 * PayService through ServiceLocator and do nothing if none is found. getPayPageName and
 * getPayIdKey map an order idType to a page file and a parameter key, and buildOrderTitleForGame
 * composes a display title. routePayment reads a PayChannelsResponse and, through an ordered
 * series of checks, broadcasts success, opens a URL in a web view, or starts PayActivity.
 */
package com.netease.caipiao.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.PayChannelsResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.plugin.core.ServiceLocator;

import java.math.BigDecimal;

public class PayUtils {

    public static void startPay(Context context, PayParamsBean payParamsBean) {
        PayService payService = (PayService) ServiceLocator.getService(PayService.class.getName());
        if (payService != null) {
            // The caller cannot choose the validation here; LotteryPeriodValidation is always
            // used.
            payService.doPayAction(payParamsBean, new LotteryPeriodValidation());
        }
    }

    public static void startPayWithValidation(PayParamsBean payParamsBean, IPayValidation validation) {
        PayService payService = (PayService) ServiceLocator.getService(PayService.class.getName());
        if (payService != null) {
            payService.doPayAction(payParamsBean, validation);
        }
    }

    /**
     * idType 3 and 4 select the group pages, and 2 and 8 the follow page. Any other value, unknown
     * ones included, falls back to the default page. getPayIdKey uses the same cases and must stay
     * in step with this method.
     */
    public static String getPayPageName(int idType) {
        if (idType == 3) {
            return "betFromPCNew_continuePayIniGroup.html";
        }
        if (idType == 4) {
            return "betFromPCNew_continuePayGroup.html";
        }
        if (idType == 2 || idType == 8) {
            return "betFromPCNew_continuePayFollow.html";
        }
        return "betFromPCNew_continuePay.html";
    }

    public static String getPayIdKey(int idType) {
        if (idType == 3) {
            return "participantId";
        }

        if (idType == 4) {
            return "participantId";
        }

        if (idType == 2 || idType == 8) {
            return "followId";
        }

        return "orderId";
    }

    public static String buildOrderTitle(Context context, int orderType, String period, String gameEn) {
        // gameEn is passed as both codes, so the display name comes from the top-level game.
        return buildOrderTitleForGame(context, orderType, period, gameEn, gameEn);
    }

    public static String buildOrderTitleForGame(Context context, int orderType, String period, String gameEn, String subGameCode) {
        // An empty or null subGameCode falls back to gameEn for the game name. The special cases
        // and the period check still test gameEn.
        String gameCode = (TextUtils.isEmpty(subGameCode)) ? gameEn : subGameCode;
        String name = "";

        // These two games get fixed names, with no period or order-type suffix.
        if ("jcgj".equals(gameEn)) {
            name = "竞彩冠军";
        } else if ("jcgyj".equals(gameEn)) {
            name = "竞彩冠亚军";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(LotteryType.getGameStrByGameEn(context, gameCode));

            // For example, period "123" with orderType 3 gives the game name, then " " plus
            // the.123.period strings, then " " plus the group-buy label.
            if (!TextUtils.isEmpty(period) && LotteryGame.needPeriod(gameEn)) {
                sb.append(" " + context.getString(R.string.the) + period + context.getString(R.string.period));
            }

            // An orderType other than 2, 3 or 4 adds no suffix.
            if (orderType == 2) { // 追号
                sb.append(" " + context.getString(R.string.order_name_follow));
            } else if (orderType == 3) { // 合买
                sb.append(" " + context.getString(R.string.order_name_group_buy));
            } else if (orderType == 4) { //我要发起
                sb.append(" " + context.getString(R.string.order_name_create_group_buy));
            }

            name = sb.toString();
        }

        return name;

    }

    public static void routePayment(Activity activity, PayChannelsResponse res, float amount, String orderName, String gameEn, int paymentType) {
        // A null response returns without finishing the activity.
        if (res == null) {
            return;
        }

        // Each value is taken from the getter shown on its line: the pay message becomes orderId,
        // the order number is used as the web pay URL, and the transaction id as the third-party
        // URL.
        String orderId = res.getPayMessage();
        String payMethodUrl = res.getOrderNo();
        String thirdPaymentUrl = res.getTransactionId();

        UserSession session = AppState.getInstance().getUserSession();
        // This runs before any routing and needs a non-null session; a null one throws
        // NullPointerException here.
        session.setRedEnv(res.getCouponAmount());

        NetworkConfig nc = AppState.getInstance().getSettingsCache();
        int ncPayType = res.getPayType();

        // Pay type 5 ends here, with a success broadcast carrying gameEn and no page opened.
        if (ncPayType == 5) {
            Intent intent = new Intent();
            intent.putExtra("gameEn", gameEn);
            intent.setAction(NotificationHelper.paySuccessAction);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
            activity.finish();
            return;
        }

        // For paymentType 1, pay types other than 1 and 4 go to the web page. They do so when
        // settings force wap pay, or when the response reports balance paid or third party
        // enabled.
        if (paymentType == 1) {
            if (nc.isForceWapPay() && (ncPayType != 1 && ncPayType != 4)) {
                WebViewLauncher.openInWebView(activity, payMethodUrl, false);
                activity.finish();
                return;
            }

            if ((res.getBalancePaid() || res.getThirdPartyEnabled()) && (ncPayType != 1 && ncPayType != 4)) {
                //去wap页面支付
                WebViewLauncher.openInWebView(activity, payMethodUrl, false);
                activity.finish();
                return;
            }
        }

        BigDecimal availableMoney = AppState.getInstance().getUserSession().getAvailableMoney();
        // With paymentType 0, a non-empty transaction id is opened in place of the order-number
        // URL.
        if (paymentType == 0 && !TextUtils.isEmpty(thirdPaymentUrl)) {
            WebViewLauncher.openInWebView(activity, thirdPaymentUrl, false);
            activity.finish();
            return;
        }

        // PayActivity opens only when epay is active, paymentType is 1, and the balance covers the
        // amount. For example, an amount of 20.0 against a balance of 15.00 goes to the web page.
        // Every other case ends in the else branch.
        if (AppState.getInstance().getUserSession().isEpayActive() && paymentType == 1 && amount <= availableMoney.doubleValue()) {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("gameEn", gameEn);
            intent.putExtra("orderId", orderId);
            intent.putExtra("wap_pay_url", payMethodUrl);
            intent.putExtra("order_amount", amount);
            if (!StringUtils.isEmpty(res.getPayUrl())) {
                intent.putExtra("coordinate", res.getPayUrl());
            }
            intent.putExtra("need_otp", res.getThirdPartyEnabled());
            intent.putExtra("need_ppc", res.getBalancePaid());
            // need_passwd carries the raw pay type int.
            intent.putExtra("need_passwd", ncPayType);
            // The channels are sent as JSON only when the list is non-empty.
            if (res.getPayChannels().size() > 0) {
                intent.putExtra("pay_channels", JsonMapper.getInstance().toJson(res.getPayChannels()));
            }
            if (!StringUtils.isEmpty(orderName)) {
                intent.putExtra("order_name", orderName);
            }
            activity.startActivity(intent);
            // BetConfirmActivity stays open beneath PayActivity; any other caller is finished.
            if (!(activity instanceof BetConfirmActivity)) {
                activity.finish();
            }
        } else {
            WebViewLauncher.openInWebView(activity, payMethodUrl, false);
            activity.finish();
        }
    }
}
