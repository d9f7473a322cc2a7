/*
 * Registry of lottery games, kept both as an ordered list and as a map keyed by gameEn; every
 * mutator updates the two together. Per-game lookups return a fixed fallback when a code is
 * unknown.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LotteryInfo {
	/**
	 * Never null: the setter ignores a null argument and keeps the current object.
	 */
	private PlayFrequence playingFrequence = new PlayFrequence();
    private final ArrayList<LotteryGame> games = new ArrayList<LotteryGame>();
    private final HashMap<String, LotteryGame> gameByEn = new HashMap<String, LotteryGame>();
    
    public void clear() {
		games.clear();
		gameByEn.clear();
	}
    
    public boolean isEmpty() {
    	return games.size() == 0;
    }
    
	public PlayFrequence getPlayingFrequence() {
		return playingFrequence;
	}

	public void setPlayingFrequence(PlayFrequence playingFrequence) {
		if (playingFrequence != null)
			this.playingFrequence = playingFrequence;
	}

	/**
	 * Ignores a null game or one with an empty code. An equal game, matched by gameEn, is removed
	 * first, so re-adding a game moves it to the end of the list.
	 */
	public void addGame(LotteryGame game) {
		if (game == null || StringUtils.isEmpty(game.getGameEn())) {
			return;
		}

		if (games.contains(game)) {
			games.remove(game);
		}

		games.add(game);
		gameByEn.put(game.getGameEn(), game);
	}

	/**
	 * Unlike addGame, this replaces a matching game at its current position, so list order is
	 * kept; an unknown code is appended.
	 */
	public void updateCurPeriod(LotteryGame game) {
		if (game == null || game.getGameEn() == null)
			return;
		
		int index = 0;

		for (LotteryGame g : games) {
			if (g.getGameEn().equals(game.getGameEn())) {
				games.set(index, game);
				gameByEn.put(game.getGameEn(), game);
				return;
			}
			index++;
		}
		games.add(game);
		gameByEn.put(game.getGameEn(), game);
	}

	public int getTotalFollows(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		if (game != null) {
			return game.getTotalFollows();
		}
		return 1;
	}

	/**
	 * An unknown game gets 99999, far above LotteryGame's own default of 99.
	 */
	public int getMaxTimes(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		if (game == null) {
			return 99999;
		}
		return game.getMaxTimes();
	}
	
	public int getStopAmountLimit(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		if (game == null) {
			return 99999999;
		}
		return game.getStopAmountLimit();
	}

	public int getMaxComboBetNumber(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		if(game == null) {
			return 1;
		}
		return game.getMaxComboBetNumber();
	}

	public LotteryGame getGameInfoByGameEn(String gameEn) {
		return gameByEn.containsKey(gameEn) ? gameByEn.get(gameEn) : null;
	}

	/**
	 * Returns the live list, so changes made through it bypass gameByEn.
	 */
	public ArrayList<LotteryGame> getGames() {
		return this.games;
	}
}
