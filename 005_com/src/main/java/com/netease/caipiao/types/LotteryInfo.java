/*
 * Keeps the list of known LotteryGame objects, looked up by game code. It also keeps a stop flag
 * per code in a static map that every instance shares. Lookups fall back to fixed defaults when a
 * code is missing.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LotteryInfo {
	private PlayFrequence playingFrequence = new PlayFrequence();
	/**
	 * Static, so a flag set through setStopState is seen by all callers, and a code never set
	 * reads as false.
	 */
	private static HashMap stopStates = new HashMap();
	private ArrayList games = new ArrayList();
	
	public static boolean getStopState(String gameEn) {
		Boolean state = (Boolean) stopStates.get(gameEn);
		if (state == null)
			return false;
		return state.booleanValue();
	}
	
	public static void setStopState(String gameEn, boolean state) {
		stopStates.put(gameEn, new Boolean(state));
	}
	
	public PlayFrequence getPlayingFrequence() {
		return playingFrequence;
	}
	public void setPlayingFrequence(PlayFrequence playingFrequence) {
		if( playingFrequence != null){
			this.playingFrequence = playingFrequence;
		}
	}
	
	public void clear() {
		if (games != null)
			games.clear();
	}
	
	/**
	 * Falls back to 1 when the game is not listed.
	 */
	public int getTotalFollows(String gameEn) {
		LotteryGame info = getGameInfoByGameEn(gameEn);
		if (info != null)
			return info.getTotalFollows();
		else
			return 1;
	}

	/**
	 * Falls back to 99999 when the game is not listed, not to the 99 default of a LotteryGame.
	 */
	public int getMaxTimes(String gameEn) {
		LotteryGame info = getGameInfoByGameEn(gameEn);
		if (info != null)
			return info.getMaxTimes();
		else
			return 99999;
	}
	
	public LotteryGame getGameInfoByGameEn(String gameEn) {
		if (games != null && games.size() > 0) {
			for (int i = 0; i < games.size(); ++i) {
				if (((LotteryGame)games.get(i)).getGameEn().equals(gameEn))
					return (LotteryGame)games.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Replaces the game with the same code in place, keeping its position, or appends it when none
	 * matches.
	 */
	public void updateCurPeriod(LotteryGame game) {
		if (game == null)
			return;
		for (int i = 0; i < games.size(); ++i) {
			if (((LotteryGame)games.get(i)).getGameEn().equals(game.getGameEn())) {
					games.set(i, game);
					return;
			}
		}
		games.add(game);
	}
	
	/**
	 * Ignores null games and empty codes, removes any equal game first and then appends, so a
	 * re-added game moves to the end of the list.
	 */
	public void addGame(LotteryGame game) {
		if (game == null)
			return;
		if (StringUtil.isEmpty((CharSequence) game.getGameEn())) {
			return;
		}
		if (games.contains(game)) {
			games.remove(game);
		}
		games.add(game);
	}
}
