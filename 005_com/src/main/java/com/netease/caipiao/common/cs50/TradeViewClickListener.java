/*
 * Opens the user's activity trade-view page in a web view when the payment-prompt text is tapped.
 */
package com.netease.caipiao.common.cs50;

import android.net.Uri;
import android.content.Context;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserSession;
import com.netease.urs.account.AccountManager;

class TradeViewClickListener implements View.OnClickListener {

    final LotteryActivityManager manager;

    final Context context;

    TradeViewClickListener(LotteryActivityManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The token and product id are read at each click, so the URL reflects the account signed
        // in at that moment.
        String productId = AccountManager.getInstance().getProductId();
        String token = AccountManager.getInstance().getToken();

        UserSession session = AppState.getInstance().getUserSession();

        // Each query value goes through Uri.encode; the user and session id pass through
        // String.valueOf first, so a null one becomes the literal text null.
        String url = "https://lottery.example/m/order/jumpToWyb_queryTradeViewOfActivity.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(productId) + "&userName=" + Uri.encode(String.valueOf(session.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(session.getId()));
        WebViewLauncher.openInWebView(context, url, true);
    }
}
