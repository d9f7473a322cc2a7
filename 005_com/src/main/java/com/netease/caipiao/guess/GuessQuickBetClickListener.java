/*
 * Handles a tap on a quick-bet button whose tag is a quick-bet item. Number games open bet
 * confirmation with the bet item list this listener was given, after a sale-status check. Games
 * starting with jczq or jclq open the match bet screen for the item's match. Both paths record a
 * hall_v4 event and set the current period to "10" before starting the activity. Taps on views
 * with no tag or a tag of another type are ignored.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.GuessYouLikeBean;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.jjc.activities.MatchBetActivity;

import java.util.ArrayList;
import java.util.Hashtable;

public class GuessQuickBetClickListener implements View.OnClickListener {
	/**
	 * Replaced by the constructor with the list the view builder fills, so its contents at tap
	 * time are what is sent.
	 */
	private ArrayList<BetItem> betItems = new ArrayList<BetItem>();
	private Activity activity;
	
	public GuessQuickBetClickListener(Activity activity, ArrayList<BetItem> betItems) {
		this.activity = activity;
		this.betItems = betItems;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
			return;
		}
		if (!(view.getTag() instanceof GuessYouLikeBean.TypeQuickBet)) {
			return;
		}

		GuessYouLikeBean.TypeQuickBet item = (GuessYouLikeBean.TypeQuickBet) view.getTag();
		String gameEn = item.getGameEn();
		if ("ssq".equals(gameEn) 
				|| "dlt".equals(gameEn)
				|| LotteryType.isY11(gameEn)
				|| LotteryType.isKuai3(gameEn)
				|| LotteryType.isKLPK(gameEn)) {
				
			// Nothing happens if no bet items have been built yet.
			if (betItems != null && betItems.size() > 0) {
				openBetConfirm(gameEn, betItems);
			}
		} else if (gameEn.startsWith("jczq")) {
			String matchCode = item.getMatchCode();
			// Only the exact single-play code is forwarded as gameEn1; any other code opens the
			// screen with just the family code and the match code.
			if ("jczq_spf_s".equals(gameEn)) {
				openMatchBet("jczq", "jczq_spf_s", matchCode);
			} else {
				openMatchBet("jczq", "", matchCode);
			}
		} else if (gameEn.startsWith("jclq")) {
			String matchCode = item.getMatchCode();
			if ("jclq_sf_s".equals(gameEn)) {
				openMatchBet("jclq", "jclq_sf_s", matchCode);
			} else {
				openMatchBet("jclq", "", matchCode);
			}
		} 
	}

	private void openMatchBet(String gameEn1, String gameEn2, String mid){
		// Status is looked up by the family code, jczq or jclq, not by the item's full code.
		Integer status = PeriodManager.getInstance().getGameStatuses().get(gameEn1);
		// statuses 2 and 3 mean the game is not on sale
		if (status==null ||status == 2 || status == 3){
			// A missing status gets the same toast.
			Toast.makeText(activity,"抱歉，该彩种暂停销售",Toast.LENGTH_SHORT).show();
			return;
		}
		AppState.getInstance().getDataHelper().addEvent("hall_v4", "猜你喜欢");
		Intent intent = new Intent(activity, MatchBetActivity.class);
    	intent.putExtra("gameEn", gameEn1);
    	// Empty values are left out of the intent rather than sent as empty extras.
    	if (!TextUtils.isEmpty(gameEn2)){
    		intent.putExtra("gameEn1", gameEn2);
    	}
    	if (!TextUtils.isEmpty(mid)) {
    		intent.putExtra("mid", mid);
    	}
    	AppState.getInstance().setCurrentPeriod("10");
    	activity.startActivity(intent);
	}
	
	private void openBetConfirm(String gameEn, ArrayList<BetItem> betItems) {
    	if (!canSell(gameEn))
    		return;
    	
		AppState.getInstance().getDataHelper().addEvent("hall_v4", "猜你喜欢");
		
		// K3 投注需要展开成单式提交
		if (LotteryType.isKuai3(gameEn)) {
			// Every item must be a K3BetItem here, and each one is replaced by the items its split
			// returns.
			ArrayList<BetItem> betItemsReal = new ArrayList<BetItem>();
			for (BetItem betItem : betItems) {
				betItemsReal.addAll(((K3BetItem) betItem).split());
			}
			betItems = betItemsReal;
		}
		
    	Intent intent = new Intent(activity, BetConfirmActivity.class);
		intent.putExtra("gameEn", gameEn);
		intent.putExtra("warning", true);
		// The bet list is passed as a JSON string.
		intent.putExtra("bets", JsonMapper.getInstance().toJson(betItems));
		intent.putExtra("isGroupbuy", false);
		String period = null;
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		// The period is added only when the game info and its current period exist and the name is
		// not empty.
		if (game != null && game.getCurPeriod() != null){
			period = game.getCurPeriod().getPeroidName();
		}
		if (!StringUtils.isEmpty(period))
			intent.putExtra("period", period);
		AppState.getInstance().setCurrentPeriod("10");
    	activity.startActivity(intent);
	}
	
	/**
	 * Checks run in order: a missing status returns false with no message; 2, or 3 for a sports
	 * game, shows the stop description; 10 shows a loading message. Any other non-zero value shows
	 * its status message but still returns true, so e.g. 3 for a non-sports game goes ahead, and 0
	 * returns true silently.
	 */
	private boolean canSell(String gameEn) {
		Hashtable<String, Integer> gameStatus = PeriodManager.getInstance().getGameStatuses();
		Hashtable<Integer, String> statusDesc = PeriodManager.getInstance().getStatusMessages();
		if (gameStatus.get(gameEn) == null) {
			return false;
		}

		if (gameStatus.get(gameEn) == 2
				|| (gameStatus.get(gameEn) == 3 && LotteryGame.isSportsGame(gameEn))) {
			LotteryGame lg = PeriodManager.getInstance().getLotteryInfo() .getGameInfoByGameEn(gameEn);
			// Falls back to the default stop string when the game has no stop description of its
			// own.
			if (lg != null && !StringUtils.isEmpty(lg.getStopDes())) {
				ToastUtils.showToast(activity, lg.getStopDes());
			} else {
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.stop_desc_default));
			}
			return false;
		}

		// status 10: periods or matches are still being loaded
		if (gameStatus.get(gameEn) == 10) {
			if (LotteryGame.needPeriod(gameEn)) {
				ToastUtils.showToastRes(activity, R.string.is_getting_periods);
			} else {
				ToastUtils.showToastRes(activity, R.string.is_getting_match);
			}
			return false;
		}

		if (gameStatus.get(gameEn) != 0) {
			ToastUtils.showToast(activity, statusDesc.get(gameStatus.get(gameEn)));
		}
		return true;
	}

}
