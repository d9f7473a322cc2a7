/*
 * Adds or deletes a named collection of bet numbers for a game in the user's account, and parses
 * replies with CollectionCategoryParser. Each call records its operation in requestOp before
 * sending. Callers can read requestOp later to tell which operation a reply belongs to, because
 * the same parser handles both.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.CollectionCategoryParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.Tools;

import java.util.ArrayList;

public class CollectionRequest extends LotteryRequest {
    
    /**
     * Operation codes stored in requestOp.
     */
    public static final int REQUEST_OP_ADD = 1;
    public static final int REQUEST_OP_COVER = 2;
    public static final int REQUEST_OP_DELETE = 3;
    
    /**
     * Holds the last operation started on this instance; it stays 0 until a method sets it.
     */
    public int requestOp;
    
    public int getRequestOp() {
        return requestOp;
    }

    /**
     * Game, name and a non-empty item list are all required; otherwise it returns before requestOp
     * or any value is set.
     */
    public void addCategory(String gameEn, String name, ArrayList<BetItem> items) {
        if(Tools.isEmpty(gameEn) || Tools.isEmpty(name)
                || items == null || items.size() == 0)
            return;
        
        this.requestOp = REQUEST_OP_ADD;
        this.path = "collect_add.html";
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        this.values.put("name", name);
        this.values.put("gameEn", gameEn);
        // The items are joined with "!" as the separator, unlike the bet requests, which call the
        // overload without one.
        String numbers = BetItem.getStakeNumber(items, "!");
        this.values.put("stakeNumber", numbers);
        send();
    }
    
    public void coverCategory(String gameEn, String name, ArrayList<BetItem> items) {
    }
    
    /**
     * Unlike addCategory, no argument is checked before sending.
     */
    public void deleteCategory(String gameEn, String name) {
        this.requestOp = REQUEST_OP_DELETE;
        this.path = "collect_del.html";
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        this.values.put("name", name);
        this.values.put("gameEn", gameEn);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new CollectionCategoryParser();
    }
}
