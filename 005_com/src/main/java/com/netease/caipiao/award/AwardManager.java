/*
 * Handles push messages of type 3 for the logged-in user. It turns their JSON content into a
 * ntescaipiao deep link and opens it through the UI bus after loading the lucky-buy plugin.
 * onEvent parses the content and passes its fields to launchLuckyBuy. launchLuckyBuy records each
 * pay order id in handledPayOrderIds and refuses ids already in that list. One shared instance is
 * reached through AwardManagerHolder.
 */
package com.netease.caipiao.award;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.caipiao.common.activities.SplashActivity;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.publicservice.nettypush.NettyPushMessage;
import com.netease.tech.plugin.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AwardManager {

    AwardManager() {
    }

    /**
     * Returns the instance built when AwardManagerHolder is loaded; the package-private
     * constructor lets that holder create it.
     */
    public static AwardManager getInstance() {
        return AwardManagerHolder.instance;
    }

    /**
     * Grows by one for each id that passes the account check in launchLuckyBuy, and nothing here
     * removes entries. getHandledPayOrderIds returns the list itself.
     */
    private List<String> handledPayOrderIds = new ArrayList<>();

    public void onEvent(NettyPushMessage event) {
        if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getContent() == null) {
            return;
        }
        // Only message type 3 is parsed as LuckyBuyAutoPartiInfo; any other type is ignored.
        if (event.getMsgType() == 3) {
            if (!TextUtils.isEmpty(event.getContent())) {
                LuckyBuyAutoPartiInfo luckyBuyAutoPartiInfo = JsonMapper.getInstance().fromJson(event.getContent(), LuckyBuyAutoPartiInfo.class);
                if (luckyBuyAutoPartiInfo != null) {
                    launchLuckyBuy(luckyBuyAutoPartiInfo.getAccountId(), luckyBuyAutoPartiInfo.getPayOrderId(), luckyBuyAutoPartiInfo.getTitle(), luckyBuyAutoPartiInfo.getStatus());
                }
            }
        }
    }

    public List<String> getHandledPayOrderIds() {
        return handledPayOrderIds;
    }

    public boolean isHandled(String payOrderId) {
        // A null or empty id counts as handled, so callers treat it as nothing to do.
        if (TextUtils.isEmpty(payOrderId)) {
            return true;
        }
        if (TextUtils.isEmpty(payOrderId)) {
            return false;
        }
        if (handledPayOrderIds.contains(payOrderId)) {
            return true;
        }
        return false;
    }

    public boolean launchLuckyBuy(String accountId, String payOrderId, String title, int status) {
        if (TextUtils.isEmpty(payOrderId)) {
            return false;
        }
        if (handledPayOrderIds.contains(payOrderId)) {
            return false;
        }
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }
        // Only the account currently signed in may trigger a launch; a message for any other
        // account returns false.
        if (!accountId.equals(AppState.getInstance().getUserSession().getUser())) {
            return false;
        }
        // The id is recorded before the splash and testBuild checks below. A call that returns
        // false at those checks still blocks later calls with the same id.
        handledPayOrderIds.add(payOrderId);
        StringBuilder uri = new StringBuilder("ntescaipiao://hyg_autoparti?");
        uri.append("payOrderId=" + payOrderId);
        // Status is shifted by one for the link, so status 0 becomes partiStatus=1.
        uri.append("&partiStatus=" + (status + 1));
        // The title is percent-encoded, so spaces or & in it cannot split the query string.
        uri.append("&partiMessage=" + Uri.encode(title));
        AppLogger.logError("xxxxx", "开始启动UiBus了哈-----------> " + uri.toString());
        if (AppState.getInstance().getContext() instanceof SplashActivity) {
            return false;
        }
        if (!AppState.testBuild) {
            return false;
        }
        // Loads the plugin, then returns what openUri reports for the built link.
        ServiceLocator.loadPlugin("com.netease.plugin.luckybuy", false);
        return AppState.getInstance().getUiBus().openUri(uri.toString(), null);
    }

}
