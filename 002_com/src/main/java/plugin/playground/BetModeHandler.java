/*
 * Implements the playground actions for any currency mode other than 1. Single and multi bets each
 * start a network request. The newest request of each kind is kept in a field so that the next
 * call can cancel it first. Payment builds a string parameter map and a pay bean from the first
 * bet item and hands them to the pay service held by ServiceHub. Help and ad pages open web views
 * through the lottery service. Price text binding and the callback and response-handler setters
 * have empty bodies, and pay availability always reports false.
 */
package plugin.playground;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

public class BetModeHandler implements PlaygroundActions {

    /**
     * Latest single-bet request, held so the next placeSingleBet can cancel it before replacing
     * it.
     */
    PlaygroundInfoRequest singleRequest;

    OrderListRequest multiRequest;

    @Override
    public void placeSingleBet(String gameEn, LotteryRequestListener listener) {
        // Cancelling before the new request is built stops an older response from reaching a
        // listener after a newer request has been issued. On the first call the field is still
        // null.
        BaseRequest.cancelRequest(singleRequest);

        singleRequest = new PlaygroundInfoRequest();
        singleRequest.setShowErrorToast(false);
        singleRequest.setListener(listener);
        singleRequest.requestPlaygroundInfo(gameEn, 0);
    }

    @Override
    public void placeMultiBet(String gameEn, String periodNumber, int periods, Integer issuesSchedule, Integer playSchedule, LotteryRequestListener listener) {
        BaseRequest.cancelRequest(multiRequest);

        multiRequest = new OrderListRequest();
        multiRequest.setShowErrorToast(false);
        // This request turns auto login off, while the single-bet request leaves that setting as
        // it is.
        multiRequest.setAutoLoginEnabled(false);
        multiRequest.setListener(listener);
        multiRequest.requestOrderList(gameEn, periodNumber, periods, issuesSchedule, playSchedule, 0);
    }

    @Override
    public void bindTextView(TextView priceTextView) {

    }

    @Override
    public void unbindTextView(TextView priceTextView) {

    }

    @Override
    public void setCallback(LotteryRequestListener callback) {

    }

    @Override
    public void setResponseHandler(AsyncHttpResponseHandler handler) {

    }

    @Override
    public void payForBet(Context context, BigInteger totalAmount, ArrayList<BetItem> items, long multiple, String periodNumber, LotteryRequestListener listener) {
        // Raw HashMap that holds only String values. Numbers become text by concatenation with "",
        // so an amount of 200 is stored as "200".
        HashMap params = new HashMap();
        params.put("amount", totalAmount + "");
        params.put("isWebPay", "1");
        // items must hold at least one element, because the game code, the period check and the
        // order title all read items.get(0). An empty list throws IndexOutOfBoundsException.
        params.put("gameEn", items.get(0).getGameEn());
        params.put("betTimes", multiple + "");
        params.put("followTimes", "1");
        params.put("followMode", "0");
        params.put("stakeNumber", BetItem.getStakeNumber(items));
        // The period key is added only when periodNumber is non-empty and the first item's game
        // needs a period. Otherwise it is left out of the map entirely.
        if (!TextUtils.isEmpty(periodNumber) && LotteryGame.needPeriod(items.get(0).getGameEn())) {
            params.put("period", periodNumber);
        }
        params.put("source", "7");
        PayParamsBean payParamsBean = new PayParamsBean();
        // The title is built from periodNumber even when the period was left out of params above.
        String orderTitle = OrderNameBuilder.buildOrderName(context, 0, periodNumber, items.get(0).getGameEn());
        payParamsBean.setOrderTitle(orderTitle);
        payParamsBean.setCouponType(1);
        payParamsBean.setPath("betFromPCNew.html");
        payParamsBean.setParams(params);

        // When ServiceHub has no pay service, nothing happens. The listener argument is not used
        // anywhere in this method.
        PayService payService = ServiceHub.getInstance().getPayService();
        if (payService != null) {
            payService.doPayAction(payParamsBean);
        }
    }

    @Override
    public boolean isPayAvailable(Context context) {
        return false;
    }

    @Override
    public void openHelpPage(Activity activity) {
        // The time parameter changes only every ten seconds (milliseconds / 10000), so the URL
        // stays identical within that window. For example, 1234567 ms and 1239999 ms both give
        // 123.
        String url = "http://img.example/swdp/game_rule/lunpan-info.html?time=" + ((System.currentTimeMillis() / 10000));
        Bundle args = new Bundle();
        args.putBoolean("single_top", false);
        args.putString("title", activity.getString(R.string.playground_help));
        ServiceHub.getInstance().getLotteryService().startWebView(activity, url, args);
    }

    @Override
    public void openAdPage(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ad_page", true);
        bundle.putString("title", activity.getString(R.string.play_ground_help_title));
        ServiceHub.getInstance().getLotteryService().startWebView(activity, "http://img.example/swdp/game_rule/lunpan-play.html", bundle);
    }
}
