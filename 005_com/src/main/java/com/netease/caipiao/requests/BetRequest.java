/*
 * Places bets, group-buy shares and continued payments in one of two ways chosen by betMode. In
 * WAP mode the parameters go into a UrlBuilder, and doWapBet turns them into a full URL that opens
 * in WebViewActivity for payment. In page mode the same data goes into the request's values with
 * isWebPay set, and send() runs it with LotteryBetParser reading the reply. appendGetUrl reads the
 * user and isLucky fields, which only doBet's page branch sets.
 */
package com.netease.caipiao.requests;

import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.activities.WebViewActivity;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.parsers.LotteryBetParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.order.GroupOrder;
import com.netease.caipiao.types.order.LotteryOrder;
import com.netease.caipiao.util.Tools;
import com.netease.caipiao.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 下注的各种协议
 *
 */
public class BetRequest extends LotteryRequest {
    
    /**
     * Mode codes for setBetMode: WAP opens a web page, PAGE sends this request itself.
     */
    public static final int BET_BY_WAP = 0;
    public static final int BET_BY_PAGE = 1;
    
    /**
     * WAP unless setBetMode is called first.
     */
    private int betMode = BET_BY_WAP;
    /**
     * Account saved by doBet's page branch for appendGetUrl; left null by the other methods.
     */
    private String user = null;
    private boolean isLucky = false;
    
    public int getBetMode() {
        return betMode;
    }
    
    public void setBetMode(int betMode) {
        this.betMode = betMode;
    }
    
    /**
     * Does nothing for a null or empty item list; the game code is taken from the first item only.
     */
    public void doBet(Context context, ArrayList<BetItem> items, int timesCount, int issuesCount, int mode, 
            String gameExtra, boolean isLucky) {
        if(items == null || items.size() == 0)
            return;
        
        if(betMode == BET_BY_WAP) {
            this.path = "m/order/appstore.html";

            // In WAP mode nothing is sent from here; the builder only collects parameters for the
            // web page's URL.
            UrlBuilder url = new UrlBuilder("https://caipiao.163.com", this.path);
            url.addParam("sessionId", AppContext.getInstance().getSession().getId());
            url.addParam("userName", AppContext.getInstance().getSession().getAccount());
            url.addParam("gameEn", items.get(0).getGameEn());
            url.addParam("betTimes", "" + timesCount);
            url.addParam("followTimes", "" + issuesCount);
            url.addParam("followMode", "" + mode);
            String numbers = BetItem.getStakeNumber(items);
            url.addParam("stakeNumber", numbers);
            if(!Tools.isEmpty(gameExtra))
                url.addParam("gameExtra", gameExtra);
            // Lucky is passed as "1" only when set; otherwise the key is left out.
            if(isLucky) {
                url.addParam("lucky", "1");
            }
            doWapBet(context, url);
        } else {
            // More than one issue uses the follow page: issuesCount 3 gives bet_follow.html, while
            // 1 or 0 gives bet.html.
            if(issuesCount > 1)
                this.path = "bet_follow.html";
            else
                this.path = "bet.html";
            
            this.values.put("sessionId", AppContext.getInstance().getSession().getId());
            user = AppContext.getInstance().getSession().getAccount();
            this.values.put("userName", user);
            this.values.put("gameEn", items.get(0).getGameEn());
            
            this.values.put("betTimes", "" + timesCount);
            this.values.put("followTimes", "" + issuesCount);
            
            this.values.put("followMode", "" + mode);
            
            String numbers = BetItem.getStakeNumber(items);
            this.values.put("stakeNumber", numbers);
            if(!Tools.isEmpty(gameExtra))
                this.values.put("gameExtra", gameExtra);
            
            this.values.put("isWebPay", "1");
            
            // Stored so that appendGetUrl can add lucky=1 to this request's GET URL.
            this.isLucky = isLucky;
            send();
        }
    }
    
    /**
     * Appends the lower-cased account as ssn and, when set, lucky=1. Example: user "Abc" and
     * isLucky true turn "x" into "x&ssn=abc&lucky=1".
     */
    @Override
    public String appendGetUrl(String orgUrl) {
        if(!Tools.isEmpty(user)) {
            orgUrl += "&ssn=" + user.toLowerCase();
        }
        if(isLucky)
            orgUrl += "&lucky=1";
        return orgUrl;
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new LotteryBetParser();
    }
    
    /**
     * Builds the page URL and starts WebViewActivity with isPaying set; if UTF-8 decoding throws,
     * no page is opened.
     */
    private void doWapBet(Context context, UrlBuilder url) {
        try {
            String x = new String(url.getData(), "utf-8");
            // The client's type, version and channel come first, and the builder's data, decoded
            // as UTF-8, follows after an "&".
            x = url.getFullUrl() + "?mobileType=" + LTRepository.GetMobileType() 
                            + "&ver=" + LTRepository.GetVersion() + "&channel=" + LTRepository.GetChannel() 
                            + "&" + x;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", x);
                intent.putExtra("isPaying", true);
                context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
        }
    }
    
    /**
     * The order type picks the page and the id key. Group orders send the participate id as
     * participantId, using a different page for participants than for others. Follow orders send
     * followId, and every other type sends orderId.
     */
    public void doContinuePay(LotteryOrder order) {
        String id, contPage, idKey;
        if(order == null)
            return;
        
        if(order.getType() == LotteryOrdersRequest.ORDER_GROUP) {
            GroupOrder gOrder = (GroupOrder)order;
            id = gOrder.getParticipateId();
            if(gOrder.getRoleType() == GroupOrder.ROLE_PARTICIPANT)
                contPage = "bet_continuePayGroup.html";
            else
                contPage = "group_continuePay.html";
            idKey = "participantId";
        } else if(order.getType() == LotteryOrdersRequest.ORDER_FOLLOW) {
            id = order.getId();
            contPage = "bet_continuePayFollow.html";
            idKey = "followId";
        } else {
            id = order.getId();
            contPage = "bet_continuePay.html";
            idKey = "orderId";
        }
        this.path = contPage;
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        this.values.put(idKey, id);
        this.values.put("isWebPay", "1");
        send();
    }
    
    /**
     * An empty order id sends nothing. The WAP branch names the id lotteryOrderId while the page
     * branch names it orderId.
     */
    public void doGroupBet(Context context, String orderId, int betCount) {
        if(Tools.isEmpty(orderId))
            return;
        
        if(betMode == BET_BY_WAP) {
            this.path = "m/order/appstore_group.html";
            UrlBuilder url = new UrlBuilder("https://caipiao.163.com", this.path);
            url.addParam("sessionId", AppContext.getInstance().getSession().getId());
            url.addParam("userName", AppContext.getInstance().getSession().getAccount());
            url.addParam("lotteryOrderId", orderId);
            url.addParam("participantBuyPieces", "" + betCount);
            doWapBet(context, url);
        } else {
            this.path = "bet_group.html";
            this.values.put("sessionId", AppContext.getInstance().getSession().getId());
            this.values.put("userName", AppContext.getInstance().getSession().getAccount());
            this.values.put("orderId", orderId);
            this.values.put("participantBuyPieces", "" + betCount);
            this.values.put("isWebPay", "1");
            send();
        }
    }
}
