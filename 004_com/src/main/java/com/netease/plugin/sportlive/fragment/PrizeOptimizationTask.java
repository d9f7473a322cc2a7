/*
 * Computes the predicted prize range for the cdx bet on football recommend page 3 off the UI
 * thread and shows it. onPreExecute marks the page busy and finds the award views.
 * computeOptimization builds one bet per option of the current match from its sp odds and spreads
 * the bet multiple over them with BetUtils. applyResult, run from onPostExecute, copies the bets
 * to the fragment, shows the award text and total cost, and resets the tags. The phases share
 * state through this task's fields, and an AsyncTask runs only once, so each run needs a new
 * instance.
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

class PrizeOptimizationTask extends AsyncTask
{
    final ArenaFootBallRecommendFragment fragment;
    /**
     * Lowest and highest total prize after distribution, taken from the first and last bet. Both
     * stay 0 when no bets are built.
     */
    double minAward;
    double maxAward;
    /**
     * Bet multiple: the match default, unless the times field holds a positive number. applyResult
     * shows times × 2 as the cost.
     */
    int times;
    /**
     * Built on the worker thread and read only in applyResult, which runs after the background
     * step ends.
     */
    List < PrizeOptimizationBetItem > betList;
    TextView awardTv;
    TextView optimizeTv;
    /**
     * When false, applyResult enables the times field and the plus and minus views again and
     * scrolls to the buy button. When true, it leaves them as they are.
     */
    final boolean enableControls;
    
    PrizeOptimizationTask(ArenaFootBallRecommendFragment fragment , boolean enableControls){
        super();
        this.fragment = fragment;
        this.enableControls = enableControls;
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        return this.computeOptimization((Void[])params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        this.applyResult((Integer)result);
    }
    
    /**
     * Runs on the UI thread before the background step. The award view shows the computing text,
     * the optimize view is disabled, and the buy button and edit_view are tagged "2" until
     * applyResult sets them back to "1".
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        
        awardTv = (TextView)this.fragment.pagerViews[3].findViewById(R.id.cdx_predict_award_tv);
        optimizeTv = (TextView)this.fragment.pagerViews[3].findViewById(R.id.cdx_award_optimize_tv);
        awardTv.setText(R.string.bonus_computing);
        optimizeTv.setEnabled(false);
        
        Button buyBt = (Button)this.fragment.pagerViews[3].findViewById(R.id.cdx_buy_bt);
        buyBt.setTag("2");
        this.fragment.pagerViews[3].findViewById(R.id.edit_view).setTag("2");
    }
    
    protected Integer computeOptimization(Void... praratemeteres)
    {
        boolean result = false;
        // Cancellation is checked only here, before any work starts.
        if (isCancelled())
        {
            return 0;
        }
        try
        {
            // Returns 1 whenever dxds match data exist, even if no choice is stored for the
            // current match code or curCdxTab is out of range. In that case no bets are built and
            // both awards stay 0, which applyResult handles by hiding the award views.
            if (this.fragment.recommendInfo != null
                && this.fragment.recommendInfo.getDxdsMatchInfo() != null
                && this.fragment.recommendInfo.getDxdsMatchInfo().length != 0)
            {
                
                ArrayList < Integer > chooseList = this.fragment.cdxChoose.get(this.fragment.cdxCurMatchCode);
                if (chooseList != null && chooseList.size() > 0)
                {
                    if (this.fragment.recommendInfo.getDxdsMatchInfo() != null
                        && this.fragment.recommendInfo.getDxdsMatchInfo().length > this.fragment.curCdxTab)
                    {
                        
                        ArenaFootBallCDXInfo matchinfo = this.fragment.recommendInfo.getDxdsMatchInfo()[this.fragment.curCdxTab];
                        
                        times = matchinfo.getDefualtBetTimes();
                        String timesText = ((EditText)this.fragment.pagerViews[3].findViewById(R.id.cdx_times_view)).getText()
                                                                                                                    .toString();
                        // Typed times override the default only when they parse above 0, so "5"
                        // gives 5 and "0" keeps the match default.
                        if (SportUtils.parseInt(timesText) > 0)
                        {
                            times = SportUtils.parseInt(timesText);
                        }
                        
                        // Each bet's prize is 2 × its sp odds, rounded half up, using the same
                        // unit of 2 as the cost; sp "1.85" gives 3.7. homeOption always holds 0,
                        // and allPlayList holds the sp index.
                        String[] spList = matchinfo.getSp();
                        
                        betList = new ArrayList < PrizeOptimizationBetItem >();
                        ArrayList < Integer > allPlayList = new ArrayList < Integer >();
                        List < Integer > homeOption = new ArrayList < Integer >();
                        // Two chosen groups cover every sp index. A single choice of 0 covers
                        // indexes 0 to 2, and a single choice of 1 covers indexes 3 to 7. Any
                        // other choice list leaves betList empty, so the get below throws, and an
                        // sp array that is too short throws too; either way the catch returns 0.
                        if (chooseList.size() == 2)
                        {
                            for (int choice = 0 ; choice < spList.length ; choice++)
                            {
                                homeOption = new ArrayList < Integer >();
                                allPlayList = new ArrayList < Integer >();
                                homeOption.add(0);
                                allPlayList.add(choice);
                                PrizeOptimizationBetItem bet = new PrizeOptimizationBetItem(homeOption ,
                                                                                            allPlayList ,
                                                                                            SportUtils.roundDoubleHalfUp(2 * SportUtils.parseDouble(spList[choice])));
                                betList.add(bet);
                            }
                        }
                        else if (chooseList.size() == 1)
                        {
                            if (chooseList.get(0).equals(0))
                            {
                                for (int choice = 0 ; choice < 3 ; choice++)
                                {
                                    homeOption = new ArrayList < Integer >();
                                    allPlayList = new ArrayList < Integer >();
                                    homeOption.add(0);
                                    allPlayList.add(choice);
                                    PrizeOptimizationBetItem bet = new PrizeOptimizationBetItem(homeOption ,
                                                                                                allPlayList , SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat(spList[choice])));
                                    betList.add(bet);
                                }
                                
                            }
                            else if (chooseList.get(0).equals(1))
                            {
                                for (int choice = 3 ; choice < 8 ; choice++)
                                {
                                    homeOption = new ArrayList < Integer >();
                                    allPlayList = new ArrayList < Integer >();
                                    homeOption.add(0);
                                    allPlayList.add(choice);
                                    PrizeOptimizationBetItem bet = new PrizeOptimizationBetItem(homeOption ,
                                                                                                allPlayList , SportUtils.roundDoubleHalfUp(2 * SportUtils.parseFloat(spList[choice])));
                                    betList.add(bet);
                                }
                            }
                            
                        }
                        
                        // distributeBets spreads times over the bets. The code then reads the last
                        // bet as the maximum and the first as the minimum, so it depends on that
                        // order after distribution.
                        BetUtils.distributeBets(betList , times , 0);
                        double max = betList.get(betList.size() - 1).getTotalPrize();
                        
                        double min = betList.get(0).getTotalPrize();
                        
                        maxAward = max;
                        minAward = min;
                        
                    }
                }
                result = true;
                
            }
        }
        catch (Exception e)
        {
            // Any exception in the block ends as 0.
            result = false;
        }
        return result ? 1 : 0;
    }
    
    protected void applyResult(Integer result)
    {
        
        // Nothing is updated when the fragment has no activity, since its views and getString need
        // one.
        if (fragment.getActivity() != null)
        {
            Button buyBt = (Button)fragment.pagerViews[3].findViewById(R.id.cdx_buy_bt);
            buyBt.setTag("1");
            this.fragment.pagerViews[3].findViewById(R.id.edit_view).setTag("1");
            // The fragment's list is cleared and refilled so it holds only this run's bets. With
            // no bets it stays empty.
            fragment.cdxPrizeOptimizationBetList.clear();
            if (betList != null)
            {
                fragment.cdxPrizeOptimizationBetList.addAll(betList);
            }
            // The optimize view is enabled again for either result. With 0, the remaining steps
            // are skipped and the award view keeps the computing text.
            optimizeTv.setEnabled(true);
            if (Integer.valueOf(1).equals(result))
            {
                
                // Both awards must be positive; 0 means no bets were built, so the award and
                // optimize views are hidden.
                if (maxAward > 0 && minAward > 0)
                {
                    awardTv.setVisibility(View.VISIBLE);
                    optimizeTv.setVisibility(View.VISIBLE);
                    
                    // Equal awards show one amount. Otherwise the text is the prefix, max, a dash,
                    // min and the yuan string, with max first, as in 12.5 then 3.7.
                    if (Double.compare(minAward, maxAward) == 0)
                    {
                        awardTv.setText(fragment.getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(maxAward)
                            + fragment.getString(R.string.yuan));
                    }
                    else
                    {
                        awardTv.setText(fragment.getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(maxAward)
                            + "-"
                            + SportUtils.formatDecimal(minAward)
                            + fragment.getString(R.string.yuan));
                    }
                }
                else
                {
                    awardTv.setText("");
                    awardTv.setVisibility(View.GONE);
                    optimizeTv.setVisibility(View.GONE);
                }
                
                StringBuffer againSb = new StringBuffer();
                // The cost is times × 2, e.g. times 5 shows 10 in small text before the buy label,
                // rendered through Html.fromHtml.
                int finalMoney = times * 2;
                againSb.append("<small>" + fragment.getString(R.string.jjc_sum) + finalMoney
                    + fragment.getString(R.string.yuan) + "</small>&nbsp "
                    + fragment.getString(R.string.buy_rightnow));
                buyBt.setText(Html.fromHtml(againSb.toString()));
                buyBt.setTag("1");
                this.fragment.pagerViews[3].findViewById(R.id.edit_view).setTag("1");
                if (!enableControls)
                {
                    this.fragment.pagerViews[3].findViewById(R.id.cdx_times_view).setEnabled(true);
                    this.fragment.pagerViews[3].findViewById(R.id.subtract_time).setEnabled(true);
                    this.fragment.pagerViews[3].findViewById(R.id.plus_time).setEnabled(true);
                    fragment.scrollShowBuyButton((ScrollView)this.fragment.pagerViews[3].findViewById(R.id.scrollview));
                }
            }
        }
    }
    
}
