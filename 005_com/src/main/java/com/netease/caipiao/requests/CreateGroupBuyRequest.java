/*
 * Creates a group-buy case from a title, description, bet items and share figures, together with
 * the session's account and session id. Numeric arguments are sent as decimal strings, and the bet
 * items are flattened into one stake string. The reply is parsed by LotteryBetParser, the same
 * parser used for ordinary bets.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryBetParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.Tools;

import java.util.ArrayList;

public class CreateGroupBuyRequest extends LotteryRequest {
    
    /**
     * Values for secLevel, sent as secretLevel, which controls who may see the numbers.
     */
    public static final int SECRET_LEVEL_PUBLIC = 1;
    public static final int SECRET_LEVEL_PARTICIPANTS = 2;
    public static final int SECRET_LEVEL_DRAWN = 3;
    
    /**
     * Arguments are not checked, and each key is sent under the server's name: betCount goes as
     * betTimes, commision as proportion, createerBuy as createrBuyPieces.
     */
    public void createGroupBuy(String title, String desc, String gameEn, ArrayList<BetItem> content, 
            int betCount, int commision, long totalPrice, long createerBuy, long guarantee, 
            String gameExtra, int secLevel) {
        this.path = "group.html";
        String user = AppContext.getInstance().getSession().getAccount();
        this.values.put("userName", user);
        this.values.put("gameEn", gameEn);
        this.values.put("caseTitle", title);
        this.values.put("caseDesc", desc);
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        
        this.values.put("betTimes", "" + betCount);
        this.values.put("proportion", "" + commision);
        this.values.put("totalPieces", "" + totalPrice);
        this.values.put("createrBuyPieces", "" + createerBuy);
        this.values.put("guarantee", "" + guarantee);
        
        String numbers = BetItem.getStakeNumber(content);
        this.values.put("stakeNumber", numbers);
        this.values.put("secretLevel", "" + secLevel);
        // gameExtra is optional and is omitted when empty.
        if(!Tools.isEmpty(gameExtra))
            this.values.put("gameExtra", gameExtra);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new LotteryBetParser();
    }
}
