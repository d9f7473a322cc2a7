/*
 * Checks before payment that the period stored in the pay parameters is still current for the
 * game. paramValidation saves the observable and params it gets, then fails with a toast when no
 * period name is found, or when the current period has ended with no next period time. It also
 * fails with a toast when a sports game's period differs. For other games a differing period fails
 * and opens a dialog. The dialog's confirm button, through PeriodChangeListener, writes the new
 * period into the saved params and notifies the saved observable.
 */
package com.netease.caipiao.pay;

import android.app.Activity;
import android.database.DataSetObservable;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.publicservice.payservice.IPayValidation;

import java.util.HashMap;

public class LotteryPeriodValidation implements IPayValidation {
	
	/**
	 * Set on every paramValidation call and read later by PeriodChangeListener, so a later call
	 * overwrites what an open dialog will use.
	 */
	DataSetObservable observable;
	HashMap<String, String> params;

	@Override
	public boolean paramValidation(final DataSetObservable observable, final HashMap<String, String> params) {
	
		this.params = params;
		this.observable = observable;
		
	    String gameEn = params.get("gameEn");
	    // A null gameEn, or a game that needs no period, passes at once with true.
	    if (gameEn != null && LotteryGame.needPeriod(gameEn)) {
	    	String period = AwardDisplayUtil.getPeriodName(gameEn);
	    	Activity context = (Activity) AppState.getInstance().getContext();
	    	// With no current Activity the check gives up and returns true rather than blocking
	    	// payment.
	    	if (context == null) {
	    		return true;
	    	}
	    	// 拉取期次信息失败或者取到的期次为null
	    	if (StringUtils.isEmpty(period)) {
	    		ToastUtils.showToast(context, context.getString(R.string.lottery_is_expiring));
				return false;
	    	}

			// 本期已截止且没有下一期时间，判断为过期
			LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (lotteryGame != null && lotteryGame.getCurPeriod() != null && lotteryGame.getCurPeriod().getSecsRemaining() <= 0 && lotteryGame.getCurPeriod().getNextPeriodTime() <= 0) {
				ToastUtils.showToast(context, context.getString(R.string.lottery_is_expiring));
				return false;
			}
			
	    	String nowPeriod = params.get("period");
	    	// Sports games get no dialog: a mismatch only shows the toast and fails.
	    	if (LotteryGame.isSportsGame(gameEn)) {
	    	    if (!period.equals(nowPeriod)) {
	    	    	ToastUtils.showToast(context, context.getString(R.string.lottery_is_expiring));
	    			return false;
	    	    } else {
	    	    	return true;
	        	}
	    	}
	
	    	// period is non-empty here, so equals cannot throw; a missing "period" key gives null
	    	// and counts as a mismatch.
	    	if (!period.equals(nowPeriod)) {
	    		showPeriodChangeDialog(gameEn, nowPeriod);
				return false;
	    	}
	    }
	    
	    return true;
	}
	
	private void showPeriodChangeDialog(final String gameEn, final String period) {
		final Activity context = (Activity) AppState.getInstance().getContext();
		if (context == null) {
			return;
		}
	    final CustomAlertDialog dialog = DialogFactory.buildPeriodExpiringDialog(context, gameEn, period);
	    dialog.setNegativeButton(context.getString(R.string.ok), new PeriodChangeListener(LotteryPeriodValidation.this, gameEn, period));
	    dialog.show();
	}

}
