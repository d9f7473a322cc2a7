/*
 * Maps a game code to the bet panel that draws it, and computes the period number that precedes a
 * given one. Both methods look up the game's summary in the shared GameSummaryCache: createBetPage
 * reads its category, while getPreviousPeriod uses its maximum period count to step back across a
 * year boundary.
 */
package com.netease.caipiao.szc.bet;

import android.text.TextUtils;

import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;

public class BetPageFactory {

	/**
	 * Build ui panel by game
	 *
	 * @return panel, or null if the game is unknown or has no category
	 * @see BasePanel
	 */
	public static BasePanel createBetPage(BettingActivity activity, String gameCode) {

		// The first matching branch wins, and category checks are interleaved with LotteryType
		// code checks, so a game whose category matches an earlier branch never reaches a later
		// code check; a category matching no branch leaves page null.
		BasePanel page = null;
		GameSummary game = GameSummaryCache.getInstance().getGameSummary(gameCode);
		// Without a summary or a category no panel can be chosen, so null is returned before any
		// comparison and callers must handle it.
		if (game == null || TextUtils.isEmpty(game.getCategory())) {
			return page;
		}

		if (game.getCategory().equals("ssq")) {
			page = new SsqBetPage(activity, gameCode);
		} else if (game.getCategory().equals("dlt")) {
			page = new DltBetPage(activity, gameCode);
		} else if (game.getCategory().equals("qlc")) {
			page = new QlcBetPage(activity, gameCode);
		} else if (game.getCategory().equals("kl8")) {
			page = new Kl8BetPanel(activity, gameCode);
		} else if (LotteryType.isKuai3(gameCode)) {
			page = new K3BetWayPanel(activity, gameCode);
		} else if (game.getCategory().equals("kuai2")) {
			page = new Kuai2BetPanel(activity, gameCode);
		} else if (LotteryType.isKLPK(gameCode)) {
			page = new KlpkBetWay(activity, gameCode);
		} else if (game.getCategory().equals("qxc")) {
			page = new QxcBetPage(activity, gameCode);
		} else if (LotteryType.isY11(gameCode)) {
			page = new Y11BetPage(activity, gameCode);
		} else if (game.getCategory().equals("pl3")) {
			page = new P3dBetPage(activity, gameCode);
		} else if (game.getCategory().equals("pl5")) {
			page = new Pl5BetPage(activity, gameCode);
		} else if (game.getCategory().equals("ssc")) {
			page = new SscBetPage(activity, gameCode);
		} else if (game.getCategory().equals("jxssc")) {
			page = new DigitalBetPanel(activity, gameCode);
		} else if (game.getCategory().equals("x3d")) {
			page = new X3dBetPage(activity, gameCode);
		} else if (game.getCategory().equals("feiyu")) {
			page = new FeiyuBetPanel(activity, gameCode);
		} else if (LotteryType.isKLSF(gameCode)) {
			page = new KlsfBetPanel(activity, gameCode);
		} else if (game.getCategory().equals("klc")) {
			page = new KlcBetPanel(activity, gameCode);
		}
		return page;
	}

	/**
	 * 获取指定玩法的最大期数，未配置时为78
	 */
	private static int getMaxPeriods(String gameCode) {

		// 78 is kept when the game has no summary or its summary reports zero periods; any nonzero
		// value from the summary replaces it.
		int maxPeriods = 78;
		GameSummary game = GameSummaryCache.getInstance().getGameSummary(gameCode);
		if (game != null && game.getMaxPeriods() != 0) {
			maxPeriods = game.getMaxPeriods();
		}

		return maxPeriods;
	}

	/**
	 * 获取传入期数的上一期
	 *
	 * @return 上一期，期数无法解析时为null
	 */
	public static String getPreviousPeriod(String period, String gameCode) {

		String ret = null;

		// An unparseable period maps to the -1 default, which ends the method with null.
		long periodLong = StringUtils.parseLong(period, -1L);
		if (periodLong == -1) {
			return ret;
		}

		// In the ordinary case the previous period is simply one less, e.g. 2005012 gives 2005011;
		// the check below only overrides this for a period ending in 1.
		ret = "" + (periodLong - 1);

		// 跨年
		int maxPeriods = getMaxPeriods(gameCode);
		// Periods are treated as year (or day) times 10^n plus a sequence number of n digits, n as
		// formatPeriod keeps them. With 78 periods, 2005001 gives 78 - 1 + 2004001 = 2004078.
		long unit = (long) Math.pow(10, StringUtils.formatPeriod(gameCode, period).length());
		if (periodLong % unit == 1) {// 2005001 以 001 结尾
			ret = "" + (maxPeriods - 1 + (periodLong - unit));// 前一年的最后一期
		}
		return ret;
	}
}
