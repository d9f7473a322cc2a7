/*
 * Lists the operations the playground screen needs from a currency mode: single and multi bets,
 * payment, price text binding, and help and ad pages. PlaygroundFactory chooses the
 * implementation, either PlaygroundPresenter for mode 1 or BetModeHandler for any other mode.
 */
package plugin.playground;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;

import java.math.BigInteger;
import java.util.ArrayList;

public interface PlaygroundActions {

    void placeSingleBet(String gameEn, LotteryRequestListener listener);

    void placeMultiBet(String gameEn, String periodNumber, int periods, Integer issuesSchedule, Integer playSchedule, LotteryRequestListener listener);

    void bindTextView(TextView priceTextView);

    void unbindTextView(TextView priceTextView);

    void setCallback(LotteryRequestListener callback);

    void setResponseHandler(AsyncHttpResponseHandler handler);

    /**
     * BetModeHandler reads the first element of items, so callers must pass a non-empty list.
     */
    void payForBet(Context context, BigInteger totalAmount, ArrayList<BetItem> items, long multiple, String periodNumber, LotteryRequestListener listener);

    /**
     * BetModeHandler always returns false here.
     */
    boolean isPayAvailable(Context context);

    void openHelpPage(Activity activity);

    void openAdPage(Activity activity);
}
