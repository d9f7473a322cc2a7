/*
 * Handles a tap that opens an in-app titled web page for activation. It marks the owning activity
 * for a user-info refresh, then builds the page URL from the account product id and token plus the
 * current session's user and id. The page is launched with the refresh-account action attached.
 */
package com.netease.caipiao.common.activities;

import android.net.Uri;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.urs.account.AccountManager;

class ActivateEpayClickListener implements View.OnClickListener {
   
   final MyLotteryActivityNew activity;

   ActivateEpayClickListener(MyLotteryActivityNew activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // Raised on every tap, before the page is launched.
      this.activity.needsUserInfoRefresh = true;
      String id = AccountManager.getInstance().getProductId();
      String token = AccountManager.getInstance().getToken();
      UserSession session = AppState.getInstance().getUserSession();
      // Each value passes through Uri.encode. User and session id also pass through
      // String.valueOf, so a null user or id becomes the text "null" in the query.
      String activateEpayURL = "https://lottery.example/m/order/jumpToWyb_activeWyb.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(id) + "&userName="
            + Uri.encode(String.valueOf(session.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(session.getId()));
      WebViewLauncher.openTitledPage(activity, NotificationHelper.refreshAccountAction, activity.getString(R.string.activate_epay), activateEpayURL);
   }
}
