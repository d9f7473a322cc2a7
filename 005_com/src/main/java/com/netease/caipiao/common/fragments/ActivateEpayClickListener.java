/*
 * Click handler that opens a titled web page for activating the electronic wallet. It passes the
 * account token, product id, user name and session id as query parameters.
 */
package com.netease.caipiao.common.fragments;

import android.net.Uri;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.urs.account.AccountManager;

/**
 * 点击激活电子钱包
 */
class ActivateEpayClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    ActivateEpayClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Marks the fragment as needing a refresh before the web page takes over.
        fragment.needsRefresh = true;
        AccountManager am = AccountManager.getInstance();
        String accountId = am.getProductId();
        String token = am.getToken();
        final UserSession userSession = AppState.getInstance().getUserSession();
        // Uri.encode escapes each value so characters such as & or = cannot break the query.
        // String.valueOf turns a null user or id into the text "null" instead of throwing.
        String url = "https://lottery.example/m/order/jumpToWyb_activeWyb.html?token=" + Uri.encode(token) + "&id=" + Uri.encode(accountId) + "&userName=" + Uri.encode(String.valueOf(userSession.getUser())) + "&sessionId=" + Uri.encode(String.valueOf(userSession.getId()));
        // The page title comes from the fragment's string resources, and refreshAccountAction is
        // handed to the launcher together with the URL.
        WebViewLauncher.openTitledPage(fragment.getActivity(), NotificationHelper.refreshAccountAction, fragment.getString(R.string.activate_epay), url);
    }
}
