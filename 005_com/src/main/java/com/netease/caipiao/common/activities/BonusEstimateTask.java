/*
 * Runs the bet item's award calculation off the main thread and, if it completes without an
 * exception, reveals the estimate panel on the order screen. The background step returns 1 or 0 as
 * a success flag, and onPostExecute hands it to the panel step on the UI thread.
 */
package com.netease.caipiao.common.activities;

import android.os.AsyncTask;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.SportsBetItem;

class BonusEstimateTask extends AsyncTask<Void, Void, Integer> {
	
	BonusEstimateTask(OrderDetailActivity own, SportsBetItem item) {
		this.activity = own;
		this.betItem = item;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return computeBonus(params);
	}
	
    @Override
    protected void onPostExecute(Integer result) {
    	showBonusPanel(result);
    }
    
    protected Integer computeBonus(Void... params) {
    	Integer result = 0;

        // Any exception from calculateAdward is swallowed and turned into 0, so a failure leaves
        // the panel hidden.
        try {
            betItem.calculateAdward();
            result = 1;
        } catch (Exception e) {
            result = 0;
        }
        
        return result;
    }
    
    protected void showBonusPanel(Integer success) {
    	if (Integer.valueOf(1).equals(success)) {
            activity.findViewById(R.id.estimate_bonus_panel).setVisibility(View.VISIBLE);
            // Both awards are scaled by the order's bet multiple; e.g. awards 4 and 12 with
            // multiple 5 show as 20 and 60.
            activity.showEstimateBonus(betItem.getMinAdward() * activity.order.getJcBetTimes(), betItem.getMaxAdward() * activity.order.getJcBetTimes());    		
    	}
    }
	
	final OrderDetailActivity activity;
	final SportsBetItem betItem;

}
