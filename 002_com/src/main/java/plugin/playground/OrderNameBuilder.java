package plugin.playground;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryType;

/**
 * Title of an order for the pay screen, e.g. "广东11选5 第16010101期".
 */
public class OrderNameBuilder {

    /**
     * The period is added only when it is non-empty and the game has periods. orderType 2, 3 and
     * 4 add the follow, group-buy and start-group-buy suffixes.
     */
    public static String buildOrderName(Context context, int orderType, String period, String gameEn) {
        StringBuilder sb = new StringBuilder(LotteryType.getGameStrByGameEn(context, gameEn));
        if (!TextUtils.isEmpty(period) && LotteryGame.needPeriod(gameEn)) {
            sb.append(" 第").append(period).append("期");
        }
        if (orderType == 2) {
            sb.append(" 追号");
        } else if (orderType == 3) {
            sb.append(" 合买");
        } else if (orderType == 4) {
            sb.append(" 发起合买");
        }
        return sb.toString();
    }
}
