/*
 * Static helpers for betting: spreading a bet count over prize-optimisation items, opening in-app
 * links through SportUtils.openUri, handing payment to a PayService found through BundleServices,
 * and reading whether a game is stopped from its GameInfo status.
 */
package plugin.sportlive;

import android.text.TextUtils;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.plugin.sportlive.type.PrizeOptimizationBetItem;

import java.util.Collections;
import java.util.List;

public class BetUtils {
    
    /**
     * Every item first gets one bet; when keepBalance is negative that is final and the list stays
     * unsorted. Otherwise the remaining betCount minus items.size() bets go one by one to
     * Collections.max of the list. This continues until keepBalance is positive and that item's
     * total prize reaches twice betCount; then all bets left go at once to the lowest-getPrize
     * item, or the highest when keepBalance is 2. Example: 3 items and betCount 10 leave 7 bets
     * against a threshold of 20.
     */
    public static void distributeBets(List<PrizeOptimizationBetItem> items, int betCount, int keepBalance) {
        for (PrizeOptimizationBetItem item : items) {
            item.setCount(1);
        }

        if (keepBalance >= 0) {
            int itemCount = items.size();
            int betLeft = betCount - itemCount;
            double threshold = betCount * 2;
            // A betCount no larger than the item count skips the loop; a positive betLeft with an
            // empty list makes Collections.max throw NoSuchElementException.
            while (betLeft > 0) {
                PrizeOptimizationBetItem item = Collections.max(items);
                if (keepBalance > 0 && item.getTotalPrize() >= threshold) {
                    boolean select = keepBalance == 2;
                    item = findExtremeItem(items, select);

                    item.increment(betLeft);
                    break;
                }
                item.increment();
                betLeft--;
            }

            Collections.sort(items);
        }
    }
    
    /**
     * Picks the first item with the highest getPrize when findMax is true, else the first with the
     * lowest; strict comparisons keep the earlier item on ties.
     */
    private static PrizeOptimizationBetItem findExtremeItem(
            List<PrizeOptimizationBetItem> items, boolean findMax) {
        PrizeOptimizationBetItem target = null;
        for (PrizeOptimizationBetItem item : items) {
            if (target == null)
                target = item;
            else {
                if (findMax == true) {
                    if (target.getPrize() < item.getPrize()) {
                        target = item;
                    }
                } else {
                    if (target.getPrize() > item.getPrize()) {
                        target = item;
                    }
                }
            }
        }
        return target;
    }

    public static void openBetPage(String game, String gameAlias, String matchId) {
        StringBuilder sb = new StringBuilder();
        sb.append("ntescaipiao://bet?g=");
        if (!TextUtils.isEmpty(gameAlias)) {
            sb.append(gameAlias);
        } else {
            sb.append(game);
        }
        if (!TextUtils.isEmpty(matchId)) {
            sb.append("&mid=" + matchId);
        }
        String schemeUrl = sb.toString();
        SportUtils.openUri(schemeUrl, null);
    }
    
    public static void openShareOrderDetail(String sharerOrderId, String postId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ntescaipiao://shareOrderDetail?");
        if(!TextUtils.isEmpty(sharerOrderId)) {
            sb.append("sharer_order_id="+sharerOrderId);
        }
        if(!TextUtils.isEmpty(postId)) {
            sb.append((TextUtils.isEmpty(sharerOrderId) ? "" : "&") + "postId="+postId);
        }
        String schemeUrl = sb.toString();
        SportUtils.openUri(schemeUrl, null);
    }
    
    public static void doPay(PayParamsBean ppb, IPayValidation iv)
    {
        PayService ps = (PayService)BundleServices.getService(PayService.class.getName());
        if(ps != null) {
            ps.doPayAction(ppb,iv);
        }
    }
    
    public static boolean isGameStopped(String gameAlias) {
        GameInfo game = SportUtils.getGameInfo(gameAlias);
        // A missing GameInfo counts as stopped, the same as status 2 or 3.
        if(game == null || game.getStatus() == 2) {
            return true;
        }else if(game.getStatus() == 3) {
            return true;
        }
        return false;
    }
}
