/*
 * Bet helpers that read app-wide state from AppContext. One wraps a two-part number string in HTML
 * font markup. One hands a bet response off to a payment screen. One returns a game's current
 * period name. doPayAction stores the response's red-envelope data in the session, then replaces
 * the calling activity with either a web view or the native payment screen.
 */
package com.netease.caipiao.util;

import android.app.Activity;
import android.content.Intent;

import com.netease.caipiao.activities.PayActivity;
import com.netease.caipiao.activities.WebViewActivity;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.DeviceInfo;
import com.netease.caipiao.responses.LotteryBetResponse;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryInfo;

public class BetUtils {
    /**
     * 获取有颜色的号码
     *
     * @param content
     *            未处理的号码
     * @param seperator
     *            红蓝分隔符
     * @return 处理后的html格式号码
     */
    public static String getColoredNumber(String content, String seperator) {
        String result;
        if (Tools.isEmpty(content)) {
            result = "";
        } else {
            // split takes a regular expression, so the caller must escape a separator such as "|"
            // or "+". Example: "01 05:09" split on ":" gives "01 05" in the #c4110c font, then a
            // space, then "09" in the #0e57c4 font; any third part is dropped.
            String[] tmp = content.split(seperator);
            StringBuilder coloredNumber = new StringBuilder();
            coloredNumber.append("<font color='#c4110c'>");
            coloredNumber.append(tmp[0]);
            coloredNumber.append("</font>");
            if (tmp.length > 1) {
                coloredNumber.append(" <font color='#0e57c4'>");
                coloredNumber.append(tmp[1]);
                coloredNumber.append("</font>");
            }
            result = coloredNumber.toString();
        }
        return result;
    }

    public static void doPayAction(Activity activity, LotteryBetResponse method,
                                   float orderAmount) {
        if (method == null)
            return;
        String orderId = method.getEpayOrderId();
        String wapPayUrl = method.getEpayUrl();

        // Stored on both paths, before either screen is started.
        AppContext.getInstance().getSession()
                .setRedEnv(method.getRedEnv());

        DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
        int micropay = method.getMicropay();
        // The web view is used only on a WAP access point when micropay is neither 1 nor 4. For
        // example, WAP with micropay 0 opens the pay URL in WebViewActivity, while WAP with
        // micropay 4, or any non-WAP network, goes to PayActivity.
        if (deviceInfo.isWapApn() && (micropay != 1 && micropay != 4)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", wapPayUrl);
            intent.putExtra("isPaying", true);
            activity.startActivity(intent);
            // Both branches finish the calling activity, so back navigation does not return to it.
            activity.finish();
        } else {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("wap_pay_url", wapPayUrl);
            intent.putExtra("order_amount", orderAmount);
            if (!Tools.isEmpty(method.getCoordinate())) {
                intent.putExtra("coordinate", method.getCoordinate());
            }
            intent.putExtra("need_otp", method.isNeedOTP());
            intent.putExtra("need_ppc", method.isNeedPPC());
            // The raw micropay value is sent under the need_passwd key; orderAmount is passed only
            // on this path.
            intent.putExtra("need_passwd", micropay);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 獲取當前期號
     *
     * @return 当前期号
     */
    public static String getCurrentPeriod(String lotteryType) {
        // Looks the game up by its code and returns null when LotteryInfo has no such game.
        LotteryInfo lotteryInfo = AppContext.getInstance()
                .getLotteryInfo();

        LotteryGame ed = lotteryInfo.getGameInfoByGameEn(lotteryType);
        if (ed != null) {
            return ed.getCurPeriodName();
        } else
            return null;
    }

}
