/*
 * Computes the prize range of the selected options for the current match on page 4 of the
 * fragment, and shows it together with the buy total. onPreExecute locks the views and tags the
 * buy button and edit view with "2". computePrizes, called from doInBackground, builds one bet
 * item per covered odds entry and spreads the bet times over them with BetUtils.distributeBets.
 * applyResult, called from onPostExecute, copies the items into cdsPrizeOptimizationBetList, sets
 * the tags back to "1" and updates the labels. The fields carry the results from the compute step
 * to applyResult.
 */
package com.netease.plugin.sportlive.fragment;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaFootBallCDXInfo;
import com.netease.plugin.sportlive.type.PrizeOptimizationBetItem;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.BetUtils;
import plugin.sportlive.SportUtils;

class CdsPrizeOptimizeTask extends AsyncTask<Void, Void, Integer> {
    final ArenaFootBallRecommendFragment fragment;
    final boolean fromTimesEdit;
    /**
     * Bet times used for pricing and the buy total. It stays 0 when computePrizes returns before
     * reading it.
     */
    int betTimes;
    /**
     * Both prizes stay 0 unless computePrizes reaches its end. Then minPrize comes from the first
     * item and maxPrize from the last.
     */
    double minPrize;
    double maxPrize;
    TextView predictAwardView;
    TextView optimizeAwardView;
    /**
     * Null until computePrizes gets past its early returns; applyResult copies it only when it is
     * non-null.
     */
    List<PrizeOptimizationBetItem> betItems;

    CdsPrizeOptimizeTask(ArenaFootBallRecommendFragment fragment, boolean fromTimesEdit) {
        this.fragment = fragment;
        this.fromTimesEdit = fromTimesEdit;
    }

    protected Integer doInBackground(Void params[]) {
        return computePrizes(params);
    }

    protected void onPostExecute(Integer result) {
        applyResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        predictAwardView = (TextView) fragment.pagerViews[4].findViewById(R.id.cds_predict_award_tv);
        optimizeAwardView = (TextView) fragment.pagerViews[4].findViewById(R.id.cds_award_optimize_tv);
        // The predict label shows the computing string while the task runs.
        predictAwardView.setText(R.string.bonus_computing);
        Button buyButton = (Button) fragment.pagerViews[4].findViewById(R.id.cds_buy_bt);
        // Tag "2" marks both views while computing; applyResult sets them back to "1" whatever the
        // result.
        buyButton.setTag("2");
        View timeEdit = fragment.pagerViews[4].findViewById(R.id.edit_view);
        timeEdit.setTag("2");
        // The optimize label stays disabled until applyResult enables it again.
        optimizeAwardView.setEnabled(false);
    }

    /**
     * Returns 0 when cancelled, when the recommendation has no dxds matches, or on any exception.
     * Returns 1 on success, and also when nothing is selected or curCdsTab is out of range; in
     * that case betItems stays null.
     */
    protected Integer computePrizes(Void params[]) {
        if (isCancelled())
            return Integer.valueOf(0);
        try {
            if (fragment.recommendInfo == null || fragment.recommendInfo.getDxdsMatchInfo() == null
                    || fragment.recommendInfo.getDxdsMatchInfo().length == 0) {
                return Integer.valueOf(0);
            }
            ArrayList<Integer> matchIndexList = fragment.cdsChoose.get(fragment.cdsCurMatchCode);
            // With no selection the result is 1 with betTimes 0 and both prizes 0, so applyResult
            // hides the prize labels and shows a sum of 0.
            if (matchIndexList == null || matchIndexList.size() <= 0 || fragment.recommendInfo.getDxdsMatchInfo() == null
                    || fragment.recommendInfo.getDxdsMatchInfo().length <= fragment.curCdsTab) {
                return Integer.valueOf(1);
            }

            ArenaFootBallCDXInfo dxdsMatch = fragment.recommendInfo.getDxdsMatchInfo()[fragment.curCdsTab];
            // The match's default bet times are replaced only when the typed text parses to more
            // than 0: "5" gives 5, while "0" keeps the default.
            betTimes = dxdsMatch.getDefualtBetTimes();

            EditText timesEdit = (EditText) fragment.pagerViews[4].findViewById(R.id.cds_times_view);
            String timetext = timesEdit.getText().toString();
            if (SportUtils.parseInt(timetext) > 0) {
                betTimes = SportUtils.parseInt(timetext);
            }

            String sp[] = dxdsMatch.getSp();

            betItems = new ArrayList<PrizeOptimizationBetItem>();
            List<Integer> betItemIndex = new ArrayList<Integer>();
            List<Integer> betItemOption = new ArrayList<Integer>();

            // With both values selected, every sp entry becomes one item. Each item's prize for
            // one bet is twice the parsed odds, rounded half up; an entry of "1.85" gives 2 × 1.85
            // = 3.7 before rounding.
            if (matchIndexList.size() == 2) {
                for (int i = 0; i < sp.length; i++) {
                    betItemIndex = new ArrayList<Integer>();
                    betItemOption = new ArrayList<Integer>();
                    betItemIndex.add(Integer.valueOf(0));
                    betItemOption.add(Integer.valueOf(i));

                    PrizeOptimizationBetItem prizeItem = new PrizeOptimizationBetItem(betItemIndex, betItemOption,
                            SportUtils.roundDoubleHalfUp(2 * SportUtils.parseDouble((sp[i]))));
                    betItems.add(prizeItem);
                }
            } else if (matchIndexList.size() == 1) {
                // A list holding only 0 prices the entries at indexes 1, 3 and 5 plus entry 7. A
                // list holding only 1 prices indexes 0, 2, 4 and 6 plus entry 7. So sp needs at
                // least 8 entries; a shorter array throws, and the catch returns 0.
                if (matchIndexList.get(0).equals(Integer.valueOf(0))) {
                    for (int i = 0; i < 3; i++) {
                        betItemIndex = new ArrayList<Integer>();
                        betItemOption = new ArrayList<Integer>();
                        betItemIndex.add(Integer.valueOf(0));
                        betItemOption.add(i * 2 + 1);

                        PrizeOptimizationBetItem prizeItem = new PrizeOptimizationBetItem(betItemIndex, betItemOption,
                                SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat((sp[1 + i * 2]))));
                        betItems.add(prizeItem);
                    }
                    betItemIndex = new ArrayList<Integer>();
                    betItemOption = new ArrayList<Integer>();
                    betItemIndex.add(Integer.valueOf(0));
                    betItemOption.add(7);
                    PrizeOptimizationBetItem prizeItem = new PrizeOptimizationBetItem(betItemIndex, betItemOption,
                            SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat((sp[7]))));
                    betItems.add(prizeItem);
                } else if (matchIndexList.get(0).equals(Integer.valueOf(1))) {
                    for (int i = 0; i < 4; i++) {
                        betItemIndex = new ArrayList<Integer>();
                        betItemOption = new ArrayList<Integer>();
                        betItemIndex.add(Integer.valueOf(0));
                        betItemOption.add(i * 2);

                        PrizeOptimizationBetItem prizeItem = new PrizeOptimizationBetItem(betItemIndex, betItemOption,
                                SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat((sp[i * 2]))));
                        betItems.add(prizeItem);
                    }
                    betItemIndex = new ArrayList<Integer>();
                    betItemOption = new ArrayList<Integer>();
                    betItemIndex.add(Integer.valueOf(0));
                    betItemOption.add(7);
                    PrizeOptimizationBetItem prizeItem = new PrizeOptimizationBetItem(betItemIndex, betItemOption,
                            SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat((sp[7]))));
                    betItems.add(prizeItem);
                }
            }
            BetUtils.distributeBets(betItems, betTimes, 0);

            // If no branch added items, for example with a single value other than 0 or 1, get(-1)
            // throws and the catch gives 0. The range is read by position, the last item as the
            // maximum and the first as the minimum, so it depends on the order the items have
            // after distributeBets.
            maxPrize = betItems.get(betItems.size() - 1).getTotalPrize();
            minPrize = betItems.get(0).getTotalPrize();
            return Integer.valueOf(1);
        } catch (Exception ex) {
            return Integer.valueOf(0);
        }
    }

    /**
     * Does nothing when the fragment has no activity, which leaves the views as onPreExecute set
     * them.
     */
    protected void applyResult(Integer result) {
        if (fragment.getActivity() == null)
            return;
        Button buyBtn = (Button) fragment.pagerViews[4].findViewById(R.id.cds_buy_bt);
        buyBtn.setTag("1");
        View timeEdit = fragment.pagerViews[4].findViewById(R.id.edit_view);
        timeEdit.setTag("1");

        // The shared list is cleared first, so a failed or empty run leaves it empty rather than
        // holding the previous items.
        fragment.cdsPrizeOptimizationBetList.clear();
        if (betItems != null)
            fragment.cdsPrizeOptimizationBetList.addAll(betItems);
        optimizeAwardView.setEnabled(true);
        // For result 0 only the tags, the list and the enabled state above are updated; the
        // labels, the buy text and the controls keep their current state.
        if (Integer.valueOf(1).equals(result)) {
            // Both prizes must be positive to show the range. Equal values show one amount;
            // otherwise the text shows maxPrize, a dash, then minPrize.
            if (maxPrize > 0 && minPrize > 0) {
                predictAwardView.setVisibility(View.VISIBLE);
                optimizeAwardView.setVisibility(View.VISIBLE);
                if (Double.compare(minPrize, maxPrize) == 0) {
                    predictAwardView.setText(fragment.getString(R.string.adward_pending) + SportUtils.formatDecimal(maxPrize)
                            + fragment.getString(R.string.yuan));
                } else {
                    predictAwardView.setText(fragment.getString(R.string.adward_pending) + SportUtils.formatDecimal(maxPrize)
                            + "-" + SportUtils.formatDecimal(minPrize) + fragment.getString(R.string.yuan));
                }
            } else {
                predictAwardView.setText("");
                predictAwardView.setVisibility(View.GONE);
                optimizeAwardView.setVisibility(View.GONE);
            }

            StringBuffer buyButtonTextSB = new StringBuffer();
            // The total is two per bet time, so 5 times shows 10 in the small-text part of the buy
            // button.
            int sp = betTimes * 2;
            buyButtonTextSB
                    .append("<small>" + fragment.getString(R.string.jjc_sum) + sp + fragment.getString(R.string.yuan) + "</small>&nbsp ")
                    .append(fragment.getString(R.string.buy_rightnow));
            Button buyButton = (Button) fragment.pagerViews[4].findViewById(R.id.cds_buy_bt);
            buyButton.setText(Html.fromHtml(buyButtonTextSB.toString()));
            // These repeat the "1" tags already set at the top of this method.
            buyButton.setTag("1");
            timeEdit = fragment.pagerViews[4].findViewById(R.id.edit_view);
            timeEdit.setTag("1");

            // When the task was started from a times edit, the times field, the plus and minus
            // buttons and the scroll position are left as they are; otherwise they are enabled and
            // the view scrolls to the buy button.
            if (!fromTimesEdit) {
                fragment.pagerViews[4].findViewById(R.id.cds_times_view).setEnabled(true);
                fragment.pagerViews[4].findViewById(R.id.subtract_time).setEnabled(true);
                fragment.pagerViews[4].findViewById(R.id.plus_time).setEnabled(true);
                fragment.scrollShowBuyButton((ScrollView) fragment.pagerViews[4].findViewById(R.id.scrollview));
            }
        }
    }
}
